/*
 * Checks how push messages become notifications. handle runs GCMIntentService on a message intent
 * synchronously and returns the notification posted under NOTIFICATION_ID. The tests check two
 * things. The text comes from the "default" extra when it is present, and from "message"
 * otherwise. The notification opens HomeActivity when a session token is stored and LoginActivity
 * when none is.
 */
package com.DalriNor.Referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.DalriNor.Referral.modules.lead.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J14: push registration and messages. */
public class PushTest extends AppTestCase {

	private Notification handle(Intent message) {
		Robolectric.buildIntentService(GCMIntentService.class, message).handleIntent();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(GCMIntentService.NOTIFICATION_ID);
	}

	@Test
	public void messageBecomesANotificationThatOpensHome() {
		// Waits until a registration id has been stored, before the signed-in state is set up.
		waitFor("push token", () -> !SharedPreferenceManager.getSharedInstance().getGCMRegisterId().isEmpty());
		// Signs in by writing the token under "sessionToken" directly, without the login screen;
		// commit writes synchronously, before the message is handled.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("sessionToken", "token").commit();
		assertTrue(SharedPreferenceManager.getSharedInstance().getGCMRegisterId().contains(":YOUR_GCM_SENDER_ID:"));

		// Both extras are present, so the expected text shows that "default" is preferred over
		// "message".
		Notification notification = handle(new Intent().putExtra("default", "Your referral was verified").putExtra("message", "other"));
		assertEquals("Your referral was verified", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(HomeActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void messageWithoutDefaultTakesMessageAndOpensLoginWhenSignedOut() {
		// No session token is written in this test, so the notification's intent targets the login
		// screen.
		Notification notification = handle(new Intent().putExtra("message", "Bonus paid"));
		assertEquals("Bonus paid", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(LoginActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
