/*
 * Links OrderStateFragment's recycler view, refresh layout and error page to views in its inflated
 * layout, and unbind nulls the same three fields. Each lookup is required, so a layout missing one
 * of these ids fails in the constructor instead of leaving a null field. Unbind works only once:
 * it drops the target and throws if called again.
 */
package com.belsarel.recycle.android.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;

public class OrderStateFragment_ViewBinding implements Unbinder {
  private OrderStateFragment target;

  @UiThread
  public OrderStateFragment_ViewBinding(OrderStateFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mMSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mMSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind hit the exception above.
    this.target = null;

    target.mRecyclerView = null;
    target.mMSmartRefreshLayout = null;
    target.mErrorPageView = null;
  }
}
