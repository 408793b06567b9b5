/*
 * Binds each FAG's title and answer text into the item_fag_ans layout for a RecyclerView. The list
 * and a position are handed in by the caller.
 */
package com.calnevia.mywalton.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.models.FAG;

import java.util.ArrayList;

public class FAGadpterAnswer extends RecyclerView.Adapter<FAGadpterAnswer.RecViewHolder> {
    Context mContext;
    ArrayList<FAG> fagArraylist;
    int selectedPos;

    /**
     * pos is kept as selectedPos; binding here shows every item the same way regardless of it.
     */
    public FAGadpterAnswer(Context mContext, ArrayList<FAG> fagArraylist,int pos) {
        this.mContext = mContext;
        this.fagArraylist = fagArraylist;
        this.selectedPos=pos;
    }

    @Override
    public RecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fag_ans, parent, false);

        return new RecViewHolder(view);
    }



    @Override
    public void onBindViewHolder(RecViewHolder holder, int position) {

        // Both text fields are overwritten on each bind, so a recycled holder never keeps another
        // item's text.
        holder.title.setText(fagArraylist.get(position).getTitle());
        holder.description.setText(fagArraylist.get(position).getAnswers());
        Log.e("fagArraylist",String.valueOf(fagArraylist.size()));

    }







    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding never indexes into it.
        return fagArraylist == null ? 0 : fagArraylist.size();
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private TextView description;


        public RecViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
        }

    }
}
