/*
 * Lists a user's complaints, colouring each row's upper and lower parts as solved or pending from
 * the Issue's solved flag. Tapping a row's view opens HomeActivity with an extra named
 * "viewpager". Every row launches the same intent.
 */
package com.calnevia.mywalton.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.Issue;
import com.calnevia.mywalton.views.HomeActivity;

import java.util.List;

public class ProfileComplainAdapter extends RecyclerView.Adapter<ProfileComplainAdapter.MyViewHolder> {
    private List<Issue> notificationList;
    Context mContext;

    public ProfileComplainAdapter(List<Issue> notificationList, Context mContext) {
        this.notificationList = notificationList;
        this.mContext = mContext;

    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter. It looks up the
     * text view and the three containers once per row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCompalin;
        LinearLayout liComplianUpperBg;
        LinearLayout liProfileComapninBg;
        LinearLayout liCompalinView;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvCompalin = itemView.findViewById(R.id.tvCompalin);
            liComplianUpperBg = itemView.findViewById(R.id.liComplianUpperBg);
            liProfileComapninBg = itemView.findViewById(R.id.liProfileComapninBg);
            liCompalinView = itemView.findViewById(R.id.liCompalinView);
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_complain_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tvCompalin.setText(notificationList.get(position).getUserIssue());
        // Both branches set both backgrounds, so a holder reused from a solved row for a pending
        // one is fully repainted.
        if (notificationList.get(position).getIsSolved()) {
            holder.liComplianUpperBg.setBackgroundResource(R.drawable.solve_upper);
            holder.liProfileComapninBg.setBackgroundResource(R.drawable.solve_bottom);
        } else {
            holder.liComplianUpperBg.setBackgroundResource(R.drawable.pending_upper);
            holder.liProfileComapninBg.setBackgroundResource(R.drawable.pending_bottom);
        }
        // The click target is liCompalinView, not the whole itemView, so taps elsewhere in the row
        // do nothing. The listener does not use position.
        holder.liCompalinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent= new Intent(mContext, HomeActivity.class);
                // Key and value are both the string "viewpager", and HomeActivity has to look up
                // this exact key.
                homeIntent.putExtra("viewpager","viewpager");
                mContext.startActivity(homeIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor; the list is held by reference, so
        // the caller's later changes show after a notify.
        return notificationList.size();
    }

}
