/*
 * Shows a themed splash screen for a fixed delay, then opens the home screen if a logged-in
 * affiliate is stored or the login screen if not. The wait runs on a separate thread, and a back
 * press during it keeps the next screen from being opened.
 */
package com.DalriNor.Referral;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SettingsManager;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.DalriNor.Referral.modules.lead.HomeActivity;
import com.ZalneTor.Referral.R;

public class SplashActivity extends Activity
{
    /**
     * Written on the UI thread and read on the splash thread, hence volatile.
     */
    private volatile boolean isBackPressed;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);

        SettingsManager.setSplashScreenTheme(this,
                this.getWindow().getDecorView(),
                AppDelegate.getAppTheme());

        // SPLASH_SCREN_DELAY is 4000, so the thread sleeps four seconds.
        this.setSplashScreenDelay(AppConstant.SPLASH_SCREN_DELAY);
    }

    private void setSplashScreenDelay(final long sleepTime)
    {
        Thread splashThread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    if (isBackPressed == true)
                    {
                        finish();
                    }
                    sleep(sleepTime);
                    // Back during the delay, or a recreated screen, opens nothing from here.
                    if (isBackPressed == false && !isDestroyed())
                        showNextView();
                }
                catch (Exception e)
                {
                    Log.e(SplashActivity.class.getSimpleName(), "Exception Occured: ", e);
                }
            }
        };

        splashThread.start();
    }

    @Override
    public void onBackPressed()
    {
        isBackPressed = true;
        super.onBackPressed();
    }

    protected void showNextView()
    {
        Intent intent = new Intent(this, LoginActivity.class);

        // Starts as the login screen and is switched to home only when a login is found.
        if (this.isUserLogedin() == true)
            intent.setClass(this, HomeActivity.class);

        startActivity(intent);
        finish();
    }

    private boolean isUserLogedin()
    {
        final AffiliateModel affiliateModel = SharedPreferenceManager.getSharedInstance().getAffiliateModel();

        // Both parts must hold: for example, userId 42 with a token of only spaces trims to length
        // 0 and sends the user to login.
        return (affiliateModel.userId > 0
                && affiliateModel.sessionToken.trim().length() > 0);
    }
}
