/*
 * Walks sign-up from choosing a company and sales rep through account creation and the terms
 * screen. ChooseFranchiseeActivity shows an alert dialog asking for a company code, and
 * enterCompanyCode fills the newest dialog and presses OK, after which the rep list loads.
 * chooseFirstRepOf chains code entry, a tap on row 0 and the menu action, and returns the
 * CreateAccountActivity that opens. The account tests then fill and submit that screen. The choose
 * field holds the current choosing screen, which reps and repName read from.
 */
package com.DalriNor.Referral.modules.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.DalriNor.Referral.AppTestCase;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.SalesRepModel;
import com.DalriNor.Referral.modules.lead.HomeActivity;
import com.DalriNor.Referral.observers.GetSalesRepResponseObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J4 choose franchisee, J5 create account, J6 terms and conditions. */
public class SignUpTest extends AppTestCase {

	private ChooseFranchiseeActivity choose;

	private void enterCompanyCode(String code) {
		// Always uses the newest alert dialog, so after a refused code it types into the dialog
		// shown again, not the one already dismissed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(code);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private ListView reps() {
		return (ListView) choose.findViewById(R.id.franchisee_listview);
	}

	private String repName(int row) {
		// The adapter's items are SalesRepModel objects, so the first name is read without
		// inspecting the row view.
		return ((SalesRepModel) reps().getAdapter().getItem(row)).salesRepFirstName;
	}

	private CreateAccountActivity chooseFirstRepOf(String companyCode) {
		choose = Robolectric.buildActivity(ChooseFranchiseeActivity.class).setup().get();
		enterCompanyCode(companyCode);
		// The list has no adapter until the rep reply arrives, so a non-null adapter marks the
		// point when rows can be tapped.
		waitFor("sales reps", () -> reps().getAdapter() != null);
		reps().performItemClick(null, 0, 0);
		// With a rep selected, the menu action moves on to the account screen.
		clickMenuItem(choose);
		return next(CreateAccountActivity.class);
	}

	private void fill(CreateAccountActivity screen, String first, String last, String email, String password) {
		type(screen, R.id.first_name, first);
		type(screen, R.id.last_name, last);
		type(screen, R.id.email_text, email);
		type(screen, R.id.password_text, password);
	}

	@Test
	public void knownCodeListsItsRepsToSearchAndChooseFrom() {
		choose = Robolectric.buildActivity(ChooseFranchiseeActivity.class).setup().get();
		enterCompanyCode("1001");
		waitFor("sales reps", () -> reps().getAdapter() != null);
		// Code 1001 lists three reps before any search text is typed.
		assertEquals(3, reps().getAdapter().getCount());

		// Typing "mar" leaves one rep. Row 0 is therefore that rep, and it reaches
		// CreateAccountActivity as the SalesRepModel extra with its franchisee attached.
		type(choose, R.id.search_textview, "mar");
		assertEquals(1, reps().getAdapter().getCount());
		assertEquals("Maria", repName(0));

		reps().performItemClick(null, 0, 0);
		clickMenuItem(choose);
		SalesRepModel chosen = next(CreateAccountActivity.class).getIntent().getParcelableExtra("SalesRepModel");
		assertEquals("Maria", chosen.salesRepFirstName);
		assertEquals("Sunrise Solar", chosen.franchiseeModel.franchiseeNameinApp);
	}

	@Test
	public void emptyOrUnknownCodeAsksAgainAndNextNeedsAChoice() {
		choose = Robolectric.buildActivity(ChooseFranchiseeActivity.class).setup().get();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		enterCompanyCode("");
		waitForToast("Enter company code");
		// An empty code shows a toast and a new dialog rather than reusing the first one, which
		// assertNotSame checks by reference.
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());

		AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
		enterCompanyCode("9999");
		waitForToast("Company code is not valid.");
		// After an unknown code the dialog reopens asynchronously, so the test waits for a dialog
		// other than second before entering the next code.
		waitFor("the code dialog again", () -> ShadowAlertDialog.getLatestAlertDialog() != second);
		// An eleven-digit code is refused with the same message as an empty one.
		enterCompanyCode("10010010010");
		waitForToast("Enter company code");

		enterCompanyCode("1001");
		waitFor("sales reps", () -> reps().getAdapter() != null);
		// The reps are loaded but no row was tapped, so continuing is refused with a toast.
		clickMenuItem(choose);
		waitForToast(choose.getString(R.string.please_choose_franchisee));
	}

	@Test
	public void companyWithoutRepsListsNone() {
		choose = Robolectric.buildActivity(ChooseFranchiseeActivity.class).setup().get();
		// Raises the sales-rep observer's notification directly with an empty list, skipping the
		// dialog and the server, so the adapter must end up with zero rows.
		GetSalesRepResponseObserver.getSharedInstance().raiseNotification(AppUtility.getNotificationModel(null, null, new ArrayList<SalesRepModel>()));
		assertEquals(0, reps().getAdapter().getCount());
	}

	@Test
	public void signUpCreatesTheAccountAndSignsIn() {
		// Code 2002 belongs to a different company, and that company's name is what sign-up stores
		// as the company details.
		CreateAccountActivity screen = chooseFirstRepOf("2002");
		fill(screen, "Sam", "Lee", "sam.lee@example.com", "pass1234");
		// Ticks the terms checkbox. The last case of the next test shows that submitting without
		// it raises the terms alert.
		click(screen, R.id.check);
		click(screen, R.id.create_account_button);

		next(HomeActivity.class);
		assertTrue(ShadowToast.showedToast("Account Created Successfully."));
		assertEquals("Bright Roof", SharedPreferenceManager.getSharedInstance().getCompanyDetailsFromPreferences().franchiseeNameinApp);
	}

	@Test
	public void eachMissingFieldTheTermsAndATakenEmailAreRefused() {
		CreateAccountActivity screen = chooseFirstRepOf("1001");
		// Each row holds first name, last name, email, password and the expected toast. Only one
		// field is wrong per row, and the last row is valid but leaves the terms unticked.
		String[][] cases = {
				{ "", "Lee", "sam@example.com", "pw", screen.getString(R.string.firstNameRequired) },
				{ "Sam", "", "sam@example.com", "pw", screen.getString(R.string.lastNameRequired) },
				{ "Sam", "Lee", "", "pw", screen.getString(R.string.usernameRequired) },
				{ "Sam", "Lee", "sam", "pw", screen.getString(R.string.emailInvalid) },
				{ "Sam", "Lee", "sam@example.com", "", screen.getString(R.string.passwordRequired) },
				{ "Sam", "Lee", "sam@example.com", "pw", screen.getString(R.string.terms_conditions_alert) } };
		// The same screen is reused, so fill overwrites all four fields in each round.
		for (String[] fields : cases) {
			fill(screen, fields[0], fields[1], fields[2], fields[3]);
			click(screen, R.id.create_account_button);
			waitForToast(fields[4]);
		}

		// The registered login address written in a different case still counts as taken.
		fill(screen, "Sam", "Lee", "AFFILIATE@example.com", "pw");
		click(screen, R.id.check);
		click(screen, R.id.create_account_button);
		waitForToast("Email address is already registered.");
	}

	@Test
	public void termsLinkShowsTheFranchiseesTerms() {
		CreateAccountActivity screen = chooseFirstRepOf("2002");
		TextView terms = (TextView) screen.findViewById(R.id.terms_textview);
		Spanned text = (Spanned) terms.getText();
		// Fires the first clickable span in the terms text directly, as a tap on the link would.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(terms);

		TermsAndConditionsActivity termsScreen = next(TermsAndConditionsActivity.class);
		// The terms screen shows the text for the franchisee of company 2002.
		assertTrue(text(termsScreen, R.id.terms_condition_textview).startsWith("Bright Roof affiliate terms"));
	}
}
