/*
 * Receives Google Cloud Messaging intents, pulls the message text out of the extras and posts it
 * as a system notification. Only data messages with a non-null type and non-empty extras are
 * handled; others are dropped. Tapping the notification opens the home screen when a session token
 * is stored and the login screen otherwise.
 */
package com.DalriNor.Referral;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.DalriNor.Referral.modules.lead.HomeActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ralsavik.utility.R;

public class GCMIntentService extends IntentService
{
    /**
     * Fixed id, so each new push replaces the notification already shown instead of adding
     * another.
     */
    public static final int NOTIFICATION_ID = 1000;
    private NotificationManager mNotificationManager;
    private String TAG;

    public GCMIntentService()
    {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        if (messageType != null && !extras.isEmpty())
        {
            if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType))
            {
                // Fall back to the "message" key when "default" carries no text
                String msgKey = "default";
                String msg = extras.getString(msgKey);
                // If neither key is present, msg stays null and is still passed on.
                if (msg == null || msg.isEmpty())
                {
                    msgKey = "message";
                    msg = extras.getString(msgKey);
                }
                sendNotification(msg);
            }
        }
    }

    private void sendNotification(String msg)
    {
        String sessionToken = SharedPreferenceManager.getSharedInstance().getSessionToken();
        Intent notificationIntent;
        // A stored non-empty session token counts as logged in.
        if(!((sessionToken.equalsIgnoreCase(AppConstant.EMPTY_STRING)) || (sessionToken == null)))
        {
            notificationIntent = new Intent(this, HomeActivity.class);
        }
        else
        {
            notificationIntent = new Intent(this, LoginActivity.class);
        }

        mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        // NEW_TASK lets the activity start from outside an activity context, as happens when the
        // notification is tapped.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // FLAG_CANCEL_CURRENT discards any earlier pending intent with request code 0, so the tap
        // always opens the screen chosen just now.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The message is set both as the collapsed text and as the expanded big text.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(msg).setBigContentTitle(getString(R.string.app_name)))
                .setSound(soundUri)
                .setContentText(msg)
                .setAutoCancel(true);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
