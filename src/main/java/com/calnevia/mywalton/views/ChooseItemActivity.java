/*
 * Shows a grid of problem categories and passes the tapped one on to the complaint screen.
 * onCreate copies the fixed label array into a list, backs the grid adapter with it and uses the
 * same list in the click handler. The close button and the back key both just finish the screen.
 */
package com.calnevia.mywalton.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.adapter.ChooseItemAdapter;

import java.util.ArrayList;
import java.util.Arrays;

public class ChooseItemActivity extends AppCompatActivity {
    Context mContext;
    GridView gridView;
    TextView btnClose;
    /**
     * Array order is grid order; the label at the tapped position is sent unchanged, including its
     * case and any leading space.
     */
    String[] categoryArrray={"TOUCH","DISPLAY","CHARGING","POWER KEY","AUTO ON/OFF","DEAD","OVERHEAT","HANG","SENSOR","LIGHT","BATTERY","USB PORT","MEMORY","SIM","HEADPHONE","CAMERA","RINGER",
            "NETWORK","FLASH LIGHT","PATTERN LOCK","SOFTWARE","CAMERA","CALL DROP","BLUETOOTH","OTHERS","TOUCH","WIFI PROBLEM","VIBRATION","Volume","Bluetooth","Camera","Casing","Charging",
            "Hang_Keypad","Headphone"," Memory Card","Sound"," Network_3G_4G"," Power Key","Ringer_No Sound","Sensor"};
    ArrayList<String> categoryList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_item);
        mContext=this;
        categoryList=new ArrayList<>();

        gridView=findViewById(R.id.gridview);
        btnClose=findViewById(R.id.btnChooseClose);
        // Declared final so the click listener can read it; the adapter and the handler share this
        // list, so position i always maps to the label shown in cell i.
        final ArrayList<String> list = new ArrayList<String>(Arrays.asList(categoryArrray));

        ChooseItemAdapter chooseItemAdapter = new ChooseItemAdapter(mContext, list);

        gridView.setAdapter(chooseItemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen label travels under the "item" key, and this screen finishes so back
                // from the complaint screen skips the picker.
                Intent intent=new Intent(mContext,ComplainActivity.class);
                intent.putExtra("item",list.get(i));
                startActivity(intent);
                finish();
            }
        });


        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
