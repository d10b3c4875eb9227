/*
 * Lazily created singleton holding one Volley RequestQueue; initiateRequestQueue builds it only on
 * a call made while it is still null with a non-null context, and ignores every call after that.
 */
package com.DalriNor.Referral.managers;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the Volley queue for image requests, created once from the application context.
 */
public class ImageRequestManager extends BaseManager {

	private static ImageRequestManager instance;

	private RequestQueue requestQueue;

	public static ImageRequestManager getSharedInstance() {
		if (instance == null) {
			instance = new ImageRequestManager();
		}
		return instance;
	}

	private ImageRequestManager() {
	}

	public void initiateRequestQueue(Context context) {
		if (requestQueue == null && context != null) {
			requestQueue = Volley.newRequestQueue(context);
		}
	}
}
