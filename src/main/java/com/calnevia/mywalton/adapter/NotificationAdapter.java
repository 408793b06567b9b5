/*
 * Shows a user's issues as chat-like rows. The issue text and creation date always appear. For a
 * solved issue, a second block shows the feedback solution with its modified date, joined to the
 * first by a line. The solved state is read from each Issue on every bind.
 */
package com.calnevia.mywalton.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.Issue;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private List<Issue> notificationList;
    Context mContext;

    public NotificationAdapter(List<Issue> notificationList, Context mContext) {
        this.notificationList = notificationList;
        this.mContext = mContext;

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserChat;
        private TextView tvUserDateTime;
        private TextView tvAdminChat;
        private TextView tvAdminDate;
        private TextView tvLIne;
        /**
         * Container for the solution text and date; it is shown or hidden as a whole, together
         * with tvLIne.
         */
        RelativeLayout rlAdminChart;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvAdminChat = itemView.findViewById(R.id.tvAdminChat);
            tvAdminDate = itemView.findViewById(R.id.tvAdminTime);
            tvUserChat = itemView.findViewById(R.id.tvUserChat);
            tvUserDateTime = itemView.findViewById(R.id.tvUserTime);
            tvLIne = itemView.findViewById(R.id.tvLIne);
            rlAdminChart=itemView.findViewById(R.id.rlAdminChart);
        }

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifiction_item_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Both branches set the visibility of the views that differ, since a holder recycled from
        // a solved row would otherwise keep the solution block visible on an unsolved one.
        if (notificationList.get(position).getIsSolved()){

            // A solved issue shows the solution block and puts the solution and its modified date
            // in tvAdminChat and tvAdminDate.
            holder.rlAdminChart.setVisibility(View.VISIBLE);
            holder.tvLIne.setVisibility(View.VISIBLE);
            holder.tvAdminChat.setText(notificationList.get(position).getFeedbackSolution());
            holder.tvAdminDate.setText(notificationList.get(position).getModifiedDate());
            // Concatenating with "" turns a null date or issue text into the word "null" rather
            // than throwing.
            holder.tvUserDateTime.setText(""+notificationList.get(position).getCreatedDate());
            holder.tvUserChat.setText(""+notificationList.get(position).getUserIssue());
        }else{
            // Unsolved issues leave tvAdminChat and tvAdminDate untouched. They are hidden with
            // their container, so stale text from a recycled row is never seen.
            holder.rlAdminChart.setVisibility(View.GONE);
            holder.tvLIne.setVisibility(View.GONE);
            holder.tvUserDateTime.setText(""+notificationList.get(position).getCreatedDate());
            holder.tvUserChat.setText(""+notificationList.get(position).getUserIssue());
        }
        Log.e("modifu",String.valueOf(notificationList.get(position).getIsSolved()));

    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor.
        return notificationList.size();
    }
}
