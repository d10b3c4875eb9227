/*
 * Fetches one image on a background thread and delivers it on the main thread as a Bitmap. The
 * cache entry for the URL is reused only when its stored date matches the date given to the
 * constructor; otherwise the image is downloaded, stored with that date and decoded. execute takes
 * the Context at index 0 and the target View at index 1. The bitmap replaces index 0 of that same
 * array and goes to whichever of the two callbacks is set, or else onto the view.
 */
package com.ralsavik.cmlibrary.image_manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.ralsavik.cmlibrary.CacheManager;
import com.ralsavik.cmlibrary.Callback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/*
 * Loads an image from the cache or the web and hands it to a callback or sets it on a view.
 * Execute with (context, view).
 */
public class ImageManager extends AsyncTask<Object, Void, Object[]>
{
	/**
	 * Background sets the bitmap as the view's background drawable; any other value, null
	 * included, sets it as an ImageView source.
	 */
	public static enum ImageSetType{Background,Src};
	public ImageSetType mImageSetType;
	private final String TAG = "ImageManager";
	private String mURL, mModifiedDate;
	private Callback mCallback, mCallbackWithView;
	
	public ImageManager(String url, String modifiedDate)
	{
		mURL = url;
		mModifiedDate = modifiedDate;
	}
	
	public void setResponseCallback(Object sender, String responseSelector)
	{
		Method m = Callback.getMethod(sender.getClass(), responseSelector, Bitmap.class);
		mCallback = new Callback(sender, m);		
	}
	
	public void setResponseCallbackWithView(Object sender, String responseSelector)
	{
		Method m = Callback.getMethod(sender.getClass(), responseSelector, Bitmap.class, View.class);
		mCallbackWithView = new Callback(sender, m);		
	}

	@Override
	protected Object[] doInBackground(Object... parameters)
	{
		// A null or empty URL returns null, and onPostExecute then does nothing.
		if (mURL != null && mURL.equals("") == false)
		{
			CacheManager cacheManager = CacheManager.getSharedInstance((Context)parameters[0]);
			
			String modifiedDate = cacheManager.getLastUpdateDateForKey(mURL);

			// A null date is treated as empty, so it matches only a cache entry stored with an
			// empty date and is saved as empty.
			if (mModifiedDate == null)
			{
				mModifiedDate = "";
			}
			
			if (modifiedDate != null && modifiedDate.equals(mModifiedDate) == true)
			{
				Log.v(TAG, "From Cache");

				HashMap<String, Object> responseData = cacheManager.getDataForKey(mURL);
				
				// The date matched but no data was stored, so the image is downloaded and cached
				// anyway.
				if (responseData == null)
				{
					byte[] imageData = getImageFromWeb();
					updateCache(cacheManager, mURL, imageData);
					// Index 0 held the Context; it now carries the decoded bitmap, which may be
					// null, while index 1 still holds the view.
					parameters[0] = getBitmapFromByteArray(imageData);
				}
				else
				{
					byte[] imageDataFromCache = (byte[]) responseData.get("value");
					parameters[0] = getBitmapFromByteArray(imageDataFromCache);
				}
			}
			else 
			{
				Bitmap bm = null;
				
				if (modifiedDate == null || !modifiedDate.equals(mModifiedDate))
				{
					byte[] byteData = getImageFromWeb();				
					// Only a successful download is cached, so a failed fetch leaves the old entry
					// in place while the result is still a null bitmap.
					if (byteData != null) 
					{
						updateCache(cacheManager, mURL, byteData);
					}
					bm = getBitmapFromByteArray(byteData);
				}					
				parameters[0] = bm;
			}
		}
		else
		{
			parameters = null;
		}
		
		return parameters;
	}
	
	private byte[] getImageFromWeb()
	{
		Log.v(TAG, "From Web");
        byte[] data = null;
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpGet request = null;
        HttpResponse response = null;
        
		try 
		{
			// Only the last path segment is URL-encoded; a query string is kept as it is
			int queryPos = mURL.indexOf('?');
			if (queryPos < 0) queryPos = mURL.length();
			int urlPos = mURL.lastIndexOf('/', queryPos);
			String theLastPartOfURL =  mURL.substring(urlPos+1, queryPos);
			String httpUrl = mURL.substring(0,urlPos+1) + URLEncoder.encode(theLastPartOfURL, "utf-8") + mURL.substring(queryPos);
			// Turns the encoder's "+" into "%20", giving "my%20pic.png"; every "+" in the URL, the
			// query included, is changed.
			httpUrl = httpUrl.replace("+", "%20");
			
	        request = new HttpGet(httpUrl);
			
			response = httpClient.execute(request);
			// An error status gives null data, as does any exception; the connection is shut down
			// either way.
			InputStream content = response.getEntity().getContent();
			data = response.getStatusLine().getStatusCode() == HttpStatus.SC_OK ? getBytesFromStream(content) : null;
			content.close();
		} 
		catch (Exception e)
		{
			Log.e("Exception","In downloading image from url: " + mURL, e);
			data = null;
		}		
		finally
		{
			httpClient.getConnectionManager().shutdown();
		}
		
		return data;
	}
	
    /**
     * Any existing entry is deleted first, so the key holds only the new bytes stamped with the
     * requested date.
     */
    private void updateCache(CacheManager cacheManager, String key, byte[] byteData) 
    {
        if (cacheManager.doesDataExistForKey(key)) 
        {
            cacheManager.deleteCacheDataForKey(key);
        }
        
        cacheManager.setData(key, byteData, mModifiedDate);
    }
	
	public byte[] getBytesFromStream(InputStream is) throws IOException
	{
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];
		int len = 0;
		// Reads 1024-byte chunks until the stream reports end of data, so the result is exactly
		// the bytes received.
		while ((len = is.read(buffer)) != -1)
		{
			byteBuffer.write(buffer, 0, len);
		}
		
		byte[] databytes = byteBuffer.toByteArray();
		byteBuffer.flush();
		return databytes;
	}

	@Override
	protected void onPostExecute(Object[] parametersWithBitmap)
	{
		if (parametersWithBitmap == null)
		{
			return;
		}
		
		// At most one target is used: the bitmap-only callback first, then the callback with view,
		// then the view itself.
		if (mCallback != null)
		{
			sendCallback((Bitmap)parametersWithBitmap[0]);
		}
		else if (mCallbackWithView != null)
		{
			sendCallbackWithView((Bitmap)parametersWithBitmap[0], (View)parametersWithBitmap[1]);
		}
		else
		{
			setImageOnView((Bitmap)parametersWithBitmap[0], (View)parametersWithBitmap[1]);
		}
		
		super.onPostExecute(parametersWithBitmap);
	}
	
	private void sendCallbackWithView(Bitmap bitmap, View view)
	{
		mCallbackWithView.execute(bitmap,view);
	}
	
	private void setImageOnView(Bitmap bitmap, View view)
	{
		// A null bitmap, from a failed download or an undecodable payload, leaves the view
		// unchanged.
		if (bitmap != null) 
		{
			if(mImageSetType==ImageSetType.Background)
			{
				BitmapDrawable bdrawable = new BitmapDrawable(bitmap);
				view.setBackgroundDrawable(bdrawable);
			}
			else 
			{
				((ImageView)view).setImageBitmap(bitmap);
			}
		}
	}
	
	private void sendCallback(Bitmap bitmap)
	{
		mCallback.execute(bitmap);
	}
	
	/**
	 * Returns null for null data; BitmapFactory also yields null when the bytes are not a
	 * decodable image.
	 */
	private Bitmap getBitmapFromByteArray(byte[] data)
	{
		Bitmap bitmap = null;
		
		if ( data != null) 
		{
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);			
		}
		
		return bitmap;
	}

}
