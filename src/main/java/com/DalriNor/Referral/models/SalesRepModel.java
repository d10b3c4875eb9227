/*
 * Holds a sales rep's id, name, phone, email and franchisee, and converts it to and from a Parcel
 * so ChooseFranchiseeActivity can hand the chosen rep, with its franchisee attached, to
 * CreateAccountActivity as an Intent extra.
 */
package com.DalriNor.Referral.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SalesRepModel extends BaseModel implements Parcelable {
	
	public long salesRepId;
	public String salesRepFirstName;	
	public String salesRepLastName;
	public String phoneNumber;	
	public String emailAddress;	
	public FranchiseeModel franchiseeModel;	
	
	public SalesRepModel(){
		
	}
	
	public SalesRepModel(Parcel source){
		
		// Read order mirrors writeToParcel: id, first name, last name, phone, email, then the
		// franchisee.
		salesRepId = source.readLong();
		salesRepFirstName = source.readString();
		salesRepLastName = source.readString();
		phoneNumber = source.readString();
		emailAddress = source.readString();
		// The franchisee is nested as its own parcelable and comes back null when none was
		// written.
		franchiseeModel = source.readParcelable(FranchiseeModel.class.getClassLoader());
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeLong(salesRepId);
		dest.writeString(salesRepFirstName);
		dest.writeString(salesRepLastName);
		dest.writeString(phoneNumber);
		dest.writeString(emailAddress);		
		dest.writeParcelable(franchiseeModel, flags);		
	}
	
	public static final Parcelable.Creator<SalesRepModel> CREATOR = new Parcelable.Creator<SalesRepModel>() {

		@Override
		public SalesRepModel createFromParcel(Parcel in) {
			return new SalesRepModel(in);
		}

		@Override
		public SalesRepModel[] newArray(int size) {
			return new SalesRepModel[size];
		}

	};
	
	

}
