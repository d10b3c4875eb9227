package com.ralsavik.cmlibrary.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsavik.cmlibrary.ContentManager;
import com.ralsavik.cmlibrary.R;
import com.ralsavik.cmlibrary.RequestData;
import com.ralsavik.cmlibrary.image_manager.ImageManager;

import java.util.HashMap;

public class Test extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
	}
	
	/**
	 * Builds a direct GET to a JSON endpoint; the reply arrives on the method named in
	 * setOnResponseSelector, looked up by name on sender.
	 */
	public void callToWeatherAPI(String latitude, String longitude) {
		
		ContentManager sharedCMObject = ContentManager.getSharedInstance();
		RequestData requestObject = new RequestData(this);
		requestObject.baseURL = "http://i.wxbug.net/REST/Direct/";
		requestObject.webServiceURL = "GetObs.ashx";
		requestObject.sender = this;
	    // The selector is a plain method name string, so renaming onWeatherAPIResponse will not be
	    // caught by the compiler.
	    requestObject.setOnResponseSelector("onWeatherAPIResponse");
	    requestObject.isIphoneAlert = true;
		HashMap<String, Object> postDataForTest = new HashMap<String, Object>();
		postDataForTest.put("latitude", latitude);
		postDataForTest.put("longitude", longitude);
		// getData takes Objects, so the Integer 1 sits next to the String values.
		postDataForTest.put("ic", 1);
		postDataForTest.put("api_key", "YOUR_API_KEY");
		requestObject.getData = postDataForTest;
		
	    // Direct webservice call
	    requestObject.requestSourceType = RequestData.RequestSourceType.REQUEST_DATA_FROM_URL;
	    
	    requestObject.requestType = RequestData.RequestType.REQUEST_TYPE_GET;
		
		requestObject.responseDataType = RequestData.ResponseDataType.RESPONSE_TYPE_JSON;
		
		requestObject.isLoader = true;
		
		sharedCMObject.getContentForRequestObject(requestObject);
		
	}

	/**
	 * Callback method for the weather API call
	 * @param RequestDataObject: RequestData object sent in URL call
	 */
	public void onWeatherAPIResponse(RequestData RequestDataObject){
		Log.v("Test", "Response Received");
		Log.v(Test.class.getSimpleName(), RequestDataObject.responseData.toString());
	}
	
	/**
	 * Make call for any web servie needed to made.  
	 * @param activity: Context object
	 * @param sender: Sender object for which calback method need to called
	 * @param responseSelectorName: call back method name to be call
	 * @param postDataObject: post data need to pass in web servcie call
	 * @param webServiceName: web service page need to call
	 * @param isLoader: true to show the loader while the request runs
	*/	
	public void makeCall(Context activity, Object sender, String responseSelectorName, HashMap<String, Object> postDataObject, String webServiceName, boolean isLoader) {

		// Reads through the cache as a String response; the loader is shown only when isLoader is
		// true.
		ContentManager sharedCMObject = ContentManager.getSharedInstance();
		RequestData requestObject = new RequestData(activity);
		requestObject.baseURL = "http://192.168.0.192:8888/demo/";
		requestObject.webServiceURL = webServiceName;
		requestObject.sender = sender;
	    requestObject.setOnResponseSelector(responseSelectorName);
	    requestObject.isIphoneAlert = false;
			
		requestObject.getData = postDataObject;
		
	    // Caching way
	    requestObject.requestSourceType = RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE;
	    
	    requestObject.requestType = RequestData.RequestType.REQUEST_TYPE_GET;
		
		requestObject.responseDataType = RequestData.ResponseDataType.RESPONSE_TYPE_STR;
		
		requestObject.isLoader = isLoader;
		
		sharedCMObject.getContentForRequestObject(requestObject);
		
	}
	
	
	public void buttonClick(View vw) {
		HashMap<String, Object> postDataForTest = new HashMap<String, Object>();
		postDataForTest.put("SortBy", "ShipName");
		postDataForTest.put("Limit", "999");
		postDataForTest.put("Offset", "1");
		postDataForTest.put("DeviceID", "0");
		
		// Looks the view up in R.layout.main, so it is only found after onCreate has set that
		// layout.
		ImageView imageView = (ImageView)findViewById(R.id.imageViewObj);
		
		// With a null sender, getImageInMethod uses this Activity. Because a view is passed, the
		// reply goes to the (Bitmap, View) callback onImageResponseWithView.
		getImageInMethod(this, "http://www.travel-deals.example/imgs/iphone/hotdeals/iPad_contest.png", null, imageView, null,"onImageResponseWithView");
	}
	
	
	public void makeDefaultCallToWebService(Context context, Object objectForCallbackMethod, String callbackMethod, HashMap<String, Object> postDataForTest, String webServiceURL) {
		// Null base URL and page make setBaseAndWebServiceUrl use its defaults, and a null error
		// callback leaves the error selector unset. The fifth argument lands in methodName and
		// isXmlRequest is true, so the post data goes through addXmlParameterToHashMap.
		makeCallToWebService(context, objectForCallbackMethod, null, null, callbackMethod, null, postDataForTest, webServiceURL, true, RequestData.ResponseDataType.RESPONSE_TYPE_XML, RequestData.RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE);
	}
	
	
	/**
	 * MakeCall to any web service and Recieve response in defined callbackMethod where RequestData object is send along with response
	 * @param activity: Context in which request made
	 * @param objectForCallbackMethod: Object from which response need to be call
	 * @param baseURL: baseURL of web servie
	 * @param webServiceURL: Name of web service page need to call
	 * @param callbackMethodName: CallBackMethod name needed to be called
	 * @param errorCallbackMethodName: CallBackMethod name called on error
	 * @param postDataHashMap: Post data related to web service call
	 * @param methodName: request type name used for XML requests
	 * @param isXmlRequest: true if requestType is XML else its normal requestType either POST or GET
	 * @param responseDataType: type of response data (like XML or JSON or IMAGE or String)
	 * @param requestSourceType: Type of request type (whether response need to be get from cache or from calling web service)
	 */	
	public void makeCallToWebService(Context activity, Object objectForCallbackMethod, String baseURL, String webServiceURL, 
											String callbackMethodName, String errorCallbackMethodName, HashMap<String, Object> postDataHashMap, 
											String methodName, boolean isXmlRequest, RequestData.ResponseDataType responseDataType, RequestData.RequestSourceType requestSourceType) {
		
		ContentManager sharedCMObject = ContentManager.getSharedInstance();
		
		RequestData requestObject = new RequestData(activity);
		// Needs R.id.textView in the current content view; otherwise findViewById returns null.
		requestObject.view = (TextView)findViewById(R.id.textView);
		
		//setting urls and callback method name
		setBaseAndWebServiceUrl(requestObject, baseURL, webServiceURL);
		// When null, sender keeps whatever RequestData set in its constructor.
		if(objectForCallbackMethod != null)
			requestObject.sender = objectForCallbackMethod;
		requestObject.setOnResponseSelector(callbackMethodName);
		
		if(errorCallbackMethodName != null)
			requestObject.setOnErrorSelector(errorCallbackMethodName);
		
		//finally setting post data, request type, and response data type
		if(isXmlRequest) // yes if requestType is used XML otherwise its simple POST
		{
			// The XML path builds a fresh map, so the caller's map is left untouched.
			HashMap<String, Object> postDataForTest = new HashMap<String, Object>();
			addXmlParameterToHashMap(postDataForTest, postDataHashMap, methodName);
			requestObject.postData = postDataForTest;
		} else {
			requestObject.postData = postDataHashMap;
		}
		
		requestObject.requestSourceType = requestSourceType;
		
		// Requests are always sent as POST
		requestObject.requestType = RequestData.RequestType.REQUEST_TYPE_POST;
		
		requestObject.responseDataType = responseDataType;
		
		requestObject.isIphoneAlert=false;
	
		sharedCMObject.getContentForRequestObject(requestObject);
		
	}

	/**
	 * Only null selects the defaults; an empty string is used as given.
	 */
	private void setBaseAndWebServiceUrl(RequestData requestData, String baseURL, String webServiceURL) {
		if(baseURL == null) {
			requestData.baseURL = "http://www.travel-deals.example/feed/";
		} else {
			requestData.baseURL = baseURL;
		}
		if(webServiceURL == null) {
			requestData.webServiceURL = "napi.php";
		} else {
			requestData.webServiceURL = webServiceURL;
		}
	}

	private void addXmlParameterToHashMap(HashMap<String, Object> parentHashMap, HashMap<String, Object> childHashMap, String rootNodeName) {
	}

	public void onResponse(RequestData requestData){
		Log.v("Test", "Response Received");
		requestData.responseData = null;
	}
	
	/**
	 * The view decides which callback shape is needed: (Bitmap, View) when a view is given,
	 * (Bitmap) when not. In both cases the method must be public on sender.
	 */
	private void getImageInMethod(Context activity, String imagePath, String modifiedDateOfImage, View viewObjectToSetImage, Object sender, String responseSelectorName) {
		
		ImageManager imageManagerObj = new ImageManager(imagePath, modifiedDateOfImage);
		
		if(sender == null)sender = activity;
		if(viewObjectToSetImage != null) 
			imageManagerObj.setResponseCallbackWithView(sender, responseSelectorName);
		else
			imageManagerObj.setResponseCallback(sender, responseSelectorName);
		
		imageManagerObj.execute(activity, viewObjectToSetImage);
	}
	
	/**
	 * Callback for the no-view case; it assumes imageViewObj is present in the current layout.
	 */
	public void onImageResponse(Bitmap img){
		Log.v("Test", "Bitmap Received");
		ImageView imageViewObj = (ImageView)findViewById(R.id.imageViewObj);
		imageViewObj.setImageBitmap(img);
	}
	
	public void onImageResponseWithView(Bitmap img, View view){
		Log.v("Test", "Bitmap Received");
		// The cast assumes the view passed to getImageInMethod is an ImageView.
		ImageView imageViewObj = (ImageView)view;
		imageViewObj.setImageBitmap(img);
	}
	
}
