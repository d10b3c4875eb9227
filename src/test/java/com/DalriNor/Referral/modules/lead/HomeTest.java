/*
 * Checks Home after signIn: the welcome header, the bonus footer and company title, the section
 * buttons and the logout menu. The footer text arrives with a later reply, so the first test waits
 * on the amount before reading the other fields. The logout test waits for the push token first,
 * so it can check that this token alone survives logout.
 */
package com.DalriNor.Referral.modules.lead;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.DalriNor.Referral.AppTestCase;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.DalriNor.Referral.modules.setting.SettingsActivity;
import com.ZalneTor.Referral.R;

import org.junit.Test;

/** J7 home and J8 logout. */
public class HomeTest extends AppTestCase {

	@Test
	public void homeShowsTheAffiliateItsBonusAndItsCompany() {
		HomeActivity home = signIn();
		// The footer amount comes from a server reply after Home opens, so reading it earlier
		// would see the earlier value.
		waitFor("bonus footer", () -> text(home, R.id.bottom_amount_textview).equals("$ 482"));

		assertEquals("Welcome, Alex Morgan", text(home, R.id.header_title_textview));
		assertEquals("Refer 5 sold customers this year and earn an extra $500! 500.00", text(home, R.id.bottom_message_textview));
		assertEquals("Sunrise Solar", home.getActionBar().getTitle());
		assertEquals(275f, SharedPreferenceManager.getSharedInstance().getAffiliateModel().amountPaid, 0.001);
	}

	@Test
	public void buttonsOpenTheirScreensButAddLeadNeedsAProduct() {
		HomeActivity home = signIn();
		click(home, R.id.add_lead_section_layout);
		// Tapping add lead with no stored product gives a toast and opens nothing.
		waitForToast("Select a product to continue");

		((View) home.findViewById(R.id.select_product_textview).getParent()).performClick();
		// The product and settings rows are clicked through the parent of their text view.
		next(SelectProductActivity.class);
		click(home, R.id.lead_history_section_layout);
		next(LeadHistoryActivity.class);
		((View) home.findViewById(R.id.settings_textview).getParent()).performClick();
		next(SettingsActivity.class);
	}

	@Test
	public void logoutKeepsOnlyTheDeviceTokenAndOpensLogin() {
		waitFor("push token", () -> !SharedPreferenceManager.getSharedInstance().getGCMRegisterId().isEmpty());
		String deviceToken = SharedPreferenceManager.getSharedInstance().getGCMRegisterId();
		HomeActivity home = signIn();
		// The menu action on Home is logout.
		clickMenuItem(home);

		waitForToast("Logged out successfully.");
		next(LoginActivity.class);
		// After logout the affiliate reads as userId 0 and the session token as empty, while the
		// device token keeps the value stored before sign-in.
		assertEquals(0, SharedPreferenceManager.getSharedInstance().getAffiliateModel().userId);
		assertEquals("", SharedPreferenceManager.getSharedInstance().getSessionToken());
		assertEquals(deviceToken, SharedPreferenceManager.getSharedInstance().getGCMRegisterId());
	}
}
