/*
 * Represents a referred lead (contact preference, referral and contact dates, earnings,
 * electricity bill, status, notes and product) on top of the UserModel fields, and serialises it
 * through a Parcel. Dates travel as strings in one fixed pattern and the status as its enum
 * ordinal, so the constructor and writeToParcel must agree on pattern, field order and the order
 * of the LeadStatus constants.
 */
package com.DalriNor.Referral.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.utility.AppUtility;

import java.util.Date;

public class LeadModel extends UserModel implements Parcelable {
	
	public int productId;
	public String preferredTimeToBeContacted;
	public Date referredOn;
	public Date contactedOn;
	public float amountEarned;
	public float avgElectricityBill;
	public AppConstant.LeadStatus status;
	public String notes;
	public int affiliateId;
	public String productName;
	
	public LeadModel(){
		
	}
	
	public LeadModel(Parcel source) {
		
		super(source);
		
		preferredTimeToBeContacted = source.readString();
		
		try
		{
		// The pattern, trailing space included, has to equal the one used in writeToParcel; a
		// NullPointerException here leaves referredOn null instead of failing the whole read.
		referredOn = AppUtility.getDateFromString(source.readString(),AppConstant.STANDARD_DATE_FORMAT);
		}
		
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}
		
		try
		{
		contactedOn = AppUtility.getDateFromString(source.readString(), AppConstant.STANDARD_DATE_FORMAT);
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}
		amountEarned = source.readFloat();
		avgElectricityBill = source.readFloat();
		// Status is rebuilt from the ordinal written in writeToParcel, so reordering the
		// LeadStatus constants changes which status a stored number maps to.
		status = AppUtility.getLeadStatus(source.readInt());
		notes = source.readString();
		affiliateId = source.readInt();
		productId = source.readInt();
		productName = source.readString();
		
		
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	
		super.writeToParcel(dest, flags);
		
		dest.writeString(preferredTimeToBeContacted);
		
		try
		{
		dest.writeString(AppUtility.getStringFromDate(referredOn, AppConstant.STANDARD_DATE_FORMAT));
		}
		
		catch(NullPointerException e)
		{
			// Writing an empty string keeps one string slot per date, so the reader's sequence of
			// reads stays aligned with the fields that follow.
			dest.writeString("");
		}
		try
		{
		dest.writeString(AppUtility.getStringFromDate(contactedOn, AppConstant.STANDARD_DATE_FORMAT));
		}
		
		catch(NullPointerException e)
		{
			dest.writeString("");
		}

		dest.writeFloat(amountEarned);
		dest.writeFloat(avgElectricityBill);
		dest.writeInt(status.ordinal());
		dest.writeString(notes);
		dest.writeInt(affiliateId);
		dest.writeInt(productId);
		dest.writeString(productName);
		
	}
	
	/**
	 * Joins first and last name with one space, e.g. Ann and Lee give "Ann Lee".
	 */
	public String getFullname()
	{
		String userName=firstName +" "+lastName;
		return userName;
	}
	
	public static final Parcelable.Creator<LeadModel> CREATOR = new Parcelable.Creator<LeadModel>() {

		@Override
		public LeadModel createFromParcel(Parcel in) {
			return new LeadModel(in);
		}
		
		@Override
		public LeadModel[] newArray(int size) {
			return new LeadModel[size];
		}
		
	};
}
