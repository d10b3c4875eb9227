package com.DalriNor.Referral.managers;

public class ValidationManager extends BaseManager {
	
	/** Method to check if string is empty or not
	 *  @param stringParam	:	String to be validated
	 *  @return 			:	True or False
	 */	
	public static Boolean isEmptyString(String stringParam)
    {
        return stringParam == null || stringParam.trim().equalsIgnoreCase("")? true : false;
    }	
}
