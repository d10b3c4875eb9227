/*
 * Runs one HTTP request on an AsyncTask: doInBackground builds an HttpClient with 30 s connect and
 * 60 s socket timeouts, picks the request shape from requestData.requestType, sends it to url and
 * writes status, reason and body bytes back into the same RequestData. Exceptions are not thrown
 * on; they become negative response codes with isError set. onPostExecute then runs on the UI
 * thread and passes that RequestData to requestDidFailSelector when isError is true, otherwise to
 * requestDidFinishSelector, so the callback for the outcome must be set before execute is called.
 */
package com.ralsavik.cmlibrary.webrequestlibrary;

import android.os.AsyncTask;
import android.util.Log;

import com.ralsavik.cmlibrary.Callback;
import com.ralsavik.cmlibrary.ContentManager;
import com.ralsavik.cmlibrary.RequestData;
import com.ralsavik.utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;


import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

/*
 * Executes a single HTTP request with HttpClient in the background and
 * reports the result through the finish or fail callback.
 */

public class ASIHttpRequest extends AsyncTask<RequestData, Void, RequestData> {
	
	/**
	 * Invoked from onPostExecute when the request ends without isError; performSelector calls it
	 * without a null check.
	 */
	public Callback requestDidFinishSelector;
	/**
	 * Invoked from onPostExecute when isError is true, which covers exceptions, a null response
	 * and any status other than 200.
	 */
	public Callback requestDidFailSelector;
	/**
	 * Target for every request type; the baseURL and webServiceURL fields of RequestData are not
	 * read in this class.
	 */
	public String url;

	public ASIHttpRequest(String requestUrl) {
		this.url = requestUrl;
	}

	@Override
	protected void finalize() throws Throwable {
		// Clears the references before the superclass finalizer runs.
		this.url = null;
		this.requestDidFailSelector = null;
		this.requestDidFinishSelector = null;
		super.finalize();
	}

	@Override
    protected RequestData doInBackground(RequestData... params) {
		
		// Only the first argument is used; the same object is filled in and returned to
		// onPostExecute.
		RequestData requestData =  params[0];
		HttpClient httpclient = null;
		
		try {
			
			// Values are in milliseconds: 30 s to open the connection and 60 s of socket
			// inactivity while waiting for data.
			int timeoutConnection = 30000;
			int timeoutSocket = 60000;

			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			
			httpclient = new DefaultHttpClient(httpParameters);
			// True if a dedicated https connection manager is to be used
			if(requestData.bypassHTTPSCertification) {
				// Hostname verification for https connections uses the standard verifier
				X509HostnameVerifier hostnameVerifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;   
	            // This client only supplies default params for the connection manager below; the
	            // request itself goes through the client built from mgr and httpParameters.
	            HttpClient httpClient = new DefaultHttpClient();
	            SchemeRegistry schemeRegistry = new SchemeRegistry();
	            SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
	            socketFactory.setHostnameVerifier(hostnameVerifier);
	            // The scheme registry handed to the manager registers only https on port 443.
	            schemeRegistry.register(new Scheme("https", socketFactory , 443));
	            SingleClientConnManager mgr = new SingleClientConnManager(httpClient.getParams(), schemeRegistry);
	            
	            // Replaces the first client so the custom connection manager and the timeout
	            // params are both in effect.
	            httpclient = new DefaultHttpClient(mgr, httpParameters);
			}
			
			
			
			HttpUriRequest httpRequest = null;
			if(requestData.requestType == RequestData.RequestType.REQUEST_TYPE_POST)
			{
				ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				if(requestData.postData != null)
				{
					for(String key: requestData.postData.keySet()) {
						// Each value is sent as its toString text; HashMap iteration decides the
						// field order, so it is not fixed.
						BasicNameValuePair basicNameValuePairObj = new BasicNameValuePair(key, requestData.postData.get(key).toString()); 
						nameValuePairs.add(basicNameValuePairObj);
					}
        		}
				HttpPost httpPostObj = new HttpPost(url);
        		httpPostObj.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				
        		httpRequest = httpPostObj;
				
			}else if(requestData.requestType == RequestData.RequestType.REQUEST_TYPE_POST_WITH_RAW_JSON){
				// With no postData the JSON body is an empty string.
				String postParametersStr = "";
				if(requestData.postData != null) postParametersStr = getUrlEncodedRawJsonParameters(requestData.postData);
				
				HttpPost httpPostObj = new HttpPost(url);
				httpPostObj.setEntity(new StringEntity(postParametersStr, "UTF8"));
				httpPostObj.setHeader("Content-type", "application/json");
		        
		        httpRequest = httpPostObj;
		        
			}else if(requestData.requestType == RequestData.RequestType.REQUEST_TYPE_PUT) {
				// The PUT type is sent as a multipart POST carrying file parts and string parts.
				HttpPost httpPost = new HttpPost(this.url);
				
				
				MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				
				// File parameter
				for (String key : requestData.files.keySet()) {
					// Values of files are file paths; a blank path gives null and a path to a
					// missing file is skipped without error.
					File file = getFileFromData(requestData.files.get(key).toString());
					if(file != null && file.exists()) {
						// For File parameters
						ContentBody cbFile = new FileBody(file, Utility.getMimeTypeForFile(file));
						mpEntity.addPart(key, cbFile);
					}
				}
				
				// String parameter
				if(requestData.postData != null)
				{
					for(String key: requestData.postData.keySet()) {
						// String fields share the multipart body with the files, again as toString
						// text.
						mpEntity.addPart(key, new StringBody(requestData.postData.get(key).toString()));
					}
        		}
				
				httpPost.setEntity(mpEntity);
				
				httpRequest = httpPost;
				
			}else
			{
				// GET takes no parameters here, so any query string must already be part of url.
				HttpGet httpGetObj = new HttpGet(url);
				httpRequest = httpGetObj;
			}
			
			Log.v("ASIHttpRequest", "httpRequest Executed");
			// Use the user agent configured in ContentManager
			httpRequest.addHeader("User-Agent", ContentManager.userAgent);
			// Sends the request on this background thread; failures land in the catch blocks
			// below.
			HttpResponse httpResponse = httpclient.execute(httpRequest);
			
			// Records status and, depending on it, the body into requestData.
			logHttpResponse(httpResponse, requestData);
			
		}
		catch (SocketTimeoutException e) {
			// Error codes: -1 for a socket or connect timeout, -2 for other I/O errors, -3 for
			// anything else. The two timeout catches must stay above IOException because both are
			// its subclasses.
			fillRequestDataWithErrorDetails(requestData, e, -1);
		}
		catch (ConnectTimeoutException e) {
			fillRequestDataWithErrorDetails(requestData, e, -1);
		}
		catch (IOException e) {
			fillRequestDataWithErrorDetails(requestData, e, -2);
		}
		catch (Exception e) {
			fillRequestDataWithErrorDetails(requestData, e, -3);
		}
		finally {
			// Closes the connection, including an error reply whose body is not read.
			if(httpclient != null) httpclient.getConnectionManager().shutdown();
		}
		
		// Returned whether the call succeeded or failed; onPostExecute branches on isError.
		return requestData;
    }
	
	/**
	 * Returns null for a null or blank path; it does not check that the file exists.
	 */
	private File getFileFromData(String filePath) {
		File file = null;
		if(filePath != null && !filePath.trim().equals(""))	{
			file = new File(filePath);
		}
		
		return file;
	}

	/**
	 * Any status other than 200 marks the request as an error; the body is read for 200, and for
	 * other codes only when parseErrorResponse is set. Example: a 201 reply sets isError with
	 * responseCode 201, and with parseErrorResponse false byteArrayRecievedFromWeb is left unset.
	 */
	private void logHttpResponse(HttpResponse httpResponse, RequestData requestData) throws IOException {
		
		if(httpResponse != null)
		{
			Log.v("ASIHttpRequest", "<<<<<<<<<<<<<<<<<<Starts receiving response from Web>>>>>>>>>>>>>>>>>>>>>");
			requestData.responseCode = httpResponse.getStatusLine().getStatusCode();
			requestData.responseStatusMessage = httpResponse.getStatusLine().getReasonPhrase();
		
			Log.v("ASIHttpRequest", "Response Code: " + requestData.responseCode + " Reason: " + requestData.responseStatusMessage);
			InputStream instream = null;

			if (requestData.responseCode != HttpStatus.SC_OK) {
				requestData.isError = true;
				if(requestData.parseErrorResponse) instream = httpResponse.getEntity().getContent();
				

			} else {
				instream = httpResponse.getEntity().getContent();
			}

			if(instream != null) {
				requestData.byteArrayRecievedFromWeb = getBytesFromStream(instream);
				//Close the stream
				instream.close();
			}
		}else
		{
			Log.v("ASIHttpRequest", "Response is Null");
			// Response code 0 marks a null response, apart from the negative exception codes.
			requestData.responseCode = 0;
			requestData.error = "Response returned null";
			requestData.isError = true;
		}
	}

	/**
	 * Serializes the map with org.json JSONObject, so values are encoded by JSONObject rules.
	 */
	private String getUrlEncodedRawJsonParameters(HashMap<String, Object> postDataHashMap)  {
		JSONObject jsonObject = new JSONObject(postDataHashMap);
		return jsonObject.toString();
	}

	/**
	 * Stores the exception message in error and the given code in responseCode; the codes used are
	 * -1, -2 and -3.
	 */
	private void fillRequestDataWithErrorDetails(RequestData requestData, Exception e, int responseCode) {
		Log.e("ASIHttpRequest", "httpResponse Exception", e);
		requestData.responseCode = responseCode;
		requestData.error = e.getLocalizedMessage();
		requestData.isError = true;
	}

	@Override
	protected void onPostExecute(RequestData requestData) {
		
		// Runs on the UI thread once doInBackground has returned.
		if(requestData.isError)
		    performSelector(requestDidFailSelector, requestData);
		else
            performSelector(requestDidFinishSelector, requestData);
		
		super.onPostExecute(requestData);
	}
	
	private void performSelector(Callback callbackObj, RequestData request) {
		Log.v("ASIHttpRequest", "1111111111111111Call Back Sent to ContentManager11111111111111111111");
		// Passes the filled RequestData on to the callback's execute method.
		callbackObj.execute(request);
	} 
	
	/**
	 * Reads at most 10240 bytes per call until read returns -1 and joins them in memory. Example:
	 * a 25000 byte body read in full chunks takes 10240, 10240 and 4520 bytes. The input stream is
	 * left open for the caller to close.
	 */
	public byte[] getBytesFromStream(InputStream is) throws IOException {
		 
		Log.v("Start Time", "Byte parsing " + new Date());
		
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		 
		int buffersize = 10240;
		byte[] buffer = new byte[buffersize];
		 
		int len = 0;
		while ((len = is.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		 
		byte[] totalByteArray = byteBuffer.toByteArray();
		byteBuffer.close();
		
		Log.v("Stop Time", "Byte parsing " + new Date());
		 
		return totalByteArray;
	}
	
}
