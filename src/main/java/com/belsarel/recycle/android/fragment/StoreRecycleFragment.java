/*
 * Shows the store-recycle screen by inflating fragment_recycle_store directly in onCreateView. The
 * BaseFragment hooks for layout id, view setup, data loading and clicks are all empty, and
 * getLayoutId returns 0.
 */
package com.belsarel.recycle.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseFragment;
import com.belsarel.recycle.android.base.ViewHolder;

/**
 * 回收实体店
 */

public class StoreRecycleFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With null as the parent, the inflated view is not attached to container, and the root
        // element's layout_ attributes are not applied because there is no parent to build layout
        // params from.
        return inflater.inflate(R.layout.fragment_recycle_store,null);
    }
}
