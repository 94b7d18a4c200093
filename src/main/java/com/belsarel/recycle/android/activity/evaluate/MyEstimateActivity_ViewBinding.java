/*
 * Finds each view named by MyEstimateActivity's @BindView fields in a root view, assigns it to the
 * field, and clears the fields again on unbind. The one-argument constructor uses the window's
 * decor view as the root. The two-argument one does the lookups, and each fails if the id is
 * missing or the view has a different type.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class MyEstimateActivity_ViewBinding implements Unbinder {
  private MyEstimateActivity target;

  public MyEstimateActivity_ViewBinding(MyEstimateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyEstimateActivity_ViewBinding(MyEstimateActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or of another type. The message names the field, so a
    // layout mismatch shows up at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_my_estimate_list, "field 'rvList'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyEstimateActivity target = this.target;
    // The target is nulled before the fields, so only the first unbind succeeds and any later call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.rvList = null;
    target.llContent = null;
    target.mErrorPageView = null;
    target.mSmartRefreshLayout = null;
  }
}
