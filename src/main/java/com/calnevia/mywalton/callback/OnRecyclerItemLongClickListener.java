/*
 * Long-click callback receiving adapter and position, returning a boolean to its caller.
 */
package com.calnevia.mywalton.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecyclerItemLongClickListener {
    boolean onItemLongClick(RecyclerView.Adapter<?> adapter, int position);
}
