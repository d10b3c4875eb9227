/*
 * Static helpers with no shared state, used across the app. They convert booleans to and from 0/1
 * ints, dates to and from strings in US locale, and numeric codes or display text to LeadStatus.
 * They also pack a context, request and response into a NotificationModel for observer payloads
 * and unpack them again, style the action bar by the current AppDelegate theme, build alert
 * dialogs with one to three buttons, and hide the soft keyboard. getAlertDialog is the only method
 * that calls other methods here: it hands its builder to one of three private button helpers.
 */
package com.DalriNor.Referral.utility;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant.LeadStatus;
import com.DalriNor.Referral.models.NotificationModel;
import com.ZalneTor.Referral.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtility {

	public static int getIntFromBoolean(boolean value) {
		return value ? 1 : 0;
	}

	public static boolean getBooleanFromInt(int value) {
		// Only 1 maps to true; 0, 2 or -1 all give false, so only values made by getIntFromBoolean
		// round-trip reliably.
		return value == 1 ? true : false;
	}

	public static Date getDateFromString(String dateString, String sourceFormat) {
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe.
		// Locale.US keeps month and day names the same whatever the device language is.
		SimpleDateFormat sourceDateFormat = new SimpleDateFormat(sourceFormat, Locale.US);
		Date dateObject = null;

		try {
			dateObject = sourceDateFormat.parse(dateString);
		} catch (ParseException p) {
			// Text that does not parse is not rethrown: the stack trace is printed and null is
			// returned, so callers must check for null.
			p.printStackTrace();
		}

		return dateObject;
	}

	public static String getStringFromDate(Date date, String destFormat) {
		SimpleDateFormat destDateFormat = new SimpleDateFormat(destFormat, Locale.US);
		// No null check is made here, so callers must pass a non-null date.
		String dateString = destDateFormat.format(date);

		return dateString;
	}

	public static LeadStatus getLeadStatus(int ordinalValue) {

		// 0 gives UNVERIFIED_LEAD, 1 gives CONVERTED_OPPORTUNITY and 2 gives CONVERTED_CUSTOMER.
		// Every other value, for example 7 or -1, falls through to CLOSED_OPPORTUNITY.
		return ordinalValue == 0 ? LeadStatus.UNVERIFIED_LEAD : ordinalValue == 1 ? LeadStatus.CONVERTED_OPPORTUNITY
				: ordinalValue == 2 ? LeadStatus.CONVERTED_CUSTOMER : LeadStatus.CLOSED_OPPORTUNITY;

	}

	public static LeadStatus getLeadStatus(String leadStatus) {
		// Matching is exact and case-sensitive, so "sold referral" or any unknown text gives
		// CLOSED_OPPORTUNITY. A null argument throws NullPointerException because equals is called
		// on it.
		return leadStatus.equals("Unverified Referral") ? LeadStatus.UNVERIFIED_LEAD : leadStatus
				.equals("Verified Referral") ? LeadStatus.CONVERTED_OPPORTUNITY : leadStatus
				.equals("Sold Referral") ? LeadStatus.CONVERTED_CUSTOMER : LeadStatus.CLOSED_OPPORTUNITY;

	}

	public static NotificationModel getNotificationModel(Context context, Object request, Object response) {
		// The model is the payload passed through observer notifications. The two getters below
		// reverse this packing.
		NotificationModel notificationModel = new NotificationModel();
		notificationModel.context = context;
		notificationModel.requestObj = request;
		notificationModel.responseObj = response;
		return notificationModel;
	}

	public static Object getRequestDataFromNotification(Object data) {
		// A non-NotificationModel argument throws ClassCastException. A null argument passes the
		// cast but throws NullPointerException on the field read.
		NotificationModel notificationModel = (NotificationModel) data;
		return notificationModel.requestObj;
	}

	public static Object getResponseDataFromNotification(Object data) {
		NotificationModel notificationModel = (NotificationModel) data;
		return notificationModel.responseObj;
	}

	public static void setActionBarTitle(ActionBar actionBar, String title) {
		actionBar.setTitle(title);

		// The theme chooses both the icon and the bar colour. Any theme not listed leaves the icon
		// and background as they were.
		switch (AppDelegate.getAppTheme()) {
		case SOLAR_UNIVERSE:
			actionBar.setIcon(R.drawable.app_icon);
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#006C95")));
			break;
		case REFER_IT:
			actionBar.setIcon(R.drawable.red_app_icon);
			actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#C6281F")));
			break;
		}

		// Unlike the setActionBarProperties overloads, this variant always turns on home/up
		// navigation.
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);

	}

	public static void setActionBarProperties(ActionBar actionBar, int titleId, boolean isHomeEnabled) {
		// titleId is a string resource id, not literal text.
		actionBar.setTitle(titleId);

		switch (AppDelegate.getAppTheme()) {
		case SOLAR_UNIVERSE:
			actionBar.setIcon(R.drawable.app_icon);
			actionBar.setBackgroundDrawable((new ColorDrawable(Color.parseColor("#006C95"))));
			break;
		case REFER_IT:
			actionBar.setIcon(R.drawable.red_app_icon);
			actionBar.setBackgroundDrawable((new ColorDrawable(Color.parseColor("#C6281F"))));
			break;
		}

		// One flag drives both the home button and the up arrow, so they are always on or off
		// together.
		actionBar.setHomeButtonEnabled(isHomeEnabled);
		actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled);

	}
	
	public static void setActionBarProperties(ActionBar actionBar, String title, boolean isHomeEnabled) {
		// Behaves the same as the resource-id overload, except the title is a literal string.
		actionBar.setTitle(title);

		switch (AppDelegate.getAppTheme()) {
		case SOLAR_UNIVERSE:
			actionBar.setIcon(R.drawable.app_icon);
			actionBar.setBackgroundDrawable((new ColorDrawable(Color.parseColor("#006C95"))));
			break;
		case REFER_IT:
			actionBar.setIcon(R.drawable.red_app_icon);
			actionBar.setBackgroundDrawable((new ColorDrawable(Color.parseColor("#C6281F"))));
			break;
		}

		actionBar.setHomeButtonEnabled(isHomeEnabled);
		actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled);

	}
	
	// Returns null when numberOfButtons is not 1, 2 or 3.
	public static Builder getAlertDialog(Context context, int dialogTheme, int numberOfButtons, boolean cancellable, View popUpView,
			DialogInterface.OnClickListener buttonListener, String titleString, String alertDescription, String neutralButton, String positiveButton,
			String negativeButton) {
		// dialogTheme is a style resource id passed to the builder constructor.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, dialogTheme);
		// Each optional part is set only when it is non-null, so passing null leaves that part of
		// the dialog empty.
		if (popUpView != null) {
			alertDialogBuilder.setView(popUpView);
		}
		if (titleString != null) {
			alertDialogBuilder.setTitle(titleString);
		}
		alertDialogBuilder.setCancelable(cancellable);
		if (alertDescription != null) {
			alertDialogBuilder.setMessage(alertDescription);
		}
		AlertDialog.Builder builder = null;
		// Labels for slots that are not used are ignored. For example, numberOfButtons 2 drops
		// neutralButton, and 1 drops positiveButton and negativeButton.
		switch (numberOfButtons) {

		case 1:
			// One listener serves every button. It tells them apart by the which argument, such as
			// DialogInterface.BUTTON_POSITIVE.
			builder = addNeutralButton(alertDialogBuilder, neutralButton, buttonListener);
			break;

		case 2:
			builder = addPositiveNegativeButtons(alertDialogBuilder, positiveButton, negativeButton, buttonListener);
			break;

		case 3:
			builder = addPositiveNegativeNeutralButtons(alertDialogBuilder, neutralButton, positiveButton, negativeButton, buttonListener);
			break;
		}
		return builder;
	}

	private static Builder addNeutralButton(AlertDialog.Builder alertDialogBuilder, String neutralButton, DialogInterface.OnClickListener neutralDialogInterfaceListener) {

		alertDialogBuilder.setNeutralButton(neutralButton, neutralDialogInterfaceListener);
		return alertDialogBuilder;
	}

	private static Builder addPositiveNegativeButtons(AlertDialog.Builder alertDialogBuilder, String positiveButton, String negativeButton,
			DialogInterface.OnClickListener buttonListener) {

		alertDialogBuilder.setPositiveButton(positiveButton, buttonListener);
		alertDialogBuilder.setNegativeButton(negativeButton, buttonListener);
		return alertDialogBuilder;

	}

	private static Builder addPositiveNegativeNeutralButtons(AlertDialog.Builder alertDialogBuilder, String neutralButton, String positiveButton, String negativeButton,
			DialogInterface.OnClickListener buttonListener) {

		alertDialogBuilder.setPositiveButton(positiveButton, buttonListener);
		alertDialogBuilder.setNegativeButton(negativeButton, buttonListener);
		alertDialogBuilder.setNeutralButton(neutralButton, buttonListener);
		return alertDialogBuilder;
	}

	public static void hideSoftKeyboard(Context context, View currentFocus) {
		// Without a focused view there is no window token to pass, so nothing is done.
		if (currentFocus != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flags 0 request hiding with no extra conditions.
			inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
		}
	}

}
