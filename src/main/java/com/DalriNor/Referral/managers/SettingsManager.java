package com.DalriNor.Referral.managers;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant;
import com.ZalneTor.Referral.R;

public class SettingsManager {

	/** Method to change the app theme.
	 * @param context			: Context of Activity
	 * @param skinColor			: Color which is to be applied to app
	 * @param parentLayout		: Parent View under which all views come*/
	public static void changeAppTheme(final Context context,
			final AppConstant.SKIN_COLOR skinColor, final View parentLayout) {

	}

	/*
	 * Method to set the Splash Theme
	 */
	public static void setSplashScreenTheme(final Context context,
			final View parentLayout,final AppConstant.SKIN_COLOR skinColor) {
		TypedArray typedArrayImages=null;
		switch (skinColor) {
		case SOLAR_UNIVERSE:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.blue_skin_splash_image_array);
			break;
		case REFER_IT:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.red_skin_splash_image_array);
			break;
		default:
			break;
		}
		
		TypedArray typedArray = context.getResources().obtainTypedArray(
		             R.array.splash_resource_array);
		// Setting images dynamically on views.
		setImages(context, parentLayout, skinColor, typedArrayImages, typedArray);
	}
	/**
	 * Method to set Login Theme
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	public static void setLoginScreenTheme(final Context context,
			final View parentLayout,final AppConstant.SKIN_COLOR skinColor) {
		TypedArray typedArrayImages=null;
		switch (skinColor) {
		case SOLAR_UNIVERSE:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.blue_skin_login_image_array);
			break;
		case REFER_IT:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.red_skin_login_image_array);
			break;
		default:
			break;
		}
		
		TypedArray typedArray = context.getResources().obtainTypedArray(
		             R.array.login_resource_array);
		// Setting images dynamically on views.
		setImages(context, parentLayout, skinColor, typedArrayImages, typedArray);
	}

	/**
	 * Method to set Create Account Theme
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	public static void setCreateAccountScreenTheme(final Context context,
			final View parentLayout,final AppConstant.SKIN_COLOR skinColor) {
		TypedArray typedArrayImages=null;
		switch (skinColor) {
		case SOLAR_UNIVERSE:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.blue_skin_create_account_image_array);
			break;
		case REFER_IT:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.red_skin_create_account_image_array);
			break;
		default:
			break;
		}
		
		TypedArray typedArray = context.getResources().obtainTypedArray(
		             R.array.create_account_resource_array);
		// Setting images dynamically on views.
		setImages(context, parentLayout, skinColor, typedArrayImages, typedArray);
	}

	/**
	 * Method to set Choose Franchisee Theme
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	public static void setChooseFranchiseeScreenTheme(final Context context, final View parentLayout,
			final AppConstant.SKIN_COLOR skinColor) {
		TypedArray typedArrayImages=null;
		switch (skinColor) {
		case SOLAR_UNIVERSE:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.blue_skin_choose_franchisee_image_array);
			break;
		case REFER_IT:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.red_skin_choose_franchisee_image_array);
			break;
		default:
			break;
		}
		
		TypedArray typedArray = context.getResources().obtainTypedArray(
		             R.array.choose_franchisee_resource_array);
		// Setting images dynamically on views.
		setImages(context, parentLayout, skinColor, typedArrayImages, typedArray);
	}

	/**
	 * Method to set Forgot Password Theme
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	public static void setForgotPasswordScreenTheme(final Context context,
			final View parentLayout,final AppConstant.SKIN_COLOR skinColor) {
		TypedArray typedArrayImages=null;
		switch (skinColor) {
		case SOLAR_UNIVERSE:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.blue_skin_forgot_password_image_array);
			break;
		case REFER_IT:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.red_skin_forgot_password_image_array);
			break;
		default:
			break;
		}
		
		TypedArray typedArray = context.getResources().obtainTypedArray(
		             R.array.forgot_password_resource_array);
		// Setting images dynamically on views.
		setImages(context, parentLayout, skinColor, typedArrayImages, typedArray);
	}

	/**
	 * Method to set Settings Theme
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	public static void setSettingsScreenTheme(final Context context,
			final View parentLayout,final AppConstant.SKIN_COLOR skinColor) {
		TypedArray typedArrayImages=null;
		switch (skinColor) {
		case SOLAR_UNIVERSE:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.blue_skin_settings_image_array);
			break;
		case REFER_IT:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.red_skin_settings_image_array);
			break;
		default:
			break;
		}
		
		TypedArray typedArray = context.getResources().obtainTypedArray(
		             R.array.settings_resource_array);
		// Setting images dynamically on views.
		setImages(context, parentLayout, skinColor, typedArrayImages, typedArray);
	}

	/**
	 * Method to set How App Works Theme
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	public static void setHowAppWorksScreenTheme(final Context context,
			final View parentLayout,final AppConstant.SKIN_COLOR skinColor) {
		TypedArray typedArrayImages=null;
		switch (skinColor) {
		case SOLAR_UNIVERSE:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.blue_skin_works_image_array);
			break;
		case REFER_IT:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.red_skin_works_image_array);
			break;
		default:
			break;
		}
		
		TypedArray typedArray = context.getResources().obtainTypedArray(
		             R.array.works_resource_array);
		// Setting images dynamically on views.
		setImages(context, parentLayout, skinColor, typedArrayImages, typedArray);
	}

	/**
	 * Method to set Home Theme
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	public static void setHomeScreenTheme(final Context context, final View parentLayout,
			final AppConstant.SKIN_COLOR skinColor) {

		TypedArray typedArrayImages=null;
		TypedArray typedArrayColors=null;
		TypedArray typedArrayTextColors=null;
		
		switch (skinColor) {
		case SOLAR_UNIVERSE:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.blue_skin_home_image_array);
			
			typedArrayColors = context.getResources().obtainTypedArray(
		             R.array.blue_skin_home_color_array);
			
			typedArrayTextColors = context.getResources().obtainTypedArray(
		             R.array.blue_skin_text_color_array);
			break;
		case REFER_IT:
			typedArrayImages = context.getResources().obtainTypedArray(
		             R.array.red_skin_home_image_array);
			
			typedArrayColors = context.getResources().obtainTypedArray(
		             R.array.red_skin_home_color_array);
			
			typedArrayTextColors = context.getResources().obtainTypedArray(
		             R.array.red_skin_text_color_array);
			break;
		default:
			break;
		}
		
		TypedArray typedArray = context.getResources().obtainTypedArray(
		             R.array.home_color_resource_array);
		
		TypedArray typedArrayImage = context.getResources().obtainTypedArray(
	             R.array.home_image_resource_array);
		
		TypedArray typedArrayText = context.getResources().obtainTypedArray(
	             R.array.home_text_color_resource_array);
		
		// Setting images dynamically on views.
		setImages(context, parentLayout, skinColor, typedArrayImages, typedArrayImage);
		
		setColors(context,parentLayout,skinColor,typedArrayColors,typedArray);
		
		setTextColors(context,parentLayout,skinColor,typedArrayTextColors,typedArrayText);
	}

	/**
	 * Method to update view's background.
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	private static void setImages(final Context context,
			final View parentLayout, final AppConstant.SKIN_COLOR skinColor,
			final TypedArray typedArrayImages, final TypedArray typedArray) {
		View childView;
		for (int index = 0; index < typedArray.length(); index++) {
			childView = parentLayout.findViewById(typedArray.getResourceId(index, 0));

			childView.setBackgroundDrawable(typedArrayImages.getDrawable(index));
		}
		typedArray.recycle();
		typedArrayImages.recycle();
	}
	
	/**
	 * Method to update view's background color
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	private static void setColors(final Context context,
			final View parentLayout, final AppConstant.SKIN_COLOR skinColor,
			final TypedArray typedArrayColors, final TypedArray typedArray) {
		View childView;
		for (int index = 0; index < typedArray.length(); index++) {
			childView = parentLayout.findViewById(typedArray.getResourceId(index, 0));
			
			childView.setBackgroundColor(typedArrayColors.getColor(index,android.R.color.transparent));
		}
		
		typedArray.recycle();
		typedArrayColors.recycle();
	}
	
	/**
	 * Method to update view's text color
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param skinColor
	 *            : Color which is to be applied to app
	 * @param parentLayout
	 *            : Parent View under which all views come
	 */
	private static void setTextColors(final Context context,
			final View parentLayout, final AppConstant.SKIN_COLOR skinColor,
			final TypedArray typedArrayTextColors, final TypedArray typedArray) {
		TextView textView;
		for (int index = 0; index < typedArray.length(); index++) {
			textView=(TextView)parentLayout.findViewById(typedArray.getResourceId(index, 0));
			
			textView.setTextColor(typedArrayTextColors.getColor(index, 0));
		}
		
		typedArray.recycle();
		typedArrayTextColors.recycle();
	}

	/**
	 * Method to update text color of text views
	 * 
	 * @param context
	 *            : Context of Activity
	 * @param parentLayout
	 *            : Parent View under which all views come
	 * @param typedArray
	 *            : Ids of the text views
	 */
	public static void setTextViewColors(final Context context, final View parentLayout,
			final TypedArray typedArray) {
		TypedArray typedArrayTextColors=null;
		switch (AppDelegate.getAppTheme()) {
		case SOLAR_UNIVERSE:
			typedArrayTextColors = context.getResources().obtainTypedArray(
		             R.array.blue_skin_text_color_array);
			break;
		case REFER_IT:
			typedArrayTextColors = context.getResources().obtainTypedArray(
		             R.array.red_skin_text_color_array);
			break;
		default:
			break;
		}
		TextView textView;
		for (int index = 0; index < typedArray.length(); index++) {
			textView = (TextView)parentLayout.findViewById(typedArray.getResourceId(index,0));
			textView.setTextColor(typedArrayTextColors.getColor(index, 0));
		}
		typedArray.recycle();
		typedArrayTextColors.recycle();
	}
}
