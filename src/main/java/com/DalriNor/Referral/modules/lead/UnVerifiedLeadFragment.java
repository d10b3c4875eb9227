/*
 * Shows unverified leads in a list, with an empty-state footer that reports the affiliate's total
 * rewards. The host activity becomes the listener in onAttach, and once the view exists,
 * onViewCreated wires the empty view and item clicks and then sends onUnvFragmentLoad.
 * setDataOnView and setRewardsData both go through getView(), so they work only after onCreateView
 * has returned a view. setRewardsData also stores the affiliate model that the empty-list footer
 * reads later, and tapping a row hands its lead to the host through onLeadClicked.
 */
package com.DalriNor.Referral.modules.lead;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.LeadModel;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.ArrayList;

public class UnVerifiedLeadFragment extends Fragment implements AdapterView.OnItemClickListener {

    private UnverifiedFragmentLoadListener unverifiedFragmentLoadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lead_history_fragment_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is set up before onUnvFragmentLoad is sent, so a call to setDataOnView made
        // from that callback finds the empty view and click listener already in place.
        setListEmptyView(view);
        setListener();
    }

    private void setListener() {

        if(unverifiedFragmentLoadListener != null) {
            unverifiedFragmentLoadListener.onUnvFragmentLoad();
        }
    }

    private void setListEmptyView(View view) {
        ListView listView = (ListView)view.findViewById(R.id.listview);
        View emptyView = view.findViewById(R.id.emptyView);
        // ListView shows emptyView whenever the adapter has no rows, and that empty view holds the
        // rewards footer.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement the interface, the cast throws; the error is logged and
        // the listener stays null, which setListener and onItemClick both check for.
        try{
            unverifiedFragmentLoadListener = (UnverifiedFragmentLoadListener)activity;
        }catch(Exception e){
            Utility.LHTLogs(e.toString(), true);
        }
    }

    /**
     * leadsArray must be non-null. The first call creates the adapter, and later calls hand the
     * new list to that same adapter and notify it so the ListView redraws.
     */
    public void setDataOnView(ArrayList<LeadModel> leadsArray) {

        // For an empty list, the footer inside the empty view is filled from the stored affiliate
        // model, so setRewardsData must have stored one first.
        if(leadsArray.size() == 0){
            showTotalRewardsEarnedInEmptyList();
        }
        ListView listView = (ListView)getView().findViewById(R.id.listview);
        ListAdapter adapter = listView.getAdapter();

        if(adapter == null){

            adapter = new UnverifiedLeadsListAdapter(getActivity(), leadsArray);
            listView.setAdapter(adapter);
        }
        else{

            UnverifiedLeadsListAdapter unverifiedListAdapter = (UnverifiedLeadsListAdapter)adapter;
            unverifiedListAdapter.setListData(leadsArray);
            unverifiedListAdapter.notifyDataSetChanged();
        }
    }

    private void showTotalRewardsEarnedInEmptyList() {

        RelativeLayout emptyViewLayout = (RelativeLayout)getView().findViewById(R.id.emptyView);
        RelativeLayout footerLayout = (RelativeLayout)emptyViewLayout.findViewById(R.id.footer_layout);
        TextView totalRewardsEarnedTextView = (TextView)footerLayout.findViewById(R.id.bottom_amount_textview);
        TextView messageTextView = (TextView)footerLayout.findViewById(R.id.bottom_message_textview);

        // The (int) cast truncates any fractional part toward zero.
        int totalAmount = (int) (affiliateModel.amountToBePaid + affiliateModel.amountPaid);

        // A total of zero or less shows the current bonus with a prompt to add referrals, in the
        // small font, and leaves the message text as it was. A total of 25 instead shows "$ 25" in
        // the medium font, plus the bonus message and amount.
        if(totalAmount <= 0){

            totalRewardsEarnedTextView.setText(getString(R.string.current_bonus_text)+" $ "+totalAmount+".\n"+getString(R.string.add_referrals_text));
            totalRewardsEarnedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConstant.FOOTER_FONT_SMALL);
        }
        else{

            totalRewardsEarnedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConstant.FOOTER_FONT_MEDIUM);
            totalRewardsEarnedTextView.setText("$ "+totalAmount);
            messageTextView.setText(affiliateModel.bonusMessage + " " + affiliateModel.bonusAmount);
        }
    }

    /**
     * Set only by setRewardsData when it gets a non-null model; read when an empty lead list is
     * shown.
     */
    AffiliateModel affiliateModel;

    public void setRewardsData(AffiliateModel affiliateModel){

        // A null model is ignored, and any previously stored model is kept.
        if(affiliateModel != null) {
            // Looks up footer_layout from the fragment's root view and applies the same sum and
            // font rules as the empty-list footer.
            RelativeLayout footerLayout = (RelativeLayout) getView().findViewById(R.id.footer_layout);
            TextView totalRewardsEarnedTextView = (TextView) footerLayout.findViewById(R.id.bottom_amount_textview);
            TextView messageTextView = (TextView) footerLayout.findViewById(R.id.bottom_message_textview);

            int totalAmount = (int) (affiliateModel.amountToBePaid + affiliateModel.amountPaid);

            if (totalAmount <= 0) {

                totalRewardsEarnedTextView.setText(getString(R.string.current_bonus_text) + " $ " + totalAmount + ".\n" + getString(R.string.add_referrals_text));
                totalRewardsEarnedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstant.FOOTER_FONT_SMALL);
            } else {

                totalRewardsEarnedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConstant.FOOTER_FONT_MEDIUM);
                totalRewardsEarnedTextView.setText("$ " + totalAmount);
                messageTextView.setText(affiliateModel.bonusMessage + " " + affiliateModel.bonusAmount);
            }

            this.affiliateModel = affiliateModel;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's own adapter, so it is the lead at that row of the latest
        // list passed to setDataOnView.
        Adapter listViewAdapter = parent.getAdapter();
        LeadModel leadModel = (LeadModel)listViewAdapter.getItem(position);
        if(unverifiedFragmentLoadListener != null){
            unverifiedFragmentLoadListener.onLeadClicked(leadModel);
        }
    }

    /**
     * Must be implemented by the host activity. onUnvFragmentLoad fires once the view is set up,
     * and onLeadClicked fires on each row tap.
     */
    protected interface UnverifiedFragmentLoadListener{

        void onUnvFragmentLoad();
        void onLeadClicked(LeadModel leadModel);

    }
 }
