/*
 * Adapter that feeds a list of strings to the project's BaseRecyclerAdapter, passing the context
 * and list unchanged to the base constructor; the base adapter asks the two overrides below for a
 * row layout id and for the binding of each item.
 */
package com.belsarel.recycle.android.activity.order.adapter;

import android.content.Context;

import com.belsarel.recycle.android.widget.BaseRecyclerAdapter;
import com.belsarel.recycle.android.widget.RecyclerViewHolder;

import java.util.List;

public class LogisticInfoAdapter extends BaseRecyclerAdapter<String> {
    public LogisticInfoAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return 0;
    }

    @Override
    public void bindData(RecyclerViewHolder holder, int position, String item) {

    }
}
