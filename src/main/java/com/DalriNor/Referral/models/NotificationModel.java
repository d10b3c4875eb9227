package com.DalriNor.Referral.models;

import android.content.Context;

/**
 * @Description: Model class which is being used whenever any publisher publish their notifications
 * 
 *
 */

public class NotificationModel {
	
	//context of the caller raising the notification
	public Context context;
	
	//reference of the request object
	public Object requestObj;
	
	//reference of the response object
	public Object responseObj;
	
}
