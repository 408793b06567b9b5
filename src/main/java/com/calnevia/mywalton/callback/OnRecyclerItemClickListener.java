/*
 * Click callback reporting which adapter and position an item event came from.
 */
package com.calnevia.mywalton.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecyclerItemClickListener {
    void onItemClick(RecyclerView.Adapter<?> adapter, int position);
}
