/*
 * Shows PushModel entries as detail rows of title, message and image, using the usual RecyclerView
 * cycle of creating holders and then binding them. The list passed to the constructor is held by
 * reference, so later changes to it appear only after the caller notifies the adapter. A null list
 * is accepted and yields an empty view.
 */
package com.calnevia.mywalton.adapter;

import android.content.Context;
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

import java.util.ArrayList;

public class PushDetailsAdapter extends RecyclerView.Adapter<PushDetailsAdapter.RecViewHolder> {
    Context mContext;
    ArrayList<PushModel> fagArraylist;
    int selectedPos;

    public PushDetailsAdapter(Context mContext, ArrayList<PushModel> fagArraylist, int selectedPos) {
        this.mContext = mContext;
        this.fagArraylist = fagArraylist;
        this.selectedPos = selectedPos;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.push_details_list, parent, false);

        return new RecViewHolder(view);
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {

        private TextView title, description;
        private ImageView imgShowImagePushDetails;
        LinearLayout liItemPush;


        public RecViewHolder(View view) {
            super(view);

            // The three views are found once here and reused each time this holder is rebound to
            // another position.
            title = view.findViewById(R.id.tvTitlePushdetails);
            description = view.findViewById(R.id.tvShowDetailsPush);
            imgShowImagePushDetails = view.findViewById(R.id.imgShowImagePushDetails);


        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        holder.title.setText(fagArraylist.get(position).getTitle());
        holder.description.setText(fagArraylist.get(position).getMessage());
        // Glide.with(mContext) scopes the image request to the adapter's stored context rather
        // than the row's own view.
        Glide.with(mContext).load(fagArraylist.get(position).getImage()).into(holder.imgShowImagePushDetails);



    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means RecyclerView never calls onBindViewHolder, so
        // get(position) there is never reached with a null list.
        return fagArraylist == null ? 0 : fagArraylist.size();
    }
}
