package com.ralsavik.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers of the library and the app: logs, toasts, alerts, keyboard, dates and lenient
 * JSON readers.
 */
public class Utility {

	private static final String TAG = "LHT";

	public static void LHTLogs(String message, boolean isError) {
		if (isError) {
			Log.e(TAG, String.valueOf(message));
		} else {
			Log.v(TAG, String.valueOf(message));
		}
	}

	public static void LHTToast(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static boolean isEmailValid(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	public static void hideSoftKeyboard(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * One-button alert; an icon of 0 shows none.
	 */
	public static void showAlert(Context context, String title, String message, String button, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(button, null);
		if (icon > 0) {
			builder.setIcon(icon);
		}
		builder.show();
	}

	/**
	 * The whole text, with its first occurrence of clickableText calling the listener when tapped.
	 */
	public static SpannableString getClickableSpannableString(String text, String clickableText,
			final View.OnClickListener onClickListener) {
		SpannableString spannableString = new SpannableString(text);
		int start = text.indexOf(clickableText);
		if (start >= 0) {
			spannableString.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View widget) {
					onClickListener.onClick(widget);
				}
			}, start, start + clickableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}

	/**
	 * Null when the text does not match the pattern.
	 */
	public static Date convertFormattedStringInDate(String dateString, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(dateString);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * An empty string for a missing date.
	 */
	public static String convertDateObjectInFormat(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	public static String getMimeTypeForFile(File file) {
		String mimeType = URLConnection.guessContentTypeFromName(file.getName());
		return mimeType != null ? mimeType : "application/octet-stream";
	}

	public static boolean isLocationFeatureExist(Context context) {
		return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION);
	}

	/**
	 * Null when the text is not a JSON object.
	 */
	public static JSONObject getJSONObjectFromString(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	public static JSONObject getJSONObjectFromJSONObjectAtKey(JSONObject jsonObject, String key) {
		return jsonObject == null ? null : jsonObject.optJSONObject(key);
	}

	/**
	 * Empty, not null, when the key is missing or holds no array, so callers can read its length.
	 */
	public static JSONArray getJSONArrayFromJSONObjectAtKey(JSONObject jsonObject, String key) {
		JSONArray jsonArray = jsonObject == null ? null : jsonObject.optJSONArray(key);
		return jsonArray != null ? jsonArray : new JSONArray();
	}

	public static JSONObject getJSONObjectFromJSONArrayAtIndex(JSONArray jsonArray, int index) {
		return jsonArray.optJSONObject(index);
	}

	/**
	 * Empty, not null, when the index holds no array.
	 */
	public static JSONArray getJSONArrayFromJSONArray(JSONArray jsonArray, int index) {
		JSONArray innerArray = jsonArray.optJSONArray(index);
		return innerArray != null ? innerArray : new JSONArray();
	}

	public static String getStringFromJSONArray(JSONArray jsonArray, int index) {
		return jsonArray.optString(index);
	}

	/**
	 * "" when the key is missing, "null" when it holds a JSON null, else the value as text.
	 */
	public static String getStringFromJSONObjectAtKey(JSONObject jsonObject, String key) {
		if (jsonObject == null || !jsonObject.has(key)) {
			return "";
		}
		return String.valueOf(jsonObject.opt(key));
	}

	/**
	 * -1 when the key is missing or holds no number; numbers sent as text are read too.
	 */
	public static int getIntFromJSONObjectAtKey(JSONObject jsonObject, String key) {
		return (int) getDoubleFromJSONObjectAtKey(jsonObject, key);
	}

	public static double getDoubleFromJSONObjectAtKey(JSONObject jsonObject, String key) {
		try {
			return Double.parseDouble(getStringFromJSONObjectAtKey(jsonObject, key));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
