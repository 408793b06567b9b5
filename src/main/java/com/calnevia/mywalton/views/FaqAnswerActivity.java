/*
 * Pages through FAQ answers one per screen. The intent supplies the full list ("arraylist") and a
 * start index ("postion", default 0). They are shown in a horizontal RecyclerView whose
 * PagerSnapHelper settles each swipe on one item, and the list jumps to the start index. changepos
 * holds the current index: a swipe updates it when scrolling stops, and the previous and next
 * arrows step it within 0..size-1, scroll there and dim the arrow at the end they reach. Of the
 * OnitemClick callbacks, the position one shows a toast and the list one does nothing.
 */
package com.calnevia.mywalton.views;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.adapter.FAGadpterAnswer;
import com.calnevia.mywalton.models.FAG;
import com.calnevia.mywalton.utils.OnitemClick;

import java.util.ArrayList;
import java.util.List;

public class FaqAnswerActivity extends AppCompatActivity implements OnitemClick {
    Context mContext;
    RecyclerView recyclerViewAns;

    /**
     * Start index from the intent; the adapter receives it as well.
     */
    int selectedPos;
    FAGadpterAnswer adapter;
    TextView tvClose;

    ImageView IvNext;
    ImageView IvPrevious;

    /**
     * Current answer index, shared by the scroll listener and both arrow handlers.
     */
    int changepos;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_faq_answer );
        mContext = this;
        recyclerViewAns = findViewById( R.id.list );

        IvNext = findViewById( R.id.next );
        IvPrevious = findViewById( R.id.previous );
        tvClose = findViewById( R.id.tvClose );

        // Declared final so the anonymous next-listener can read its size.
        final ArrayList<FAG> total_arraylist = getIntent().getParcelableArrayListExtra( "arraylist" );
        // The key "postion" must match the one the caller puts in the intent.
        selectedPos = getIntent().getIntExtra( "postion", 0 );

        Log.e( "selectedPOS", String.valueOf( selectedPos ) );


        final LinearLayoutManager layoutManager = new LinearLayoutManager( getApplicationContext(), RecyclerView.HORIZONTAL, false );
        recyclerViewAns.setLayoutManager( layoutManager );


        // Snaps to one full item per fling, giving page-by-page behaviour.
        SnapHelper startSnapHelper = new PagerSnapHelper();
        startSnapHelper.attachToRecyclerView( recyclerViewAns );
        recyclerViewAns.setHasFixedSize( true );


        adapter = new FAGadpterAnswer( mContext, total_arraylist, selectedPos );
        recyclerViewAns.setAdapter( adapter );


        // Jumps straight to the chosen answer without animation.
        recyclerViewAns.scrollToPosition( selectedPos );
        // Arrow steps start from the opened answer.
        changepos = selectedPos;
        recyclerViewAns.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState ) {
                // a swipe settles on another answer: the arrows step from there
                if (newState == RecyclerView.SCROLL_STATE_IDLE) changepos = layoutManager.findFirstVisibleItemPosition();
            }
        } );

        IvPrevious.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // Example: at index 3, the index becomes 2, the list scrolls there and next is
                // re-lit; at index 0 it becomes -1, is clamped back to 0 and nothing scrolls.
                changepos = changepos - 1;

                if (changepos < 0) {
                    // already at the first answer
                    changepos = 0;
                } else {
                    recyclerViewAns.scrollToPosition( changepos );
                    // Any step back means the last answer is no longer showing, so next is fully
                    // opaque again.
                    IvNext.setAlpha( 1f );
                    if (changepos == 0) {
                        // Half alpha only dims the arrow; it stays clickable and further taps are
                        // no-ops through the clamp above.
                        IvPrevious.setAlpha( .5f );
                    }


                }

            }

        } );

        IvNext.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                changepos = changepos + 1;

                // Example with 5 answers: from index 3 the index becomes 4, the list scrolls and
                // next dims; from 4 it becomes 5, which is above 4, so it is clamped back to 4.
                if (changepos > total_arraylist.size() - 1) {
                    // already at the last answer
                    changepos = total_arraylist.size() - 1;
                } else {
                    // Moving forward means the first answer is no longer showing, so previous is
                    // re-lit.
                    IvPrevious.setAlpha( 1f );
                    recyclerViewAns.scrollToPosition( changepos );
                    if (changepos == total_arraylist.size() - 1) {
                        IvNext.setAlpha( .5f );
                    }

                }
            }
        } );

        tvClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );

    }


    @Override
    public void onClickPosition( int position ) {
        // Shows the clicked position in a long toast.
        Toast.makeText( getApplicationContext(), "Stock terpilih " + position, Toast.LENGTH_LONG ).show();
    }

    /**
     * Intentionally empty; the list callback has no effect on this screen.
     */
    @Override
    public void onClickList( List<FAG> FagList ) {

    }

}
