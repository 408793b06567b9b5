/*
 * Binds a list of PushModel items into RecyclerView rows, each showing a title, a message and an
 * image loaded by Glide. onCreateViewHolder inflates a row, and MyViewHolder looks up its views
 * once. onBindViewHolder then fills those views for a position and attaches a click listener. The
 * list and Context given to the constructor are kept by reference, not copied. Each click hands
 * the whole list plus the clicked index to DetailsActivity.
 */
package com.calnevia.mywalton.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.PushModel;
import com.calnevia.mywalton.views.DetailsActivity;

import java.util.ArrayList;

public class PushAdapter extends RecyclerView.Adapter <PushAdapter.MyViewHolder> {
    private ArrayList<PushModel> notificationList;
    Context mContext;
    public PushAdapter(ArrayList<PushModel> notificationList, Context mContext) {
        this.notificationList = notificationList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public PushAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // parent still lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.push_item, parent, false);
        return new PushAdapter.MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvBody;
        ImageView imgPush;
        LinearLayout liItemPush;


        public MyViewHolder(View view) {
            super(view);
            // The lookups run once per holder, so binding, which repeats on every scroll, reuses
            // these references.
            tvTitle = view.findViewById(R.id.tvTitleNOtificiton);
            tvBody = view.findViewById(R.id.tvBodyNOtification);
            imgPush = view.findViewById(R.id.imgPush);
            liItemPush = view.findViewById(R.id.liPushClickDetails);




        }
    }

    @Override
    public void onBindViewHolder(@NonNull PushAdapter.MyViewHolder holder, int position) {
        holder.tvTitle.setText(notificationList.get(position).getTitle());
        holder.tvBody.setText(notificationList.get(position).getMessage());
        // Glide loads asynchronously; calling into on a recycled holder's imgPush replaces any
        // earlier request still pending for that view.
        Glide.with(mContext).load(notificationList.get(position).getImage()).into(holder.imgPush);

        holder.liItemPush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was last bound, so the click
                // reports that index.
                Intent intent = new Intent(mContext, DetailsActivity.class);
                // Sending the whole list through the Intent requires PushModel to be Parcelable;
                // DetailsActivity must read the keys "arraylist" and "postion" spelled exactly as
                // written here.
                intent.putParcelableArrayListExtra("arraylist", notificationList);
                intent.putExtra("postion",position);
                mContext.startActivity(intent);

                // notifyDataSetChanged asks RecyclerView to rebind every visible row, including
                // this one.
                notifyItemChanged(position);
                notifyDataSetChanged();



            }
        });




    }



    @Override
    public int getItemCount() {
      // There is no null check, so the list given to the constructor must be non-null.
      return   notificationList.size();
    }
}
