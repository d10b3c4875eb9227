/*
 * Feeds a ListView with sales reps, one row per rep showing the full name and a checkmark on the
 * single selected rep. ChooseFranchiseeActivity swaps the rows through setListData when searching
 * and sets the choice through setSelectedSalesRepModel; the selection is kept apart from the
 * list and matched by salesRepId, so it survives filtering.
 */
package com.DalriNor.Referral.modules.authentication;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.DalriNor.Referral.models.SalesRepModel;
import com.ZalneTor.Referral.R;

import java.util.ArrayList;

/**
 * @Description : Adapter used to list the sales reps to choose from
 */
public class ChooseFranchiseeListAdapter extends BaseAdapter {

	/* Context */
	private Context context ;
	
	/* List data */
	private ArrayList<SalesRepModel> salesRepArray;	
	
	/* Selected salesRepModel */
	private SalesRepModel selectedSalesRepModel;
	
	/**********************************************************************************
	*  Constructor
	**********************************************************************************/
	public ChooseFranchiseeListAdapter(Context context){
		this.context = context;
	}
	
	/**********************************************************************************
	*  Overriden methods starts from here
	**********************************************************************************/
		
	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the ListView requests no rows.
		return ((salesRepArray==null) ? 0 : salesRepArray.size());
	}

	@Override
	public SalesRepModel getItem(int position) {
		return (salesRepArray!=null && salesRepArray.size()>position) ? salesRepArray.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are not used; selection is tracked by salesRepId instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the ListView offers one, inflating only for new rows.
		if (convertView == null)
		{			
			convertView = View.inflate(context, R.layout.choose_franchisee_row, null);
		}
		
		// The ListView only asks for positions below getCount, which here is the list size.
		SalesRepModel salesRepModel = salesRepArray.get(position);
		setDatOnRow(salesRepModel, convertView);		
		return convertView;
	}

	/**********************************************************************************
	*  Private methods starts from here
	**********************************************************************************/
	
	/** 
	 * @Description : Method used to set the sales rep name and selection mark on the row passed
	 * @Params 		: 
	 * @Return		: 
	 ***********************************************************************************/
	private void setDatOnRow(SalesRepModel salesRepModel, View convertView) {
		TextView franchiseeNameTextView = (TextView) convertView.findViewById(R.id.franchisee_name_textview);
		franchiseeNameTextView.setText(salesRepModel.salesRepFirstName +" "+salesRepModel.salesRepLastName);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.checkmark);
		// Both branches set the mark, since a recycled row may still show it from the rep it last
		// displayed.
		if(selectedSalesRepModel !=null && selectedSalesRepModel.salesRepId == salesRepModel.salesRepId){
			imageView.setVisibility(View.VISIBLE);
		}
		else{
			// INVISIBLE hides the mark but keeps its space in the row.
			imageView.setVisibility(View.INVISIBLE);	
		}
	}
	
	/**********************************************************************************
	*  GETTERS and SETTERS starts from here
	**********************************************************************************/
	/**
	 * Setter method for list data 
	 */
	public void setListData(ArrayList<SalesRepModel> salesRepArray){
		// Stores the reference without copying; callers must call notifyDataSetChanged afterwards
		// for the rows to redraw.
		this.salesRepArray = salesRepArray;
	}
	
	public SalesRepModel getSelectedSalesRepModel() {
		return selectedSalesRepModel;
	}

	public void setSelectedSalesRepModel(SalesRepModel selectedSalesRepModel) {
		// Passing null clears the mark from every row on the next redraw.
		this.selectedSalesRepModel = selectedSalesRepModel;
	}

}
