/*
 * Feeds a list of LeadModel records to an Android list view, one converted_row_layout row per lead
 * showing the lead's name, the date it was contacted and the amount earned. getCount treats a null
 * list as empty, and getView reuses a recycled row when one is passed in, then fills it through
 * setDatOnRow. setListData replaces the backing list, and the rows are redrawn from it on the next
 * getView calls.
 */
package com.DalriNor.Referral.modules.lead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.DalriNor.Referral.models.LeadModel;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.ArrayList;

public class ConvertedOpportunityListAdapter extends BaseAdapter
{
	ArrayList <LeadModel> leadsArray;
	Context context;
	
	public ConvertedOpportunityListAdapter(Context context, ArrayList <LeadModel> leadsArray)
	{
		this.context = context;
		this.leadsArray = leadsArray;
	}
	@Override
	public int getCount() 
	{
		return leadsArray == null ? 0:leadsArray.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return leadsArray.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// A recycled row is reused as is; this is safe because setDatOnRow overwrites all three
		// text fields on every call.
		if(convertView == null)
		{
			convertView = View.inflate(context,R.layout.converted_row_layout, null);
		}
		
		LeadModel leadModel = leadsArray.get(position);
		setDatOnRow(leadModel,convertView);
		return convertView;
	}
	private void setDatOnRow(LeadModel leadModel, View convertView) 
	{
		TextView tv = (TextView)convertView.findViewById(R.id.converted_name_textview);
		setTextOnTextView(tv,leadModel.getFullname());
		
		TextView dateTextView = (TextView)convertView.findViewById(R.id.converted_date_textview);
		dateTextView.setText("Contacted On: "+Utility.convertDateObjectInFormat(leadModel.contactedOn, "MM/dd/yyyy"));
		
		TextView amountTextView = (TextView)convertView.findViewById(R.id.reward_textview);
		// The int cast drops any fraction, so an amountEarned of 12.75 is shown as "You've earned
		// $12".
		amountTextView.setText("You've earned $"+(int)leadModel.amountEarned);
		
	}
	private void setTextOnTextView(TextView tv, String text) 
	{
		tv.setText(text);
	}
	/**
	 * This method is used to set new data to our adapter
	 */
	public void setListData(ArrayList <LeadModel> leadsArray)
	{
		// Only the reference is swapped; nothing here asks the list view to redraw, so the caller
		// has to trigger that.
		this.leadsArray = leadsArray;
	}

}
