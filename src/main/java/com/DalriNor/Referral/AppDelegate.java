/*
 * Application-wide setup and lifecycle hub. On process start it initializes the shared network,
 * image and preference managers and registers a connectivity receiver. It subscribes itself to
 * error and push-registration notifications, and requests push registration only when no id is
 * stored. Activity starts and delayed stops flip one boolean flag, which decides when foreground
 * and background notifications are raised. It also holds the static skin colour that screens read
 * for theming.
 */
package com.DalriNor.Referral;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.ImageRequestManager;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.managers.api.APIManager;
import com.DalriNor.Referral.models.ErrorModel;
import com.DalriNor.Referral.observers.AppIsInBackgroundObserver;
import com.DalriNor.Referral.observers.AppIsInForegroundObserver;
import com.DalriNor.Referral.observers.ErrorOccuredObserver;
import com.DalriNor.Referral.receivers.NetworkStateReceiver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ralsavik.notificationmanager.observers.DeviceRegisteredOnGCMObserver;
import com.ralsavik.pushnotificationmanager.PushNotificationManager;
import com.ralsavik.utility.Utility;

import java.util.Observable;
import java.util.Observer;

public class AppDelegate extends Application implements Application.ActivityLifecycleCallbacks, Observer
{
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private NetworkStateReceiver networkStateReceiver;
    /**
     * Toggle shared by onActivityStarted and the delayed check in onActivityStopped. Each of them
     * flips it, and the value it is found in decides whether a notification is raised.
     */
    private boolean appForeground;

    public static AppConstant.SKIN_COLOR skinColor = AppConstant.SKIN_COLOR.SOLAR_UNIVERSE;

    @Override
    public void onCreate()
    {
        // Starts true so that the first onActivityStarted flips it to false and raises the
        // foreground notification for the launch.
        appForeground = true;

        // Managers must be initialized first, because the preference lookup below and the
        // observers that catch the push registration result depend on them.
        this.initializeManagers();
        this.registerActivityLifecycleCallbacks(this);

        String registrationId = SharedPreferenceManager.getSharedInstance().getGCMRegisterId();

        Log.v("***PUSH TOKEN***", registrationId.isEmpty() ? "not registered" : "registered");

        // An empty stored id means no registration has been saved; the new id arrives later
        // through update().
        if(registrationId.isEmpty())
            this.registerForPushNotification();

        super.onCreate();
    }

    private void registerForPushNotification()
    {
        PushNotificationManager.getSharedInstance(SENDER_ID).registerForPushNotification(this.getApplicationContext());
    }

    private void initializeManagers()
    {
        APIManager.getSharedInstance().initializeRequestQueue(this.getApplicationContext());
        ImageRequestManager.getSharedInstance().initiateRequestQueue(this.getApplicationContext());
        SharedPreferenceManager.getSharedInstance().initializeSharedPreferences(this.getApplicationContext());
        this.registerForInternetConnectionChange();
        this.addObservers();
    }

    private void addObservers()
    {
        ErrorOccuredObserver.getSharedInstance().addObserver(this);
        DeviceRegisteredOnGCMObserver.getSharedInstance().addObserver(this);
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // Dispatches by notification source: data is an error payload for ErrorOccuredObserver and
        // the registration id string for DeviceRegisteredOnGCMObserver.
        if(observable instanceof ErrorOccuredObserver)
            this.onErrorOccured(data);
        else if(observable instanceof DeviceRegisteredOnGCMObserver)
            this.onDeveiceRegisteredOnGCM(data);
    }

    private void onDeveiceRegisteredOnGCM(Object data)
    {
        String regId = (String) data;

        SharedPreferenceManager.getSharedInstance().setDeviceRegistrationId(regId);
    }

    private void onErrorOccured(Object data)
    {
        // The raw notification data is unwrapped by AppUtility before being treated as an
        // ErrorModel.
        ErrorModel errorModel = (ErrorModel) AppUtility.getResponseDataFromNotification(data);

        Utility.LHTToast(getApplicationContext(), errorModel.errorMessage, Toast.LENGTH_SHORT);
    }

    private void registerForInternetConnectionChange()
    {
        this.networkStateReceiver = new NetworkStateReceiver();
        IntentFilter internetIntentFilter = new IntentFilter();
        internetIntentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
        this.registerReceiver(networkStateReceiver, internetIntentFilter);
    }

    @Override
    public void onTerminate()
    {
        // Undoes the registration made in registerForInternetConnectionChange.
        this.unregisterReceiver(networkStateReceiver);
        super.onTerminate();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        // Trace: at launch the flag is true, so the first start sets it false and reports
        // foreground. When switching screens the new activity starts (false to true) before the
        // old one stops, and the delayed stop sets it back to false, raising nothing.
        if(appForeground == false)
        {
            this.appForeground = true;
        }
        else
        {
            this.appForeground = false;
            AppIsInForegroundObserver.getSharedInstance().raiseNotification(null);
        }
    }

    @Override
    public void onActivityResumed(Activity activity)
    {

    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        // Wait briefly so a transition between activities is not reported as going to background
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // If nothing started within the delay, the flag is still false here, so the app is
                // taken to be in the background. It is set true so the next start reports
                // foreground again.
                if (appForeground == true)
                {
                    appForeground = false;
                }
                else
                {
                    appForeground = true;
                    AppIsInBackgroundObserver.getSharedInstance().raiseNotification(null);
                }
            }
        }, 1000);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
    {

    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {

    }

    /**
     * Read by screens such as SplashActivity to pick their theme; skinColor is public and static,
     * so changing it affects every later caller.
     */
    public static AppConstant.SKIN_COLOR getAppTheme()
    {
        return skinColor;
    }
}
