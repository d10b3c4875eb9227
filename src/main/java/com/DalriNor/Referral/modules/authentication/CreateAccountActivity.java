/*
 * Collects the sign-up form for a new affiliate account, validates it, and hands it off through
 * shared observer singletons instead of calling a request layer directly. onCreateAccountClicked
 * reads every field, runs isRequestValid, requires the terms toggle to be selected, then raises
 * CreateAccountObserver with a filled AffiliateModel. When CreateAccountSuccessfullObserver fires,
 * update shows a toast and login re-reads the email and password fields to raise
 * LoginRequestObserver. LoginSuccessfulObserver then leads to HomeActivity. Registration happens
 * in onCreate and must be undone in onDestroy, because the shared observables keep a reference to
 * this activity.
 */
package com.DalriNor.Referral.modules.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SettingsManager;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.managers.ValidationManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.ErrorModel;
import com.DalriNor.Referral.models.FranchiseeModel;
import com.DalriNor.Referral.models.SalesRepModel;
import com.DalriNor.Referral.modules.lead.HomeActivity;
import com.DalriNor.Referral.observers.CreateAccountObserver;
import com.DalriNor.Referral.observers.CreateAccountSuccessfullObserver;
import com.DalriNor.Referral.observers.ErrorOccuredObserver;
import com.DalriNor.Referral.observers.LoginRequestObserver;
import com.DalriNor.Referral.observers.LoginSuccessfulObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements java.util.Observer so the singleton observables registered in addObservers can
 * deliver results through update.
 */
public class CreateAccountActivity extends Activity implements Observer
{
	private boolean termsConditionCheck = false;

	/**
	 * addObservers runs before the rest of setup, so the activity is registered from the start.
	 * The action bar's home button enabled here is handled as a back step in
	 * onOptionsItemSelected.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_account_layout);
		SettingsManager.setCreateAccountScreenTheme(this, getWindow().getDecorView(), AppDelegate.getAppTheme());
		
		addObservers();
		
		getActionBar().setTitle(R.string.create_account);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		Utility.hideSoftKeyboard(this);
		
		setTermsTextView();
		setCheckButtonListener();
		
		setTextWatcher();
	}
	
	/**
	 * Formats the phone field as the user types, using the locale's number format. The formatted
	 * text, separators included, is what onCreateAccountClicked later sends.
	 */
	private void setTextWatcher()
	{
		EditText phone = (EditText) findViewById(R.id.phone_text);
		phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
	}
	
	/**
	 * Terms acceptance is kept only as the button's selected state. Each click flips it through
	 * checkTermsConditions, and getStateOfCheckButton reads it back at submit time.
	 */
	private void setCheckButtonListener()
	{
		ImageButton checkButton = (ImageButton) findViewById(R.id.check);
		checkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				checkTermsConditions(checkButton);
			}
		});
	}

	/**
	 * Toggles selection: an unselected button becomes selected and a selected one unselected, so
	 * two taps return it to where it started.
	 */
	protected void checkTermsConditions(ImageButton checkButton) 
	{
		if(!checkButton.isSelected())
		{
			checkButton.setSelected(true);
		}
		else
		{
			checkButton.setSelected(false);
		}
	}
	
	
	/**
	 * Looks the button up again instead of holding a reference, so it reports the view's state at
	 * the moment the form is submitted.
	 */
	private boolean getStateOfCheckButton()
	{
		ImageButton checkButton = (ImageButton) findViewById(R.id.check);
		return checkButton.isSelected();
	}

	/**
	 * Builds one sentence as pre text, clickable text and post text joined by single spaces.
	 * Utility is asked to make only the clickableText part respond to taps, and a tap opens the
	 * terms screen.
	 */
	private void setTermsTextView()
	{
		String termsPreText = getString(R.string.terms_pre_text);
		String clickableText = getString(R.string.clickable_link_text);
		String termsPostText = getString(R.string.terms_post_text);
		String text = termsPreText + " " + clickableText + " " + termsPostText;
		
		SpannableString link = Utility.getClickableSpannableString(text, clickableText, new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				openTermsActivity();
			}
		});
		
		TextView textView = (TextView) findViewById(R.id.terms_textview);
		textView.setText(link);
		// Without LinkMovementMethod the TextView would not pass touches to clickable spans, so
		// the link would show but do nothing.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	
	
	
	/**
	 * The home item is the up arrow enabled in onCreate. It closes this screen, and the call still
	 * falls through to the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		if(item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	private void deleteObservers()
	{
		CreateAccountSuccessfullObserver.getSharedInstance().deleteObserver(this);
		LoginSuccessfulObserver.getSharedInstance().deleteObserver(this);
	}
	
	@Override
	protected void onDestroy() 
	{
		// Removing this activity from both shared observables stops them from notifying a
		// destroyed activity and from keeping it referenced.
		deleteObservers();
		super.onDestroy();
	}
	
	
	private void addObservers()
	{
		CreateAccountSuccessfullObserver.getSharedInstance().addObserver(this);
		LoginSuccessfulObserver.getSharedInstance().addObserver(this);
	}
	
	
	/**
	 * Runs when the create-account button is tapped. The keyboard is closed first, using the
	 * first-name field's window token, which all views attached to this activity's window share.
	 * Nothing is sent if validation fails or the terms toggle is unselected. In the first case an
	 * error notification is raised; in the second a toast is shown.
	 */
	public void onCreateAccountClicked(View view)
	{
		
		EditText fname = (EditText) findViewById(R.id.first_name);
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(fname.getWindowToken(), 0);
		
		EditText lname = (EditText) findViewById(R.id.last_name);
		EditText email = (EditText) findViewById(R.id.email_text);
		EditText password = (EditText) findViewById(R.id.password_text);
		EditText phone = (EditText) findViewById(R.id.phone_text);
		
		EditText zip = (EditText) findViewById(R.id.zip_text);
		
		EditText streetTop = (EditText) findViewById(R.id.street_top_text);
		
		EditText streetBottom = (EditText) findViewById(R.id.street_bottom_text);
		
		EditText city = (EditText) findViewById(R.id.city_text);
		
		EditText state = (EditText) findViewById(R.id.state_text);
		
		String firstName = getEditTextValue(fname); 
		String lastName = getEditTextValue(lname);
		String emailId = getEditTextValue(email);
		String passwordText = getEditTextValue(password);
		String phoneNumber = getEditTextValue(phone);
		String streetTopText = getEditTextValue(streetTop);
		String streetBottomText = getEditTextValue(streetBottom);
		String stateText = getEditTextValue(state);
		String cityText = getEditTextValue(city);
		String zipText = getEditTextValue(zip);
		
		// Only a fully valid form reaches the terms check, so a user with an empty first name sees
		// the name error, not the terms toast.
		if (isRequestValid(firstName, lastName, emailId, passwordText, phoneNumber, streetTopText, streetBottomText, stateText, cityText, zipText)) 
		{
			if (!getStateOfCheckButton()) 
			{
				showTermsConditionsUncheckedToast();
			}
			else
			{
				// Fields are copied as typed, without trimming. The sales rep and its franchisee
				// both come from the parcelable extra this activity was started with.
				AffiliateModel affiliateModel = new AffiliateModel();
				SalesRepModel salesRepModel = new SalesRepModel();
				
				affiliateModel.firstName = firstName;

				affiliateModel.lastName = lastName;

				affiliateModel.emailAddress = emailId;

				affiliateModel.password = passwordText;
				
				affiliateModel.phoneNumber = phoneNumber;
				
				affiliateModel.street1 = streetTopText;
				
				affiliateModel.street2 = streetBottomText;
				
				affiliateModel.state = stateText;
				
				affiliateModel.city = cityText;
				
				affiliateModel.zip = zipText;
				
				affiliateModel.salesRepModel = this.getSalesRepModelFromIntent();

				affiliateModel.franchiseeModel = this.getSalesRepModelFromIntent().franchiseeModel;
				
				// Device type and the stored GCM registration id are attached here and again in
				// login, so both requests carry the same device identity.
				affiliateModel.deviceType = AppConstant.DEVICE_TYPE;
				
				affiliateModel.deviceToken = SharedPreferenceManager.getSharedInstance().getGCMRegisterId();
				
				raiseNotificationToCreateAccount(affiliateModel);
			} 
		}
	}
	
	private void showTermsConditionsUncheckedToast()
	{
		Toast.makeText(this, getString(R.string.terms_conditions_alert), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Checks fields in a fixed order and stops at the first failure, raising exactly one
	 * ErrorOccuredObserver notification with error code 0 and a string resource message. Only
	 * first name, last name, email presence, email format and password are checked; the phone,
	 * street, state, city and zip arguments take part in no branch. Example: a blank last name
	 * together with a bad email reports only the last-name message.
	 */
	private boolean isRequestValid(String firstName, String lastName, String email, String password, String phoneNumber, String streetTopText, String streetBottomText, String stateText, String cityText, String zipText) 
	{
		boolean isValid = false;
	
		if (ValidationManager.isEmptyString(firstName)) 
		{
			ErrorModel errorModel = new ErrorModel();
			errorModel.errorCode = 0;
			errorModel.errorMessage = getResources().getString(R.string.firstNameRequired);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, null, errorModel));
		}
		else if (ValidationManager.isEmptyString(lastName))
		{
			ErrorModel errorModel = new ErrorModel();
			errorModel.errorCode = 0;
			errorModel.errorMessage = getResources().getString(R.string.lastNameRequired);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, null, errorModel));
		}		
		else if (ValidationManager.isEmptyString(email))
		{
			ErrorModel errorModel = new ErrorModel();
			errorModel.errorCode = 0;
			errorModel.errorMessage = getResources().getString(R.string.usernameRequired);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, null, errorModel));
		}	
		else if (!Utility.isEmailValid(email))
		{
			ErrorModel errorModel = new ErrorModel();
			errorModel.errorCode = 0;
			errorModel.errorMessage = getResources().getString(R.string.emailInvalid);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, null, errorModel));
		}
		else if (ValidationManager.isEmptyString(password))
		{
			ErrorModel errorModel = new ErrorModel();
			errorModel.errorCode = 0;
			errorModel.errorMessage = getResources().getString(R.string.passwordRequired);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, null, errorModel));
		}
		else
		{
			isValid = true;
		}
		
		return isValid;
	}
	
	/**
	 * Returns the SalesRepModel stored under its simple class name, or null if none was passed.
	 */
	private SalesRepModel getSalesRepModelFromIntent() 
	{
		Intent intent = getIntent();
		return intent.getParcelableExtra(SalesRepModel.class.getSimpleName());
	}


	/**
	 * Passes the model as the payload with a null error, the opposite slots to the error
	 * notifications built in isRequestValid.
	 */
	private void raiseNotificationToCreateAccount(AffiliateModel affiliateModel) 
	{
		CreateAccountObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, affiliateModel, null));		
	}
	
	private void showAllFieldsMandatoryAlert()
	{
		Utility.showAlert(this, getString(R.string.alert), getString(R.string.all_fields_required), getString(R.string.ok), 0);
	}

	private String getEditTextValue(EditText editText)
	{
		// Returns the text unchanged; no trimming happens here or before validation.
		return editText.getText().toString();
	}

	
	/**
	 * Dispatches by the type of the observable that notified; any other observable is ignored. The
	 * payload is passed on for account creation but not used for login success.
	 */
	@Override
	public void update(Observable observable, Object data) 
	{
		if(observable instanceof CreateAccountSuccessfullObserver)
		{
			onAccountCreatedNotificationReceived(data);
		}
		else if(observable instanceof LoginSuccessfulObserver)
		{
			onLoginSuccessFull();
		}
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing HomeActivity. finishAffinity
	 * then closes this activity and those below it in the task with the same affinity, so back
	 * from home does not return to sign-up or login.
	 */
	private void onLoginSuccessFull()
	{
		Intent intent = new Intent(this,HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
		finishAffinity();
	}
	
	
	/**
	 * The data argument is not read. The toast text is fixed, and login reuses the credentials
	 * still in the form.
	 */
	private void onAccountCreatedNotificationReceived(Object data)
	{
		Utility.LHTToast(this, "Account Created Successfully.", Toast.LENGTH_SHORT);
		
		login();
	}
	
	/**
	 * Reads email and password from the form again rather than from the created account, so it
	 * sends whatever the fields hold when the success notification arrives. The reply comes back
	 * through LoginSuccessfulObserver in update.
	 */
	private void login()
	{
		
        EditText email = (EditText) findViewById(R.id.email_text);
		EditText password = (EditText) findViewById(R.id.password_text);
		
		AffiliateModel affiliateModel = new AffiliateModel();
		
		affiliateModel.emailAddress = email.getText().toString();
		affiliateModel.password = password.getText().toString();
		affiliateModel.deviceType = AppConstant.DEVICE_TYPE;
        affiliateModel.deviceToken = SharedPreferenceManager.getSharedInstance().getGCMRegisterId();
		
		LoginRequestObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, affiliateModel, null));
	}

	/**
	 * Passes the franchisee model taken from the launch extra, stored under the SalesRepModel
	 * simple-name key that this activity also uses for its own extra.
	 */
	private void openTermsActivity()
	{
		FranchiseeModel franchiseeModel = getSalesRepModelFromIntent().franchiseeModel;
		Intent intent = new Intent(CreateAccountActivity.this, TermsAndConditionsActivity.class);
		intent.putExtra(SalesRepModel.class.getSimpleName(), franchiseeModel);
		startActivity(intent);
	}

}
