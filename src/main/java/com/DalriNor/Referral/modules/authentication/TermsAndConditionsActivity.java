/*
 * Shows the franchisee's terms and conditions in a screen with an Up button. onCreate reads the
 * FranchiseeModel parcel from the launching intent and puts its termsAndCondition string into the
 * text view. Pressing Up finishes the activity.
 */
package com.DalriNor.Referral.modules.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.DalriNor.Referral.models.FranchiseeModel;
import com.DalriNor.Referral.models.SalesRepModel;
import com.ZalneTor.Referral.R;

public class TermsAndConditionsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.terms_condition_layout);
        getActionBar().setTitle(R.string.terms_condition_title);
        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // The launching intent must carry this parcel; if it is missing, the model is null and the
        // next line throws.
        FranchiseeModel franchiseeModel  = getComponyModelFromIntent();
        setTermsAndConditionsText(franchiseeModel.termsAndCondition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
    private void setTermsAndConditionsText(String termsAndCondition){
        TextView termsAndConditionTextView = (TextView) findViewById(R.id.terms_condition_textview);
        termsAndConditionTextView.setText(termsAndCondition);
    }

    private FranchiseeModel getComponyModelFromIntent(){
        Intent intent = getIntent();
        // The extra is looked up under SalesRepModel's simple class name, so the caller must store
        // the parcel under that same key.
        return intent.getParcelableExtra(SalesRepModel.class.getSimpleName());
    }
}
