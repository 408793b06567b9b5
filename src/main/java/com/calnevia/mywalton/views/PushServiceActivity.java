/*
 * Lists push notifications for the signed-in user. onCreate prepares a vertical list and a close
 * action that finishes the screen. It calls getPushdata only when a network is available; offline,
 * the list stays empty and no message appears. getPushdata shows a progress dialog and fetches the
 * notifications with the stored Bearer token. It then either fills the list through a new
 * PushAdapter or, on a null body, swaps the list for the no-notification view, and the dialog is
 * dismissed on every path.
 */
package com.calnevia.mywalton.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.adapter.PushAdapter;
import com.calnevia.mywalton.models.PushModel;
import com.calnevia.mywalton.utils.CheckInternet;
import com.calnevia.mywalton.utils.RetroClient;
import com.calnevia.mywalton.utils.SharedPreference;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushServiceActivity extends AppCompatActivity {
    /**
     * Starts empty and is replaced by the reply body, which may be null.
     */
    ArrayList<PushModel> pushModelArrayList;
    TextView tvClose,tvText;
    RecyclerView rvPush;
    PushAdapter pushAdapter;
    ProgressDialog progressDialog;
    Context mContext;
    LinearLayout liNoNotificaiton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_service);
        mContext =this;
        progressDialog=new ProgressDialog(mContext);
        progressDialog.setMessage("Loading please wait..");
        tvClose=findViewById(R.id.tvClosePush);
        rvPush=findViewById(R.id.recylerPush);
        tvText=findViewById(R.id.tvText);
        // Hidden from the start, and nothing in this class makes it visible again.
        tvText.setVisibility(View.GONE);
        liNoNotificaiton=findViewById(R.id.liNoNotificaiton);
        pushModelArrayList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvPush.setHasFixedSize(true);
        rvPush.setLayoutManager(layoutManager);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (CheckInternet.isNetworkAvailable(mContext)) {
            getPushdata();
        }
    }

    private void getPushdata() {
        progressDialog.show();
        RetroClient.getApiService().getPush("Bearer " + SharedPreference.getStringValue(mContext, "api_token")).enqueue(
                new Callback<ArrayList<PushModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<PushModel>> call, Response<ArrayList<PushModel>> response) {

                        pushModelArrayList = response.body();
                        // A null body covers both a missing reply and Retrofit's error-code
                        // replies, so a server error shows the no-notification view. An empty list
                        // instead shows an empty list, with that view still hidden.
                        if (pushModelArrayList != null) {
                            pushAdapter = new PushAdapter(pushModelArrayList, mContext);
                            rvPush.setAdapter(pushAdapter);
                            pushAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        }else {
                            liNoNotificaiton.setVisibility(View.VISIBLE);
                            rvPush.setVisibility(View.GONE);
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<PushModel>> call, Throwable t) {
                        // On network failure only the dialog closes; the no-notification view is
                        // not shown, so the list area stays blank.
                        Log.e("failur", String.valueOf(t.getMessage()));
                        progressDialog.dismiss();
                    }
                }
        );
    }
}
