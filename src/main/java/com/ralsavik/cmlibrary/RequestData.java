/*
 * Holds the settings, state and result of one network request in public fields, along with the
 * loader and alert shown for it. Callers fill the fields, either directly or through the
 * image-parameter overloads and the selector setters, which turn a method name on a sender into a
 * Callback. The loader and alert methods work on this object's own dialog and on the shared
 * ContentManager.alertShown flag, so a second alert is not raised while one is open. The OK button
 * of the default alert can pass this object back to the error callback.
 */
package com.ralsavik.cmlibrary;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Request;

import java.lang.reflect.Method;
import java.util.HashMap;

public class RequestData
{
	/**
	 * Drops every reference this object holds before handing over to the superclass finalizer.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		baseURL = null;
		webServiceURL = null;
		sender = null;
		context = null;
		requestSourceType = null;
		requestType = null;
		responseData = null;
		responseDataType = null;
		responseStatusMessage = null;
		responseType = null;
		putData = null;
		postData = null;
		getData = null;
		username = null;
		password = null;
		callbackFunction = null;
		callbackFunctionOnError = null;
		view = null;
		progressBar = null;
		files = null;
		error = null;
		
		super.finalize();
	}
	
    /**
     * Both start as empty strings, not null; the image setters put the full address in baseURL and
     * reset webServiceURL to empty.
     */
    public String baseURL = "", webServiceURL = "";
    public String updationTime;
    
    public HashMap<String, Object> getData = null;
	public HashMap<String, Object> postData = null;
	public String putData = "";
	public byte[] byteArrayRecievedFromWeb;	
    public String username = null, password = null;    
    /**
     * isLoader and isIphoneAlert default to true, so the loader is shown and showAlert takes the
     * showIphoneAlert branch unless a caller clears them.
     */
    public boolean isZipped, isLoader = true, isIphoneAlert = true, isError;
    public String alertButtonText = "OK";
    public String titleForNoNetwork = "No Network";
    /**
     * Default text for each alert kind; callers may overwrite any title or message before the
     * request runs.
     */
    public String messageForNoNetwork = "A network connection is required.\nPlease verify your network settings and try again.";
    public String titleForLowNetwork = "Low Network connectivity";
    public String messageForLowNetwork = "No data-network connection could be established. Try reconnecting once signal strength improves or use a wi-fi connection.";
    public String titleForNetworkError = "Network Error";
    public String messageForNetworkError = "Unable to fetch data from server";
    public String titleForServerDown = "System Maintenance";
    public String messageForServerDown = "We are currently updating our servers.\nPlease check back shortly.";
    public boolean showNoNetworkAlertMultipleTimes = false;
    public boolean isCancelable = true;
    public boolean isLoaderCancelable = true;
    public boolean bypassHTTPSCertification = false;
    public boolean parseErrorResponse = false;
    public String error;
    public int responseCode;
    public String responseStatusMessage;
    public String cacheKey;
    public Object senderData;
    public Context context;
    public Object sender;
    public RequestSourceType requestSourceType;
    public RequestType requestType;
    public Object responseData;
    public ResponseDataType responseDataType;
    public ResponseType responseType;
    public boolean wasCashedDataReturned;
    public boolean shouldShowCallFailedAlert;
    /**
     * Together with callbackFunctionOnError, decides whether tapping the default alert's button
     * calls back; both must be set.
     */
    public boolean sendCallBackOnErrorAlertOkButton;
    public HashMap<String, Object> files;
    
    public Request.Priority priority = Request.Priority.NORMAL;
    public boolean useVolley = false;

	public Callback callbackFunction, callbackFunctionOnError;
	
	public View view;
	
    /**
     * One dialog per RequestData, created on the first showLoader call and reused afterwards.
     */
    private Dialog progressDialog;
    public ProgressBar progressBar;
    public int alertIcon;
	
	public static enum RequestSourceType
	{
		REQUEST_DATA_FROM_CACHE,
		REQUEST_DATA_FROM_CACHE_AND_UPDATE_CACHE_IN_BACKGROUND,
		REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE,
		REQUEST_DATA_FROM_URL,
		REQUEST_DATA_FROM_CACHE_AND_URL,
		REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE,
		REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE,
		REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE // Get cashed if Server return error
	}
	
	public static enum RequestType
	{
		REQUEST_TYPE_GET,
		REQUEST_TYPE_POST,
		REQUEST_TYPE_PUT,
		REQUEST_TYPE_POST_WITH_RAW_JSON
	}
	
	public static enum ResponseDataType
	{
		RESPONSE_TYPE_STR, 
		RESPONSE_TYPE_DATA,
		RESPONSE_TYPE_JSON,
		RESPONSE_TYPE_XML,
		RESPONSE_TYPE_IMAGE
	}
	
	/**
	 * The constant prefixes are crossed with the enum names: ResponseDataType uses RESPONSE_TYPE_
	 * and ResponseType uses RESPONSE_DATA_TYPE_, so match on the enum type rather than the prefix.
	 */
	public static enum ResponseType
	{
		RESPONSE_DATA_TYPE_CACHE, RESPONSE_DATA_TYPE_LIVE
	}

	public RequestData(Context context)
	{
		this.context = context; 
	}
	
	/**
	 * The isCancelable argument is applied only when the dialog is first built; a later call just
	 * shows the existing dialog again. Any exception is swallowed, so a failing dialog never
	 * breaks the request.
	 */
	public void showLoader(boolean isCancelable)
	{
        try 
        {
            if (isLoader) 
            {
                if (progressDialog == null) 
                {
                    progressDialog = android.app.ProgressDialog.show(context, "", "Loading...", true, isCancelable);
                } 
                else if (!progressDialog.isShowing()) 
                {
                    progressDialog.show();
                }
            }
        } 
        catch (Exception ex) 
        {
        }
	}

	public void hideLoader()
	{
        try 
        {
            // Does nothing when the loader was never shown or is already hidden.
            if (progressDialog != null && progressDialog.isShowing()) 
            {
                progressDialog.dismiss();
            }
        } 
        catch (Exception ex) 
        {
        }	
	}

	public void showAlert(Context context, String title, String msg)
	{
        // ContentManager.alertShown is shared across all requests, so while any alert is marked
        // open this call shows nothing.
        if (!ContentManager.alertShown) 
        {
        	try 
        	{
	            if (isIphoneAlert)
				{
	            	showIphoneAlert(context, title, msg);
				}
	            else 
				{
	            	showDefaultAlert(context, title, msg);
				}
			}
        	catch (Exception ex) 
			{
			}
        }	
	}
	
    private void showDefaultAlert(Context context, String title, String msg) 
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        
		// Zero means no icon, so only a positive resource id is set.
		if (alertIcon > 0)
		{
	        alertDialog.setIcon(alertIcon);
		}
		
        alertDialog.setCancelable(isCancelable);
        // Clears the shared flag however the alert goes away, back key included when isCancelable
        // is true, so later alerts are not blocked.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
        {
			
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				ContentManager.alertShown = false;
			}
		});
        alertDialog.setButton(alertButtonText,
                new android.content.DialogInterface.OnClickListener()
                {

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
	                    dialog.dismiss();
	                    // Runs after dismiss, so the error callback sees the alert already closed.
	                    sendCallBackOnError();
					}
				});

        alertDialog.show();
        // Set after show(); if show() throws, showAlert swallows the exception and the flag stays
        // false.
        ContentManager.alertShown = true;
    }   
    
    private void showIphoneAlert(Context context, String title, String msg) 
	{
	}
    
    private void sendCallBackOnError() 
    {// Callback call when alert ok button tapped
        if (sendCallBackOnErrorAlertOkButton) 
        {
			if (callbackFunctionOnError != null) 
			{
	            callbackFunctionOnError.execute(this);
			}
		}
    }
    
    /**
     * Same outcome as the default alert's button, for a caller that handles the tap itself; it
     * also clears the shared alert flag.
     */
    public void alertOK(View view) 
    {
        sendCallBackOnError();
        ContentManager.alertShown = false;
    }

	/**
	 * The shorter overloads default to no progress bar, cache first with a fallback to the URL,
	 * and a GET request.
	 */
	public void setRequestDataParametersForImage(String baseURL, ImageView view)
	{
		setRequestDataParametersForImage(baseURL, view, null, 
				RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE,
				RequestType.REQUEST_TYPE_GET);
	}
	
	public void setRequestDataParametersForImage(String baseURL, ImageView view, ProgressBar progressBar)
	{
		setRequestDataParametersForImage(baseURL, view, progressBar, 
				RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE,
				RequestType.REQUEST_TYPE_GET);
	}
	
	public void setRequestDataParametersForImage(String baseURL, ImageView view, ProgressBar progressBar, 
			RequestSourceType cacheSetting)
	{
		setRequestDataParametersForImage(baseURL, view, progressBar, cacheSetting,
				RequestType.REQUEST_TYPE_GET);
	}

	public void setRequestDataParametersForImage(String baseURL, ImageView view, ProgressBar progressBar, 
			RequestSourceType cacheSetting, RequestType requestType)
	{
		// Clears webServiceURL so that the address comes from baseURL alone, and marks the
		// response as an image.
		this.baseURL = baseURL;
		this.webServiceURL = "";
		this.view = view;
		this.progressBar = progressBar;
		requestSourceType = cacheSetting;
		this.requestType = requestType;
		responseDataType = ResponseDataType.RESPONSE_TYPE_IMAGE;
	}

	/**
	 * With no sender set, the context becomes the sender, so the method is looked up on the
	 * context's class. The sender's class, the selector and RequestData.class go to
	 * Callback.getMethod, and the result is bound to the sender.
	 */
	public void setOnResponseSelector(String selector)
	{
		if (sender == null)
		{
			sender = context;
		}

		Method method = Callback.getMethod(sender.getClass(), selector, RequestData.class);
		callbackFunction = new Callback(sender, method);
	}

	public void setOnErrorSelector(String selector)
	{
		if (sender == null)
		{
			sender = context;
		}

		Method method = Callback.getMethod(sender.getClass(), selector, RequestData.class);
		callbackFunctionOnError = new Callback(sender, method);
	}

}
