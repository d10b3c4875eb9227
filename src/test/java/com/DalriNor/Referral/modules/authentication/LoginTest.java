/*
 * Covers signing in. submit builds a new LoginActivity on each call, keeps it in login, fills
 * username and password and taps submit. The success path uses signIn and then reads back the
 * stored affiliate and company details. The failing cases check the toast and that no affiliate
 * was saved.
 */
package com.DalriNor.Referral.modules.authentication;

import static org.junit.Assert.assertEquals;

import com.DalriNor.Referral.AppTestCase;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.ZalneTor.Referral.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J2: login. */
public class LoginTest extends AppTestCase {

	/**
	 * Replaced on every submit, so getString reads from the latest screen.
	 */
	private LoginActivity login;

	private void submit(String user, String password) {
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, user);
		type(login, R.id.password, password);
		click(login, R.id.submit);
	}

	@Test
	public void goodCredentialsStoreTheAffiliateAndOpenHome() {
		signIn();

		AffiliateModel affiliate = SharedPreferenceManager.getSharedInstance().getAffiliateModel();
		assertEquals(1, affiliate.userId);
		assertEquals("Alex", affiliate.firstName);
		assertEquals("Sunrise Solar", SharedPreferenceManager.getSharedInstance().getCompanyDetailsFromPreferences().franchiseeNameinApp);
	}

	@Test
	public void eachMissingOrBadFieldGivesItsMessage() {
		// Each submit rebuilds the screen, so the three cases share no typed text.
		submit("", "secret123");
		waitForToast(login.getString(R.string.userRequired));
		submit("affiliate.example.com", "secret123");
		waitForToast(login.getString(R.string.emailInvalid));
		submit("affiliate@example.com", "");
		waitForToast(login.getString(R.string.passwordRequired));
	}

	@Test
	public void wrongPasswordGivesTheServersMessage() {
		submit("affiliate@example.com", "wrong");

		waitForToast("Invalid email or password.");
		// A userId of 0 is what the stored affiliate reports when no login has succeeded.
		assertEquals(0, SharedPreferenceManager.getSharedInstance().getAffiliateModel().userId);
	}
}
