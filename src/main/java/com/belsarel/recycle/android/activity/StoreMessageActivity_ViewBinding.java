/*
 * Binds the four views StoreMessageActivity uses into its fields and clears them again on unbind,
 * looking each view up in the activity's decor view.
 */
package com.belsarel.recycle.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class StoreMessageActivity_ViewBinding implements Unbinder {
    private StoreMessageActivity target;

    public StoreMessageActivity_ViewBinding(StoreMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreMessageActivity_ViewBinding(StoreMessageActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is absent from the layout or the view is not of
        // the given type; the quoted field name goes into that failure message.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
        target.mRecycleStoreMessageActivity = Utils.findRequiredViewAsType(source, R.id.recycle_storeMessage_activity, "field 'mRecycleStoreMessageActivity'", RecyclerView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.errorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        target.mMSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mMSmartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StoreMessageActivity target = this.target;
        // Unbinding twice throws, because target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.mRecycleStoreMessageActivity = null;
        target.mErrorPageView = null;
        target.mMSmartRefreshLayout = null;
    }
}
