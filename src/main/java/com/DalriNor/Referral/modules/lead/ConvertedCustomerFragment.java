/*
 * Lists converted customers and shows the amount already paid in a footer. The host activity, if
 * it implements the listener interface, is told when the view is ready and when a row is tapped.
 * The host supplies rows through setDataOnView and totals through setRewardsData. setRewardsData
 * must run with a non-null model before an empty list arrives, because the empty-list footer reads
 * the stored model.
 */
package com.DalriNor.Referral.modules.lead;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DalriNor.Referral.models.AffiliateModel;
import com.DalriNor.Referral.models.LeadModel;
import com.ZalneTor.Referral.R;

import java.util.ArrayList;

public class ConvertedCustomerFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Set only by setRewardsData; read by showTotalRewardsinEmptyView, which needs it non-null.
     */
    AffiliateModel affiliateModel;

    /**
     * Implemented by the host activity; onAttach casts the activity to it.
     */
    protected interface ConvertedCustomerFragmentLoadListener{
        void onConvertedCustomerFragmentLoad();
        void onConvertedCustomerClicked(LeadModel oppModel);
    }
    private ConvertedCustomerFragmentLoadListener convertedCustomerFragmentLoadListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.lead_history_fragment_layout, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The load callback fires first, before the empty view and click listener are attached to
        // the list.
        setListener();
        setListEmptyView(view);
        setFooterText(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void setFooterText(View view){
        RelativeLayout bottomLayout = (RelativeLayout) view.findViewById(R.id.footer_layout);
        TextView bottomMessageTextView = (TextView) bottomLayout.findViewById(R.id.bottom_header_title_textview);
        bottomMessageTextView.setText(getActivity().getResources().getString(R.string.amount_paid));
    }
    private void setListEmptyView(View view){
        ListView listView = (ListView) view.findViewById(R.id.listview);
        View emptyView = view.findViewById(R.id.emptyView);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
    }
    private void setListener(){
        if(convertedCustomerFragmentLoadListener != null)
            convertedCustomerFragmentLoadListener.onConvertedCustomerFragmentLoad();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the interface, the cast fails and the exception is
        // swallowed. The listener then stays null, so the null checks below skip every callback.
        try{
            convertedCustomerFragmentLoadListener = (ConvertedCustomerFragmentLoadListener) activity;
        }catch (Exception e){

        }
    }

    public void setDataOnView(ArrayList<LeadModel> leadsArray){
        // An empty list fills the empty view's own footer with the paid amount.
        if(leadsArray.size() == 0)
            showTotalRewardsinEmptyView();
        ListView listView = (ListView) getView().findViewById(R.id.listview);
        Adapter adapter = listView.getAdapter();
        // The first call creates the adapter; later calls swap its data and refresh, so the list
        // keeps one adapter instance.
        if(adapter == null){
            adapter = new ConvertedOpportunityListAdapter(getActivity(), leadsArray);
            listView.setAdapter((ListAdapter) adapter);
        }else{
            ConvertedOpportunityListAdapter oppListAdapter = (ConvertedOpportunityListAdapter)adapter;
            oppListAdapter.setListData(leadsArray);
            oppListAdapter.notifyDataSetChanged();
        }
    }

    private void showTotalRewardsinEmptyView() {
        RelativeLayout emptyViewLayout = (RelativeLayout) getView().findViewById(R.id.emptyView);
        RelativeLayout bottomLayout = (RelativeLayout) emptyViewLayout.findViewById(R.id.footer_layout);
        TextView amountTextview = (TextView) bottomLayout.findViewById(R.id.bottom_amount_textview);
        // The (int) cast drops the fraction, so 12.75 paid shows as '$ 12'.
        amountTextview.setText("$ " + (int) affiliateModel.amountPaid);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Adapter adapter = adapterView.getAdapter();
        // Rows hold LeadModel items, which are forwarded to the host.
        LeadModel oppModel = (LeadModel) adapter.getItem(position);
        if(convertedCustomerFragmentLoadListener != null)
            convertedCustomerFragmentLoadListener.onConvertedCustomerClicked(oppModel);
    }

    public void setRewardsData(AffiliateModel affiliateModel){
        // A null model returns early and keeps any previously stored model.
        if(affiliateModel == null)
            return;

        RelativeLayout bottomLayout = (RelativeLayout) getView().findViewById(R.id.footer_layout);
        TextView amountTextview = (TextView) bottomLayout.findViewById(R.id.bottom_amount_textview);
        amountTextview.setText("$ "+(int)affiliateModel.amountPaid);
        this.affiliateModel = affiliateModel;
    }
}
