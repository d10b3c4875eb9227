package com.DalriNor.Referral.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;

import com.DalriNor.Referral.constants.AppConstant.GetFranchiseeAPIKeys;
import com.DalriNor.Referral.constants.AppConstant.SharedPreferenceKeys;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.FranchiseeModel;
import com.DalriNor.Referral.models.ProductModel;
import com.DalriNor.Referral.observers.ChangePasswordSuccessfullObserver;
import com.DalriNor.Referral.observers.GetBonusDataSuccessfullObserver;
import com.DalriNor.Referral.observers.LoginSuccessfulObserver;
import com.DalriNor.Referral.observers.LogoutSuccessfulObserver;
import com.DalriNor.Referral.observers.SaveSettingsSuccessfulObserver;
import com.DalriNor.Referral.utility.AppUtility;

import java.util.Observable;
import java.util.Observer;

public class SharedPreferenceManager extends BaseManager implements Observer {

	private SharedPreferences sharedPreferences;

	private static SharedPreferenceManager instance = null;

	public static SharedPreferenceManager getSharedInstance() {
		if (instance == null) {
			instance = new SharedPreferenceManager();
		}
		return instance;
	}

	private SharedPreferenceManager() {

	}

	/**
	 * @param context
	 *            : To get handler of shared preference
	 */
	public void initializeSharedPreferences(Context context) {
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		addObservers();
	}

	/**
	 * Method to add observers
	 */
	private void addObservers() {
		LoginSuccessfulObserver.getSharedInstance().addObserver(this);
		LogoutSuccessfulObserver.getSharedInstance().addObserver(this);
		SaveSettingsSuccessfulObserver.getSharedInstance().addObserver(this);
		ChangePasswordSuccessfullObserver.getSharedInstance().addObserver(this);
		GetBonusDataSuccessfullObserver.getSharedInstance().addObserver(this);
	}

	private boolean setStringInPreferences(String key, String value) {
		Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	private boolean setIntInPreferences(String key, int value) {
		Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);

		return editor.commit();
	}
	
	private boolean setFloatInPreferences(String key, float value) {
		Editor editor = sharedPreferences.edit();
		editor.putFloat(key, value);
		return editor.commit();
	}
	
	private boolean setLongInPreferences(String key, long value) {
		Editor editor = sharedPreferences.edit();
		editor.putLong(key, value);

		return editor.commit();
	}

	private String getStringFromPreferances(String key) {
		String data = sharedPreferences.getString(key, "");
		return data;
	}

	private int getIntFromPreferances(String key) {
		int data = sharedPreferences.getInt(key, 0);
		return data;
	}
	
	private float getFloatFromPreferances(String key) {
		float data = sharedPreferences.getFloat(key, 0);
		return data;
	}
	
	private Long getLongFromPreferances(String key) {
		Long data = sharedPreferences.getLong(key, 0L);
		return data;
	}

	/**
	 * Update Method will be used when any of the observable class notifies it.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof LoginSuccessfulObserver) {
			onSuccessfulLogin(data);
		} else if (observable instanceof LogoutSuccessfulObserver) {
			onSuccessfulLogout(data);
		} else if (observable instanceof SaveSettingsSuccessfulObserver) {
			onSuccessfulSettingsSave(data);
		}else if (observable instanceof ChangePasswordSuccessfullObserver) {
			onSuccessfulPasswordChange(data);
		}else if(observable instanceof GetBonusDataSuccessfullObserver){
			onSuccessfulBonusData(data);
		}
	}
	
	/**
	 * For getting Bonus data from service.
	 * @param data
	 */
	private void onSuccessfulBonusData(Object data){
		setBonusDataInSharedPreference(data);
	}
	
	/**
	 * Method to set Bonus Details of affiliate.
	 */
	private void setBonusDataInSharedPreference(Object data){
		Log.i("REFER IT", "BONUS DETAILS STORED IN SHARED");
		AffiliateModel affiliateModel = (AffiliateModel) AppUtility
				.getResponseDataFromNotification(data);
		
		setFloatInPreferences(SharedPreferenceKeys.AMOUNT_PAID.getKey(), affiliateModel.amountPaid);
		setFloatInPreferences(SharedPreferenceKeys.AMOUNT_TO_BE_PAID.getKey(), affiliateModel.amountToBePaid);
		setStringInPreferences(SharedPreferenceKeys.BONUS_AMOUNT.getKey(), affiliateModel.bonusAmount);
		setStringInPreferences(SharedPreferenceKeys.BONUS_MESSAGE.getKey(), affiliateModel.bonusMessage);
	}

	/**
	 * Method to set details of affiliate in shared preference.
	 */
	private void setAffiliateDataInSharedPreference(final Object data) {

		AffiliateModel affiliateModel = (AffiliateModel) AppUtility
				.getResponseDataFromNotification(data);
		setIntInPreferences(SharedPreferenceKeys.USERID.getKey(),affiliateModel.userId);
		setStringInPreferences(SharedPreferenceKeys.SESSION_TOKEN.getKey(),affiliateModel.sessionToken);
		setStringInPreferences(SharedPreferenceKeys.FIRSTNAME.getKey(),affiliateModel.firstName);
		setStringInPreferences(SharedPreferenceKeys.LASTNAME.getKey(),affiliateModel.lastName);
		setStringInPreferences(SharedPreferenceKeys.PHONE_NUMBER.getKey(),affiliateModel.phoneNumber);
		setStringInPreferences(SharedPreferenceKeys.EMAIL_ADDRESS.getKey(), affiliateModel.emailAddress);
		setStringInPreferences(SharedPreferenceKeys.STREET1.getKey(), affiliateModel.street1);
		setStringInPreferences(SharedPreferenceKeys.STREET2.getKey(), affiliateModel.street2);
		setStringInPreferences(SharedPreferenceKeys.STATE.getKey(), affiliateModel.state);
		setStringInPreferences(SharedPreferenceKeys.CITY.getKey(), affiliateModel.city);
		setStringInPreferences(SharedPreferenceKeys.ZIP.getKey(), affiliateModel.zip);
		setCompanyDetailsInSharedPreferences(affiliateModel.franchiseeModel);
		
		Log.i("REFER IT", "AFFILIATE DATA STORED IN SHARED");
	}

	/**
	 * Method to set details of Franchisee in shared preference.
	 */
	private void setCompanyDetailsInSharedPreferences(
			FranchiseeModel franchiseeModel) {
		setStringInPreferences(GetFranchiseeAPIKeys.FRANCHISEE_NAME.getKey(),franchiseeModel.franchiseeName);
		setIntInPreferences(GetFranchiseeAPIKeys.FRANCHISEE_ID.getKey(), franchiseeModel.franchiseeId);
		setIntInPreferences(GetFranchiseeAPIKeys.COMPANY_CODE.getKey(), franchiseeModel.franchiseeCode);
		setStringInPreferences(GetFranchiseeAPIKeys.NAME_IN_APP.getKey(),franchiseeModel.franchiseeNameinApp);
		Log.i("REFER IT", "COMPANY DETAILS STORED IN SHARED");
	}
	
	/**
	 * Method to get the company details from preferences.
	 * @return : Company model containing the details of company.
	 */
	public FranchiseeModel getCompanyDetailsFromPreferences(){
		FranchiseeModel franchiseeModel = new FranchiseeModel();
		
		franchiseeModel.franchiseeName = getStringFromPreferances(GetFranchiseeAPIKeys.FRANCHISEE_NAME.getKey());
		franchiseeModel.franchiseeNameinApp = getStringFromPreferances(GetFranchiseeAPIKeys.NAME_IN_APP.getKey());
		franchiseeModel.franchiseeEmail = getStringFromPreferances(GetFranchiseeAPIKeys.EMAIL.getKey());
		franchiseeModel.companyCode = getIntFromPreferances(GetFranchiseeAPIKeys.COMPANY_CODE.getKey());
		franchiseeModel.franchiseeId = getIntFromPreferances(GetFranchiseeAPIKeys.FRANCHISEE_ID.getKey());
		return franchiseeModel;
	}

	/**
	 * Method to store user password in SharedPreference.
	 */
	private void setPasswordInSharedPrefernce(final Object data) {

		AffiliateModel affiliateModel = (AffiliateModel) AppUtility
				.getResponseDataFromNotification(data);

		setStringInPreferences(SharedPreferenceKeys.PASSWORD.getKey(),affiliateModel.password);
	}

	/**
	 * Method to be called when user has successfully loggedIn in app.
	 */
	private void onSuccessfulLogin(Object data) {
		setAffiliateDataInSharedPreference(data);
		setPasswordInSharedPrefernce(data);
	}

	/**
	 * Method to be called when user has successfully made setting settings
	 * changes in app.
	 */
	private void onSuccessfulSettingsSave(Object data) {
		setModifiedAffiliateDataInSharedPreference(data);
		setBonusDataInSharedPreference(data);
	}

	/**
	 * Method to set details of affiliate in shared preference.
	 */
	private void setModifiedAffiliateDataInSharedPreference(final Object data) {

		AffiliateModel affiliateModel = (AffiliateModel) AppUtility
				.getResponseDataFromNotification(data);
		setIntInPreferences(SharedPreferenceKeys.USERID.getKey(),affiliateModel.userId);
		setStringInPreferences(SharedPreferenceKeys.SESSION_TOKEN.getKey(),affiliateModel.sessionToken);
		setStringInPreferences(SharedPreferenceKeys.FIRSTNAME.getKey(),affiliateModel.firstName);
		setStringInPreferences(SharedPreferenceKeys.LASTNAME.getKey(),affiliateModel.lastName);
		setStringInPreferences(SharedPreferenceKeys.PHONE_NUMBER.getKey(),affiliateModel.phoneNumber);
		setStringInPreferences(SharedPreferenceKeys.EMAIL_ADDRESS.getKey(), affiliateModel.emailAddress);
		setStringInPreferences(SharedPreferenceKeys.STREET1.getKey(), affiliateModel.street1);
		setStringInPreferences(SharedPreferenceKeys.STREET2.getKey(), affiliateModel.street2);
		setStringInPreferences(SharedPreferenceKeys.STATE.getKey(), affiliateModel.state);
		setStringInPreferences(SharedPreferenceKeys.CITY.getKey(), affiliateModel.city);
		setStringInPreferences(SharedPreferenceKeys.ZIP.getKey(), affiliateModel.zip);
	}

	/**
	 * Method to be called when user has successfully logged out of app.
	 */
	private boolean onSuccessfulLogout(Object data) {
		String deviceToken = getGCMRegisterId();
		Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.putString(SharedPreferenceKeys.DEVICE_TOKEN
				.getKey(),deviceToken);
		return editor.commit();
	}
	
	/**
	 * Method to be called when user has successfully changed
	 * password.
	 * @param data	: Object class
	 */
	private void onSuccessfulPasswordChange(Object data) {
		AffiliateModel affiliateModel = (AffiliateModel) AppUtility
				.getResponseDataFromNotification(data);
		setStringInPreferences(SharedPreferenceKeys.PASSWORD.getKey(),affiliateModel.newPassword);
	}
	
	/**
	 * Method to be called to get new set password while updating profile.
	 * @return	: Returns updated password
	 */
	public String getUserPassword(){
		return getStringFromPreferances(SharedPreferenceKeys.PASSWORD.getKey());
	}

	/**
	 * Method to get details of affiliate from preference.
	 */
	public AffiliateModel getAffiliateModel() {
		AffiliateModel affiliateModel = new AffiliateModel();
		affiliateModel.userId = getIntFromPreferances(SharedPreferenceKeys.USERID.getKey());
		affiliateModel.sessionToken = getSessionToken();
		affiliateModel.firstName = getStringFromPreferances(SharedPreferenceKeys.FIRSTNAME.getKey());
		affiliateModel.lastName = getStringFromPreferances(SharedPreferenceKeys.LASTNAME.getKey());
		affiliateModel.phoneNumber = getStringFromPreferances(SharedPreferenceKeys.PHONE_NUMBER.getKey());
		affiliateModel.emailAddress = getStringFromPreferances(SharedPreferenceKeys.EMAIL_ADDRESS.getKey());
		affiliateModel.street1 = getStringFromPreferances(SharedPreferenceKeys.STREET1.getKey());
		affiliateModel.street2 = getStringFromPreferances(SharedPreferenceKeys.STREET2.getKey());
		affiliateModel.state = getStringFromPreferances(SharedPreferenceKeys.STATE.getKey());
		affiliateModel.city = getStringFromPreferances(SharedPreferenceKeys.CITY.getKey());
		affiliateModel.zip = getStringFromPreferances(SharedPreferenceKeys.ZIP.getKey());
		affiliateModel.password = getStringFromPreferances(SharedPreferenceKeys.PASSWORD.getKey());
		affiliateModel.amountPaid = getFloatFromPreferances(SharedPreferenceKeys.AMOUNT_PAID.getKey());
		affiliateModel.amountToBePaid = getFloatFromPreferances(SharedPreferenceKeys.AMOUNT_TO_BE_PAID.getKey());
		affiliateModel.bonusAmount = getStringFromPreferances(SharedPreferenceKeys.BONUS_AMOUNT.getKey());
		affiliateModel.bonusMessage = getStringFromPreferances(SharedPreferenceKeys.BONUS_MESSAGE.getKey());
		affiliateModel.franchiseeModel = getCompanyModel();
		return affiliateModel;
	}

	private FranchiseeModel getCompanyModel() {
		FranchiseeModel companyModel = new FranchiseeModel();
		companyModel.franchiseeId = getIntFromPreferances(SharedPreferenceKeys.COMPANY_ID.getKey());
		companyModel.franchiseeName = getStringFromPreferances(SharedPreferenceKeys.COMPANY_NAME.getKey());

		companyModel.franchiseePhoneNumber = getStringFromPreferances(
				SharedPreferenceKeys.COMPANY_LOGO.getKey());

		return companyModel;
	}

	/**
	 * Method to get device reg ID registered with GCM.
	 * 
	 * @return : Device Registration ID
	 */
	public String getGCMRegisterId() {

		return getStringFromPreferances(SharedPreferenceKeys.DEVICE_TOKEN.getKey());
	}

	/**
	 * Method to set device registration ID after it is successfully registered
	 * with GCM.
	 * 
	 * @param regId
	 *            : device registration ID
	 */
	public void setDeviceRegistrationId(String regId) {
		setStringInPreferences(SharedPreferenceKeys.DEVICE_TOKEN.getKey(),regId);
	}

	/**
	 * Method to get session token for authentication of services.
	 * @return	: Session Token
	 */
	public String getSessionToken() {
		return getStringFromPreferances(SharedPreferenceKeys.SESSION_TOKEN
				.getKey());
	}
	
	/**
	 * Method to save franchiseeId in preference
	 * @param franchiseeId		: Franchisee id to be saved in Preference
	 */
	public void saveFranchiseID(int franchiseeId){
		setLongInPreferences("FRANCHISEE_ID", franchiseeId);
	}
	
	/**
	 * Method to get Franchisee ID
	 * @return	: Franchisee ID
	 */
	public long getFranchiseeID(){
		return getLongFromPreferances("FRANCHISEE_ID");
	}
	
	/**
	 * Method to save franchiseeNameInApp in Preference
	 * @param franchiseeNameInApp		: Franchisee name to be saved in Preference
	 */
	public void saveFranchiseNameInApp(String franchiseeNameInApp){
		setStringInPreferences("FRANCHISEE_NAME", franchiseeNameInApp);
	}
	
	/**
	 * Method to get Franchisee Name in App
	 * @return : Franchisee Name
	 */
	public String getFranchiseNameInApp(){
		return getStringFromPreferances("FRANCHISEE_NAME");
	}
	
	/**
	 * Method to save product details in preferences.
	 * @param productModel : Product model containing the details of product.
	 */
	public void saveProductModelInPreferences(ProductModel productModel) {
		setLongInPreferences("PRODUCT_ID", productModel.productID);
		setStringInPreferences("PRODUCT_NAME", productModel.productName);
	}
	
	/**
	 * Method to get the product details from preferences.
	 * @return : Product model containing the details of product.
	 */
	public ProductModel getProductModelFromPreferences(){
		ProductModel productModel = new ProductModel();
		productModel.productID = getLongFromPreferances("PRODUCT_ID");
		productModel.productName = getStringFromPreferances("PRODUCT_NAME");
		return productModel;
	}
	
}
