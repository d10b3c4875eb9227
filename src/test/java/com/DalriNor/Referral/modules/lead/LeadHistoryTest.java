/*
 * Covers lead history and lead details, and provides static helpers that other tests reuse.
 * chooseProduct stores a product that history and add-lead then use. openHistory waits for Home's
 * bonus data, opens history and waits for all three tab lists. tab, list and leads find a tab's
 * fragment by class and read its adapter items. The tests check each tab's leads and footers,
 * empty tabs, an expired session, and a lead edit that reloads the history.
 */
package com.DalriNor.Referral.modules.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.DalriNor.Referral.AppTestCase;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.LeadModel;
import com.DalriNor.Referral.models.ProductModel;
import com.DalriNor.Referral.observers.LeadDetailsUpdatedObserver;
import com.ZalneTor.Referral.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J11 lead history and J12 lead info. */
public class LeadHistoryTest extends AppTestCase {

	/**
	 * Tab indexes used by tab, list and leads: 0 unverified leads, 1 converted opportunities, 2
	 * converted customers.
	 */
	private static final Class<?>[] TABS = { UnVerifiedLeadFragment.class, ConvertedOpportunityFragment.class,
			ConvertedCustomerFragment.class };

	public static void chooseProduct(long productId, String productName) {
		// Only the id and name are set. The other ProductModel fields keep their defaults.
		ProductModel product = new ProductModel();
		product.productID = productId;
		product.productName = productName;
		SharedPreferenceManager.getSharedInstance().saveProductModelInPreferences(product);
	}

	/** Opens the history from Home once the bonus reply is in, and waits for every tab's list. */
	public static LeadHistoryActivity openHistory(HomeActivity home) {
		// History opens only once Home's intent carries the AffiliateModel extra, so the tab
		// footers have the bonus values.
		waitFor("bonus on Home", () -> home.getIntent().hasExtra("AffiliateModel"));
		click(home, R.id.lead_history_section_layout);
		LeadHistoryActivity history = next(LeadHistoryActivity.class);
		// Each tab's fragment loads on its own, so all three adapters must be set before any list
		// is read.
		waitFor("all tabs", () -> list(history, 0).getAdapter() != null && list(history, 1).getAdapter() != null
				&& list(history, 2).getAdapter() != null);
		return history;
	}

	static View tab(LeadHistoryActivity history, int tab) {
		// Matches the fragment by exact class, not by position, so a subclass would not match. If
		// no attached fragment has the class, an AssertionError names the tab.
		for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
			if (fragment.getClass() == TABS[tab]) {
				return fragment.getView();
			}
		}
		throw new AssertionError("no tab " + tab);
	}

	public static ListView list(LeadHistoryActivity history, int tab) {
		return (ListView) tab(history, tab).findViewById(R.id.listview);
	}

	/**
	 * Copies the adapter items in row order, so names() output follows the list order.
	 */
	static List<LeadModel> leads(LeadHistoryActivity history, int tab) {
		List<LeadModel> leads = new ArrayList<>();
		ListAdapter adapter = list(history, tab).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			leads.add((LeadModel) adapter.getItem(i));
		}
		return leads;
	}

	private static String footerAmount(View footerParent) {
		// Looks inside the footer layout of whatever view it is given, so the same helper works on
		// a tab or on its empty view.
		return text(footerParent.findViewById(R.id.footer_layout), R.id.bottom_amount_textview);
	}

	private static String names(List<LeadModel> leads) {
		StringBuilder names = new StringBuilder();
		// Each name ends with ';', so one lead gives "Name;" and an empty list gives "".
		leads.forEach(lead -> names.append(lead.getFullname()).append(';'));
		return names.toString();
	}

	@Test
	public void tabsHoldTheProductsLeadsByStatusWithTheirFooters() {
		chooseProduct(1, "Solar Panel Installation");
		LeadHistoryActivity history = openHistory(signIn());

		assertEquals("Nina Patel;", names(leads(history, 0)));
		assertEquals("Omar Haddad;Grace Kim;", names(leads(history, 1)));
		assertEquals("Victor Silva;Hannah Schmidt;", names(leads(history, 2)));
		// Tabs 0 and 1 show the bonus amount. Tab 2 shows an "Amount Paid" footer with the paid
		// total.
		assertEquals("$ 482", footerAmount(tab(history, 0)));
		assertEquals("$ 482", footerAmount(tab(history, 1)));
		assertEquals("Amount Paid", text(tab(history, 2).findViewById(R.id.footer_layout), R.id.bottom_header_title_textview));
		assertEquals("$ 275", footerAmount(tab(history, 2)));
	}

	@Test
	public void noonTimesKeepTheirHour() {
		chooseProduct(2, "Home Battery Storage");
		Calendar referred = Calendar.getInstance();
		// Product 2's first lead was referred at noon, and hour 12 checks that 12 PM is not turned
		// into hour 0.
		referred.setTime(leads(openHistory(signIn()), 0).get(0).referredOn);
		assertEquals(12, referred.get(Calendar.HOUR_OF_DAY));
	}

	@Test
	public void expiredSessionGivesTheServersErrorInsteadOfLeads() {
		chooseProduct(1, "Solar Panel Installation");
		HomeActivity home = signIn();
		waitFor("bonus on Home", () -> home.getIntent().hasExtra("AffiliateModel"));
		// Overwrites the stored session token after Home already has its data, so only the history
		// request carries the expired token.
		PreferenceManager.getDefaultSharedPreferences(home).edit().putString("sessionToken", "expired").commit();
		click(home, R.id.lead_history_section_layout);
		LeadHistoryActivity history = next(LeadHistoryActivity.class);
		waitForToast("Session expired. Please log in again.");
		// With the error, the first tab gets no adapter at all.
		assertNull(list(history, 0).getAdapter());
	}

	@Test
	public void emptyTabsShowTheTotalsInTheirEmptyView() {
		// Product 3 has no leads, so every tab shows its empty view, which carries the same footer
		// amounts as a filled tab.
		chooseProduct(3, "Energy Audit");
		LeadHistoryActivity history = openHistory(signIn());

		for (int tab = 0; tab < 3; tab++) {
			View emptyView = tab(history, tab).findViewById(R.id.emptyView);
			assertEquals(View.VISIBLE, emptyView.getVisibility());
			assertEquals(tab == 2 ? "$ 275" : "$ 482", footerAmount(emptyView));
		}
	}

	@Test
	public void rowOpensTheLeadWhichIsEditedSavedAndReloaded() {
		chooseProduct(1, "Solar Panel Installation");
		LeadHistoryActivity history = openHistory(signIn());
		ListView verified = list(history, 1);
		// Row 0 of the converted-opportunities tab opens that lead's details, read-only until
		// editing starts.
		verified.performItemClick(null, 0, 0);
		LeadInfoActivity info = next(LeadInfoActivity.class);
		assertEquals("Omar", text(info, R.id.fname_text));
		assertEquals("Owns the house.", text(info, R.id.notes_text));
		assertTrue(!info.findViewById(R.id.city_text).isEnabled());
		// Building and destroying a second LeadInfoActivity must leave the observer count
		// unchanged, so each screen removes the observer it added.
		int observers = LeadDetailsUpdatedObserver.getSharedInstance().countObservers();
		Robolectric.buildActivity(LeadInfoActivity.class, info.getIntent()).setup().destroy();
		assertEquals(observers, LeadDetailsUpdatedObserver.getSharedInstance().countObservers());

		// The first menu press switches to editing, and the second press saves.
		clickMenuItem(info);
		assertTrue(info.findViewById(R.id.city_text).isEnabled());
		type(info, R.id.city_text, "Peoria");
		clickMenuItem(info);

		waitForToast("Lead details updated successfully.");
		assertTrue(info.isFinishing());
		// Saving finishes the screen and the history reloads asynchronously. The fields that were
		// not edited, notes and average bill, come back unchanged.
		waitFor("history reloaded", () -> "Peoria".equals(leads(history, 1).get(0).city));
		assertEquals("Owns the house.", leads(history, 1).get(0).notes);
		assertEquals(150f, leads(history, 1).get(0).avgElectricityBill, 0.001);
	}
}
