/*
 * Callback receiving the source adapter and item position for category clicks.
 */
package com.calnevia.mywalton.callback;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecyclerCategoryItemListener {
    void onItemClickCategory(RecyclerView.Adapter<?> adapter, int position);
}
