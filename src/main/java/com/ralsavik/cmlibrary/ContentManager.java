/*
 * Routes each RequestData through an on-device cache, the network, or both, as its
 * requestSourceType selects, and hands the result to the caller's callbacks.
 * getContentForRequestObject starts cache reads (ExtractDataFromCacheInBackground, then
 * responseFromCache) and network calls (prepareToCallWebservice, then callWebService over Volley
 * or ASIHttpRequest). Replies come back through requestFinished or requestFailed, and
 * SetDataToCacheInBackground stores successful replies in the cache. respondToCaller then converts
 * the bytes on DataConversionAndCallback's worker thread, and the callback runs in onPostExecute
 * on the main thread. One shared instance keeps the in-flight URL map and the reachability and
 * alert flags for all requests, and initiateRequestQueue must run before any Volley request can be
 * sent.
 */
package com.ralsavik.cmlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ralsavik.cmlibrary.RequestData.RequestSourceType;
import com.ralsavik.cmlibrary.RequestData.RequestType;
import com.ralsavik.cmlibrary.RequestData.ResponseDataType;
import com.ralsavik.cmlibrary.RequestData.ResponseType;
import com.ralsavik.cmlibrary.network.NetworkConnectionStatusManager;
import com.ralsavik.cmlibrary.webrequestlibrary.ASIHttpRequest;
import com.ralsavik.cmlibrary.webrequestlibrary.VolleyNetworkRequest;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.Authenticator;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;

public class ContentManager implements VolleyNetworkRequest.ResponseListener{

    private String TAG = "ContentManager";
    private static ContentManager instance = null;
    public static boolean alertShown = false;

    public static String userAgent = null;

    private RequestQueue mRequestQueue;
    /**
     * Set to false when prepareToCallWebservice finds no connection and to true when it finds one;
     * it starts false before any call has been made.
     */
    private boolean reachable = false;
    /**
     * Holds back repeat no-network alerts. It is set after the first alert while offline and
     * cleared when a later call finds a connection.
     */
    private boolean noNetworkAlertShown = false;

    /**
     * Requests in flight, keyed by full request URL; only the keys are read. callWebService adds
     * the entry, and requestFinished and requestFailed rebuild the URL to remove it. If getData or
     * the URL fields change while the call runs, the entry stays and blocks later calls to that
     * URL.
     */
    private HashMap<String,ResponseDataType> requestHistory = new HashMap<String,ResponseDataType>();

    //************************************ Constructor ************************************//
    private ContentManager() {
    }
    //*************************************************************************************//

    //************************************ Public static methods ************************************//
    public static ContentManager getSharedInstance(){
        // Created on first use; every later call returns the same object.
        if(instance == null){
            instance = new ContentManager();
        }

        return instance;
    }
    //***********************************************************************************************//

    //************************************ Internal member functions ************************************//
    public void initiateRequestQueue(Context context){
        // Creates the queue once. A null context leaves it null, and then addToRequestQueue drops
        // Volley requests.
        if(mRequestQueue == null && context!=null){
            mRequestQueue = Volley.newRequestQueue(context);
        }
    }

    private void createAndSaveUserAgent(Context context){
    }

    protected void finalize() throws Throwable{
        instance = null;
        super.finalize();
    }

    /**
     * Shows the loader first; each branch below must end in a callback or hideLoader so it is
     * dismissed. Cache and network work run as separate tasks, so for modes that use both, the
     * cache reply and the live reply can arrive in either order.
     */
    public void getContentForRequestObject(final RequestData requestData){
        requestData.showLoader(requestData.isLoaderCancelable);

        createAndSaveUserAgent(requestData.context);

        try {
            // Used only for the cache-existence check below. It is the preset cacheKey when one is
            // given, otherwise it is built from the URL and the request data.
            String attributeStr = createKeyUsingRequestData(requestData);

            // These five modes read the cache first. REQUEST_DATA_FROM_CACHE appears only here, so
            // it never contacts the network.
            if(requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE ||
                    requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE ||
                    requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_UPDATE_CACHE_IN_BACKGROUND ||
                    requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_URL ||
                    requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE){

                getDataFromCacheInBackground(requestData);
            }

            // The cache-if-fail mode goes to the network only when no entry exists for the key. In
            // that case the cache read started above will also miss, and responseFromCache stays
            // silent for this mode.
            if(requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE ||
                    requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_UPDATE_CACHE_IN_BACKGROUND ||
                    requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL ||
                    requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_URL ||
                    requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE ||
                    requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE ||
                    (!CacheManager.getSharedInstance(requestData.context).doesDataExistForKey(attributeStr) &&
                            requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE)){

                prepareToCallWebservice(requestData);
            }
            else{
                // fall back to the cache when the network was last found unreachable
                if(requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE && reachable == false) {
                    getDataFromCacheInBackground(requestData);
                }
            }
        }
        catch(Exception ex){
            // Any exception while building keys or starting work, such as a null value in one of
            // the request maps, hides the loader and reports through the error callback, which may
            // be null.
            requestData.hideLoader();
            performSelector(requestData.callbackFunctionOnError, requestData);
        }
    }

    //check internet connection
    private boolean isInternetConnected(Context context){
        // Starts as true, so if the status check throws, the network is treated as up and the call
        // is attempted.
        boolean reachable = true;
        try{
            NetworkConnectionStatusManager networkConnectionStatusManagerObj = NetworkConnectionStatusManager.getInstance();
            reachable = networkConnectionStatusManagerObj.haveNetworkConnection(context);
        }
        catch (Exception ex){

        }

        return reachable;
    }

    //show alert with proper message
    private void prepareToCallWebservice(RequestData requestData){
        // When offline, the error callback runs at once (the URL-first fallback mode answers from
        // the cache instead) and no request is queued, so requestHistory is not touched.
        if(!isInternetConnected(requestData.context)){

            requestData.hideLoader();
            reachable = false;

            // With this flag set, the alert appears on every offline call, whatever
            // shouldShowCallFailedAlert says.
            if(requestData.showNoNetworkAlertMultipleTimes){
                requestData.showAlert(requestData.context, requestData.titleForNoNetwork, requestData.messageForNoNetwork);
            }
            else{
                // Otherwise the alert shows only once per offline stretch, and only when failure
                // alerts are enabled.
                if(requestData.shouldShowCallFailedAlert && !noNetworkAlertShown){
                    requestData.showAlert(requestData.context, requestData.titleForNoNetwork, requestData.messageForNoNetwork);
                    noNetworkAlertShown = true;
                }
            }

            Callback callbackObj = requestData.callbackFunctionOnError;
            if(requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE){
                getDataFromCacheInBackground(requestData);
            }
            else if(callbackObj!=null){
                performSelector(callbackObj, requestData);
            }

        }
        else{
            // A working connection re-arms the one-time alert and records the network as
            // reachable.
            noNetworkAlertShown = false;
            reachable = true;
            callWebService(requestData);
        }
    }

    /**
     * Public, so callers can skip the connectivity check and the cache routing done by
     * getContentForRequestObject.
     */
    public void callWebService(RequestData requestData){
        String url = createURLUsingRequestDataObject(requestData);
        // From here on cacheKey is the key the cache is read under, so the later cache write uses
        // the same key, POST, PUT and file data included.
        requestData.cacheKey = createKeyUsingRequestData(requestData);
        Log.v(TAG, "Request URL: " + url);
        // Installs the credentials as the process-wide default Authenticator, which then stays in
        // place for later requests.
        getAuthenticate(requestData);

        // A second request for the same URL while the first is running is dropped: only its loader
        // is hidden and none of its callbacks run. For example, two GET calls with equal getData
        // produce one network call, and only the first RequestData gets answered.
        if(requestHistory.containsKey(url)){
            requestData.hideLoader();
            Log.v(TAG, "Request already running: "+url);
        }
        else{
            requestHistory.put(url, requestData.responseDataType);
            //Volley
            if(requestData.useVolley){

                VolleyNetworkRequest volleyNetworkRequest = new VolleyNetworkRequest(url, requestData, this);
                // Volley's own response cache is turned off because caching is done through
                // CacheManager. The tag lets queued calls be cancelled as a group.
                volleyNetworkRequest.setShouldCache(false);
                volleyNetworkRequest.setTag("WEB_SERVICE");
                volleyNetworkRequest.setPriority(requestData.priority);
                // A 30000 ms timeout, zero retries and a backoff multiplier of 1.0, so a slow
                // server fails once after 30 seconds.
                DefaultRetryPolicy policy = new DefaultRetryPolicy(30000, 0, 1.0f);
                volleyNetworkRequest.setRetryPolicy(policy);
                addToRequestQueue(volleyNetworkRequest);
            }
            //Using AsyncTask
            else {

                // The replies are wired by reflection to requestFinished and requestFailed by name
                // and RequestData parameter, so renaming either public method breaks this path.
                ASIHttpRequest request = new ASIHttpRequest(url);

                Method method = Callback.getMethod(ContentManager.class, "requestFinished", RequestData.class);
                Callback callbackObj = new Callback(this, method);
                request.requestDidFinishSelector = callbackObj;

                method = Callback.getMethod(ContentManager.class, "requestFailed", RequestData.class);
                callbackObj = new Callback(this, method);
                request.requestDidFailSelector = callbackObj;

                // Runs on the thread pool, so several such requests can run in parallel.
                request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData);
            }
        }
    }

    private <T> void addToRequestQueue(Request<T> req) {

        // Without a queue the request is not sent, and neither listener method is called for it.
        if(mRequestQueue!=null){
            mRequestQueue.add(req);
        }
    }

    private void getAuthenticate(RequestData requestData){

        // Credentials are installed only when both username and password are non-null.
        if((requestData.username != null) && (requestData.password!=null)){
            PasswordAuthenticator passwordAuthenticatorObj = new PasswordAuthenticator(requestData.username,requestData.password);
            Authenticator.setDefault(passwordAuthenticatorObj);

        }

    }

    /**
     * Joins baseURL, webServiceURL and the encoded getData query. For example, baseURL "B/",
     * webServiceURL "items" and getData {id=5} give "B/items?id=5". POST requests keep the bare
     * path.
     */
    public String createURLUsingRequestDataObject(RequestData requestData){
        String getString = createKeyUsingNSDictionary(requestData.getData);
        if(requestData.requestType == RequestType.REQUEST_TYPE_POST){
            // post url does not contain get data
            getString = "";
        }

        String requestURL = requestData.baseURL+ requestData.webServiceURL +  getString;

        return requestURL;
    }

    /**
     * A non-empty preset cacheKey wins. Otherwise the key joins URL, GET, POST, PUT and file data;
     * string concatenation turns a null putData or URL part into the text "null". callWebService
     * stores its result in cacheKey, so the cache write after the reply uses the same key.
     */
    private String createKeyUsingRequestData(RequestData requestData){
        String key = "";
        if(requestData.cacheKey!=null && !requestData.cacheKey.equals("")){
            key = requestData.cacheKey;
        }
        else {
            String getString = createKeyUsingNSDictionary(requestData.getData);
            String putString = requestData.putData;
            String fileStr = createKeyUsingNSDictionary(requestData.files);
            String postString = createKeyUsingNSDictionary(requestData.postData);
            key = requestData.baseURL + requestData.webServiceURL  + getString + postString + putString + fileStr;
        }
        return key;
    }

    /**
     * Returns "" for a null map, "?" for an empty one, and otherwise "?k1=v1&k2=v2". Values are
     * URL-encoded as UTF-8 and keys are left as they are. Pair order is the HashMap's iteration
     * order, and a null value throws NullPointerException.
     */
    private String createKeyUsingNSDictionary(HashMap<String,Object> dict){

        int keyCounter = 0;

        String getString = "";

        if(dict!=null){
            getString = "?";

            Set<String> keys = dict.keySet();
            for (String key : keys) {
                if(keyCounter == 0){
                    try {
                        // The first pair has no leading "&". For example, {a="x y"} gives
                        // "?a=x+y", since URLEncoder writes a space as "+".
                        getString = getString + key + "=" + URLEncoder.encode(dict.get(key).toString(),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        if(keyCounter == 0){
                            // Fallback to the platform-default encoding, used only if the UTF-8
                            // name is rejected.
                            getString = getString + key + "=" + URLEncoder.encode(dict.get(key).toString());
                        }
                        else{
                            getString = getString + "&" + key + "=" + URLEncoder.encode(dict.get(key).toString());
                        }
                    }
                }
                else{
                    try {
                        getString = getString + "&" + key + "=" + URLEncoder.encode(dict.get(key).toString(),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        if(keyCounter == 0){
                            getString = getString + key + "=" + URLEncoder.encode(dict.get(key).toString());
                        }
                        else{
                            getString = getString + "&" + key + "=" + URLEncoder.encode(dict.get(key).toString());
                        }
                    }
                }
                // Counts the pairs written so far, so that each pair after the first gets an "&".
                keyCounter++;
            }
        }
        return getString;
    }

    /**
     * Reads the cache off the main thread; responseFromCache receives the bytes on the main
     * thread.
     */
    private void getDataFromCacheInBackground(RequestData requestData){
        ExtractDataFromCacheInBackground extractDataFromCacheObj = new ExtractDataFromCacheInBackground();
        extractDataFromCacheObj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData);
    }

    private byte[] getDataFromCacheForRequestObject(RequestData requestData){
        // Marked as a cache response before the lookup, so callers can tell a cached reply from a
        // live one.
        requestData.responseType = ResponseType.RESPONSE_DATA_TYPE_CACHE;
        String attributeStr = createKeyUsingRequestData(requestData);

        byte[] returnObj = null;
        // Zipped requests skip the lookup and return null, which responseFromCache treats as a
        // miss.
        if(requestData.isZipped == false) {

            HashMap<String, Object> keyDataMap = CacheManager.getSharedInstance(requestData.context).getDataForKey(attributeStr);
            if(keyDataMap!=null){
                // The stored bytes are held under the "value" entry of the map the cache returns.
                returnObj = (byte[])keyDataMap.get("value");
            }

            System.gc();

        }
        return returnObj;
    }


    /**
     * Clears the in-flight entry, then caches and delivers the reply on a background task. The
     * loader is hidden later, when DataConversionAndCallback calls back.
     */
    public void requestFinished(RequestData requestData){

        requestHistory.remove(createURLUsingRequestDataObject(requestData));
        SetDataToCacheInBackground setDataToCacheInBackgroundObj = new SetDataToCacheInBackground();
        setDataToCacheInBackgroundObj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData);

    }

    private void performSelector(Callback callbackObj, RequestData requestData){
        if(callbackObj!=null) callbackObj.execute(requestData);

    }

    public void requestFailed(RequestData requestData) {

        requestData.hideLoader();
        requestHistory.remove(createURLUsingRequestDataObject(requestData));

        // If the cache has already answered, a network failure is ignored, because the caller
        // already has data.
        if(requestData.wasCashedDataReturned == false){
            // the server failed: this mode answers from the cache instead
            if(requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE){
                // Cleared so that a cached fallback is delivered through callbackFunction rather
                // than the error callback.
                requestData.isError = false;
                getDataFromCacheInBackground(requestData);
                return;
            }
            if(requestData.shouldShowCallFailedAlert){
                // A responseCode of -1 shows the low-network alert, 503 or 404 shows the
                // server-down alert, and any other code shows the generic network-error alert.
                if(requestData.responseCode == -1){
                    requestData.showAlert(requestData.context, requestData.titleForLowNetwork, requestData.messageForLowNetwork);
                }
                else if((requestData.responseCode == 503) || (requestData.responseCode == 404)){
                    requestData.showAlert(requestData.context, requestData.titleForServerDown, requestData.messageForServerDown);
                }
                else{
                    requestData.showAlert(requestData.context, requestData.titleForNetworkError, requestData.messageForNetworkError);
                }
            }

            // With sendCallBackOnErrorAlertOkButton set, no callback is made from this method.
            if(requestData.sendCallBackOnErrorAlertOkButton == false) {
                // Delivers the server's error body as a string through the normal conversion path.
                // The isError flag on the RequestData then picks which callback runs.
                if (requestData.parseErrorResponse) {

                    requestData.responseDataType = ResponseDataType.RESPONSE_TYPE_STR;
                    respondToCaller(requestData, requestData.byteArrayRecievedFromWeb);
                } else {
                    Callback callbackObj = requestData.callbackFunctionOnError;
                    if (callbackObj != null) {
                        performSelector(callbackObj, requestData);
                    }

                }
            }

        }
    }

    /**
     * Stores only for the six cache-updating modes and only on code 200, so other success codes
     * are not cached. The key comes from cacheKey as callWebService set it.
     */
    private void setResponseReceivedFromServerToCache(RequestData requestData){
        String attributeStr = createKeyUsingRequestData(requestData);

        if((requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE ||
                requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_UPDATE_CACHE_IN_BACKGROUND ||
                requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE ||
                requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_URL ||
                requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE ||
                requestData.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE
                ) && requestData.responseCode == 200) {

            try{

                // A failed cache write is swallowed so that the reply still reaches the caller.
                CacheManager.getSharedInstance(requestData.context).setData(attributeStr, requestData.byteArrayRecievedFromWeb, requestData.updationTime);

            }
            catch(Exception ex){

            }

        }

    }

    private void respondToCaller(RequestData requestData, byte[] byteArray) {

        DataConversionAndCallback perFormDataConversionObj = new DataConversionAndCallback();
        // The bytes travel in a field because the task's parameter carries only the RequestData.
        perFormDataConversionObj.byteArray = byteArray;
        perFormDataConversionObj.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData);

    }

    /**
     * Null input gives null, which leads to the error callback. Otherwise the raw bytes are the
     * default, and each branch replaces them only on success: a JSON or XML parse failure leaves
     * the byte array as the result.
     */
    private Object performDataConversion(RequestData requestData, byte[] byteArray){
        Object returnResponse = null;
        if(byteArray == null){
            returnResponse = null;
        }
        else {
            returnResponse = byteArray;

            if (requestData.responseDataType == ResponseDataType.RESPONSE_TYPE_STR) {
                // Decodes with the platform default charset.
                String responseString = new String(byteArray);
                returnResponse = responseString;
            } else if (requestData.responseDataType == ResponseDataType.RESPONSE_TYPE_JSON) {
                try {
                    String responseString = new String(byteArray);
                    // JSONObject accepts only an object, so a top-level JSON array fails here and
                    // the bytes are returned.
                    JSONObject jsonObject = new JSONObject(responseString);
                    returnResponse = jsonObject;
                } catch (Exception ex) {

                }
            } else if (requestData.responseDataType == ResponseDataType.RESPONSE_TYPE_XML) {
                try {

                    DocumentBuilderFactory dfactory = DocumentBuilderFactory
                            .newInstance();
                    try {
                        // Turns off external entity resolution where the parser supports these
                        // features; parsers without them still parse the input.
                        dfactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        dfactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    } catch (Exception featureEx) {
                        // parser does not support these features
                    }
                    DocumentBuilder documentBuilder = dfactory.newDocumentBuilder();

                    ByteArrayInputStream byteArrayInputStreamObj = new ByteArrayInputStream(byteArray);

                    Document xmlDoc = documentBuilder.parse(byteArrayInputStreamObj);
                    byteArrayInputStreamObj.close();
                    returnResponse = xmlDoc;
                } catch (Exception ex) {

                }
            } else if (requestData.responseDataType == ResponseDataType.RESPONSE_TYPE_IMAGE) {

                // BitmapFactory returns null for data it cannot decode, which sends the request to
                // the error callback.
                Bitmap bitmapObj = getBitmapFromByteArray(byteArray);
                returnResponse = bitmapObj;
            }
        }
        return returnResponse;
    }

    public Bitmap getBitmapFromByteArray(byte[] imageData){

        // Callers must pass a non-null array; performDataConversion checks for null before calling
        // here.
        return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);

    }

    /**
     * Records whether the cache answered. SetDataToCacheInBackground reads this to decide whether
     * to deliver the live result for the cache-first modes. A miss is an error only for modes where
     * the URL does not answer the caller afterwards.
     */
    public void responseFromCache(RequestData requestData, byte[] byteArray) {

        if (byteArray == null) {
            requestData.wasCashedDataReturned = false;
            Callback callbackObj = requestData.callbackFunctionOnError;
            // A miss reports an error only in modes where no network reply will follow for the
            // caller: cache only, cache with background update, and the URL-fail fallback.
            if (callbackObj != null && requestData.requestSourceType != RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE &&
                    requestData.requestSourceType != RequestSourceType.REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE &&
                    requestData.requestSourceType != RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_URL) {
                performSelector(callbackObj, requestData);
            }
        } else {
            // Set before delivery. SetDataToCacheInBackground reads it on the main thread, so in
            // the cache-first modes the outcome depends on which task finishes first.
            requestData.wasCashedDataReturned = true;
            respondToCaller(requestData, byteArray);
        }

    }
    //*****************************************************************************************//

    //************************************ Volley Listener ************************************//
    @Override
    public void onResponse(RequestData response) {

        // Volley success and failure both go to the same handlers that ASIHttpRequest reaches by
        // reflection.
        requestFinished(response);
    }

    @Override
    public void onErrorResponse(RequestData response) {
        requestFailed(response);
    }
    //*****************************************************************************************//

    //************************************ Inner classes ************************************//

    private class ExtractDataFromCacheInBackground extends AsyncTask<RequestData,Void,RequestData> {

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the value written
         * on the worker thread visible to the main thread.
         */
        private byte[] dataFromCache;

        @Override
        protected RequestData doInBackground(RequestData... params) {
            dataFromCache = getDataFromCacheForRequestObject(params[0]);
            return params[0];
        }

        @Override
        protected void onPostExecute(RequestData result) {
            responseFromCache(result, dataFromCache);
            super.onPostExecute(result);
        }
    }

    private class SetDataToCacheInBackground extends AsyncTask<RequestData,Void,RequestData>{

        @Override
        protected RequestData doInBackground(RequestData... params) {
            setResponseReceivedFromServerToCache(params[0]);
            return params[0];
        }

        @Override
        protected void onPostExecute(RequestData result) {

            // A live reply is delivered for the URL modes and for cache-and-URL, so that mode
            // answers twice. The cache-first modes get it only if the cache did not answer. The
            // background-update mode never gets it and only refreshes the cache.
            if((result.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) ||
                    (result.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL) ||
                    (result.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_CACHE) ||
                    (result.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_AND_URL) ||
                    ((result.wasCashedDataReturned == false) && ((result.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_IF_FAIL_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE) ||
                            (result.requestSourceType == RequestSourceType.REQUEST_DATA_FROM_CACHE_THEN_REQUEST_DATA_FROM_URL_AND_UPDATE_CACHE)))){

                result.responseType = ResponseType.RESPONSE_DATA_TYPE_LIVE;
                // respondToCaller keeps its own reference to the array, so clearing the field on
                // the next line does not affect the conversion.
                respondToCaller(result, result.byteArrayRecievedFromWeb);
                result.byteArrayRecievedFromWeb = null;

            }
            super.onPostExecute(result);
        }
    }

    private class DataConversionAndCallback extends AsyncTask<RequestData,Void,RequestData>{
        /**
         * Must be set before executeOnExecutor, because doInBackground reads it on the worker
         * thread.
         */
        public byte[] byteArray;

        @Override
        protected RequestData doInBackground(RequestData... params) {
            // Conversion runs off the main thread, and its result is stored on the RequestData for
            // the callback.
            Object data = performDataConversion(params[0], byteArray);
            params[0].responseData = data;
            return params[0];
        }

        @Override
        protected void onPostExecute(RequestData result) {
            // On a null result the loader is hidden, and the error callback, if set, runs.
            if(result.responseData == null){
                result.hideLoader();
                Callback callbackObj = result.callbackFunctionOnError;
                performSelector(callbackObj,result);
            }
            else{

                result.hideLoader();
                Callback callbackObj;
                // isError chooses the callback, so an error body parsed through parseErrorResponse
                // still reaches callbackFunctionOnError when that flag is set.
                if(result.isError){
                    callbackObj = result.callbackFunctionOnError;
                }
                else {
                    callbackObj = result.callbackFunction;
                }
                performSelector(callbackObj,result);

                // Cleared after the callback returns, so callbacks must take what they need from
                // responseData before returning.
                result.responseData = null;
                result = null;
            }
            super.onPostExecute(result);
        }
    }
    //***************************************************************************************//
}
