/*
 * Home screen for a signed-in affiliate, built from data kept in SharedPreferenceManager plus
 * replies that arrive through shared observable singletons. onCreate applies the theme, registers
 * this activity with three observers, fills the welcome header, sends a bonus-data request and
 * sets up the action bar and product label; onResume sends the bonus request and refreshes the
 * label again. Replies come back through update(), which picks a handler by observable type: bonus
 * and saved-settings replies redraw the header and footer and park the affiliate in this
 * activity's own intent, where the lead-history button reads it. The logout action view sends a
 * logout request, and on success the login screen opens and this activity finishes. Registrations
 * made in onCreate are removed in onDestroy.
 */
package com.DalriNor.Referral.modules.lead;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.managers.SettingsManager;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.BaseModel;
import com.DalriNor.Referral.models.NotificationModel;
import com.DalriNor.Referral.models.ProductModel;
import com.DalriNor.Referral.modules.authentication.LoginActivity;
import com.DalriNor.Referral.modules.setting.SettingsActivity;
import com.DalriNor.Referral.observers.GetBonusDataRequestObserver;
import com.DalriNor.Referral.observers.GetBonusDataSuccessfullObserver;
import com.DalriNor.Referral.observers.LogoutRequestObserver;
import com.DalriNor.Referral.observers.LogoutSuccessfulObserver;
import com.DalriNor.Referral.observers.SaveSettingsSuccessfulObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.Observable;
import java.util.Observer;

public class HomeActivity extends Activity implements Observer, View.OnClickListener{
	// Logout action view in the action bar.
	TextView tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the steps below, because they all look up views by id.
		setContentView(R.layout.activity_home_layout);
		SettingsManager.setHomeScreenTheme(HomeActivity.this, this.getWindow().getDecorView(), AppDelegate.getAppTheme());
		setTextColorAccordingToTheme(AppDelegate.getAppTheme());
		// Registration comes before getBonusData so this activity is already listening when the
		// reply is published.
		addObservers();
		setAffiliateNames();
		getBonusData();
		configrueActionBar();
		setProductName();
	}
	
	private void setProductName() 
	{
		ProductModel productModel = SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences();
		// A productID of 0 means no product has been chosen yet, so the product label is hidden.
		if(productModel.productID == 0)
		{
			isProductSelected(false,productModel);
		}
		else
		{
			isProductSelected(true,productModel);
		}
	}
	/**
	 * Of the views looked up here, only the product label changes; it is shown with the product
	 * name or removed from the layout with GONE.
	 */
	private void isProductSelected(boolean isSelected, ProductModel productModel) 
	{
		TextView textView = (TextView)findViewById(R.id.selected_product_textview);
		RelativeLayout addLeadsLayout = (RelativeLayout)findViewById(R.id.add_lead_section_layout);
		RelativeLayout history = (RelativeLayout)findViewById(R.id.lead_history_section_layout);
		if(isSelected)
		{
			textView.setVisibility(View.VISIBLE);
			textView.setText("Referral Product : "+productModel.productName);
			
		}
		else
		{
			textView.setVisibility(View.GONE);
		}
	}
	private void setTextColorAccordingToTheme(AppConstant.SKIN_COLOR appTheme) 
	{
		// Themes other than these two cases keep the text colours defined in the layout.
		switch(appTheme)
		{
			case SOLAR_UNIVERSE:
				 setTextViewColor(getResources().getColor(R.color.list_header_blue));
				break;
			case REFER_IT:
				setTextViewColor(getResources().getColor(R.color.list_header_red));
				break;
		}
	}
	private void setTextViewColor(int color) 
	{
		TextView selectProductTextView = (TextView)findViewById(R.id.select_product_textview);
		setColorOnText(selectProductTextView,color);
		
		TextView addLeadTextView = (TextView)findViewById(R.id.add_lead_textview);
		setColorOnText(addLeadTextView,color);
		
		TextView leadHistoryTextView = (TextView)findViewById(R.id.lead_history_textview);
		setColorOnText(leadHistoryTextView,color);
		
		TextView settingsTextView = (TextView)findViewById(R.id.settings_textview);
		setColorOnText(settingsTextView,color);
		
	}
	private void setColorOnText(TextView tv, int color) 
	{
		tv.setTextColor(color);
	}
	
	private void setAffiliateNames() 
	{
		AffiliateModel affiliate = SharedPreferenceManager.getSharedInstance().getAffiliateModel(); 
		TextView textView = (TextView) findViewById(R.id.header_title_textview);
		textView.setText(getString(R.string.welcome)+", "+affiliate.firstName+" "+affiliate.lastName);
	}
	private void configrueActionBar() 
	{
		String title = SharedPreferenceManager.getSharedInstance().getCompanyDetailsFromPreferences().franchiseeNameinApp;
		// A null or empty franchisee name falls back to the home string resource as the title.
		if(title==null||title.equalsIgnoreCase(""))
		{
			AppUtility.setActionBarProperties(getActionBar(), R.string.home, false);
		}
		else
		{
			AppUtility.setActionBarProperties(getActionBar(), title, false);
		}
	}
	private void getBonusData() 
	{
		AffiliateModel affiliate = SharedPreferenceManager.getSharedInstance().getAffiliateModel();
		// The request carries the stored affiliate; the answer arrives later through update() from
		// GetBonusDataSuccessfullObserver.
		NotificationModel notification = AppUtility.getNotificationModel(this,affiliate,null);
		GetBonusDataRequestObserver.getSharedInstance().raiseNotification(notification);
	}
	private void addObservers() 
	{
		LogoutSuccessfulObserver.getSharedInstance().addObserver(this);
		GetBonusDataSuccessfullObserver.getSharedInstance().addObserver(this);
		SaveSettingsSuccessfulObserver.getSharedInstance().addObserver(this);
	}
	@Override
	public void update(Observable observable, Object data) 
	{
		// One update() receives events from all three observers, so the concrete observable class
		// decides which handler runs.
		if(observable instanceof LogoutSuccessfulObserver)
		{
			onLogoutSuccessFull(data);
		}
		else if(observable instanceof GetBonusDataSuccessfullObserver)
		{
			setDataOnView(data);
		}
		else if(observable instanceof SaveSettingsSuccessfulObserver)
		{
			setDataOnView(data);
		}
	}
	private void setAffiliateName(Object data) 
	{
		AffiliateModel affiliate = (AffiliateModel)AppUtility.getResponseDataFromNotification(data);
		TextView textView = (TextView) findViewById(R.id.header_title_textview);
		textView.setText(getString(R.string.welcome)+", "+affiliate.firstName+" "+affiliate.lastName);
	}
	private void setDataOnView(Object data) 
	{
		AffiliateModel affiliate = (AffiliateModel)AppUtility.getResponseDataFromNotification(data);
		// The affiliate is stored first, so the lead-history button can pass it on once any reply
		// has arrived.
		saveAffiliatesModelInIntent(affiliate);
		
		RelativeLayout footerLayout = (RelativeLayout)findViewById(R.id.footer_layout);
		TextView headerTV = (TextView) findViewById(R.id.header_title_textview);
		TextView bottomAmountTV = (TextView) footerLayout.findViewById(R.id.bottom_amount_textview);
		TextView bottomMessageTV = (TextView) findViewById(R.id.bottom_message_textview);
		
		
		headerTV.setText(getString(R.string.welcome)+", "+affiliate.firstName+" "+affiliate.lastName);
		
		// Both amounts are added and then truncated. For example, 40.5 to be paid plus 10 paid
		// gives 50, which is shown as "$ 50" at 19sp together with the bonus message.
		int totalAmount = (int) (affiliate.amountToBePaid + affiliate.amountPaid);
		if(totalAmount<=0)
		{
			// At zero or below, the prompt text is shown at 16sp, and the bottom message view is
			// cleared of an earlier bonus.
			bottomAmountTV.setText(getString(R.string.current_bonus_text)+" $ "+totalAmount+".\n"+getString(R.string.add_referrals_text));
			bottomMessageTV.setText("");
			bottomAmountTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstant.FOOTER_FONT_SMALL);
		}
		else
		{
			bottomAmountTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConstant.FOOTER_FONT_MEDIUM);
			bottomAmountTV.setText("$ "+totalAmount);
			bottomMessageTV.setText(affiliate.bonusMessage+" "+affiliate.bonusAmount);
		}
	}
	private void saveAffiliatesModelInIntent(AffiliateModel affiliate) 
	{
		// This is the intent that started the activity, used as an in-memory store;
		// getAffiliateModelFromIntent reads the value back under the same key.
		Intent intent = this.getIntent();
		intent.putExtra(AffiliateModel.class.getSimpleName(), affiliate);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.logout_menu, menu);
		tv = new TextView(this);
		tv.setText(getString(R.string.logout));
		tv.setTextColor(this.getResources().getColor(R.color.white));
		tv.setOnClickListener(this);
		tv.setPadding(0, 0, 30, 0);
		tv.setEnabled(true);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14.0f);
		// The item uses id 10 and order 1; because it has a custom action view, taps go to tv's
		// listener (onClick) and not to onOptionsItemSelected.
		menu.add(0,10,1,R.string.logout).setActionView(tv).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		// On first launch, onResume runs right after onCreate, so both send a bonus request.
		getBonusData();
		setProductName();
		super.onResume();
	}
	
	public void onLeadHistoryClicked(View view)
	{
		Intent intent = new Intent(this,LeadHistoryActivity.class);
		// This is null until a bonus or settings reply has stored an affiliate, because
		// getParcelableExtra returns null for a missing key.
		AffiliateModel affiliate = getAffiliateModelFromIntent();
		intent.putExtra(HomeActivity.class.getSimpleName(),affiliate);
		startActivity(intent);
	}
	private AffiliateModel getAffiliateModelFromIntent() 
	{
		Intent intent = this.getIntent();
		return intent.getParcelableExtra(AffiliateModel.class.getSimpleName());
	}
	public void onSelectProductClicked(View view)
	{
		Intent intent = new Intent(this,SelectProductActivity.class);
		startActivity(intent);
	}
	public void onAddLeadsClicked(View view)
	{
		ProductModel product = SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences();
		// This uses the same productID 0 test as setProductName: without a chosen product, a toast
		// is shown instead of opening AddLeadActivity.
		if(product.productID == 0)
		{
			showSelectProductToast();
		}
		else
		{
			Intent intent = new Intent(this,AddLeadActivity.class);
			startActivity(intent);
		}
		
	}
	private void showSelectProductToast() 
	{
		Toast.makeText(HomeActivity.this, "Select a product to continue", Toast.LENGTH_SHORT).show();
	}
	public void onSettingsClicked(View view)
	{
		Intent intent = new Intent(this,SettingsActivity.class);
		startActivity(intent);
	}
	

	private void logoutUser() 
	{
		AffiliateModel model = SharedPreferenceManager.getSharedInstance().getAffiliateModel();
		NotificationModel notification = AppUtility.getNotificationModel(this,model,null);
		// Logout is finished by the LogoutSuccessfulObserver reply, which is handled in
		// onLogoutSuccessFull.
		LogoutRequestObserver.getSharedInstance().raiseNotification(notification);
	}
	private void onLogoutSuccessFull(Object data) 
	{
		BaseModel baseModel = (BaseModel)AppUtility.getResponseDataFromNotification(data);
		// The toast shows the message text that came back in the logout reply.
		String msg = baseModel.message;
		Utility.LHTToast(HomeActivity.this, msg, Toast.LENGTH_SHORT);
		openLoginActivity();
		// Finishing this activity removes it from the back stack, so Back from the login screen
		// does not return here; onDestroy then unregisters it.
		this.finish();
	}
	private void openLoginActivity() 
	{
		Intent intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
	}
	@Override
	public void onClick(View v)
	{
		logoutUser();
	}
	@Override
	protected void onDestroy() {
		// Removing the observers stops the shared singletons from holding this activity and
		// calling update() on it after it is destroyed.
		deleteObservers();
		super.onDestroy();
	}
	private void deleteObservers() 
	{
		LogoutSuccessfulObserver.getSharedInstance().deleteObserver(this);
		GetBonusDataSuccessfullObserver.getSharedInstance().deleteObserver(this);
		SaveSettingsSuccessfulObserver.getSharedInstance().deleteObserver(this);
	}
}
