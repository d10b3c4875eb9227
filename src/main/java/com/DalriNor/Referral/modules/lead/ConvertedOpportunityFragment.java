/*
 * Lists converted opportunities and shows the affiliate's combined earnings (paid plus still to be
 * paid) in a footer with a bonus message. It works like the customer list: the host activity, when
 * it implements the listener interface, is told when the view is ready and when a row is tapped.
 * The host supplies rows through setDataOnView and totals through setRewardsData. The empty-list
 * footer reads the model stored by setRewardsData, so that call must come first with a non-null
 * model.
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

import java.util.ArrayList;

public class ConvertedOpportunityFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set by setRewardsData and read by showTotalRewardsEarnedInEmptyList.
     */
    AffiliateModel affiliateModel;

    protected interface ConvertedOpportunityFragmentLoadListener{
        void onConvertedOpportunityFragmentLoad();
        void onConvertedOpportunityClicked(LeadModel oppModel);
    }
    private ConvertedOpportunityFragmentLoadListener convertedOpportunityFragmentLoadListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lead_history_fragment_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setListener();
        setListEmptyView(view);
        super.onViewCreated(view, savedInstanceState);
    }
    private void setListEmptyView(View view){
        ListView listView = (ListView) view.findViewById(R.id.listview);
        View emptyView = view.findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
    }
    private void setListener(){
        if(convertedOpportunityFragmentLoadListener != null)
            convertedOpportunityFragmentLoadListener.onConvertedOpportunityFragmentLoad();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try{
            // If the activity does not implement the interface, the cast fails, the exception is
            // swallowed and the listener stays null, so callbacks are skipped.
            convertedOpportunityFragmentLoadListener = (ConvertedOpportunityFragmentLoadListener) activity;
        }catch (Exception e){

        }
    }

    public void setDataOnView(ArrayList<LeadModel> leadsArray) {
        // With no rows, the total is written into the footer inside the empty view instead.
        if(leadsArray.size() == 0)
            showTotalRewardsEarnedInEmptyList();
        ListView listView = (ListView) getView().findViewById(R.id.listview);
        Adapter adapter = listView.getAdapter();
        // One adapter per list: it is created on the first call, then reused with new data and a
        // refresh.
        if(adapter == null){
            adapter = new ConvertedOpportunityListAdapter(getActivity(), leadsArray);
            listView.setAdapter((ListAdapter) adapter);
        }else{
            ConvertedOpportunityListAdapter oppListAdapter = (ConvertedOpportunityListAdapter)adapter;
            oppListAdapter.setListData(leadsArray);
            oppListAdapter.notifyDataSetChanged();
        }
    }

    private void showTotalRewardsEarnedInEmptyList() {
        RelativeLayout emptyViewLayout = (RelativeLayout) getView().findViewById(R.id.emptyView);
        RelativeLayout bottomLayout = (RelativeLayout) emptyViewLayout.findViewById(R.id.footer_layout);
        TextView amountTextview = (TextView) bottomLayout.findViewById(R.id.bottom_amount_textview);
        TextView messageTextView = (TextView) bottomLayout.findViewById(R.id.bottom_message_textview);
        // Total earned is amount to be paid plus amount paid, truncated to int: 100.5 + 49.9 =
        // 150.4 shows as '$ 150'.
        int amount = (int)(affiliateModel.amountToBePaid+affiliateModel.amountPaid);
        // A total of zero or less shows an encouragement line at 16sp with the amount inline and
        // leaves the bonus message text unchanged. A positive total shows only the amount at 19sp,
        // plus the bonus message and bonus amount joined by a space.
        if(amount <= 0){
            amountTextview.setText(getString(R.string.current_bonus_text)+" $ "+amount+".\n"+getString(R.string.add_referrals_text));
            amountTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConstant.FOOTER_FONT_SMALL);
        }
        else{
            amountTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConstant.FOOTER_FONT_MEDIUM);
            amountTextview.setText("$ "+amount);
            messageTextView.setText(affiliateModel.bonusMessage + " "+affiliateModel.bonusAmount);
        }

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Adapter adapter = adapterView.getAdapter();
        // Rows hold LeadModel items, which are forwarded to the host when one is attached.
        LeadModel oppModel = (LeadModel) adapter.getItem(position);
        if(convertedOpportunityFragmentLoadListener != null)
            convertedOpportunityFragmentLoadListener.onConvertedOpportunityClicked(oppModel);
    }

    /**
     * Applies the same formatting to the footer found from the fragment's root view, then stores
     * the model; a null model returns early and keeps the previous one.
     */
    public void setRewardsData(AffiliateModel affiliateModel){
        if(affiliateModel == null)
            return;

        RelativeLayout bottomLayout = (RelativeLayout) getView().findViewById(R.id.footer_layout);
        TextView amountTextview = (TextView) bottomLayout.findViewById(R.id.bottom_amount_textview);
        TextView messageTextView = (TextView) bottomLayout.findViewById(R.id.bottom_message_textview);
        int amount = (int)(affiliateModel.amountToBePaid+affiliateModel.amountPaid);
        if(amount <= 0){
            amountTextview.setText(getString(R.string.current_bonus_text)+" $ "+amount+".\n"+getString(R.string.add_referrals_text));
            amountTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConstant.FOOTER_FONT_SMALL);
        }
        else{
            amountTextview.setTextSize(TypedValue.COMPLEX_UNIT_SP,AppConstant.FOOTER_FONT_MEDIUM);
            amountTextview.setText("$ "+amount);
            messageTextView.setText(affiliateModel.bonusMessage + " "+affiliateModel.bonusAmount);
        }
        this.affiliateModel = affiliateModel;
    }
}
