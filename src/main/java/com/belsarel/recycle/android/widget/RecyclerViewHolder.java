/*
 * Holds only the row's item view and adds nothing to RecyclerView.ViewHolder.
 */
package com.belsarel.recycle.android.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of one BaseRecyclerAdapter row.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
