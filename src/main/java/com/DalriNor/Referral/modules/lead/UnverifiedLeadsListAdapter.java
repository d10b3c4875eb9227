/*
 * Binds lead records to rows that show the lead's full name and a referral date line, reusing
 * recycled row views. Colors, divider and arrow image follow the app skin, which is read once when
 * the adapter is built, so rows keep the skin that was in effect at that time. The fragment swaps
 * in new data through setListData and then notifies the adapter.
 */
package com.DalriNor.Referral.modules.lead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.DalriNor.Referral.AppDelegate;
import com.DalriNor.Referral.constants.AppConstant;
import com.DalriNor.Referral.models.LeadModel;
import com.ZalneTor.Referral.R;
import com.ralsavik.utility.Utility;

import java.util.ArrayList;

public class UnverifiedLeadsListAdapter extends BaseAdapter {

    Context context;
    ArrayList<LeadModel> leadsArray;
    /**
     * Captured in the constructor, so a later theme change is not seen by this adapter.
     */
    AppConstant.SKIN_COLOR skinColor;

    public UnverifiedLeadsListAdapter(Context context, ArrayList<LeadModel> leads){

        this.context = context;
        this.leadsArray = leads;
        skinColor = AppDelegate.getAppTheme();
    }

    @Override
    public int getCount() {
        return ((leadsArray == null)? 0 :leadsArray.size());
    }

    @Override
    public Object getItem(int position) {

        return ((leadsArray == null)? null : leadsArray.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; leads are looked up by position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a row only when no recycled one is offered. setDataOnRow rewrites the name,
        // date and theme on each bind, so a reused row shows nothing from its previous lead.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.unverified_row_layout, null);
        }
        LeadModel leadModel = leadsArray.get(position);
        setDataOnRow(leadModel, convertView);
        return convertView;
    }

    private void setDataOnRow(LeadModel leadModel, View convertView) {

        TextView nameTextView = (TextView) convertView.findViewById(R.id.name_textview);
        View separator = convertView.findViewById(R.id.horizontal_slash);
        ImageView arrowView = (ImageView) convertView.findViewById(R.id.right_arrow_view);
        // The solar-universe skin gets the blue divider and small arrow; every other skin gets the
        // referit colors and the red arrow.
        if(skinColor == AppConstant.SKIN_COLOR.SOLAR_UNIVERSE){
            nameTextView.setTextColor(context.getResources().getColor(R.color.input_text_color));
            separator.setBackground(context.getResources().getDrawable(R.drawable.blue_divider));
            arrowView.setImageResource(R.drawable.arrow_small);
        }
        else{
            nameTextView.setTextColor(context.getResources().getColor(R.color.referit_input_text_color));
            separator.setBackground(context.getResources().getDrawable(R.drawable.referit_divider));
            arrowView.setImageResource(R.drawable.red_arrow);
        }
        setTextOnTextView(nameTextView,leadModel.getFullname());
        TextView date = (TextView) convertView.findViewById(R.id.date_textview);
        // The referred-on date follows the localized label and a space, formatted as a two-digit
        // month, two-digit day and four-digit year.
        String dateInString = context.getResources().getString(R.string.date_referred) + " " + Utility.convertDateObjectInFormat(leadModel.referredOn, "MM/dd/yyyy");
        setTextOnTextView(date,dateInString);
    }

    private void setTextOnTextView(TextView textview, String text) {
        textview.setText(text);
    }

    /**
     * Does not notify; the caller must call notifyDataSetChanged afterward, as setDataOnView in
     * the fragment does.
     */
    public void setListData(ArrayList<LeadModel> leads){

        this.leadsArray = leads;
    }
}
