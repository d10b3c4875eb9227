/*
 * Lists products fetched through the shared observers, filters them by a search box and saves the
 * chosen one to preferences. onCreate subscribes to AllProductsReceivedObserver, then posts the
 * request on GetAllProductsObserver. The reply fills products and the list adapter. Typing narrows
 * the adapter to matching names, while products keeps the full list. The Done action item reads
 * the adapter's selection and stores it through SharedPreferenceManager before closing, and the
 * observer is removed in onDestroy.
 */
package com.DalriNor.Referral.modules.lead;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.NotificationModel;
import com.DalriNor.Referral.models.ProductModel;
import com.DalriNor.Referral.observers.AllProductsReceivedObserver;
import com.DalriNor.Referral.observers.GetAllProductsObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class SelectProductActivity extends Activity implements Observer,View.OnClickListener,SelectProductListAdapter.OnProductSelected {
	
	/**
	 * The Done item's action view; its clicks go to onClick.
	 */
	TextView tv;

	/**
	 * The full, unfiltered list from the last reply; it is null until the first reply arrives.
	 */
	ArrayList<ProductModel> products;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list);
		// Subscribing before the request is posted means a reply cannot come back before this
		// activity is listening.
		addObservers();
		configrueActionBar();
		raiseNotificationToGetProducts();
		setSearchViewListener();
	}
	
	private void setSearchViewListener(){
		final EditText searchEditText = (EditText)findViewById(R.id.product_search_textview);
		searchEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.v("COUNT", ""+ count);
				// A change that inserts no characters, such as a deletion, first resets the list
				// to everything; afterTextChanged then filters again with the current text.
				if(count == 0){
					filterListview("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String searchText = s.toString();
				// The text is trimmed, so "  " shows the whole list while "pan " searches for
				// "pan".
				filterListview(searchText.trim());
				if(searchEditText.getText().toString().equalsIgnoreCase(""))
					toggleListViewVisibility(false);
				else
					toggleListViewVisibility(true);
			}
		});
		
		searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					hideKeyboard(v);
				}
			}
		});
	}
	
	public void hideKeyboard(View view) {
	    InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	protected void toggleListViewVisibility(boolean isVisible) {
		// The list stays visible; nothing to toggle.
	}

	protected void filterListview(final String searchText) {
		ListView productList = (ListView)findViewById(R.id.products_list);
		SelectProductListAdapter selectProductListAdapter = (SelectProductListAdapter)productList.getAdapter();
		// Before the first reply there is no adapter, so typing early has no effect.
		if(selectProductListAdapter != null){
			ArrayList<ProductModel> filteredList = products;
			
			// An empty search shows the full products list as it is.
			if(searchText.length() > 0){
				@SuppressWarnings({ "unchecked", "rawtypes" })
				ArrayList<ProductModel> result = (ArrayList) CollectionUtils.select(products, new Predicate() {
					@Override
					public boolean evaluate(Object obj) {
						ProductModel productModel = (ProductModel)obj;
						
						String productName = productModel.productName;
						// A case-insensitive substring match, so "PAN" matches "Solar panel".
						return productName.toLowerCase().contains(searchText.toLowerCase());
					}
				});
				filteredList = result;
			}
			
			// Only the adapter receives the filtered result; products keeps every item, so each
			// new search starts from the full list.
			selectProductListAdapter.refreshData(filteredList);
			selectProductListAdapter.notifyDataSetChanged();
		}
	}
	
	private void raiseNotificationToGetProducts(){
		NotificationModel notificationModel = new NotificationModel();
		// Only the context is filled in; the request carries no other data.
		notificationModel.context = this;
		GetAllProductsObserver.getSharedInstance().raiseNotification(notificationModel);
	}

	/**
	 * Maps the theme to a header color, but setTextViewColor does nothing, so no text changes
	 * color.
	 */
	private void setTextColorAccordingToTheme(AppConstant.SKIN_COLOR appTheme) {
		switch (appTheme) {
		case SOLAR_UNIVERSE:
			setTextViewColor(getResources().getColor(R.color.list_header_blue));
			break;
		case REFER_IT:
			setTextViewColor(getResources().getColor(R.color.list_header_red));
		default:
			break;
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.done_menu, menu);
		 
		 tv=new TextView(this);
		 tv.setText(getString(R.string.done_menu_item_text));
		 tv.setTextColor(getResources().getColor(R.color.white));
		
		 tv.setOnClickListener(this);
		 tv.setPadding(0,0,30,0); //Right padding
		 
		 tv.setEnabled(true);
		 tv.setGravity(Gravity.CENTER);
		 tv.setTextSize(14);
		 
		 // Added as item id 10 with tv as its action view, always shown in the action bar.
		 menu.add(0, 10, 1, R.string.done_menu_item_text).setActionView(tv).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		 
		 return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		case android.R.id.home:
			// The keyboard is hidden through the search field's window before the screen closes.
			EditText searchEditText = (EditText)findViewById(R.id.product_search_textview);
			hideKeyboard(searchEditText);
			finish();
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}

	private void setTextViewColor(int color){
		// No themed text views on this screen.
	}

	private void setColorOnText(TextView textView,int color){
		textView.setTextColor(color);
	}
	
	private void configrueActionBar(){
		 AppUtility.setActionBarTitle(getActionBar(),getString(R.string.select_product));
	}
	
	private void addObservers(){
		AllProductsReceivedObserver.getSharedInstance().addObserver(this);
	}

	@Override
	public void update(Observable observable, Object data) {
		if(observable instanceof AllProductsReceivedObserver){
			onAllProductsReceived(data);
		}
	}
	
	private void onAllProductsReceived(Object data){
		NotificationModel notificationModel = (NotificationModel)data;
		// Expects responseObj to be an ArrayList of ProductModel; the cast is unchecked.
		ArrayList<ProductModel> productModelArray = (ArrayList<ProductModel>)notificationModel.responseObj; 
		products = productModelArray;
		setDataOnListView(productModelArray);
	}
	
	private void setDataOnListView(ArrayList<ProductModel> productModelArray){
		ListView listView = (ListView)findViewById(R.id.products_list);
		ListAdapter adapter = listView.getAdapter(); 
		// The first reply creates the adapter; later replies reuse it and refresh its data.
		if(adapter == null){
			adapter = new SelectProductListAdapter(this, productModelArray);
			listView.setAdapter(adapter); 
		}
		else{
			SelectProductListAdapter selectProductListAdapter = (SelectProductListAdapter)adapter;
			selectProductListAdapter.refreshData(productModelArray);
			selectProductListAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Unsubscribing here stops the shared observer from calling a destroyed activity.
		deleteObservers();
		super.onDestroy();
	}
	
	private void deleteObservers(){
		AllProductsReceivedObserver.getSharedInstance().deleteObserver(this);
	}
    
	@Override
	public void onClick(View view) {
		ProductModel productModel = getProductModelFromAdapter();
		if(productModel == null){
			showToast("No product selected", Toast.LENGTH_SHORT);
		}
		else{
			// The stored product replaces whatever was saved before and can be read back with
			// getProductModelFromPreferences.
			SharedPreferenceManager.getSharedInstance().saveProductModelInPreferences(productModel);
			finish();
		}
	}
	
	private ProductModel getProductModelFromAdapter() {
		ListView listView = (ListView)findViewById(R.id.products_list);
		ListAdapter adapter = listView.getAdapter();
		SelectProductListAdapter selectProductListAdapter = (SelectProductListAdapter)adapter;
		// Returns null when no products have arrived or the list is empty, which leads onClick to
		// show "No product selected".
		if(selectProductListAdapter == null || selectProductListAdapter.getCount() == 0){
			return null;
		}	
		// The selection is read only when Done is tapped; a null result also leads to the toast.
		return selectProductListAdapter.getSelectedProduct();
	}

	private void showToast(final String message, final int duration) {
		Toast.makeText(this, message, duration).show();
	}

	/**
	 * Left empty because the choice is taken from the adapter when Done is tapped.
	 */
	@Override
	public void onProductItemSelected(ProductModel productModel) {
	}
}
