/*
 * Connects PresentRecordActivity's four annotated view fields to its layout and clears them again
 * on unbind. No click listeners are attached here, so unbind only sets the fields to null. The
 * single-argument constructor searches the decor view, so the layout must already be set. A
 * missing id or a wrong view type makes a lookup fail.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class PresentRecordActivity_ViewBinding implements Unbinder {
    private PresentRecordActivity target;

    @UiThread
    public PresentRecordActivity_ViewBinding(PresentRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PresentRecordActivity_ViewBinding(PresentRecordActivity target, View source) {
        // The target is kept only so that unbind can null the same activity's fields.
        this.target = target;

        target.mMToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mMToolBar'", FraToolBar.class);
        target.mRecycleviewPrecord = Utils.findRequiredViewAsType(source, R.id.recycleview_precord, "field 'mRecycleviewPrecord'", RecyclerView.class);
        target.mMErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mMErrorPageView'", ErrorPageView.class);
        target.mSrlPrecord = Utils.findRequiredViewAsType(source, R.id.srl_precord, "field 'mSrlPrecord'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PresentRecordActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMToolBar = null;
        target.mRecycleviewPrecord = null;
        target.mMErrorPageView = null;
        target.mSrlPrecord = null;
    }
}
