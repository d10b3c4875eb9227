/*
 * The affiliate's settings: the stored profile in a form, saved through
 * SaveSettingsRequestObserver, and a password change through ChangePasswordRequestObserver. The
 * replies come back through update(), which shows the server's message; SharedPreferenceManager
 * and HomeActivity take the saved profile from the same notification.
 */
package com.DalriNor.Referral.modules.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SettingsManager;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.BaseModel;
import com.DalriNor.Referral.observers.ChangePasswordRequestObserver;
import com.DalriNor.Referral.observers.ChangePasswordSuccessfullObserver;
import com.DalriNor.Referral.observers.SaveSettingsRequestObserver;
import com.DalriNor.Referral.observers.SaveSettingsSuccessfulObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.Observable;
import java.util.Observer;

public class SettingsActivity extends Activity implements Observer
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		// Runs after setContentView so the decor view it is given already holds the inflated
		// settings layout.
		SettingsManager.setSettingsScreenTheme(this, getWindow().getDecorView(), AppDelegate.getAppTheme());
		AppUtility.setActionBarProperties(getActionBar(), R.string.settings, true);

		// The stored affiliate is dereferenced field by field in setProfileOnView, so a saved
		// profile must exist before this screen opens.
		setProfileOnView(SharedPreferenceManager.getSharedInstance().getAffiliateModel());
		// Registration here is paired with the removal in onDestroy; both reply singletons call
		// update on this activity while it is registered.
		addObservers();
	}

	private void addObservers()
	{
		SaveSettingsSuccessfulObserver.getSharedInstance().addObserver(this);
		ChangePasswordSuccessfullObserver.getSharedInstance().addObserver(this);
	}

	@Override
	protected void onDestroy()
	{
		// The singletons outlive this activity, so without these removals they would keep a
		// reference to it and still call update after it is destroyed.
		SaveSettingsSuccessfulObserver.getSharedInstance().deleteObserver(this);
		ChangePasswordSuccessfullObserver.getSharedInstance().deleteObserver(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only the action bar's home item is handled here, by closing the screen; every item still
		// goes on to the default handling.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	private void setProfileOnView(AffiliateModel affiliate)
	{
		getField(R.id.first_name).setText(affiliate.firstName);
		getField(R.id.last_name).setText(affiliate.lastName);
		getField(R.id.email_text).setText(affiliate.emailAddress);
		getField(R.id.phone_text).setText(affiliate.phoneNumber);
		getField(R.id.street_top_text).setText(affiliate.street1);
		getField(R.id.street_bottom_text).setText(affiliate.street2);
		getField(R.id.city_text).setText(affiliate.city);
		getField(R.id.state_text).setText(affiliate.state);
		getField(R.id.zip_text).setText(affiliate.zip);
	}

	private EditText getField(int id)
	{
		// The cast expects each id to be an EditText in settings_layout; an id missing from it
		// returns null and the caller then throws a NullPointerException.
		return (EditText) findViewById(id);
	}

	private String getFieldText(int id)
	{
		// Returns the raw text, untrimmed; an empty field gives "", which is sent as it stands.
		return getField(id).getText().toString();
	}

	/**
	 * The stored affiliate, with its session, bonus figures and device, is what is sent.
	 */
	private AffiliateModel getStoredAffiliate()
	{
		AffiliateModel affiliate = SharedPreferenceManager.getSharedInstance().getAffiliateModel();
		// Device type and push registration id are set on every send, so each request carries the
		// current registration id instead of the one stored with the profile.
		affiliate.deviceType = AppConstant.DEVICE_TYPE;
		affiliate.deviceToken = SharedPreferenceManager.getSharedInstance().getGCMRegisterId();
		return affiliate;
	}

	public void onSaveSettingsClicked(View view)
	{
		Utility.hideSoftKeyboard(this);
		AffiliateModel affiliate = getStoredAffiliate();
		// Each form field overwrites the stored value, including with an empty string; nothing is
		// checked before sending.
		affiliate.firstName = getFieldText(R.id.first_name);
		affiliate.lastName = getFieldText(R.id.last_name);
		affiliate.emailAddress = getFieldText(R.id.email_text);
		affiliate.phoneNumber = getFieldText(R.id.phone_text);
		affiliate.street1 = getFieldText(R.id.street_top_text);
		affiliate.street2 = getFieldText(R.id.street_bottom_text);
		affiliate.city = getFieldText(R.id.city_text);
		affiliate.state = getFieldText(R.id.state_text);
		affiliate.zip = getFieldText(R.id.zip_text);
		// Only the request is raised here; the server's reply reaches this screen later through
		// update via SaveSettingsSuccessfulObserver.
		SaveSettingsRequestObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, affiliate, null));
	}

	public void onChangePasswordClicked(View view)
	{
		Utility.hideSoftKeyboard(this);
		AffiliateModel affiliate = getStoredAffiliate();
		// The two password fields are never filled by setProfileOnView; both are read only here
		// and sent with the rest of the stored affiliate.
		affiliate.password = getFieldText(R.id.current_password_text);
		affiliate.newPassword = getFieldText(R.id.new_password_text);
		ChangePasswordRequestObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, affiliate, null));
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// One handler serves both replies because each carries a BaseModel whose message is shown;
		// notifications from any other observable are ignored.
		if (observable instanceof SaveSettingsSuccessfulObserver || observable instanceof ChangePasswordSuccessfullObserver)
		{
			// The cast expects the reply data to be a BaseModel or a subclass of it.
			BaseModel reply = (BaseModel) AppUtility.getResponseDataFromNotification(data);
			Utility.LHTToast(this, reply.message, Toast.LENGTH_SHORT);
		}
	}
}
