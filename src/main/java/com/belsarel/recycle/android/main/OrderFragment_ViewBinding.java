/*
 * Assigns the fragment's error page, order list and refresh layout from the inflated root; Butter
 * Knife fails if any id is missing or has the wrong type. unbind clears the same three fields and
 * can run only once.
 */
package com.belsarel.recycle.android.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRecyclerViewOrderList = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewOrderList, "field 'mRecyclerViewOrderList'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind finds null and throws IllegalStateException.
    this.target = null;

    target.mErrorPageView = null;
    target.mRecyclerViewOrderList = null;
    target.mSmartRefreshLayout = null;
  }
}
