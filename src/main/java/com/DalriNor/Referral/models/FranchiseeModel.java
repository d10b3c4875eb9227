/*
 * Holds one franchisee's details and flattens them into a Parcel after the BaseModel fields, so
 * they can travel in Intents or nested inside AffiliateModel and SalesRepModel. The private Parcel
 * constructor is reached only through CREATOR, and it reads values in exactly the order
 * writeToParcel writes them.
 */
package com.DalriNor.Referral.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.DalriNor.Referral.utility.AppUtility;

public class FranchiseeModel extends BaseModel implements Parcelable {
	
	public int franchiseeId;
	public int companyCode;
	public String franchiseeName;
	public String franchiseePhoneNumber;
	public String termsAndCondition;
	public int franchiseeCode;
	public String franchiseeEmail;
	public String franchiseeAddress;
	public String appCode;
	public String franchiseeNameinApp;
	public boolean isActive;
	public String addedOn;
	public String paymentVendorEmail;
	
	
	public FranchiseeModel(){
		
	}
	
	/**
	 * Private so that unparcelling goes through CREATOR; each read must line up with the matching
	 * write, or every later field picks up the wrong value.
	 */
	private FranchiseeModel(Parcel source) {
		
		super(source);
		
		franchiseeId = source.readInt();
		franchiseeName = source.readString();
		franchiseePhoneNumber = source.readString();
		termsAndCondition = source.readString();
		franchiseeCode = source.readInt();
		companyCode = source.readInt();
		appCode = source.readString();
		franchiseeEmail = source.readString();
		franchiseeAddress = source.readString();
		franchiseeNameinApp = source.readString();
		// The flag travels as an int, so getBooleanFromInt here and getIntFromBoolean in
		// writeToParcel have to stay a matched pair.
		isActive = AppUtility.getBooleanFromInt(source.readInt());
		addedOn = source.readString();
		paymentVendorEmail =source.readString();
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		super.writeToParcel(dest, flags);
		
		dest.writeInt(franchiseeId);
		dest.writeString(franchiseeName);
		dest.writeString(franchiseePhoneNumber);
		dest.writeString(termsAndCondition);
		dest.writeInt(franchiseeCode);
		dest.writeInt(companyCode);
		dest.writeString(appCode);
		dest.writeString(franchiseeEmail);
		dest.writeString(franchiseeAddress);
		dest.writeString(franchiseeNameinApp);
		dest.writeInt(AppUtility.getIntFromBoolean(isActive));
		dest.writeString(addedOn);
		dest.writeString(paymentVendorEmail);
		
	}
	
	/**
	 * Android finds this field by name when unparcelling, so it must stay public, static and
	 * called CREATOR.
	 */
	public static final Parcelable.Creator<FranchiseeModel> CREATOR = new Parcelable.Creator<FranchiseeModel>() {

		@Override
		public FranchiseeModel createFromParcel(Parcel in) {
			return new FranchiseeModel(in);
		}

		@Override
		public FranchiseeModel[] newArray(int size) {
			return new FranchiseeModel[size];
		}

	};
}
