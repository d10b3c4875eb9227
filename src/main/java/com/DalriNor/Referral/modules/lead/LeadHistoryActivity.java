/*
 * Shows a three-tab history of the user's leads, keeping action bar tabs and a ViewPager in step
 * and swapping tab icons by skin color. When the converted-customer fragment reports it has
 * loaded, the activity raises a shared notification asking for all leads. The reply arrives
 * through AllLeadsDataReceivedObserver, is stored in the launching intent, and is split by status
 * into the three fragments. A LeadDetailsUpdatedObserver notification repeats the request.
 * Observers are added in onCreate and removed in onDestroy, and a lead clicked in any fragment
 * opens LeadInfoActivity.
 */
package com.DalriNor.Referral.modules.lead;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.ActionBar.TabListener;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant.LeadStatus;
import com.DalriNor.Referral.constants.AppConstant.SKIN_COLOR;
import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.LeadModel;
import com.DalriNor.Referral.models.NotificationModel;
import com.DalriNor.Referral.modules.lead.ConvertedCustomerFragment.ConvertedCustomerFragmentLoadListener;
import com.DalriNor.Referral.modules.lead.ConvertedOpportunityFragment.ConvertedOpportunityFragmentLoadListener;
import com.DalriNor.Referral.modules.lead.UnVerifiedLeadFragment.UnverifiedFragmentLoadListener;
import com.DalriNor.Referral.observers.AllLeadsDataReceivedObserver;
import com.DalriNor.Referral.observers.GetAllLeadsDataObserver;
import com.DalriNor.Referral.observers.LeadDetailsUpdatedObserver;
import com.DalriNor.Referral.utility.AppUtility;
import com.ZalneTor.Referral.R;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class LeadHistoryActivity extends FragmentActivity implements UnverifiedFragmentLoadListener, ConvertedOpportunityFragmentLoadListener, ConvertedCustomerFragmentLoadListener, Observer
{
	/**
	 * Read once in onCreate; it chooses the tab icon sets in setTabPagerAdapter and the tab
	 * listener.
	 */
	SKIN_COLOR skinColor;
	/**
	 * Kept as fields so the shared tab listener can tell tabs apart by reference.
	 */
	private Tab unverifiedLeadTab;
	private Tab convertedOpportunityTab;
	private Tab convertedCustomerTab;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead_history_layout);
		// Must be set before setTabPagerAdapter, which reads it to choose icons.
		skinColor = AppDelegate.getAppTheme();
		setTabPagerAdapter();
		addObservers();
		AppUtility.setActionBarProperties(getActionBar(), R.string.leads_history, true);
	}

	@Override
	protected void onDestroy()
	{
		// The observers are shared instances, so without this they would keep a reference to this
		// activity and keep calling update on it after it is destroyed.
		deleteObservers();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The home (up) button closes this screen; the item is still passed on to super.
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	private void addObservers()
	{
		AllLeadsDataReceivedObserver.getSharedInstance().addObserver(this);
		LeadDetailsUpdatedObserver.getSharedInstance().addObserver(this);

	}

	private void deleteObservers()
	{
		AllLeadsDataReceivedObserver.getSharedInstance().deleteObserver(this);
		LeadDetailsUpdatedObserver.getSharedInstance().deleteObserver(this);
	}

	private void setTabPagerAdapter()
	{
		final ActionBar actionBar = getActionBar();
		final ViewPagerAdapter viewPagerAdapterObj = new ViewPagerAdapter(getSupportFragmentManager());

		final ViewPager viewPagerObj = (ViewPager) findViewById(R.id.pager);
		// With three pages, a limit of 2 keeps every page within range of whichever page is shown,
		// so all three fragments stay alive to receive lead data.
		viewPagerObj.setOffscreenPageLimit(2);

		viewPagerObj.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// A swipe selects the matching tab; page and tab positions agree because tabs are
				// added in page order.
				actionBar.setSelectedNavigationItem(position);
			}
		});

		viewPagerObj.setAdapter(viewPagerAdapterObj);

		this.unverifiedLeadTab = actionBar.newTab().setIcon(R.drawable.unverified_lead_inactive_tab);
		// Both branches pick the same inactive icons; the skin changes only the active icons
		// chosen in onTabSelected.
		if (this.skinColor == SKIN_COLOR.SOLAR_UNIVERSE)
		{
			this.convertedOpportunityTab = actionBar.newTab().setIcon(R.drawable.referit_converted_opportunity_inactive_tab_new);
			this.convertedCustomerTab = actionBar.newTab().setIcon(R.drawable.referit_converted_customer_inactive_tab_new);
		}
		else
		{
			this.convertedOpportunityTab = actionBar.newTab().setIcon(R.drawable.referit_converted_opportunity_inactive_tab_new);
			this.convertedCustomerTab = actionBar.newTab().setIcon(R.drawable.referit_converted_customer_inactive_tab_new);
		}

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		TabListener tabListener = new ActionBar.TabListener()
		{
			public void onTabSelected(Tab tab, FragmentTransaction ft)
			{
				// Any tab that is neither of the first two fields is treated as the
				// converted-customer tab.
				if (tab == unverifiedLeadTab)
				{
					if (skinColor == SKIN_COLOR.SOLAR_UNIVERSE)
					{
						tab.setIcon(getResources().getDrawable(R.drawable.unverified_lead_active_tab_new));
					}
					else
					{
						tab.setIcon(getResources().getDrawable(R.drawable.red_unverified_lead_active_tab_new));
					}
				}
				else if (tab == convertedOpportunityTab)
				{
					if (skinColor == SKIN_COLOR.SOLAR_UNIVERSE)
					{
						tab.setIcon(getResources().getDrawable(R.drawable.blue_verified_active_tab_new));
					}
					else
					{
						tab.setIcon(getResources().getDrawable(R.drawable.referit_converted_opportunity_active_tab_new));
					}
				}
				else
				{
					if (skinColor == SKIN_COLOR.SOLAR_UNIVERSE)
					{
						tab.setIcon(getResources().getDrawable(R.drawable.blue_sold_active_tab_new));
					}
					else
					{
						tab.setIcon(getResources().getDrawable(R.drawable.referit_converted_customer_active_tab_new));
					}
				}

				// Moves the pager to the tapped tab; tab position 0, 1 or 2 equals the page index.
				ViewPager viewPagerObj = (ViewPager) findViewById(R.id.pager);
				viewPagerObj.setCurrentItem(tab.getPosition());
			}

			public void onTabUnselected(Tab tab, FragmentTransaction ft)
			{
				if (tab == unverifiedLeadTab)
				{
					// The unverified tab uses one inactive icon for every skin.
					tab.setIcon(getResources().getDrawable(R.drawable.unverified_lead_inactive_tab));
				}
				else if (tab == convertedOpportunityTab)
				{
					if (skinColor == SKIN_COLOR.SOLAR_UNIVERSE)
					{
						tab.setIcon(getResources().getDrawable(R.drawable.referit_converted_opportunity_inactive_tab_new));
					}
					else
					{
						tab.setIcon(getResources().getDrawable(R.drawable.referit_converted_opportunity_inactive_tab_new));
					}
				}
				else
				{
					if (skinColor == SKIN_COLOR.SOLAR_UNIVERSE)
					{
						tab.setIcon(getResources().getDrawable(R.drawable.referit_converted_customer_inactive_tab_new));
					}
					else
					{
						tab.setIcon(getResources().getDrawable(R.drawable.referit_converted_customer_inactive_tab_new));
					}
				}
			}

			public void onTabReselected(Tab tab, FragmentTransaction ft)
			{

			}
		};
		// One listener serves all three tabs and branches on which tab it receives.
		this.unverifiedLeadTab.setTabListener(tabListener);
		this.convertedOpportunityTab.setTabListener(tabListener);
		this.convertedCustomerTab.setTabListener(tabListener);

		// Adding order fixes positions 0, 1 and 2, matching the indices used by
		// getFragmentByIndex.
		actionBar.addTab(this.unverifiedLeadTab);
		actionBar.addTab(this.convertedOpportunityTab);
		actionBar.addTab(this.convertedCustomerTab);
	}

	private void getAllLeadsHistory()
	{
		LeadModel leadModel = new LeadModel();
		// Builds a request that carries only the stored user id and session token.
		leadModel.userId = SharedPreferenceManager.getSharedInstance().getAffiliateModel().userId;
		leadModel.sessionToken = SharedPreferenceManager.getSharedInstance().getAffiliateModel().sessionToken;
		raiseNotificationToGetLeadsHistory(leadModel);
	}

	/*
	 * (non-Javadoc)
	 * @see com.DalriNor.Referral.modules.lead.UnVerifiedLeadFragment.UnverifiedFragmentLoadListener#onUnvFragmentLoad()
	 */
	@Override
	public void onUnvFragmentLoad()
	{
		// Rewards data comes from the affiliate model passed in the launching intent.
		this.getUnverifedLeadsFragment().setRewardsData(this.getAffiliateModelFromIntent());
	}

	/*
	 * (non-Javadoc)
	 * @see com.DalriNor.Referral.modules.lead.ConvertedCustomerFragment.ConvertedCustomerFragmentLoadListener#onConvertedCustomerFragmentLoad()
	 */
	@Override
	public void onConvertedCustomerFragmentLoad()
	{
		this.getConvertedCustomerFragment().setRewardsData(this.getAffiliateModelFromIntent());
		// Only this fragment's load starts the fetch; the other two fragments receive leads only
		// when the response arrives.
		this.getAllLeadsHistory();
	}

	/*
	 * (non-Javadoc)
	 * @see com.DalriNor.Referral.modules.lead.ConvertedOpportunityFragment.ConvertedOpportunityFragmentLoadListener#onConvertedOpportunityFragmentLoad()
	 */
	@Override
	public void onConvertedOpportunityFragmentLoad()
	{
		this.getConvertedOpportunityFragment().setRewardsData(this.getAffiliateModelFromIntent());
	}

	/**
	 * Filter lead arrayList to get only specific filtered lead on the basis of status
	 *
	 * @param arrayList
	 * @param status
	 * @return
	 */
	private ArrayList<LeadModel> filterLeads(ArrayList<LeadModel> arrayList, final LeadStatus status)
	{
		// Status is compared by identity, and input order is kept: statuses [UNVERIFIED, CUSTOMER,
		// UNVERIFIED] filtered for UNVERIFIED_LEAD yield the first and third leads. An empty input
		// gives an empty list.
		ArrayList<LeadModel> filteredLeads = (ArrayList<LeadModel>) CollectionUtils.select(arrayList, new Predicate()
		{
			@Override
			public boolean evaluate(Object obj)
			{
				LeadModel leadModel = (LeadModel) obj;
				return leadModel.status == status;
			}
		});

		return filteredLeads;
	}

	/**
	 * Raise notification to get all leads history
	 *
	 * @param leadModel
	 */
	private void raiseNotificationToGetLeadsHistory(LeadModel leadModel)
	{
		// The notification wraps this activity and the request; the result comes back later
		// through update from AllLeadsDataReceivedObserver.
		NotificationModel notificationModel = AppUtility.getNotificationModel(this, leadModel, null);
		GetAllLeadsDataObserver.getSharedInstance().raiseNotification(notificationModel);
	}

	@Override
	public void update(Observable observable, Object data)
	{
		// Dispatches on the observable's type; notifications from any other observable are
		// ignored.
		if (observable instanceof AllLeadsDataReceivedObserver)
		{
			this.onLeadsDataReceived(data);
		}
		else if (observable instanceof LeadDetailsUpdatedObserver)
		{
			// A lead changed elsewhere, so the whole list is fetched again rather than patched.
			this.getLeadsData();
		}
	}

	/**
	 * Refresh all the data
	 */
	private void getLeadsData()
	{
		this.getAllLeadsHistory();
	}

	/**
	 * Handle notification data received
	 *
	 * @param data
	 */
	private void onLeadsDataReceived(Object data)
	{
		ArrayList<LeadModel> leadsArray = (ArrayList<LeadModel>) AppUtility.getResponseDataFromNotification(data);
		// Must run before setDataOnView, which reads the list back from the intent rather than
		// from its argument.
		this.saveLeadsDataInIntent(leadsArray);
		this.setDataOnView(leadsArray);
	}

	/**
	 * Save Lead data in intent for further use
	 *
	 * @param leadsArray
	 */
	private void saveLeadsDataInIntent(ArrayList<LeadModel> leadsArray)
	{
		Intent intent = this.getIntent();
		// The extra's key is AffiliateModel's simple name; getLeadsDataFromIntent must use the
		// same key to find the list.
		intent.putParcelableArrayListExtra(AffiliateModel.class.getSimpleName(), leadsArray);
	}

	/**
	 * Get Leads data from intent
	 *
	 * @return
	 */
	private ArrayList<LeadModel> getLeadsDataFromIntent()
	{
		Intent intent = this.getIntent();
		return intent.getParcelableArrayListExtra(AffiliateModel.class.getSimpleName());
	}

	/**
	 * Get affiliate model from intent
	 *
	 * @return
	 */
	private AffiliateModel getAffiliateModelFromIntent()
	{
		Intent intent = this.getIntent();
		// The launching activity stores the affiliate model under HomeActivity's simple name; the
		// result is null if no such extra was supplied.
		return intent.getParcelableExtra(HomeActivity.class.getSimpleName());
	}

	/**
	 * Set all sorts of View
	 *
	 * @param leadsArray
	 */
	private void setDataOnView(ArrayList<LeadModel> leadsArray)
	{
		// Each fragment receives only the leads with its status, filtered from the list saved in
		// the intent.
		this.getUnverifedLeadsFragment().setDataOnView(this.filterLeads(this.getLeadsDataFromIntent(), LeadStatus.UNVERIFIED_LEAD));
		this.getConvertedOpportunityFragment().setDataOnView(this.filterLeads(this.getLeadsDataFromIntent(), LeadStatus.CONVERTED_OPPORTUNITY));
		this.getConvertedCustomerFragment().setDataOnView(this.filterLeads(this.getLeadsDataFromIntent(), LeadStatus.CONVERTED_CUSTOMER));
	}

	/**
	 * Get UnverifedLeadsFragment
	 *
	 * @return
	 */
	private UnVerifiedLeadFragment getUnverifedLeadsFragment()
	{
		// Index 0 is the first page and tab; indices 1 and 2 follow the same order.
		return (UnVerifiedLeadFragment) this.getFragmentByIndex(0);
	}

	/**
	 * Get ConvertedOpportunityFragment
	 *
	 * @return
	 */
	private ConvertedOpportunityFragment getConvertedOpportunityFragment()
	{
		return (ConvertedOpportunityFragment) this.getFragmentByIndex(1);
	}

	/**
	 * Get Converted Customer Fragment
	 *
	 * @return
	 */
	private ConvertedCustomerFragment getConvertedCustomerFragment()
	{
		return (ConvertedCustomerFragment) this.getFragmentByIndex(2);
	}

	/**
	 * Get Fragment by Index
	 *
	 * @param index
	 * @return
	 */
	private Fragment getFragmentByIndex(int index)
	{
		ViewPager viewPagerObj = (ViewPager) this.findViewById(R.id.pager);
		ViewPagerAdapter adapter = (ViewPagerAdapter) viewPagerObj.getAdapter();
		// Returns null before setAdapter has run in setTabPagerAdapter.
		return adapter == null ? null : adapter.getItem(index);
	}

	/**
	 * handle lead clicked
	 */
	@Override
	public void onLeadClicked(LeadModel leadModel)
	{
		// Clicks from all three fragments open the same detail screen.
		this.openLeadInfoActivity(leadModel);
	}

	/**
	 * Open Lead Info Activity
	 *
	 * @param leadModel
	 */
	private void openLeadInfoActivity(LeadModel leadModel)
	{
		Intent intent = new Intent(this, LeadInfoActivity.class);
		// The detail screen reads the lead from the extra keyed by LeadModel's simple name.
		intent.putExtra(LeadModel.class.getSimpleName(), leadModel);
		this.startActivity(intent);
	}

	/**
	 * Handle converted customer clicked
	 */
	@Override
	public void onConvertedCustomerClicked(LeadModel leadModel)
	{
		this.openLeadInfoActivity(leadModel);
	}

	/**
	 * Handle converted opportunity clicked
	 */
	@Override
	public void onConvertedOpportunityClicked(LeadModel leadModel)
	{
		this.openLeadInfoActivity(leadModel);
	}
}
