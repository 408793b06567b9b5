/*
 * Shows a caller-supplied ModelAdapter in a titleless dialog built from the popup_recyclerview
 * layout, the same layout CategoryListViewDialog uses. The RecyclerView is set up in onCreate, on
 * first show. Selection is reported through the adapter's click listener.
 */
package com.calnevia.mywalton.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.R;

public class CustomListViewDialog extends Dialog implements View.OnClickListener {

    public Context activity;
    public Dialog dialog;
    public Button yes, no;
    TextView title;
    RecyclerView recyclerView;
    ModelAdapter adapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Only keeps the adapter; it is attached to the list in onCreate, so the adapter can be filled
     * before show() without a notify.
     */
    public CustomListViewDialog(Context a, ModelAdapter adapter) {
        super(a);
        this.activity = a;
        this.adapter = adapter;
        setupLayout();

    }

    private void setupLayout() {


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, since Android refuses window features after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_recyclerview);
        recyclerView = findViewById(R.id.rvModel);
        mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
