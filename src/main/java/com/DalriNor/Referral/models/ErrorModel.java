package com.DalriNor.Referral.models;

/**
 * An error to show: a validation failure raised by a screen, or the first error of a web service
 * reply.
 */
public class ErrorModel {

	public int errorCode;
	public String errorMessage;
}
