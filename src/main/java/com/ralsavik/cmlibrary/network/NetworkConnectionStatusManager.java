/*
 * Lazily created singleton that asks ConnectivityManager for the active network;
 * haveNetworkConnection returns true only when one exists and reports itself connected, false
 * otherwise. It keeps no state, so a context is needed on every call.
 */
package com.ralsavik.cmlibrary.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network before a web service is called.
 */
public class NetworkConnectionStatusManager {

	private static NetworkConnectionStatusManager instance;

	public static NetworkConnectionStatusManager getInstance() {
		if (instance == null) {
			instance = new NetworkConnectionStatusManager();
		}
		return instance;
	}

	public boolean haveNetworkConnection(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}
}
