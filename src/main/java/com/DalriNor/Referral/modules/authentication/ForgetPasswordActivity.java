/*
 * Lets a user request a password reset by email. The submit button validates the address and
 * raises ForgetPasswordRequestObserver with an AffiliateModel holding only that email. The reply
 * comes back through ForgetPasswordRequestSuccessObserver, and its message is shown as a toast
 * before the screen returns to LoginActivity. Observer registration in onCreate is paired with
 * removal in onDestroy.
 */
package com.DalriNor.Referral.modules.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.managers.SettingsManager;
import com.DalriNor.Referral.managers.ValidationManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.BaseModel;
import com.DalriNor.Referral.models.ErrorModel;
import com.DalriNor.Referral.observers.ErrorOccuredObserver;
import com.DalriNor.Referral.observers.ForgetPasswordRequestObserver;
import com.DalriNor.Referral.observers.ForgetPasswordRequestSuccessObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.Observable;
import java.util.Observer;

public class ForgetPasswordActivity extends Activity implements Observer
{	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_layout);
		SettingsManager.setForgotPasswordScreenTheme(this, getWindow().getDecorView(), AppDelegate.getAppTheme());
		
		getActionBar().setTitle(R.string.forget_password);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		setListener();
		
		addObservers();
	}
	
	private void addObservers()
	{
		ForgetPasswordRequestSuccessObserver.getSharedInstance().addObserver(this);
	}
	
	private void deleteObservers()
	{
		ForgetPasswordRequestSuccessObserver.getSharedInstance().deleteObserver(this);
	}
	
	@Override
	protected void onDestroy()
	{
		deleteObservers();
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == android.R.id.home)
		{
			// The keyboard is hidden for the focused view before finishing, so it does not stay up
			// over the previous screen.
			AppUtility.hideSoftKeyboard(this, getCurrentFocus());
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	

	private void setListener()
	{
		Button submitButton = (Button) findViewById(R.id.forget_password_submit);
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
		// Only the success observable is handled. This screen registers with no error observable,
		// so failure replies are not received here.
		if(observable instanceof ForgetPasswordRequestSuccessObserver)
		{
			onForgetPasswordRequestSuccess(data);
		}
	}

	/**
	 * Builds the request only when isRequestValid passes, and the email is sent untrimmed.
	 */
	protected void onSubmitButtonTapped()
	{
		EditText emailEditText = (EditText) findViewById(R.id.email_address);
		String email = emailEditText.getText().toString();

		if (isRequestValid(email))
		{
			AffiliateModel affiliateModel = new AffiliateModel();
			affiliateModel.emailAddress = email;
			ForgetPasswordRequestObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(this, affiliateModel, null));
		}
	}

	private void onForgetPasswordRequestSuccess(Object data)
	{
		// The payload is unwrapped by AppUtility and cast to BaseModel, and its message field is
		// the text shown to the user.
		BaseModel notificationObject = (BaseModel) AppUtility.getResponseDataFromNotification(data);
		String forgetPasswordResponseMessage = notificationObject.message;

		Utility.LHTToast(this, forgetPasswordResponseMessage, Toast.LENGTH_SHORT);
		try
		{
			// Pauses a second, holding this object's monitor as Object.wait requires.
			synchronized (this)
			{
				this.wait(1000);
			}
		}
		catch (Exception e)
		{
			// ignored
		}
		// Returns to the LoginActivity below, closing this screen, so only one Login stays
		// registered for the login reply.
		openLoginActivity();
	}

	/**
	 * This method does not call finish itself. Closing this screen depends on
	 * FLAG_ACTIVITY_CLEAR_TOP finding a LoginActivity already in the task.
	 */
	private void openLoginActivity()
	{
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	/**
	 * Stops at the first failure. An empty address reports the username-required message and a
	 * malformed one the invalid-email message, each raised once on ErrorOccuredObserver with code
	 * 0.
	 */
	private boolean isRequestValid(String email)
	{
		boolean isValid = false;
		if (ValidationManager.isEmptyString(email))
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
		else
		{
			isValid = true;
		}
		return isValid;
	}
}
