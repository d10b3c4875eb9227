/*
 * Decides on each broadcast whether the device is online and tells the rest of the app through one
 * of two shared observers. onReceive calls haveNetworkConnection, which looks at every network the
 * ConnectivityManager reports, and then raises exactly one notification with a null payload: the
 * available one if a network is connected, the unavailable one otherwise.
 */
package com.DalriNor.Referral.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.DalriNor.Referral.observers.InternetAvailableObserver;
import com.DalriNor.Referral.observers.InternetNotAvailableObserver;

public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean connected = haveNetworkConnection(context);
		if (connected) {
			InternetAvailableObserver.getSharedInstance().raiseNotification(null);
		} else {
			InternetNotAvailableObserver.getSharedInstance().raiseNotification(null);
		}

	}

	public boolean haveNetworkConnection(Context context) {
		boolean HaveConnectedWifi = false;
		boolean HaveConnectedMobile = false;
		boolean HaveConnectedWiMax = false;
		ConnectivityManager connectivityManagerObj = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = connectivityManagerObj.getAllNetworkInfo();
		// A type counts as connected if any entry of that type is connected. Types other than
		// Wi-Fi, mobile and WiMAX, such as Ethernet, are never checked, so a device connected only
		// through them yields false.
		for (NetworkInfo networkInfo : netInfo) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				if (networkInfo.isConnected())
					HaveConnectedWifi = true;
			if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				if (networkInfo.isConnected())
					HaveConnectedMobile = true;
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIMAX)
				if (networkInfo.isConnected())
					HaveConnectedWiMax = true;
		}
		return HaveConnectedWifi || HaveConnectedMobile || HaveConnectedWiMax;

	}
}
