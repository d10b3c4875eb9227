package com.DalriNor.Referral.models;

/**
 * A product of the affiliate's company that leads are referred for.
 */
public class ProductModel {

	public long productID;
	public String productName;
	public String productDescription;
	public boolean isSelected;
}
