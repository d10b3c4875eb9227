/*
 * Common base of the models: carries the message a web service reply returns, and parcels it
 * first so that FranchiseeModel and UserModel can chain to it.
 */
package com.DalriNor.Referral.models;

import android.os.Parcel;

public class BaseModel {

	public String message;

	public BaseModel() {
	}

	public BaseModel(Parcel source) {
		message = source.readString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(message);
	}
}
