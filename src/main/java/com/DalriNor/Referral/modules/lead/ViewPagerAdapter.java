/*
 * Supplies the three lead tabs of a ViewPager: unverified leads, converted opportunities and
 * converted customers, in that order. Each fragment is created once along with the adapter, and
 * the same instance is returned again for its position.
 */
package com.DalriNor.Referral.modules.lead;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private UnVerifiedLeadFragment unverifiedLeadFragment = new UnVerifiedLeadFragment();
    private ConvertedOpportunityFragment convertedOpportunityFragment = new ConvertedOpportunityFragment();
    private ConvertedCustomerFragment convertedCustomerFragment = new ConvertedCustomerFragment();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 2 returns null, and getCount keeps the pager within that range.
        Fragment fragment = null;
        switch (position)
        {
            case 0:
                fragment = unverifiedLeadFragment;
                break;

            case 1:
                fragment =convertedOpportunityFragment;
                break;

            case 2:
                fragment = convertedCustomerFragment;
                break;


        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem.
        return 3;
    }
}
