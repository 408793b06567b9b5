/*
 * Service-tracking screen: a number typed into etSetImei is sent through RetrotTrackerClient's
 * service. The first record of the returned list fills the detail views and marks one step of a
 * sequence layout. The submit text starts trackDevice, which shows a progress dialog. The response
 * callback either shows liContent with the record, or hides it and shows an SR Number Not Match
 * snackbar; the failure callback only dismisses the dialog. Labels keep their text and steps stay
 * active between lookups unless a new record overwrites them.
 */
package com.calnevia.mywalton.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.transferwise.sequencelayout.SequenceStep;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.IMEItacker;
import com.calnevia.mywalton.utils.CommonUtil;
import com.calnevia.mywalton.utils.RetrotTrackerClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrackerActivity extends AppCompatActivity {

    Context mContext;
    /**
     * Labels that show the looked-up record's details.
     */
    TextView tvSubmitIMEI, tvServiceNO, tvMobile, tvCustomerName, tvCreateDate, tvDeliveryDate, tvItemName, tvWarrantyStatus, tvFaultyParts
            , tvServiceStatus, tvBillingStatus, tvServiceCenter, tvProblems;
    LinearLayout liContent, liBack;
    ProgressDialog progressBar;
    EditText etSetImei;
    /**
     * Sequence steps that mark the service status; trackDevice activates one of them from the
     * status text.
     */
    SequenceStep  step1, step2, step3,step4,step5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracker);
        mContext = this;
        initialize();


        tvSubmitIMEI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires at least 2 characters: an empty or 1-character entry is ignored with no
                // message, and the keyboard stays open.
                if (etSetImei.getText().toString().length() > 1) {
                    CommonUtil.KeyboardHide(mContext, v);
                    trackDevice(etSetImei.getText().toString());
                }

            }
        });

        liBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

    }

    /**
     * Runs after onCreate sets mContext, because the ProgressDialog is built from it.
     */
    private void initialize() {

        tvServiceNO = findViewById(R.id.tvSRNo);
        tvMobile = findViewById(R.id.tvCustomerMobile);
        tvCustomerName = findViewById(R.id.tvCustomerName);
        tvItemName = findViewById(R.id.tvItemName);
        tvBillingStatus = findViewById(R.id.tvBillingStatus);
        tvWarrantyStatus = findViewById(R.id.tvWarrentlyStatus);
        tvServiceStatus = findViewById(R.id.tvServiceStatus);
        tvFaultyParts = findViewById(R.id.tvFacultyParts);
        tvProblems = findViewById(R.id.tvProblems);
        liContent = findViewById(R.id.liContent);
        tvServiceCenter = findViewById(R.id.tvServiceCenter);
        step1 = findViewById(R.id.setp1);
        step3 = findViewById(R.id.step3);
        step2= findViewById(R.id.setp2);
        step4= findViewById(R.id.step4);
        tvSubmitIMEI = findViewById(R.id.tvSubmitIMEI);
        etSetImei = findViewById(R.id.etSRNO);
        liBack = findViewById(R.id.liBackTracker);
        progressBar = new ProgressDialog(mContext);
        progressBar.setMessage("Loading..please wait");

    }

    /**
     * Shows the dialog, then queues the lookup for the given number. Retrofit calls back on the
     * main thread, and every branch of both callbacks dismisses the dialog.
     */
    private void trackDevice(String id) {
        progressBar.show();
        RetrotTrackerClient.getApiService().trackImei(id).enqueue(new Callback<List<IMEItacker>>() {
            @Override
            public void onResponse(Call<List<IMEItacker>> call, Response<List<IMEItacker>> response) {
                List<IMEItacker> imeItackers = response.body();
                // No list (an error status), an empty one or a null service number in the first
                // record is the "not found" case and leads to the "SR Number Not Match" message.
                if (imeItackers != null && !imeItackers.isEmpty() && imeItackers.get(0).getSERVICENO() != null) {
                    progressBar.dismiss();
                    liContent.setVisibility(View.VISIBLE);
                    // Appending "" converts each value to text, so a null field shows as the word
                    // null.
                    tvServiceNO.setText(imeItackers.get(0).getSERVICENO() + "");
                    tvCustomerName.setText(imeItackers.get(0).getCUSTNAME() + "");
                    tvMobile.setText(imeItackers.get(0).getCUSTMOBILE() + "");
                    tvServiceCenter.setText(imeItackers.get(0).getSERVICECENTER() + "");
                    tvItemName.setText(imeItackers.get(0).getITEMNAME() + "");
                    tvBillingStatus.setText(imeItackers.get(0).getBILLSTATUS() + "");
                    tvWarrantyStatus.setText(imeItackers.get(0).getWARRANTYSTATUS() + "");
                    tvServiceStatus.setText(imeItackers.get(0).getSERVICESTATUS() + "");
                    // Faulty parts are written only when present, so a missing value leaves
                    // whatever text the label held before.
                    if(imeItackers.get(0).getFAULTYPARTSSTATUS()!=null) {
                        tvFaultyParts.setText(imeItackers.get(0).getFAULTYPARTSSTATUS() + "");
                    }
                    tvProblems.setText(imeItackers.get(0).getPROBLEMS() + "");

                    // The created date becomes step1's anchor text; the delivery date anchors
                    // step4 only when present.
                    step1.setAnchor(imeItackers.get(0).getCREATEDDATE()+"");
                    if(imeItackers.get(0).getDELIVERYDATE()!=null) {
                        step4.setAnchor(imeItackers.get(0).getDELIVERYDATE() + "");
                    }




                    // Maps the status text, ignoring case, to one step: NEW COMPLAIN to step1,
                    // SERVICE IN PROGRESS to step2, READY TO DELIVERY to step3, DELIVERED to
                    // step4. Any other status, or none, activates no step. Steps activated by an
                    // earlier lookup are not cleared.
                    if("NEW COMPLAIN".equalsIgnoreCase(imeItackers.get(0).getSERVICESTATUS())){
                        // The bold title style marks the active step.
                        step1.setActive(true);
                        step1.setTitleTextAppearance(R.style.boldText);

                    }
                    else if("SERVICE IN PROGRESS".equalsIgnoreCase(imeItackers.get(0).getSERVICESTATUS())){
                        step2.setActive(true);
                        Log.e("progress",imeItackers.get(0).getSERVICESTATUS());
                        step2.setTitleTextAppearance(R.style.boldText);

                    }
                    else if("READY TO DELIVERY".equalsIgnoreCase(imeItackers.get(0).getSERVICESTATUS())){
                        step3.setActive(true);
                        step3.setTitleTextAppearance(R.style.boldText);

                    }
                    else if("DELIVERED".equalsIgnoreCase(imeItackers.get(0).getSERVICESTATUS())){
                        step4.setActive(true);
                        step4.setTitleTextAppearance(R.style.boldText);

                    }
                } else {
                    // Not-found case: the detail block is hidden, so the details of an earlier
                    // record are no longer shown.
                    progressBar.dismiss();
                    liContent.setVisibility(View.GONE);


                    // Centred snackbar on the a1 background with an empty, no-op action.
                    Snackbar snackbar1 = Snackbar.make(findViewById(android.R.id.content), "SR Number Not Match", Snackbar.LENGTH_LONG)
                            .setAction("", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            });
                    snackbar1.setBackgroundTint(ContextCompat.getColor(mContext, R.color.a1));

                    TextView textView = snackbar1.getView().findViewById(R.id.snackbar_text);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL);
                    textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar1.show();

                }


            }

            @Override
            public void onFailure(Call<List<IMEItacker>> call, Throwable t) {

                // No message is shown on failure, and the detail block keeps whatever state the
                // last lookup left.
                Log.e("failur", "failur submit feedback");
                progressBar.dismiss();
            }
        });
    }
}
