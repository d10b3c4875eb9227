/*
 * Switches AppDelegate.skinColor to REFER_IT and opens each screen, checking the drawable
 * resources and colours it applies. Backgrounds are compared by the resource id they were loaded
 * from, and colours by their int value from the app's resources. The order matters: screens after
 * signIn need a signed-in session. LeadHistoryTest.chooseProduct is called before signIn, and the
 * history screen is reached from the home screen so that clicking its first row starts
 * LeadInfoActivity. Screens opened without assertions only have to build without throwing.
 * AppTestCase restores the skin after the test.
 */
package com.DalriNor.Referral;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.models.FranchiseeModel;
import com.DalriNor.Referral.models.SalesRepModel;
import com.DalriNor.Referral.modules.authentication.ChooseFranchiseeActivity;
import com.DalriNor.Referral.modules.authentication.CreateAccountActivity;
import com.DalriNor.Referral.modules.authentication.ForgetPasswordActivity;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.DalriNor.Referral.modules.authentication.TermsAndConditionsActivity;
import com.DalriNor.Referral.modules.lead.AddLeadActivity;
import com.DalriNor.Referral.modules.lead.HomeActivity;
import com.DalriNor.Referral.modules.lead.LeadHistoryActivity;
import com.DalriNor.Referral.modules.lead.LeadHistoryTest;
import com.DalriNor.Referral.modules.lead.LeadInfoActivity;
import com.DalriNor.Referral.modules.lead.SelectProductActivity;
import com.DalriNor.Referral.modules.setting.SettingsActivity;
import com.ZalneTor.Referral.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J18: every screen under the red skin. */
public class RedSkinTest extends AppTestCase {

	/**
	 * Builds the screen with no intent extras and runs it through setup, so it is created, started
	 * and resumed.
	 */
	private static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	private static void assertBackground(Activity screen, int viewId, int drawableId) {
		assertDrawable(drawableId, screen.findViewById(viewId).getBackground());
	}

	/**
	 * Resolves the colour resource to its int value, so it can be compared with what the views
	 * report.
	 */
	private static int red(Activity screen, int colorId) {
		return screen.getResources().getColor(colorId);
	}

	@Test
	public void everyScreenShowsTheRedSkin() {
		// Set before the first screen is built, so every screen below is created under this skin.
		AppDelegate.skinColor = AppConstant.SKIN_COLOR.REFER_IT;

		Activity splash = open(SplashActivity.class);
		assertBackground(splash, R.id.splash_background, R.drawable.red_background);
		assertBackground(splash, R.id.splash_logo, R.drawable.red_logo);
		Activity login = open(LoginActivity.class);
		assertBackground(login, R.id.login_logo, R.drawable.red_logo);
		assertBackground(login, R.id.submit, R.drawable.red_submit_button_selector);
		assertBackground(open(ForgetPasswordActivity.class), R.id.forgot_password_logo, R.drawable.red_logo);
		assertBackground(open(ChooseFranchiseeActivity.class), R.id.choose_franchisee_background, R.drawable.red_background);
		assertBackground(open(CreateAccountActivity.class), R.id.create_account_button, R.drawable.red_submit_button_selector);
		SalesRepModel rep = new SalesRepModel();
		rep.franchiseeModel = new FranchiseeModel();
		Intent terms = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsActivity.class)
				.putExtra("SalesRepModel", rep.franchiseeModel);
		// There is no assertion here; the screen only has to be set up without throwing.
		Robolectric.buildActivity(TermsAndConditionsActivity.class, terms).setup();

		LeadHistoryTest.chooseProduct(1, "Solar Panel Installation");
		HomeActivity home = signIn();
		assertBackground(home, R.id.home_logo, R.drawable.red_home_logo);
		// The header background is a ColorDrawable, so it is compared by its colour rather than by
		// a resource id.
		assertEquals(red(home, R.color.list_header_red), ((ColorDrawable) home.findViewById(R.id.home_header_layout).getBackground()).getColor());
		assertEquals(red(home, R.color.list_header_red), ((TextView) home.findViewById(R.id.add_lead_textview)).getCurrentTextColor());
		assertBackground(open(SettingsActivity.class), R.id.settings_background, R.drawable.red_background);
		// SelectProductActivity has no checks; it only has to open under this skin.
		open(SelectProductActivity.class);
		Activity addLead = open(AddLeadActivity.class);
		assertBackground(addLead, R.id.submit_lead_button, R.drawable.red_submit_button_selector);
		assertEquals(red(addLead, R.color.referit_input_text_color), ((TextView) addLead.findViewById(R.id.fname_text)).getCurrentTextColor());

		LeadHistoryActivity history = LeadHistoryTest.openHistory(home);
		assertDrawable(R.drawable.red_unverified_lead_active_tab_new, history.getActionBar().getTabAt(0).getIcon());
		// Clicking row 0 of the first tab's list starts LeadInfoActivity, which next picks up and
		// sets up.
		LeadHistoryTest.list(history, 0).performItemClick(null, 0, 0);
		Activity info = next(LeadInfoActivity.class);
		assertEquals(red(info, R.color.referit_input_text_color), ((TextView) info.findViewById(R.id.city_text)).getCurrentTextColor());
	}
}
