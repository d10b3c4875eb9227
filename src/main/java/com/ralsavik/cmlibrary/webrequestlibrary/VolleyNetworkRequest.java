/*
 * Wraps a RequestData as a Volley request whose response is the raw body bytes. The constructor
 * maps the RequestData type to a Volley method; getHeaders, getBody and getParams build the
 * outgoing data from postData. parseNetworkResponse stores the status code, and deliverResponse or
 * deliverError then write bytes, code and error into the same RequestData before handing it to the
 * ResponseListener.
 */
package com.ralsavik.cmlibrary.webrequestlibrary;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ralsavik.cmlibrary.RequestData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyNetworkRequest extends Request<byte[]> {

    /**
     * Gets the same RequestData object on success and on error.
     */
    private ResponseListener mListener;

    /**
     * Written from both the parse step and the delivery step, so the listener sees code and body
     * on one object.
     */
    private RequestData mRequestData;

    private static final String PROTOCOL_CONTENT_TYPE_JSON = "application/json";
    private static final String PROTOCOL_CONTENT_TYPE_URL_ENCODED = "application/x-www-form-urlencoded";
    private static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Resolves to "application/json; charset=utf-8".
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("%1$s; charset=%2$s", PROTOCOL_CONTENT_TYPE_JSON, PROTOCOL_CHARSET);
    /**
     * Volley's queue orders pending requests by this value; it stays NORMAL unless setPriority is
     * called before the request is queued.
     */
    private Priority mPriority = Priority.NORMAL;

    public VolleyNetworkRequest(String url, RequestData requestData, ResponseListener listener) {
        // Raw JSON goes as POST; other types use the RequestType ordinal as the Volley method, so
        // the declaration order of RequestType must line up with the Request.Method constants. The
        // base error listener is null because errors are handled in deliverError.
        super(requestData.requestType == RequestData.RequestType.REQUEST_TYPE_POST_WITH_RAW_JSON ? Method.POST : requestData.requestType.ordinal(), url, null);
        mRequestData = requestData;
        mListener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        Response<byte[]> result;
        try {
            // Recorded before the success result is built, so the code is kept even when parsing
            // later fails.
            mRequestData.responseCode = response.statusCode;
            // Body bytes pass through unchanged; parseCacheHeaders derives the cache entry from
            // the response headers.
            result = Response.success(
                    response.data,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // A ParseError is passed on to deliverError.
            result = Response.error(new ParseError(e));
        }
        return result;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // Body goes into the shared RequestData and the listener gets the object, not the bytes.
        mRequestData.byteArrayRecievedFromWeb = response;
        mListener.onResponse(mRequestData);
    }

    @Override
    public void deliverError(VolleyError error) {
        // Errors without a network response, such as timeouts or no connection, leave body, code
        // and message untouched; only isError is set.
        if(error != null && error.networkResponse != null) {
            mRequestData.byteArrayRecievedFromWeb = error.networkResponse.data;
            mRequestData.responseCode = error.networkResponse.statusCode;
            mRequestData.error = error.getLocalizedMessage();
        }
        mRequestData.isError = true;
        mListener.onErrorResponse(mRequestData);
    }

    @Override
    protected Map<String, String> getParams() {
        // Every postData value is turned into its toString text for form encoding.
        HashMap<String, String> hashMapObj = new HashMap<String, String>();
        if(mRequestData.postData != null)
        {
            for(String key: mRequestData.postData.keySet()) {
                hashMapObj.put(key, mRequestData.postData.get(key).toString());
            }
            return hashMapObj;
        }
        return hashMapObj;
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        byte[] body = null;
        // Raw JSON sends postData serialized as one JSON object encoded as UTF-8.
        if(mRequestData.requestType == RequestData.RequestType.REQUEST_TYPE_POST_WITH_RAW_JSON) {

            JSONObject jsonObject = new JSONObject(mRequestData.postData);
            String postParametersStr = jsonObject.toString();

            try {
                body =  postParametersStr.getBytes(PROTOCOL_CHARSET);
            } catch (UnsupportedEncodingException uee) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", postParametersStr, PROTOCOL_CHARSET);
                body = null;
            }

        } else {
            // Volley form-encodes getParams here and returns null when the map is empty, so a
            // request with no postData has no body.
            body = super.getBody();
        }
        return body;
    }



    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Builds a fresh header map on each call with a single Content-Type entry.
        Map<String, String> params = new HashMap<String, String>();
        // Raw JSON requests replace the form content type under the same key.
        params.put("Content-Type",PROTOCOL_CONTENT_TYPE_URL_ENCODED);

        if(mRequestData.requestType == RequestData.RequestType.REQUEST_TYPE_POST_WITH_RAW_JSON) {
            params.put("Content-Type", PROTOCOL_CONTENT_TYPE_JSON);
        }

        return params;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    public void setPriority(Priority mPriority) {
        this.mPriority = mPriority;
    }

    /**
     * Both methods receive the RequestData that was passed to the constructor.
     */
    public static interface ResponseListener {
        public void onResponse(RequestData response);
        public void onErrorResponse(RequestData requestData);
    }

}
