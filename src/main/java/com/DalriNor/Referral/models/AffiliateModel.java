/*
 * Carries an affiliate's account data (passwords, bonus text, paid and owed amounts, linked
 * franchisee and sales rep) on top of the UserModel fields, and flattens it into an Android Parcel
 * so it can pass between components. The Parcel constructor and writeToParcel must handle the same
 * fields in the same order, each starting with the UserModel part.
 */
package com.DalriNor.Referral.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AffiliateModel extends UserModel implements Parcelable {
		
	public String password;
	public String newPassword;
	public String bonusMessage;
	public float amountPaid;
	public float amountToBePaid;
	public String bonusAmount;
	public FranchiseeModel franchiseeModel;
	public SalesRepModel salesRepModel;

	public AffiliateModel(){}
	
	public AffiliateModel(Parcel source) {
	
		// Superclass fields come first in the parcel, matching the super.writeToParcel call that
		// opens writeToParcel.
		super(source);

		password = source.readString();
		newPassword = source.readString();
		bonusMessage = source.readString();
		amountPaid = source.readFloat();
		amountToBePaid = source.readFloat();
		bonusAmount = source.readString();
		// readParcelable gives back null when a null model was written, so either link can be
		// absent after unparcelling.
		franchiseeModel = source.readParcelable(FranchiseeModel.class.getClassLoader());
		salesRepModel = source.readParcelable(SalesRepModel.class.getClassLoader());
		
		
	}
	
	@Override
	public int describeContents() {
		
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
	
		super.writeToParcel(dest, flags);
		
		dest.writeString(password);
		dest.writeString(newPassword);
		dest.writeString(bonusMessage);
		dest.writeFloat(amountPaid);
		dest.writeFloat(amountToBePaid);
		dest.writeString(bonusAmount);
		dest.writeParcelable(franchiseeModel, flags);
		dest.writeParcelable(salesRepModel, flags);
		
	}
	
	public static final Parcelable.Creator<AffiliateModel> CREATOR = new Parcelable.Creator<AffiliateModel>() {

        @Override
        public AffiliateModel createFromParcel(final Parcel in) {

            return new AffiliateModel(in);
        }

        @Override
        public AffiliateModel[] newArray(final int size) {

            return new AffiliateModel[size];
        }
    };
	
	
}
