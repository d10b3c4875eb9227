/*
 * Tests adding a lead from Home. openAddLead stores a chosen product, signs in, taps the add-lead
 * section and returns the AddLeadActivity that opens. The tests fill the form, pick a preferred
 * time, submit with the service running or stopped, and import a contact through a fake contacts
 * provider. A lead that is added is then looked up in the first lead-history tab with the
 * LeadHistoryTest helpers.
 */
package com.DalriNor.Referral.modules.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.DalriNor.Referral.AppTestCase;
import com.ZalneTor.Referral.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** J10: add lead. */
public class AddLeadTest extends AppTestCase {

	/** The device's contacts: one person with a phone and an email. */
	public static class ContactsProvider extends ContentProvider {
		/**
		 * Display name returned for the contact row. Each test sets it before the picker result
		 * arrives, so one provider class can serve different names.
		 */
		static String name;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Routes by URI. Phone and email lookups each get one fixed row, and any other URI,
			// such as the picked contact, gets id 42, the current name and a has-phone flag of 1.
			if (uri.equals(Phone.CONTENT_URI)) {
				return cursor(new String[] { Phone.NUMBER }, "555-0199");
			} else if (uri.equals(Email.CONTENT_URI)) {
				return cursor(new String[] { Email.DATA }, "mary.ann@example.com");
			}
			return cursor(new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER }, "42", name, "1");
		}

		/**
		 * Builds a one-row MatrixCursor, whose values must match the column count and order.
		 */
		private static Cursor cursor(String[] columns, Object... row) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(row);
			return cursor;
		}

		/**
		 * onCreate returns true so the provider counts as loaded. The write methods do nothing.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	/**
	 * Kept so that the test which adds a lead can open the history from the same Home screen.
	 */
	private HomeActivity home;

	private AddLeadActivity openAddLead(int productId, String productName) {
		// The product is stored before signIn so that Home starts with it selected. HomeTest shows
		// that add lead without a product only gives a toast.
		LeadHistoryTest.chooseProduct(productId, productName);
		home = signIn();
		click(home, R.id.add_lead_section_layout);
		return next(AddLeadActivity.class);
	}

	@Test
	public void leadWithAPreferredTimeIsSentForTheProduct() {
		AddLeadActivity screen = openAddLead(2, "Home Battery Storage");
		assertEquals("Home Battery Storage", text(screen, R.id.product_text));
		type(screen, R.id.fname_text, "Ann");
		type(screen, R.id.lname_text, "Lee");
		type(screen, R.id.phone_text, "5551234");
		click(screen, R.id.preferred_time);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Sets 14:05 and presses the positive button, and the screen shows it in 12-hour form as
		// 02:05 PM.
		picker.updateTime(14, 5);
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("02:05 PM", text(screen, R.id.preferred_time));

		click(screen, R.id.submit_lead_button);
		waitForToast("Lead added successfully.");
		assertTrue(screen.isFinishing());
		// Exactly one lead in the history's first tab must have the new full name and the chosen
		// time.
		assertEquals(1, LeadHistoryTest.leads(LeadHistoryTest.openHistory(home), 0).stream()
				.filter(lead -> lead.getFullname().equals("Ann Lee") && lead.preferredTimeToBeContacted.equals("02:05 PM")).count());
	}

	@Test
	public void missingRequiredFieldGivesTheAlert() {
		AddLeadActivity screen = openAddLead(1, "Solar Panel Installation");
		type(screen, R.id.fname_text, "Ann");
		type(screen, R.id.phone_text, "5551234");
		click(screen, R.id.submit_lead_button);

		// A missing last name brings up an alert dialog, not a toast, and the screen stays open.
		assertEquals(screen.getString(R.string.all_fields_required), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void unsentLeadIsReportedAndTheScreenStays() {
		AddLeadActivity screen = openAddLead(1, "Solar Panel Installation");
		type(screen, R.id.fname_text, "Ann");
		type(screen, R.id.lname_text, "Lee");
		type(screen, R.id.phone_text, "5551234");
		// The service is stopped before submit, so the request fails with the generic fetch error.
		service.stop();
		click(screen, R.id.submit_lead_button);

		waitForToast("Unable to fetch data from server");
		assertFalse(screen.isFinishing());
	}

	@Test
	public void contactIsImportedAfterThePermissionIsGranted() {
		// Registers the fake provider under the contacts authority, so the screen's contact
		// queries reach it.
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContactsProvider.name = "Mary Ann Smith";
		AddLeadActivity screen = openAddLead(1, "Solar Panel Installation");
		ShadowActivity shadow = shadowOf(screen);
		shadow.clickMenuItem(R.id.open_contact_button);
		// The menu button first asks for READ_CONTACTS rather than opening the picker.
		assertEquals(Manifest.permission.READ_CONTACTS, shadow.getLastRequestedPermission().requestedPermissions[0]);

		shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// The permission is granted before the result arrives with request code 200, so a
		// permission check inside the handler passes.
		screen.onRequestPermissionsResult(200, new String[] { Manifest.permission.READ_CONTACTS },
				new int[] { PackageManager.PERMISSION_GRANTED });
		Intent picker = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, picker.getAction());
		// Returns a contact URI ending in 42, matching the id the provider reports.
		shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "42")));

		// The first word of the display name becomes the first name and the rest becomes the last
		// name, so "Mary Ann Smith" gives "Mary" and "Ann Smith".
		assertEquals("Mary", text(screen, R.id.fname_text));
		assertEquals("Ann Smith", text(screen, R.id.lname_text));
		assertEquals("555-0199", text(screen, R.id.phone_text));
		assertEquals("mary.ann@example.com", text(screen, R.id.email_text));

		// A tab also splits the name, so "Kim\tLee" gives "Kim" and "Lee".
		ContactsProvider.name = "Kim\tLee";
		shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "42")));
		assertEquals("Kim", text(screen, R.id.fname_text));
		assertEquals("Lee", text(screen, R.id.lname_text));
	}
}
