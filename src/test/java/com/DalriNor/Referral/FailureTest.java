/*
 * Checks the login screen's behaviour when the stub has been stopped and when the device reports
 * no active network. Both cases submit the login form through login(), which does not wait for a
 * following screen, because neither case should start one.
 */
package com.DalriNor.Referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.ZalneTor.Referral.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** J17: the server out of reach, and no network at all. */
public class FailureTest extends AppTestCase {

	private void login() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "affiliate@example.com");
		type(login, R.id.password, "secret123");
		click(login, R.id.submit);
	}

	@Test
	public void unreachableServerGivesTheNetworkErrorAlert() {
		// Stopped before submitting, so the login request cannot connect.
		service.stop();
		login();

		assertEquals("Unable to fetch data from server", shadowOf(waitForAlert("Network Error")).getMessage());
		waitForToast("Unable to fetch data from server");
	}

	@Test
	public void noNetworkGivesTheNoNetworkAlertAndTheErrorCallbackWithoutARequest() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection at all.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		login();

		waitForAlert("No Network");
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> "Login request web service failed.".equals(log.msg)));
		// After the sleep, waitFor with a condition that is always true runs the looper once more,
		// so any late callback has run before the token and started-activity checks.
		Thread.sleep(500);
		waitFor("idle", () -> true);
		// An empty session token shows that the failed login stored none.
		assertEquals("", SharedPreferenceManager.getSharedInstance().getSessionToken());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
