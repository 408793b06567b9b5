/*
 * Loads the FAQ list from the server and shows it in a vertical RecyclerView. onCreate shows a
 * blocking progress dialog, sets up the list, starts getFAG and makes the close text finish the
 * screen. getFAG sends the request with a "Bearer " token built from preferences. On a response it
 * dismisses the dialog and builds a fresh FAGadpter over the returned list; on failure it logs and
 * dismisses, leaving the list without an adapter.
 */
package com.calnevia.mywalton.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.adapter.FAGadpter;
import com.calnevia.mywalton.models.FAG;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqActivity extends AppCompatActivity {
    private Context mContext;
    /**
     * Replaced wholesale by the response body; the initial empty list is never attached to an
     * adapter.
     */
    private ArrayList<FAG> fagArraylist;

    RecyclerView recyclerView;
    private ProgressDialog progressBar;
    FAGadpter adapter;
    TextView btnClose;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_faq );
        mContext=this;
        fagArraylist = new ArrayList<>();
        recyclerView = findViewById( R.id.list );

        progressBar = new ProgressDialog( this );
        progressBar.setMessage( "Data loading! please wait..." );
        // Shown before the request starts and dismissed in both callbacks, so it covers the whole
        // load.
        progressBar.show();

       btnClose= findViewById( R.id.close );

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size does not depend on its items, so adapter changes need not
        // trigger a relayout of the parent.
        recyclerView.setHasFixedSize(true);

        getFAG();
        btnClose.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                finish();
            }
        } );
    }


    private void getFAG() {


        // Header value takes the form "Bearer " followed by the stored token.
        Call<List<FAG>> call = RetroClient.getApiService().getFag("Bearer "+SharedPreference.getStringValue( mContext,"api_token") );

        call.enqueue( new Callback<List<FAG>>() {
            @Override
            public void onResponse( Call<List<FAG>> call, Response<List<FAG>> response ) {
                // Dismissed first, whatever the status code.
                progressBar.dismiss();

                    // No status branch here: each response replaces the list and builds a new
                    // adapter from the body.
                    fagArraylist = (ArrayList<FAG>) response.body();
                    adapter = new FAGadpter( mContext,fagArraylist);
                    recyclerView.setAdapter( adapter );



            }

            @Override
            public void onFailure( Call<List<FAG>> call, Throwable t ) {
                // String.valueOf turns a null exception message into the text "null".
                Log.e("failur",String.valueOf( t.getMessage() ));
                progressBar.dismiss();

            }
        } );

    }

}
