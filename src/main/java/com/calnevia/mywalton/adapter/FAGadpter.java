/*
 * Shows FAQ question titles in a RecyclerView, giving rows one of five backgrounds in a repeating
 * order. A tap opens FaqAnswerActivity with the whole list and the tapped index. That screen can
 * then build its own list from the same data; FAGadpterAnswer shows titles together with answers.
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
import com.calnevia.mywalton.models.FAG;
import com.calnevia.mywalton.views.FaqAnswerActivity;

import java.util.ArrayList;

public class FAGadpter extends RecyclerView.Adapter<FAGadpter.RecViewHolder> {
    Context mContext;
    ArrayList<FAG> fagArraylist;

    public FAGadpter(Context context, ArrayList<FAG> fagArraylist) {
        this.mContext = context;
        this.fagArraylist = fagArraylist;
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private LinearLayout linearLayout;

        public RecViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }

    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fag, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        holder.title.setText(fagArraylist.get(position).getTitle());
        int pos;
        // The index modulo 5 picks the colour: positions 0, 5 and 10 get purple; 1 and 6 yellow; 2
        // and 7 white; 3 and 8 red; 4 and 9 gray. Each remainder from 0 to 4 is covered, so every
        // bind resets a recycled holder's background.
        pos = position % 5;
        if (pos == 0) {
            holder.linearLayout.setBackgroundResource(R.drawable.faq_question_item_background_puple);
        } else if (pos == 1) {
            holder.linearLayout.setBackgroundResource(R.drawable.faq_question_item_background_yellow);

        } else if (pos == 2) {
            holder.linearLayout.setBackgroundResource(R.drawable.faq_question_item_background_white);

        } else if (pos == 3) {
            holder.linearLayout.setBackgroundResource(R.drawable.faq_question_item_background_red);

        }else if (pos == 4) {
            holder.linearLayout.setBackgroundResource(R.drawable.faq_question_item_background_gray);

        }

        holder.itemView.setOnClickListener(view -> {
            Intent intent=new Intent(mContext, FaqAnswerActivity.class);
            // The full list travels as a parcelable extra under "arraylist" and the index under
            // "postion", and the receiving activity must read these exact keys. This call requires
            // FAG to be Parcelable.
            intent.putParcelableArrayListExtra("arraylist",fagArraylist);
            intent.putExtra("postion",position);
            mContext.startActivity(intent);
            notifyItemChanged(position);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; onBindViewHolder is then never called, so it needs no null
        // check of its own.
        return fagArraylist == null ? 0 : fagArraylist.size();
    }

}
