/*
 * Tests choosing a product from Home. openProducts taps the select-product row and waits until the
 * product list has an adapter. A row's view is clicked to choose it and the menu action confirms
 * the choice. The choice is then read back from shared preferences and from Home's label after a
 * resume.
 */
package com.DalriNor.Referral.modules.lead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.DalriNor.Referral.AppTestCase;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.ProductModel;
import com.ZalneTor.Referral.R;

import org.junit.Test;

import androidx.test.platform.app.InstrumentationRegistry;

/** J9: select product. */
public class SelectProductTest extends AppTestCase {

	private SelectProductActivity openProducts(HomeActivity home) {
		((View) home.findViewById(R.id.select_product_textview).getParent()).performClick();
		SelectProductActivity products = next(SelectProductActivity.class);
		// Products come from a server reply, and the list has no adapter until it arrives.
		waitFor("products", () -> list(products).getAdapter() != null);
		return products;
	}

	private static ListView list(SelectProductActivity products) {
		return (ListView) products.findViewById(R.id.products_list);
	}

	private static String name(SelectProductActivity products, int row) {
		return ((ProductModel) list(products).getAdapter().getItem(row)).productName;
	}

	@Test
	public void chosenProductIsStoredAndShownOnHome() {
		HomeActivity home = signIn();
		SelectProductActivity products = openProducts(home);
		assertEquals(3, list(products).getAdapter().getCount());

		// "BAT" in upper case still matches one of the three products, so the search ignores case.
		type(products, R.id.product_search_textview, "BAT");
		assertEquals(1, list(products).getAdapter().getCount());
		// A click on the view returned by getView marks that row as chosen, so the test clicks the
		// view itself, not the ListView item.
		list(products).getAdapter().getView(0, null, list(products)).performClick();
		clickMenuItem(products);

		assertTrue(products.isFinishing());
		assertEquals(2, SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences().productID);
		// Home shows the new product only after a resume, so onResume is called by hand.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
		assertEquals("Referral Product : Home Battery Storage", text(home, R.id.selected_product_textview));
	}

	@Test
	public void tappedChoiceStaysWhenTheStoredProductsRowIsDrawnAgain() {
		// With product 1 stored, row 2 is tapped and row 0 is drawn again afterwards. The stored
		// product's row must not take the choice back, so id 3 is saved.
		LeadHistoryTest.chooseProduct(1, "Solar Panel Installation");
		SelectProductActivity products = openProducts(signIn());
		ListAdapter adapter = list(products).getAdapter();
		adapter.getView(2, null, list(products)).performClick();
		adapter.getView(0, null, list(products));
		clickMenuItem(products);

		assertEquals(3, SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences().productID);
	}

	@Test
	public void doneWithoutAChoiceIsRefused() {
		SelectProductActivity products = openProducts(signIn());
		// No row was tapped and no product is stored, so done is refused and the screen stays
		// open.
		clickMenuItem(products);

		waitForToast("No product selected");
		assertFalse(products.isFinishing());
	}
}
