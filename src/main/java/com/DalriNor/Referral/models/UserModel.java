/*
 * A person known to the web service (an affiliate or a lead): identity, contact and session
 * fields, parcelled after the BaseModel part in the order the Parcel constructor reads them.
 */
package com.DalriNor.Referral.models;

import android.os.Parcel;

import com.DalriNor.Referral.constants.AppConstant;

public class UserModel extends BaseModel {

	public int userId;
	public String firstName;
	public String lastName;
	public String phoneNumber;
	public String emailAddress;
	public String street1;
	public String street2;
	public String state;
	public String city;
	public String zip;
	public String sessionToken;
	public String deviceType;
	public String deviceToken;
	// Every request sends the affiliate role.
	public int roleId = AppConstant.ROLE_ID;

	public UserModel() {
	}

	public UserModel(Parcel source) {
		super(source);
		userId = source.readInt();
		firstName = source.readString();
		lastName = source.readString();
		phoneNumber = source.readString();
		emailAddress = source.readString();
		street1 = source.readString();
		street2 = source.readString();
		state = source.readString();
		city = source.readString();
		zip = source.readString();
		sessionToken = source.readString();
		deviceType = source.readString();
		deviceToken = source.readString();
		roleId = source.readInt();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(userId);
		dest.writeString(firstName);
		dest.writeString(lastName);
		dest.writeString(phoneNumber);
		dest.writeString(emailAddress);
		dest.writeString(street1);
		dest.writeString(street2);
		dest.writeString(state);
		dest.writeString(city);
		dest.writeString(zip);
		dest.writeString(sessionToken);
		dest.writeString(deviceType);
		dest.writeString(deviceToken);
		dest.writeInt(roleId);
	}
}
