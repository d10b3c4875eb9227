/*
 * Backs a single-choice product list in which each row shows a product name and a check image, and
 * a tap moves the check from the previously chosen row to the tapped one. The chosen product and
 * its row view are state shared by two paths: getView preselects the row whose product matches the
 * one saved in shared preferences, and onClick changes the choice. getSelectedProduct returns
 * whatever product ends up chosen.
 */
package com.DalriNor.Referral.modules.lead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.DalriNor.Referral.managers.SharedPreferenceManager;
import com.DalriNor.Referral.models.ProductModel;
import com.ZalneTor.Referral.R;

import java.util.ArrayList;

public class SelectProductListAdapter extends BaseAdapter implements View.OnClickListener{

    Context context;

    private ArrayList<ProductModel> products;
    /**
     * Chosen product; it stays null until a row matches the stored product during binding or a row
     * is tapped.
     */
    private ProductModel selectedProductModel = null;
    /**
     * Row view that currently shows the active check, kept so that a later tap can switch it back
     * to the inactive image.
     */
    private View selectedView = null;
    private OnProductSelected onProductSelected;

    public interface OnProductSelected{

        public void onProductItemSelected(ProductModel productModel);
    }


    public SelectProductListAdapter(Context context, ArrayList<ProductModel> productsArray){

        this.context = context;
        this.products = productsArray;
    }

    @Override
    public int getCount() {
        return ((products == null)? 0 :products.size());
    }

    @Override
    public Object getItem(int position) {
        return ((products == null)? null : products.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the row position travels in the view tag instead, and onClick
        // reads it back from there.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row is inflated on every call and convertView is not used, so every bound row
        // starts from the layout's default check image.
        View view = View.inflate(context, R.layout.products_row_layout, null);
        setDataOnView(view, position, products.get(position));
        // Stores the position as an Integer so that onClick can cast the tag back and look up the
        // product again.
        view.setTag(position);
        view.setOnClickListener(this);
        return view;
    }

    private void setDataOnView(View convertView, int position, ProductModel productModel) {
        // Checks the row of the chosen product, or, until a row is chosen, preselects the row whose
        // productID matches the product held in shared preferences; that stored product must be
        // non-null or this throws.
        long checkedProductID = (selectedProductModel != null) ? selectedProductModel.productID
                : SharedPreferenceManager.getSharedInstance().getProductModelFromPreferences().productID;
        // Once a row matches, selectedProductModel is set, so later rows compare against that
        // product instead of reading preferences again.
        if(productModel.productID == checkedProductID){
            setCheckImage(productModel, convertView);
            selectedProductModel = productModel;
        }

        setTextOnTextView(convertView, R.id.product_name_textview, productModel.productName);
    }

    private void setCheckImage(ProductModel productModel, View convertView) {

        ImageView checkImageView = (ImageView) convertView.findViewById(R.id.product_check_imageview);
        checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.select_product_active));
        // Remembers this row so that the next tap on a different product can switch its check to
        // inactive.
        selectedView = convertView;
    }

    private void setTextOnTextView(View convertView, int resID, String text) {

        TextView textView = (TextView) convertView.findViewById(resID);
        textView.setText(text);
    }

    /**
     * Only swaps the backing list; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void refreshData(ArrayList<ProductModel> productModelArray){

        this.products = productModelArray;
    }

    @Override
    public void onClick(View v) {
        ProductModel productModel = (ProductModel) getItem((Integer)v.getTag());
        // Tapping the product that is already chosen does nothing. A first tap, or a tap on a
        // different product, moves the check: for example, with product 4 chosen, tapping product
        // 7 activates row 7 and deactivates row 4.
        if ((selectedProductModel == null) || (selectedProductModel.productID != productModel.productID)) {
            showCheckForTheItem(productModel, v);
            selectedProductModel = productModel;
            selectedView = v;
            productModel.isSelected = true;
        }

    }

    /**
     * Sets the tapped row's check to active and then the previous selectedView's check to
     * inactive, so it must run before onClick overwrites selectedView with the tapped row.
     */
    private void showCheckForTheItem(ProductModel productModel, View v) {

        ImageView checkImageView = (ImageView) v.findViewById(R.id.product_check_imageview);
        checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.select_product_active));

        if(selectedView != null) {
            ImageView previousCheckImageView = (ImageView) selectedView.findViewById(R.id.product_check_imageview);
            previousCheckImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.select_product_inactive));
        }
    }

    private void setCheckUncheckState(ProductModel productModel, View view){

        ImageView checkImageView = (ImageView) view.findViewById(R.id.product_check_imageview);

        if(!productModel.isSelected){

            checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.select_product_active));

            if(selectedView != null) {
                ImageView checkedImageView = (ImageView) view.findViewById(R.id.product_check_imageview);
                checkedImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.select_product_inactive));
            }
        }
        else{

            checkImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.select_product_inactive));

        }
    }

    /**
     * Returns null if no row has matched the stored product and no row has been tapped yet.
     */
    public ProductModel getSelectedProduct(){

        return selectedProductModel;
    }

}
