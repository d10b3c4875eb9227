/*
 * Collects a new lead in a form, optionally pre-filled from a picked contact, and hands it off for
 * submission through a shared notification channel. onCreate lays out and themes the form, then
 * registers the activity with LeadsAddedObserver. The submit handler checks three required fields,
 * builds a LeadModel with the stored affiliate's id and session token, and publishes it on
 * AddLeadsObserver. The reply arrives later through update(), which shows the returned message and
 * closes the screen. Contact import either opens the contact picker directly or asks for
 * permission first; both paths end in onActivityResult with request code PICK_CONTACT.
 */
package com.DalriNor.Referral.modules.lead;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.BaseModel;
import com.DalriNor.Referral.models.LeadModel;
import com.DalriNor.Referral.models.NotificationModel;
import com.DalriNor.Referral.observers.AddLeadsObserver;
import com.DalriNor.Referral.observers.LeadsAddedObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

public class AddLeadActivity extends Activity implements Observer, TextWatcher {

    /**
     * Request code for the contacts permission; onRequestPermissionsResult matches it with the
     * literal 200, so both must change together.
     */
    int PERMISSIONS_REQUEST_READ_CONTACTS=200;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because the theming and phone-formatting steps below look up its
        // views by id; the observer registered here is removed in onDestroy.
        setContentView(R.layout.add_lead_layout);

        AppUtility.setActionBarProperties(getActionBar(),R.string.add_lead,true);
        Utility.hideSoftKeyboard(this);
        addObservers();
        setEditTextColors();
        addPhoneNumberEditTextListener();
        super.onCreate(savedInstanceState);
    }

    private void setEditTextColors(){
        // Only the two known themes recolour the fields and pick a button background; any other
        // theme keeps the layout's defaults.
        switch (AppDelegate.getAppTheme()){
            case SOLAR_UNIVERSE:
                changeTextColor(getResources().getColor(R.color.input_text_color));
                setSubmitButtonBackground(true);
                break;
            case REFER_IT:
                changeTextColor(getResources().getColor(R.color.referit_input_text_color));
                setSubmitButtonBackground(false);
                break;
        }

    }

    /**
     * true selects the blue submit selector, false the red one.
     */
    private void setSubmitButtonBackground(boolean isBlue) {
        Button submitBtn = (Button) findViewById(R.id.submit_lead_button);
        if (isBlue)
            submitBtn.setBackground(getResources().getDrawable(R.drawable.submit_button_selector));
        else
            submitBtn.setBackground(getResources().getDrawable(R.drawable.red_submit_button_selector));
    }

    /**
     * Besides recolouring, this fills the product label with the product name stored in shared
     * preferences, so the label is only filled when one of the two themes in setEditTextColors
     * matched.
     */
    private void changeTextColor(int color){
        EditText fName = (EditText) findViewById(R.id.fname_text);
        TextView preferredTime = (TextView) findViewById(R.id.preferred_time);
        preferredTime.setTextColor(color);
        fName.setTextColor(color);

        TextView productNametext = (TextView) findViewById(R.id.product_text);
        productNametext.setTextColor(color);
        productNametext.setText(SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences().productName);


        EditText lName = (EditText) findViewById(R.id.lname_text);
        lName.setTextColor(color);
        EditText emailText = (EditText) findViewById(R.id.email_text);
        emailText.setTextColor(color);
        EditText phoneText = (EditText) findViewById(R.id.phone_text);
        phoneText.setTextColor(color);
        EditText streetText = (EditText) findViewById(R.id.street_top_text);
        streetText.setTextColor(color);
        EditText streetbottomText = (EditText) findViewById(R.id.street_bottom_text);
        streetbottomText.setTextColor(color);
        EditText cityText = (EditText) findViewById(R.id.city_text);
        cityText.setTextColor(color);
        EditText stateText = (EditText) findViewById(R.id.state_text);
        stateText.setTextColor(color);
        EditText zipText = (EditText) findViewById(R.id.zip_text);
        zipText.setTextColor(color);

    }
    private void addPhoneNumberEditTextListener(){
        EditText phoneEditText = (EditText)findViewById(R.id.phone_text);
        // PhoneNumberFormattingTextWatcher reformats the number as the user types, and also when a
        // picked contact's number is set into the field.
        phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }
    private void addObservers(){
        LeadsAddedObserver.getSharedInstance().addObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater= getMenuInflater();
        inflater.inflate(R.menu.open_contact_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            case R.id.open_contact_button:
                importContacts();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void importContacts() {
        // Runtime permission is only needed from API 23 on; below that, or once granted, the
        // picker opens straight away. A request result comes back in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    PERMISSIONS_REQUEST_READ_CONTACTS);
        }
        else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            // Request code PICK_CONTACT is what onActivityResult checks before reading the picked
            // contact.
            startActivityForResult(intent, AppConstant.PICK_CONTACT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 200: {
                // an interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On denial nothing happens; the picker only opens again when the menu item is
                    // tapped again.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, AppConstant.PICK_CONTACT);
                }
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {

        super.onActivityResult(reqCode, resultCode, data);

        // Each field starts empty so that a contact without a phone or email still passes the null
        // check in setContactsData and leaves that form field untouched.
        String contactNumber = "";
        String contactName = "";
        String contactEmail = "";
        switch (reqCode) {
            case AppConstant.PICK_CONTACT:
                // A cancelled pick returns a result other than RESULT_OK and leaves the form as it
                // was.
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // managedQuery ties this cursor to the activity's lifecycle, so it is not
                    // closed here, unlike the two resolver cursors below.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        contactName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        // The contact's _ID keys the phone and email queries below.
                        String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                        if (c.getInt(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                            // Each row overwrites the previous one, so a contact with several
                            // numbers yields the last one returned.
                            while (phones.moveToNext()) {
                                contactNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            phones.close();
                        }
                        Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                        // Same rule as for phones: the last email row wins.
                        while (emails.moveToNext()) {
                            contactEmail = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        }
                        emails.close();

                        setContactsData(contactName,contactNumber,contactEmail);

                    }
                }
                break;
        }
    }
    private void setContactsData(String contactName, String contactNumber, String contactEmail) {
        // All three values are non-null when they come from onActivityResult; each empty one is
        // skipped, so existing text in that field is kept.
        if(contactName != null && contactNumber != null && contactEmail != null){
            if(!contactName.equalsIgnoreCase("")){
                EditText fName = (EditText) findViewById(R.id.fname_text);
                EditText lName = (EditText) findViewById(R.id.lname_text);
                // The name splits at its first whitespace: 'Mary Ann Smith' gives first name 'Mary'
                // and last name 'Ann Smith'. A name with no whitespace goes into the first-name field
                // only, leaving the last-name field as it was.
                if(checkForSpace(contactName)){
                    String[] names = contactName.split("\\s", 2);
                    String firstName = names[0];
                    String lastName = names[1];
                    fName.setText(firstName);
                    lName.setText(lastName);
                }
                else{
                    fName.setText(contactName);
                }
            }
            if(!contactNumber.equalsIgnoreCase("")){
                EditText phoneNumber = (EditText) findViewById(R.id.phone_text);
                phoneNumber.setText(contactNumber);
            }
            if(!contactEmail.equalsIgnoreCase("")){
                EditText email = (EditText) findViewById(R.id.email_text);
                email.setText(contactEmail);
            }
        }
    }
    /**
     * Returns true if any character is whitespace according to Character.isWhitespace; null or
     * empty input returns false.
     */
    private boolean checkForSpace(String contactName){
        if(contactName != null){
            for(int i=0;i<contactName.length();i++){
                if(Character.isWhitespace(contactName.charAt(i)))
                    return true;
            }
        }
        return false;
    }
    /**
     * Hides the soft keyboard attached to the given view's window; 0 passes no hide flags.
     */
    public void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public void onSubmitButtonClicked(View view) {
        EditText fName = (EditText) findViewById(R.id.fname_text);
        hideKeyboard(fName);
        EditText lName = (EditText) findViewById(R.id.lname_text);
        EditText email = (EditText) findViewById(R.id.email_text);
        EditText phoneNumber = (EditText) findViewById(R.id.phone_text);
        TextView preferredTime = (TextView) findViewById(R.id.preferred_time);
        EditText firstStreet = (EditText) findViewById(R.id.street_top_text);
        EditText secondStreet = (EditText) findViewById(R.id.street_bottom_text);
        EditText city = (EditText) findViewById(R.id.city_text);
        EditText state = (EditText) findViewById(R.id.state_text);
        EditText zip = (EditText) findViewById(R.id.zip_text);
        EditText notes = (EditText) findViewById(R.id.notes_text);

        // Only first name, last name and phone are required; the other fields may be empty.
        // Whitespace-only input counts as filled because the text is compared to the empty string
        // without trimming.
        if (fName.getText().toString().equals("") || lName.getText().toString().equalsIgnoreCase("") || phoneNumber.getText().toString().equalsIgnoreCase("")) {
            showEmptyFieldAlert();
        }else{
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
            // The affiliate stored in shared preferences supplies the id and session token that go
            // with the request.
            leadModel.userId = SharedPreferenceManager.getSharedInstance().getAffiliateModel().userId;
            leadModel.sessionToken = SharedPreferenceManager.getSharedInstance().getAffiliateModel().sessionToken;

            raiseNotificationToAddLead(leadModel);
        }
    }

    private void showEmptyFieldAlert() {
        Utility.showAlert(this, getString(R.string.alert), getString(R.string.all_fields_required), getString(R.string.ok), 0);
    }

    /**
     * The lead is not sent from here: it is wrapped by AppUtility.getNotificationModel and
     * published on AddLeadsObserver, and the outcome returns through LeadsAddedObserver to
     * update().
     */
    private void raiseNotificationToAddLead(LeadModel leadModel) {
        NotificationModel notificationModel = AppUtility.getNotificationModel(this, leadModel, null);
        AddLeadsObserver.getSharedInstance().raiseNotification(notificationModel);
    }

    public void choosePreferredTime(View view) {

        Calendar mcurrentTime = Calendar.getInstance();
        final int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        final int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        // The dialog starts at the current time and, with the last argument false, shows a 12-hour
        // clock.
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                String am_pm;
                // Converts the picker's 0-23 hour to 12-hour form: 14 becomes 2 PM, 12 stays 12 PM
                // and 0 becomes 12 AM.
                if (selectedHour >= 12) {
                    am_pm = "PM";
                    if (selectedHour > 12) {
                        selectedHour = selectedHour - 12;
                    }
                } else {
                    am_pm = "AM";
                    if (selectedHour == 0) {
                        selectedHour = 12;
                    }
                }

                setTimeOnView(selectedHour, selectedMinute, am_pm);
            }
        }, hour, minute, false);


        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }


    protected void setTimeOnView(int selectedHour, int selectedMinute, String am_pm) {
        TextView timeTextView = (TextView) findViewById(R.id.preferred_time);
        String hour = String.valueOf(selectedHour);
        String minute = String.valueOf(selectedMinute);

        // Single digits are zero-padded, so hour 2 and minute 5 with PM give '02:05 PM'; this text
        // is what onSubmitButtonClicked stores as the preferred contact time.
        if (selectedHour >= 0 && selectedHour <= 9) {
            hour = "0" + selectedHour;
        }
        if (selectedMinute >= 0 && selectedMinute <= 9) {
            minute = "0" + selectedMinute;
        }


        String time = hour + ":" + minute + " " + am_pm;
        timeTextView.setText(time);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only LeadsAddedObserver notifications are handled; their data must be a
        // NotificationModel whose responseObj is a BaseModel, or the casts in
        // onLeadAddedSuccesfully throw.
        if (observable instanceof LeadsAddedObserver) {
            onLeadAddedSuccesfully(data);
        }
    }

    private void onLeadAddedSuccesfully(Object data) {
        NotificationModel notificationModel = (NotificationModel) data;
        BaseModel baseModel = (BaseModel)notificationModel.responseObj;
        // Whatever message the response carries is shown as a toast before the screen closes.
        Toast.makeText(this, baseModel.message, Toast.LENGTH_SHORT).show();
        finish();


    }


    /**
     * These TextWatcher callbacks do nothing; the phone field's formatting comes from the separate
     * watcher added in addPhoneNumberEditTextListener.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }


    private void removeObserver() {
        LeadsAddedObserver.getSharedInstance().deleteObserver(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the shared observable from holding this finished activity and
        // delivering later lead notifications to it.
        removeObserver();
        super.onDestroy();
    }
}
