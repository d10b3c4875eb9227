/*
 * Checks the app's start: the push token stored at launch, the splash screen's skinned background
 * and logo, and where the splash leads afterwards. Each test builds a fresh SplashActivity through
 * Robolectric. The first test waits for the token, the second backs out before the splash delay
 * ends, and the third seeds a stored session so the splash goes to Home instead of Login.
 */
package com.DalriNor.Referral;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.preference.PreferenceManager;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.DalriNor.Referral.modules.lead.HomeActivity;
import com.ZalneTor.Referral.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J1: the start, from AppDelegate through the splash. */
public class StartTest extends AppTestCase {

	@Test
	public void startStoresPushTokenSkinsSplashAndOpensLogin() {
		// The token is stored asynchronously, so the test waits for a non-empty value before
		// building the splash.
		waitFor("push token", () -> !SharedPreferenceManager.getSharedInstance().getGCMRegisterId().isEmpty());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertDrawable(R.drawable.blue_background, splash.findViewById(R.id.splash_background).getBackground());
		assertDrawable(R.drawable.blue_logo, splash.findViewById(R.id.splash_logo).getBackground());

		next(LoginActivity.class);
	}

	@Test
	public void backDuringTheDelayOpensNothing() throws Exception {
		// Back is pressed right after setup. Sleeping past SPLASH_SCREN_DELAY plus 500 ms and then
		// idling the main looper lets any delayed launch run, so a null next activity shows that
		// none was started.
		Robolectric.buildActivity(SplashActivity.class).setup().get().onBackPressed();
		Thread.sleep(AppConstant.SPLASH_SCREN_DELAY + 500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void storedAffiliateOpensHome() {
		// Writes a user id, a session token and a device token straight into the default shared
		// preferences, and the splash then treats them as a signed-in affiliate.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putInt("userId", 7).putString("sessionToken", "token").putString("deviceToken", "device").commit();

		Robolectric.buildActivity(SplashActivity.class).setup();

		// isFinishing being false confirms that Home was opened and stays open.
		assertFalse(next(HomeActivity.class).isFinishing());
	}
}
