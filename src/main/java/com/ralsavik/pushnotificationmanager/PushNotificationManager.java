/*
 * Registers the device with Google Cloud Messaging under a sender id fixed by the first
 * getSharedInstance call; later calls return that instance and ignore their argument. register
 * blocks on the network, so it runs on the AsyncTask thread pool, and the result is handed back on
 * the main thread in onPostExecute.
 */
package com.ralsavik.pushnotificationmanager;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralsavik.notificationmanager.observers.DeviceRegisteredOnGCMObserver;

import java.io.IOException;

/**
 * Registers the device for push messages under one sender id, off the main thread, and raises
 * DeviceRegisteredOnGCMObserver with the registration id it gets.
 */
public class PushNotificationManager {

	private static PushNotificationManager instance;

	private final String senderId;

	private PushNotificationManager(String senderId) {
		this.senderId = senderId;
	}

	public static PushNotificationManager getSharedInstance(String senderId) {
		if (instance == null) {
			instance = new PushNotificationManager(senderId);
		}
		return instance;
	}

	public void registerForPushNotification(final Context context) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					return GoogleCloudMessaging.getInstance(context).register(senderId);
				} catch (IOException e) {
					Log.e("PushNotificationManager", "Registration failed", e);
					// A failed registration is logged and yields null, so no notification is
					// raised and listeners hear nothing.
					return null;
				}
			}

			@Override
			protected void onPostExecute(String registrationId) {
				if (registrationId != null) {
					DeviceRegisteredOnGCMObserver.getSharedInstance().raiseNotification(registrationId);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
