/*
 * Lists device models by name in a RecyclerView and highlights the single chosen row. A tap
 * records the index in pos, passes this adapter and the index to the OnRecyclerItemClickListener,
 * then rebinds all rows so the highlight moves. Layout and behaviour match CategoryAdapter, but
 * the names come from DeviceList objects.
 */
package com.calnevia.mywalton.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevia.mywalton.R;
import com.calnevia.mywalton.callback.OnRecyclerItemClickListener;
import com.calnevia.mywalton.models.DeviceList;

import java.util.List;

public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.MyHolder> {
    private Context context;
    private List<DeviceList> modelDataList;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    /**
     * -1 equals no adapter position, so no row is highlighted at first.
     */
    private int pos = -1;

    public ModelAdapter(Context context, List<DeviceList> modelDataList, OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.context = context;
        this.modelDataList = modelDataList;
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.model_list_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public int getItemCount() {
        return modelDataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Log.e("Model List",String.valueOf(modelDataList.size()));
        // With no listener set, taps neither notify nor move the highlight. The listener runs
        // before notifyDataSetChanged, so any change it makes to the list is picked up by the
        // redraw.
        holder.itemView.setOnClickListener(view -> {
            if (onRecyclerItemClickListener != null) {
                this.pos = position;
                onRecyclerItemClickListener.onItemClick(this,position);
                notifyDataSetChanged();

            }
        });
        // The last row hides its vView; a recycled holder shows it again on other rows.
        if (position == getItemCount() - 1) {
            holder.vView.setVisibility(View.GONE);
        } else {
            holder.vView.setVisibility(View.VISIBLE);
        }
        // Each bind sets both colours on every row. For example, after row 3 is tapped, a holder
        // reused for row 0 is turned back to white with black text.
        if (pos == position) {
                holder.itemView.setBackgroundColor(context.getColor(R.color.colorPrimary));
                holder.tvTitle.setTextColor(Color.WHITE);
            } else {
                holder.itemView.setBackgroundColor(context.getColor(R.color.white));
                holder.tvTitle.setTextColor(Color.BLACK);
            }
        // Only getModelName is displayed from each DeviceList.
        holder.tvTitle.setText(modelDataList.get(position).getModelName());
    }


    class MyHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        View vView;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvModelName);
            vView = itemView.findViewById(R.id.vView);
        }
    }
}
