/*
 * Stand-in for Google's cloud messaging client, which no registry serves: it lets the app's push
 * code run here. Registration hands out a new id of its own for the sender; a message intent is
 * typed by its "message_type" extra, plain messages when there is none.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	public String register(String senderId) throws IOException {
		if (senderId == null || senderId.isEmpty()) {
			throw new IOException("No sender id");
		}
		return context.getPackageName() + ":" + senderId + ":" + UUID.randomUUID();
	}

	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
