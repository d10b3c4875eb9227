/*
 * Tests the settings screen reached from Home. openSettings signs in, keeps that Home in home and
 * opens settings through its row. One test edits the profile and checks the stored affiliate,
 * Home's header and a freshly built settings screen. The other tries a wrong current password,
 * then the right one, and signs in with the new password.
 */
package com.DalriNor.Referral.modules.setting;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.DalriNor.Referral.AppTestCase;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.DalriNor.Referral.modules.lead.HomeActivity;
import com.ZalneTor.Referral.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J13: settings. */
public class SettingsTest extends AppTestCase {

	/**
	 * Kept so that the welcome header can be checked after saving.
	 */
	private HomeActivity home;

	private SettingsActivity openSettings() {
		home = signIn();
		((View) home.findViewById(R.id.settings_textview).getParent()).performClick();
		return next(SettingsActivity.class);
	}

	private void changePassword(SettingsActivity settings, String current, String next) {
		type(settings, R.id.current_password_text, current);
		type(settings, R.id.new_password_text, next);
		click(settings, R.id.change_password_button);
	}

	@Test
	public void savedProfileReachesThePreferencesAndHome() {
		SettingsActivity settings = openSettings();
		assertEquals("Alex", text(settings, R.id.first_name));
		assertEquals("Springfield", text(settings, R.id.city_text));

		type(settings, R.id.first_name, "Alexandra");
		type(settings, R.id.city_text, "Peoria");
		// Saving updates the stored affiliate and Home's header without reopening Home.
		click(settings, R.id.save_settings_button);

		waitForToast("Profile updated successfully.");
		assertEquals("Peoria", SharedPreferenceManager.getSharedInstance().getAffiliateModel().city);
		assertEquals("Welcome, Alexandra Morgan", text(home, R.id.header_title_textview));
		// A newly built settings screen shows the saved first name, so the change was stored and
		// not only shown on screen.
		SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals("Alexandra", text(reopened, R.id.first_name));
	}

	@Test
	public void passwordChangeNeedsTheCurrentPassword() {
		SettingsActivity settings = openSettings();
		changePassword(settings, "wrong", "newpass1");
		waitForToast("Current password is incorrect.");

		// The stored password becomes the new one, and a fresh login with it reaches Home.
		changePassword(settings, "secret123", "newpass1");
		waitForToast("Password changed successfully.");
		assertEquals("newpass1", SharedPreferenceManager.getSharedInstance().getUserPassword());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "affiliate@example.com");
		type(login, R.id.password, "newpass1");
		click(login, R.id.submit);
		next(HomeActivity.class);
	}
}
