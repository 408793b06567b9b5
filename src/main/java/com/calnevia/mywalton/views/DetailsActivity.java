/*
 * Shows a horizontal, page-snapping list of the Parcelables passed in the "arraylist" extra,
 * opening at the index in the "postion" extra, with previous and next arrows and a close button.
 * changepos holds the current page: the arrow clicks step it and scroll to it, and the scroll
 * listener resets it when a swipe settles. An arrow dims to half opacity when its click reaches an
 * end, and the opposite arrow goes back to full opacity.
 */
package com.calnevia.mywalton.views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.adapter.PushDetailsAdapter;

import java.util.ArrayList;

public class DetailsActivity extends AppCompatActivity {
    Context mContext;
    TextView tvClose;
    RecyclerView recylerPushDetails;
    ImageView tvPushNext,imgPrev;
    int selectedPos,changepos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        initialize();
        // A raw ArrayList whose element type is left to PushDetailsAdapter; the arrow bounds use
        // its size.
        final ArrayList pushItems = getIntent().getParcelableArrayListExtra("arraylist");
        // The extra key is read as spelled here and falls back to 0 when absent.
        selectedPos = getIntent().getIntExtra("postion", 0);
        Log.e("selectedPOS", String.valueOf(selectedPos));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recylerPushDetails.setLayoutManager(layoutManager);
        // PagerSnapHelper settles on one item per swipe. changepos follows the arrow buttons, and
        // the page a swipe settles on.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recylerPushDetails);
        recylerPushDetails.setHasFixedSize(true);
        PushDetailsAdapter pushDetailsAdapter = new PushDetailsAdapter(mContext, pushItems, selectedPos);
        recylerPushDetails.setAdapter(pushDetailsAdapter);
        // scrollToPosition jumps to the page without animating.
        recylerPushDetails.scrollToPosition(selectedPos);
        changepos = selectedPos;
        recylerPushDetails.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once a swipe or fling stops, the first visible item is taken as the current
                // page, so later arrow clicks start from there.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) changepos = layoutManager.findFirstVisibleItemPosition();
            }
        });
        imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: at page 1 a click moves to 0 and dims this arrow; at 0 the click does
                // nothing.
                if (changepos > 0) {
                    changepos--;
                    recylerPushDetails.scrollToPosition(changepos);
                    tvPushNext.setAlpha(1f);
                    if (changepos == 0) {
                        imgPrev.setAlpha(0.5f);
                    }
                }
            }
        });

        tvPushNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with 5 items, a click from 3 moves to 4 (the last index) and dims the
                // next arrow; further clicks do nothing.
                if (changepos < pushItems.size() - 1) {
                    changepos++;
                    imgPrev.setAlpha(1f);
                    recylerPushDetails.scrollToPosition(changepos);
                    if (changepos == pushItems.size() - 1) {
                        tvPushNext.setAlpha(0.5f);
                    }
                }
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Binds the views before onCreate uses them, so it has to run first.
     */
    private void initialize() {
        mContext = this;
        tvClose = findViewById(R.id.tvPushClose);
        recylerPushDetails = findViewById(R.id.recylerPushDetails);
        tvPushNext = findViewById(R.id.tvPushNext);
        imgPrev = findViewById(R.id.imgPrev);
    }
}
