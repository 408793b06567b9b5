/*
 * Supplies rows for an AdapterView such as a ListView or Spinner from a list of strings. Each
 * string is shown lower-cased in the choose_item layout.
 */
package com.calnevia.mywalton.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calnevia.mywalton.R;

import java.util.ArrayList;

public class ChooseItemAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> categoryList;
    LayoutInflater inflter;

    public ChooseItemAdapter(Context applicationContext, ArrayList<String> categoryList) {
        this.context = applicationContext;
        this.categoryList = categoryList;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int i) {
        // Every position yields null here and id 0 below, so code handling a selection must look
        // the text up in categoryList by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A fresh row is inflated on each call with no parent, so the layout root's params are not
        // applied and the passed-in view is not reused. toLowerCase uses the default locale.
        view = inflter.inflate(R.layout.choose_item, null);
        TextView tvCategoryItem = view.findViewById(R.id.tvCategoryItem);
        tvCategoryItem.setText(categoryList.get(position).toLowerCase());

        return view;

    }
}
