/*
 * Signs a user in from an email and password form, and routes to account creation or password
 * reset. The submit button and the keyboard's done or enter key both call login, which validates
 * the fields and raises LoginRequestObserver with an AffiliateModel carrying the credentials,
 * device type and stored GCM registration id. A later LoginSuccessfulObserver notification arrives
 * in update and opens HomeActivity. The activity registers with that observable in onCreate and
 * must unregister in onDestroy.
 */
package com.DalriNor.Referral.modules.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SettingsManager;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.managers.ValidationManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.ErrorModel;
import com.DalriNor.Referral.modules.lead.HomeActivity;
import com.DalriNor.Referral.observers.ErrorOccuredObserver;
import com.DalriNor.Referral.observers.LoginRequestObserver;
import com.DalriNor.Referral.observers.LoginSuccessfulObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.Observable;
import java.util.Observer;

public class LoginActivity extends Activity implements Observer
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		
		// Theme is applied right after setContentView, so the decor view passed in already holds
		// the inflated layout.
		setImagesAccordingToTheme();
		
		addObservers();
		setListener();
	}
	
	
	private void setImagesAccordingToTheme()
	{
		SettingsManager.setLoginScreenTheme(this, getWindow().getDecorView(), AppDelegate.getAppTheme());
	}
	
	private void addObservers()
	{
		LoginSuccessfulObserver.getSharedInstance().addObserver(this);
	}
	
	private void deleteObservers()
	{
		LoginSuccessfulObserver.getSharedInstance().deleteObserver(this);
	}
	
	@Override
	protected void onDestroy()
	{
		// Removes this activity from the shared observable, so a login reply that arrives after
		// destruction does not reach it.
		deleteObservers();
		super.onDestroy();
	}

	/**
	 * Wires the two ways to submit: the password field's editor action and the submit button. Both
	 * end in login, so both go through the same validation.
	 */
	private void setListener()
	{
		EditText passwordEditText = (EditText) findViewById(R.id.password);
		passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Because && binds tighter than ||, this reads as (enter key pressed down with an
				// event) or IME_ACTION_DONE, so the key's release does not log in again. Returning
				// false lets the default editor handling still run.
				if (event != null&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN|| (actionId == EditorInfo.IME_ACTION_DONE))
				{
					login();
				}
				return false;
			}
		});
		
		Button submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				onSubmitButtonTapped();
			}
		});
	}
	
	
	@Override
	public void update(Observable observable, Object data)
	{
		if(observable instanceof LoginSuccessfulObserver)
		{
			onLoginSuccessFull();
		}
	}
	
	/**
	 * After opening HomeActivity this screen finishes itself, so back from home does not show the
	 * login form again.
	 */
	private void onLoginSuccessFull() 
	{
		Intent intent = new Intent(LoginActivity.this,HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent); 
		finish();
		
	}


	/**
	 * Protected. The button's listener calls it, and it only delegates to login.
	 */
	protected void onSubmitButtonTapped()
	{
		login();
	}

	
	
	/**
	 * Reads both fields at call time, so each path sends whatever is typed then. Because &&
	 * short-circuits, isLoginCredentialsValid runs only after isRequestValid passes, so a bad form
	 * raises a single error notification.
	 */
	private void login()
	{
		EditText usernameEditText = (EditText) findViewById(R.id.username);
		EditText passwordEditText = (EditText) findViewById(R.id.password);

		String username = usernameEditText.getText().toString();
		String password = passwordEditText.getText().toString();

		if (isRequestValid(username, password) && isLoginCredentialsValid(username, password)) 
		{
			AffiliateModel affiliateModel = new AffiliateModel();
			affiliateModel.emailAddress = username;
			affiliateModel.password = password;
			affiliateModel.deviceType = AppConstant.DEVICE_TYPE;
			affiliateModel.deviceToken = SharedPreferenceManager.getSharedInstance().getGCMRegisterId();
			
			raiseNotificationForLogin(affiliateModel);
			
		}
	}
	
	/**
	 * Stops at the first failure in this order: empty username, malformed email, empty password.
	 * Each failure raises one ErrorOccuredObserver notification with code 0. Example: an empty
	 * username and an empty password report only the user-required message.
	 */
	private boolean isRequestValid(String userName, String password)
		{
			boolean isValid = false;
			if (ValidationManager.isEmptyString(userName)) 
				{
					ErrorModel errorModel = new ErrorModel();
					errorModel.errorCode = 0;
					errorModel.errorMessage = getResources().getString(R.string.userRequired);
					ErrorOccuredObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, null, errorModel));
				}
			else if (!Utility.isEmailValid(userName))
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
	 * Repeats the same three checks on the same strings, with the username-required message in
	 * place of the user-required one. In login it is reached only after isRequestValid has
	 * returned true.
	 */
	private boolean isLoginCredentialsValid(String username, String password)
		{
			boolean isValid = false;

			if (ValidationManager.isEmptyString(username)) 
				{
					ErrorModel errorModel = new ErrorModel();
					errorModel.errorCode = 0;
					errorModel.errorMessage = getResources().getString(R.string.usernameRequired);
					ErrorOccuredObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, errorModel, null));
				}
			else if (!Utility.isEmailValid(username)) 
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

	private void raiseNotificationForLogin(AffiliateModel affiliateModel) 
		{
			// Sends the credentials model as the payload with a null error slot.
			LoginRequestObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, affiliateModel, null));
		}

	/**
	 * Hides the keyboard first so it does not carry over to the next screen. Sign-up starts at
	 * ChooseFranchiseeActivity, and this screen is not finished, so it stays in the back stack.
	 */
	public void onCreateAccountClicked(View view)
	{
		AppUtility.hideSoftKeyboard(this, getCurrentFocus());
		Intent intent = new Intent(this, ChooseFranchiseeActivity.class);
		startActivity(intent);
	}

	/**
	 * This screen is not finished, which lets ForgetPasswordActivity come back to it through
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void onForgetPasswordClicked(View view)
	{
		AppUtility.hideSoftKeyboard(this, getCurrentFocus());
		Intent intent = new Intent(this, ForgetPasswordActivity.class);
		startActivity(intent);
	}
}
