/*
 * Lets a user enter a company code, fetches the sales reps for it and picks one before account
 * creation. onCreate shows the code dialog and registers with GetSalesRepResponseObserver; the
 * dialog's OK raises a request on GetSalesRepRequestObserver, and the reply comes back through
 * update into onCompanyListResponse, which fills the list adapter and remembers the franchisee.
 * Tapping a row marks it in the adapter and enables the Next view, whose click sends the chosen
 * rep, with that franchisee attached, to CreateAccountActivity. The search box filters the loaded
 * list by rep name, and onDestroy unregisters so the shared observer stops calling this activity.
 */
package com.DalriNor.Referral.modules.authentication;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SettingsManager;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.ErrorModel;
import com.DalriNor.Referral.models.FranchiseeModel;
import com.DalriNor.Referral.models.NotificationModel;
import com.DalriNor.Referral.models.SalesRepModel;
import com.DalriNor.Referral.observers.ErrorOccuredObserver;
import com.DalriNor.Referral.observers.FranchiseeListRequestObserver;
import com.DalriNor.Referral.observers.GetSalesRepRequestObserver;
import com.DalriNor.Referral.observers.GetSalesRepResponseObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class ChooseFranchiseeActivity extends Activity implements
		Observer, AdapterView.OnItemClickListener, android.view.View.OnClickListener {

	/**
	 * Full list from the last response; the search filter always selects from this list and never
	 * from a filtered one, so clearing the search brings every rep back.
	 */
	private ArrayList<SalesRepModel> salesRepArray;
	/*
	 * Menu object
	 */
	Menu mMenu;

	private MenuItem menuItem;

	/**
	 * Custom action view for the Next item; clicks on it reach onClick, and it stays dimmed and
	 * disabled until a row is tapped.
	 */
	TextView tv;
	/**
	 * Franchisee taken from the first rep of the response and attached to the chosen rep just
	 * before CreateAccountActivity starts.
	 */
	private FranchiseeModel franchiseeModel ; 
	private SalesRepModel salesRepModel ;

	/**********************************************************************************
	 * onCreate methods begins here
	 *********************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choose_franchisee_layout);

		// Runs after setContentView, so the layout is already part of the decor view passed in.
		SettingsManager.setChooseFranchiseeScreenTheme(this, getWindow()
				.getDecorView(), AppDelegate.getAppTheme());
		
		getActionBar().setTitle("Partner Companies");

		getActionBar().setHomeButtonEnabled(true);

		// Turning on up navigation makes the home button produce android.R.id.home, which
		// onOptionsItemSelected handles by finishing.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The prompt opens before any list exists; until a response arrives the list has no
		// adapter and filterListview does nothing.
		openCompanyCodeAlert();

//		 Setting search view listener
		setSearchViewListener();

		// Adding observer to the controller
		addObserver();

	}

	/**********************************************************************************
	 * 
	 * @Description : Method used to set the listener on the search view
	 * @Params : 
	 * @Return:
	 * 
	 **********************************************************************************/
	private void setSearchViewListener() {
		// Declared final so the watcher can read the box's current text inside afterTextChanged.
		final EditText searchEditText = (EditText) findViewById(R.id.search_textview);
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.v("COUNT", count + "");
				// count is the number of characters just inserted, so zero means a pure deletion;
				// the list is reset to the full set, then afterTextChanged filters again by
				// whatever text remains.
				if (count == 0) {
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
				// Trimmed so surrounding spaces don't block a match, e.g. " ann " searches for
				// "ann".
				filterListview(searchText.trim());
				if (searchEditText.getText().toString()
						.equalsIgnoreCase("")) {
					toggleListViewVisibility(false);
				} else {
					toggleListViewVisibility(true);
				}
			}

		});

	}

	protected void toggleListViewVisibility(boolean isVisible) {

	}

	/**
	 * Builds and shows the company-code prompt; makeCallToGetSalesRep calls it again whenever OK
	 * is pressed with no code, opening a fresh dialog.
	 */
	private void openCompanyCodeAlert() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View promptsView = layoutInflater.inflate(
				R.layout.redeem_ticket_popup_dialog, null);

		// The listener receives the inflated view so its OK branch can read the code typed into
		// that view's EditText.
		DialogInterface.OnClickListener onClickListener = getButtonListenerForRedeemDealPopUp(promptsView);

		AlertDialog.Builder alertDialogBuilder = AppUtility.getAlertDialog(this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT,
				2, false, promptsView,
				onClickListener, getString(R.string.enter_company_code), null, null,
				getString(R.string.ok), getString(R.string.cancel));
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

	}

	/**********************************************************************************
	 * 
	 * @Description : Method used to get the button listener dialog which is
	 *              used to get the company code from the user
	 * @Params :
	 * @Return: {@link DialogInterface.OnClickListener}
	 * 
	 **********************************************************************************/
	private DialogInterface.OnClickListener getButtonListenerForRedeemDealPopUp(
			final View promptsView) {
		DialogInterface.OnClickListener mDialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {

				case DialogInterface.BUTTON_POSITIVE:
					EditText userInput = (EditText) promptsView
							.findViewById(R.id.editTextDialogUserInput);
					// The code is trimmed before the emptiness check in makeCallToGetSalesRep, so
					// input of only spaces counts as empty; the second argument is passed on as
					// the appCode.
					makeCallToGetSalesRep(userInput.getText().toString().trim(), AppConstant.APP_CODE);
					break;
				case DialogInterface.BUTTON_NEGATIVE:
					// Cancel closes this screen as well, since no reps can be listed without a
					// code.
					dialog.dismiss();
					ChooseFranchiseeActivity.this.finish();
					break;

				// Any other button only closes the dialog, leaving the screen open with no request
				// sent.
				case DialogInterface.BUTTON_NEUTRAL:
					dialog.dismiss();
					break;

				default:
					dialog.dismiss();
					break;
				}

			}
		};
		return mDialogClickListener;
	}

	/**
	 * Either re-prompts or sends the sales-rep request; nothing is returned here, as the reply
	 * arrives later through update.
	 */
	protected void makeCallToGetSalesRep(String companyCode, String appCode) {
		// Empty input, or input that is no int code, shows a toast and reopens the prompt, so the
		// user stays in the dialog until a code is entered or Cancel is pressed.
		if(!companyCode.matches("[0-9]{1,9}"))
		{
			showEnterCompanyCodeToast();
			openCompanyCodeAlert();
		}
		
		else
		{
		    FranchiseeModel franchiseeModel = new  FranchiseeModel();
			// The code is read as a decimal int, e.g. "0042" becomes 42.
			franchiseeModel.franchiseeCode = Integer.parseInt(companyCode);
			franchiseeModel.appCode = appCode;
			
			NotificationModel notificationModel= AppUtility.getNotificationModel(this, franchiseeModel, null);
			// The request goes out on the shared request observer; its result is delivered to
			// GetSalesRepResponseObserver, which this activity joined in onCreate.
			GetSalesRepRequestObserver.getSharedInstance().raiseNotification(notificationModel);
		}
		

	}

	/**********************************************************************************
	 * 
	 * @Description : Method used to show toast 'Enter company code'
	 * @Params :
	 * @Return:
	 * 
	 **********************************************************************************/
	private void showEnterCompanyCodeToast() {
		Toast.makeText(this, "Enter company code", Toast.LENGTH_SHORT).show();
	}

	/**********************************************************************************
	 * Methods with onCreate ends here
	 *********************************************************************************/

	/**********************************************************************************
	 * 
	 * @Description : Method used to filter the listview as per the input entered
	 *              in the search box
	 * @Params : searchText- text for which you want to search
	 * @Return:
	 * 
	 **********************************************************************************/
	protected void filterListview(final String searchText) {
		ListView franchiseeListView = (ListView) findViewById(R.id.franchisee_listview);
		ChooseFranchiseeListAdapter chooseFranchiseeListAdapter = (ChooseFranchiseeListAdapter) franchiseeListView
				.getAdapter();
		// A missing adapter means no response has arrived yet, so typing then changes nothing.
		if (chooseFranchiseeListAdapter != null) {

			// With an empty search the adapter gets the full list reference itself.
			ArrayList<SalesRepModel> filteredList = salesRepArray;
			if (searchText.length() > 0) {
				@SuppressWarnings("unchecked")
				Collection<SalesRepModel> filter = CollectionUtils.select(
						salesRepArray, new Predicate() {

							@Override
							public boolean evaluate(Object obj) {
								SalesRepModel salesRepModel = (SalesRepModel) obj;
								// Matching is a case-insensitive substring test on "first last",
								// so "n j" matches Ann Jones because the space between the names
								// is part of the text searched.
								String fullName = salesRepModel.salesRepFirstName + " " + salesRepModel.salesRepLastName;
								return fullName.toLowerCase()
										.contains(searchText.toLowerCase());
							}
						});
				// The cast depends on CollectionUtils.select returning an ArrayList.
				filteredList = (ArrayList<SalesRepModel>) filter;

			}

			// Swapping the data leaves the adapter's selection alone, so a selected rep hidden by
			// the filter stays selected and Next still uses it.
			chooseFranchiseeListAdapter.setListData(filteredList);
			chooseFranchiseeListAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void onDestroy() {

		// Removing the observers
		deleteObserver();
		// Observer removal happens before the superclass teardown, so no response can reach a
		// destroyed activity through the shared observable.
		super.onDestroy();
	}

	/**********************************************************************************
	 * Methods where we define the menu option and menu call backs beings here
	 *********************************************************************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.choose_franchisee_menu, menu);
		mMenu = menu;
		tv = new TextView(this);
		tv.setText(getString(R.string.next_menu_item_text));
		tv.setTextColor(this.getResources().getColor(R.color.divider_gray));
		tv.setOnClickListener(this);
		tv.setPadding(0, 0, 30, 0);
		// Starts disabled, grey and half transparent; enableDisableMenuItem switches it to white,
		// opaque and enabled once a row is tapped.
		tv.setEnabled(false);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14f);
		tv.setAlpha(0.5f);
		// Id 10 is the value onOptionsItemSelected checks for; with an action view set, taps on
		// the text itself go to the TextView's listener, onClick.
		menu.add(0, 10, 1, R.string.next_menu_item_text).setActionView(tv)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Id 10 is the Next item added in onCreateOptionsMenu.
		if (item.getItemId() == 10) {

			/*
			 * Hiding the soft keyboard
			 */
			AppUtility.hideSoftKeyboard(this, getCurrentFocus());

			/*
			 * Start Account creation screen
			 */
			startCreateAccountActivity();

		} else if (item.getItemId() == android.R.id.home) {

			/*
			 * Hiding the soft keyboard
			 */
			AppUtility.hideSoftKeyboard(this, getCurrentFocus());

			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	private void startCreateAccountActivity() {

		ListView franchiseeListView = (ListView) findViewById(R.id.franchisee_listview);
		ChooseFranchiseeListAdapter chooseFranchiseeListAdapter = (ChooseFranchiseeListAdapter) franchiseeListView
				.getAdapter();

		// The selection lives only in the adapter, set by onItemClick; the activity keeps no copy.
		SalesRepModel selectedSalesRep = chooseFranchiseeListAdapter.getSelectedSalesRepModel();

		// Nothing chosen yet: an error with code 0 is raised through ErrorOccuredObserver instead
		// of navigating.
		if (selectedSalesRep == null) {
			
			ErrorModel errorModel = new ErrorModel();
			errorModel.errorCode = 0;
			errorModel.errorMessage = getResources().getString(
					R.string.please_choose_franchisee);
			ErrorOccuredObserver.getSharedInstance().raiseNotification(
					AppUtility.getNotificationModel(this, null, errorModel));

		} else {
			// Attaching the response's franchisee lets CreateAccountActivity receive both in one
			// parcel, since SalesRepModel nests its franchisee.
			selectedSalesRep.franchiseeModel = franchiseeModel;

			Intent intent = new Intent(this, CreateAccountActivity.class);
			// The extra is keyed by the simple class name, "SalesRepModel", so the receiving
			// screen must read it under that key.
			intent.putExtra(SalesRepModel.class.getSimpleName(), selectedSalesRep);
			startActivity(intent);
		}
	}
	
	
	
	private void saveFranchiseeModelInSharedPreferences(
			FranchiseeModel franchiseeModel) {
		SharedPreferenceManager.getSharedInstance().saveFranchiseID(
				franchiseeModel.franchiseeId);
		SharedPreferenceManager.getSharedInstance().saveFranchiseNameInApp(
				franchiseeModel.franchiseeName);
	}


	/**********************************************************************************
	 * 
	 * @Description : Update method for Observables. If any publisher publish a
	 *              notification then flow reaches in this call back method
	 * @Params : observable - reference of the publisher sending the updated
	 *         notification data - NotificationModel which contains the
	 *         observable's response
	 * @Return:
	 * 
	 **********************************************************************************/
	@Override
	public void update(Observable observable, Object data) {

		// Only sales-rep responses are handled; notifications from any other observable are
		// ignored.
		if (observable instanceof GetSalesRepResponseObserver) {
			onCompanyListResponse(data);
		}
	}

	/**********************************************************************************
	 * 
	 * @Description : Method used add itself to the controller there the observer
	 *              get registerd (add itself) to all the interested publishers
	 * @Params :
	 * @Return:
	 * 
	 **********************************************************************************/
	private void addObserver() {
		// Joins a shared singleton, so it must be paired with deleteObserver in onDestroy, or the
		// observable keeps a reference to the finished activity.
		GetSalesRepResponseObserver.getSharedInstance().addObserver(this);
	}

	/**********************************************************************************
	 * 
	 * @Description : Method used remove itself from the controller there the
	 *              observer get deregisterd (delete itself) from all the
	 *              interested publishers
	 * @Params :
	 * @Return:
	 * 
	 **********************************************************************************/
	private void deleteObserver() {
		GetSalesRepResponseObserver.getSharedInstance().deleteObserver(this);
	}

	/**********************************************************************************
	 * 
	 * @Description : Method used to get the SalesRepModel array as response
	 *              and display the recieved list in listview
	 * @Params : data- NotificationModel which consists the list sent by server as
	 *         response
	 * @Return:
	 * 
	 **********************************************************************************/
	private void onCompanyListResponse(Object data) {

		NotificationModel notificationModel = (NotificationModel) data;
		
		// responseObj is taken to hold an ArrayList of SalesRepModel; the franchisee for the whole
		// screen comes from its first element, when there is one.
		ArrayList<SalesRepModel> salesRepArray = (ArrayList<SalesRepModel>) notificationModel.responseObj;
		
		franchiseeModel = new FranchiseeModel();
		if (!salesRepArray.isEmpty()) franchiseeModel = salesRepArray.get(0).franchiseeModel; 
		this.salesRepArray = salesRepArray;

		ListView salesRepListview = (ListView) findViewById(R.id.franchisee_listview);
		// Row clicks are wired only now, once there is data to pick from.
		salesRepListview.setOnItemClickListener(this);
		/*
		 * Set list adapter to list view
		 */
		ChooseFranchiseeListAdapter adapter = new ChooseFranchiseeListAdapter(this);
		adapter.setListData(salesRepArray);
		salesRepListview.setAdapter(adapter);

	}

	/**********************************************************************************
	 * 
	 * @Description : Method used to raise the request to fetch the franchisee
	 *              list from server
	 * @Params :
	 * @Return:
	 * 
	 **********************************************************************************/
	private void raiseCompanyListRequestNotification() {
		NotificationModel notificationModel = AppUtility.getNotificationModel(
				this, null, null);
		FranchiseeListRequestObserver.getSharedInstance().raiseNotification(
				notificationModel);
	}

	/**********************************************************************************
	 * List item Click listeners begins here
	 *********************************************************************************/

	/**********************************************************************************
	 * 
	 * @Description : When a particuler sales rep is selected from list user gets
	 *              option to navigade to the next screen
	 * @Params : parent- the parent adaptor selected : the item selected from
	 *         the listview position- and its position id - id of the selected
	 * @Return:
	 * 
	 **********************************************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any row tap enables Next, even before the adapter records the choice.
		this.enableDisableMenuItem(true);
		ChooseFranchiseeListAdapter chooseFranchiseeListAdapter = (ChooseFranchiseeListAdapter) parent
				.getAdapter();
		
		SalesRepModel salesRepModel = chooseFranchiseeListAdapter.getItem(position);
		SalesRepModel selectedSalesRep = chooseFranchiseeListAdapter
				.getSelectedSalesRepModel();
		// Compared by salesRepId, so tapping the selected row again keeps it selected instead of
		// toggling it off.
		if ((selectedSalesRep == null) || (selectedSalesRep.salesRepId != salesRepModel.salesRepId)) {
			chooseFranchiseeListAdapter.setSelectedSalesRepModel(salesRepModel);
		}
		// Redraws the rows so the checkmark moves to the new choice.
		chooseFranchiseeListAdapter.notifyDataSetChanged();
	}

	/**********************************************************************************
	 * 
	 * @Description : Method used to enable the menu item grayed out in the
	 *              beginning
	 * @Params :
	 * @Return:
	 * 
	 **********************************************************************************/
	private void enableDisableMenuItem(boolean enable) {
		// Makes the Next text white, opaque and tappable.
		tv.setTextColor(this.getResources().getColor(R.color.white));
		tv.setAlpha(1.0f);
		tv.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		// Same path as the menu branch, but without hiding the soft keyboard first.
		startCreateAccountActivity();

	}
	
	/**
	 * Public way to reopen the company-code prompt from outside this class.
	 */
	public void showCompanyCodeAlert(){
		openCompanyCodeAlert();
	}
}
