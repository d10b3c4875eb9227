/*
 * Shows a lead passed in through the launching Intent as a read-only form and lets the user switch
 * it to edit mode and submit the changes. onCreate themes the fields, fills them from the Intent's
 * LeadModel and subscribes to LeadDetailsUpdatedObserver. The action-bar TextView tv drives a
 * two-tap flow: the first tap enables the fields and turns the item into a greyed-out "Save", any
 * text change re-enables it, and the second tap builds a fresh LeadModel from the fields and posts
 * it to UpdateLeadDetailsObserver. When the reply arrives through update(), its message is toasted
 * and the screen closes.
 */
package com.DalriNor.Referral.modules.lead;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.BaseModel;
import com.DalriNor.Referral.models.LeadModel;
import com.DalriNor.Referral.models.NotificationModel;
import com.DalriNor.Referral.observers.LeadDetailsUpdatedObserver;
import com.DalriNor.Referral.observers.UpdateLeadDetailsObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class LeadInfoActivity extends Activity implements Observer, TextWatcher, View.OnClickListener{
	/**
	 * Kept from onCreateOptionsMenu so showDisabledSaveMenuItem can swap item 10; it is null until
	 * the menu has been created.
	 */
	private Menu mMenu;
	/**
	 * The custom action view for item 10, shared by both the "Edit" and "Save" states; taps reach
	 * onClick through the listener set on it.
	 */
	TextView tv;
	/**
	 * False until the first tap; from then on every tap saves instead of entering edit mode again.
	 */
	private boolean isClicked = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 // The layout must be set before the helpers below, since each of them looks views up with
		 // findViewById.
		 setContentView(R.layout.lead_info_layout);
		 AppUtility.setActionBarProperties(getActionBar(), R.string.lead_info, true);
		 setEditTextColors();
		 Utility.hideSoftKeyboard(this);
		 // Needs a LeadModel extra stored under LeadModel's simple class name;
		 // getLeadModelFromIntent reads it again when saving.
		 setLeadInfoOnView();
		 addObservers();
		 // The preferred-time row stays disabled until editLeadInfo turns it on.
		 enableDisablePreferredTime(false);
		 super.onCreate(savedInstanceState);
	}
	
	/**
	 * Shows the product name saved in preferences, returning early when its productID is below 1.
	 */
	private void setProductName() {
		if(SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences().productID < 1 
				|| SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences() == null){
			return;
		}
		TextView productNameTextView = (TextView)findViewById(R.id.product_text);
		productNameTextView.setText(SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences().productName);
	}
	
	private void enableDisablePreferredTime(boolean isEnabled){
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.preferred_time_layout);
		TextView textView = (TextView)findViewById(R.id.preferred_time);
		linearLayout.setEnabled(isEnabled);
		textView.setEnabled(isEnabled);
		
	}
	
	private void setEditTextColors(){
		// Only the two known themes recolor the fields; any other theme keeps the layout's colors.
		switch (AppDelegate.getAppTheme()) {
		case SOLAR_UNIVERSE:
			changeTextColor(getResources().getColor(R.color.input_text_color));
			break;
		case REFER_IT:
			changeTextColor(getResources().getColor(R.color.referit_input_text_color));
		default:
			break;
		}
	}
	
	/**
	 * Covers the nine input fields plus the preferred-time and product labels; the notes field is
	 * not recolored.
	 */
	private void changeTextColor(int color){
		EditText editText = (EditText)findViewById(R.id.fname_text);
		editText.setTextColor(color);
		
		editText = (EditText)findViewById(R.id.lname_text);
		editText.setTextColor(color);
		
		editText = (EditText)findViewById(R.id.email_text);
		editText.setTextColor(color);
		
		editText = (EditText)findViewById(R.id.phone_text);
		editText.setTextColor(color);
		
		editText = (EditText)findViewById(R.id.street_top_text);
		editText.setTextColor(color);
		
		editText = (EditText)findViewById(R.id.street_bottom_text);
		editText.setTextColor(color);
		
		editText = (EditText)findViewById(R.id.city_text);
		editText.setTextColor(color);
		
		editText = (EditText)findViewById(R.id.state_text);
		editText.setTextColor(color);
		
		editText = (EditText)findViewById(R.id.zip_text);
		editText.setTextColor(color);
		
		TextView preferredTime = (TextView)findViewById(R.id.preferred_time);
		preferredTime.setTextColor(color);
		
		TextView product = (TextView)findViewById(R.id.product_text);
		product.setTextColor(color);
	}

	private void addObservers(){
		LeadDetailsUpdatedObserver.getSharedInstance().addObserver(this);
	}
	
	@Override
	protected void onDestroy() {
		LeadDetailsUpdatedObserver.getSharedInstance().deleteObserver(this);
		super.onDestroy();
	}
	
	private void setLeadInfoOnView(){
		LeadModel leadModel = getLeadModelFromIntent();
		
		// First and last name are skipped when they hold the text "null", so those fields keep the
		// layout's content; the other fields are copied unchanged.
		setFirstName(leadModel.firstName);
		setLastName(leadModel.lastName);
		setEmail(leadModel.emailAddress);
		setPhone(leadModel.phoneNumber);
		setPreferredTime(leadModel.preferredTimeToBeContacted);
		
		setStreet1(leadModel.street1);
		setStreet2(leadModel.street2);
		setCity(leadModel.city);
		setState(leadModel.state);
		setZip(leadModel.zip);
		setTextOnEditText((EditText)findViewById(R.id.notes_text), leadModel.notes);
		
		setLeadProduct(leadModel.productName);
	}
	
	
	private void setLeadProduct(String productName){
		TextView productNameTextView = (TextView)findViewById(R.id.product_text);
		productNameTextView.setText(productName);
	}
	
	private void setFirstName(String firstName){
		// The match ignores case, so "NULL" or "Null" is skipped as well.
		if(firstName.equalsIgnoreCase("null")){
			return;
		}
		
		EditText fname = (EditText)findViewById(R.id.fname_text);
		setTextOnEditText(fname, firstName);
	}
	
	private void setLastName(String lastName){
		if(lastName.equalsIgnoreCase("null")){
			return;
		}
		
		EditText lname = (EditText)findViewById(R.id.lname_text);
		setTextOnEditText(lname, lastName);
	}
	
	private void setEmail(String emailAddress){
		EditText email = (EditText)findViewById(R.id.email_text);
		setTextOnEditText(email, emailAddress);
	}
	
	private void setPhone(String phoneNumber){
		EditText phone = (EditText)findViewById(R.id.phone_text);
		setTextOnEditText(phone, phoneNumber);
	}
	
	private void setPreferredTime(String time){
		TextView preferredTime = (TextView)findViewById(R.id.preferred_time);
		preferredTime.setText(time);
	}
	
	private void setStreet1(String street1){
		EditText streetOne = (EditText)findViewById(R.id.street_top_text);
		setTextOnEditText(streetOne, street1);
	}
	
	private void setStreet2(String street2){
		EditText streetTwo = (EditText)findViewById(R.id.street_bottom_text);
		setTextOnEditText(streetTwo, street2);
	}
	
	private void setState(String state){
		EditText stateText = (EditText)findViewById(R.id.state_text);
		setTextOnEditText(stateText, state);
	}
	
	private void setCity(String city){
		EditText cityText = (EditText)findViewById(R.id.city_text);
		setTextOnEditText(cityText, city);
	}
	
	private void setZip(String zip){
		EditText zipText = (EditText)findViewById(R.id.zip_text);
		setTextOnEditText(zipText, zip);
	}
	
	private void setTextOnEditText(EditText editText,String text){
		editText.setText(text);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		// Inflate the menu items for use in the action bar
		 getMenuInflater().inflate(R.menu.edit_contact_menu, menu);
		 // mMenu is needed later to remove and re-add item 10 when switching to "Save".
		 mMenu = menu;
		 
		 tv=new TextView(this);
		 tv.setText("Edit");
		 tv.setTextColor(getResources().getColor(R.color.white));
		
		 tv.setOnClickListener(this);
		 tv.setPadding(0,0,30,0); //Right padding
		 
		 tv.setEnabled(true);
		 tv.setGravity(Gravity.CENTER);
		 tv.setTextSize(14);
		 
		 // Item id 10 at order 1; showDisabledSaveMenuItem depends on this id to replace the item.
		 mMenu.add(0, 10, 1, "Edit").setActionView(tv).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		 
		 return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		// Only the home button is handled here; it closes the screen without saving any edits.
		case android.R.id.home:
			finish();
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * The first tap enters edit mode; every later tap submits, since isClicked is never reset.
	 */
	private void onMenuItemClicked(){
		if(isClicked == false){
			isClicked = true;
			editLeadInfo();
		}
		else{
			// Uses the zip field's window token to close the keyboard; saveLeadInfo then hides it
			// once more through Utility.
			EditText zipText = (EditText)findViewById(R.id.zip_text);
			hideKeyboard(zipText);
			saveLeadInfo();
		}
	}
	
	public void hideKeyboard(View view) {
	    InputMethodManager inputMethodManager = (InputMethodManager)  getSystemService(Activity.INPUT_METHOD_SERVICE);
	    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	
	private void saveLeadInfo(){
		Utility.hideSoftKeyboard(this);
		LeadModel leadModel = getUpdatedModel();
		raiseNotificationToUpdateLeadInfo(leadModel);
	}
	
	private void raiseNotificationToUpdateLeadInfo(LeadModel leadModel){
		// Wraps the model in a NotificationModel, passing null as the third argument, and hands it
		// to the update observer.
		NotificationModel notificationModel = AppUtility.getNotificationModel(this, leadModel, null);
		UpdateLeadDetailsObserver.getSharedInstance().raiseNotification(notificationModel);
	}
	
	/**
	 * Builds a new model rather than changing the Intent's copy, so any LeadModel field not set
	 * below, productName for example, keeps its default value.
	 */
	private LeadModel getUpdatedModel(){
		EditText fName = (EditText)findViewById(R.id.fname_text);
		EditText lName = (EditText)findViewById(R.id.lname_text);
		EditText email = (EditText)findViewById(R.id.email_text);
		EditText phoneNumber = (EditText)findViewById(R.id.phone_text);
		
		TextView preferredTime = (TextView)findViewById(R.id.preferred_time);
		
		EditText firstStreet = (EditText)findViewById(R.id.street_top_text);
		EditText secondStreet = (EditText)findViewById(R.id.street_bottom_text);
		EditText city = (EditText)findViewById(R.id.city_text);
		EditText state = (EditText)findViewById(R.id.state_text);
		EditText zip = (EditText)findViewById(R.id.zip_text);
		EditText notes = (EditText)findViewById(R.id.notes_text);
		
		LeadModel leadModel = new LeadModel();
		leadModel.firstName = fName.getText().toString();
		leadModel.lastName = lName.getText().toString();
		leadModel.phoneNumber = phoneNumber.getText().toString();
		leadModel.emailAddress = email.getText().toString();
		leadModel.street1 = firstStreet.getText().toString();
		leadModel.street2 = secondStreet.getText().toString();
		leadModel.city = city.getText().toString();
		leadModel.state = state.getText().toString();
		leadModel.zip = zip.getText().toString();
		leadModel.notes = notes.getText().toString();
		leadModel.preferredTimeToBeContacted = preferredTime.getText().toString();
		// The lead's userId and bill come from the original Intent model, while affiliateId and
		// sessionToken come from the stored affiliate.
		leadModel.userId = getLeadModelFromIntent().userId;
		leadModel.avgElectricityBill = getLeadModelFromIntent().avgElectricityBill;
		leadModel.sessionToken =  SharedPreferenceManager.getSharedInstance().getAffiliateModel().sessionToken;
		leadModel.affiliateId = SharedPreferenceManager.getSharedInstance().getAffiliateModel().userId;
		return leadModel;
	}
	
	private void editLeadInfo(){
		// The save item starts disabled, so nothing can be submitted until a field actually
		// changes.
		showDisabledSaveMenuItem();
		enableDisablePreferredTime(true);
		enableAllFields();
	}
	
	private void enableAllFields(){
		EditText fname = (EditText)findViewById(R.id.fname_text);
		fname.setEnabled(true);
		// Watchers are attached only now, after the fields were filled, so the initial setText
		// calls never enable "Save".
		fname.addTextChangedListener(this);
		
		EditText lname = (EditText)findViewById(R.id.lname_text);
		lname.setEnabled(true);
		lname.addTextChangedListener(this);
		
		EditText email = (EditText)findViewById(R.id.email_text);
		email.setEnabled(true);
		email.addTextChangedListener(this);
		
		EditText phone = (EditText)findViewById(R.id.phone_text);
		phone.setEnabled(true);
		// The phone field first gets a formatting watcher, then this activity's watcher.
		phone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		phone.addTextChangedListener(this);
		
		TextView preferredTime = (TextView)findViewById(R.id.preferred_time);
		preferredTime.setEnabled(true);
		// Choosing a time through setTimeOnView changes this text, which also enables "Save".
		preferredTime.addTextChangedListener(this);
		preferredTime.setClickable(true);
		
		EditText street1 = (EditText)findViewById(R.id.street_top_text);
		street1.setEnabled(true);
		street1.addTextChangedListener(this);
		
		EditText street2 = (EditText)findViewById(R.id.street_bottom_text);
		street2.setEnabled(true);
		street2.addTextChangedListener(this);
		
		EditText state = (EditText)findViewById(R.id.state_text);
		state.setEnabled(true);
		state.addTextChangedListener(this);
		
		EditText city = (EditText)findViewById(R.id.city_text);
		city.setEnabled(true);
		city.addTextChangedListener(this);
		
		EditText zip = (EditText)findViewById(R.id.zip_text);
		zip.setEnabled(true);
		zip.addTextChangedListener(this);
		
		EditText notes = (EditText)findViewById(R.id.notes_text);
		notes.setEnabled(true);
		notes.addTextChangedListener(this);
	}
	
	/**
	 * Greys tv out (half alpha, disabled) and re-adds item 10 under the same id with the text
	 * "Save"; afterTextChanged restores it.
	 */
	private void showDisabledSaveMenuItem(){
		tv.setText("Save");
	    tv.setTextColor(getResources().getColor(R.color.divider_gray));
		tv.setEnabled(false);
		tv.setAlpha(0.5f);
		mMenu.removeItem(10);
		mMenu.add(0, 10, 1, "Save").setActionView(tv).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	private LeadModel getLeadModelFromIntent(){
		Intent intent = getIntent();
		return intent.getParcelableExtra(LeadModel.class.getSimpleName());
	}
	
	/**
	 * The picker opens at the current hour and minute in 12-hour mode, and the chosen time is
	 * converted before display.
	 */
	public void choosePreferredTime(View view){
		Calendar mcurrentTime = Calendar.getInstance();
		int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
		int minute = mcurrentTime.get(Calendar.MINUTE);
		TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
			  int hour =0;
			  String am_pm;
			  // Converts 24-hour to 12-hour: 0 becomes 12 AM, 9 stays 9 AM, 12 stays 12 PM, and 13
			  // becomes 1 PM.
			  if(selectedHour >= 12 ){
				  hour = selectedHour > 12 ? selectedHour - 12 : selectedHour;
				  am_pm = "PM";
			  }
			  else{
				  hour = selectedHour == 0 ? 12 : selectedHour;
				  am_pm = "AM";
			  }
			  setTimeOnView(hour, selectedMinute,am_pm);
			 
		   }
		}, hour, minute, false);
		 mTimePicker.setTitle("Select Time");
		 mTimePicker.show();
	}
	
	/**
	 * Pads single-digit parts with a zero, so (1, 5, "PM") becomes "01:05 PM" and (12, 30, "AM")
	 * becomes "12:30 AM".
	 */
	protected void setTimeOnView(int selectedHour, int selectedMinute,String am_pm) {
		TextView timeTextView = (TextView)findViewById(R.id.preferred_time);
		
		String hour = String.valueOf(selectedHour);
		String minute = String.valueOf(selectedMinute);
		if(selectedHour >=0 && selectedHour <= 9)
			hour = "0" + selectedHour;
		if(selectedMinute >= 0 && selectedMinute <=9)
			minute = "0" + selectedMinute;
		
		String time = hour+":"+minute + " "+am_pm;
		timeTextView.setText(time);
	}
	
	@Override
	public void update(Observable observable, Object data) {
		// Notifications from any other Observable are ignored.
		if(observable instanceof LeadDetailsUpdatedObserver)
			onLeadDetailsUpdated(data);
	}
	
	private void onLeadDetailsUpdated(Object data){
		// Expects the notification's responseObj to be a BaseModel carrying a message.
		NotificationModel notificationModel = (NotificationModel) data;
		BaseModel baseModel = (BaseModel)notificationModel.responseObj;
		Toast.makeText(this, baseModel.message, Toast.LENGTH_SHORT).show();
		// The screen closes after any reply and shows only the message text, whatever the outcome.
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		
	}

	@Override
	public void afterTextChanged(Editable s) {
			// Any edit to a watched field restores tv to full color, full alpha and enabled, which
			// unlocks saving.
			tv.setTextColor(getResources().getColor(R.color.white));
			tv.setAlpha(1f);
			tv.setEnabled(true);		
	}

	@Override
	public void onClick(View v) {
		// Only tv registers this listener, so every click here is an Edit/Save tap.
		onMenuItemClicked();
	}
}
