/*
 * Connects TransactionDetailActivity to its layout. Each field is looked up by id in the source
 * view and cast to its declared type, and clicks on the filter text are forwarded to the
 * activity's onClick. unbind reverses this by clearing the fields and the listener, and may be
 * called only once.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class TransactionDetailActivity_ViewBinding implements Unbinder {
  private TransactionDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the filter view after the target's
   * fields are cleared.
   */
  private View tvFilterView;

  @UiThread
  public TransactionDetailActivity_ViewBinding(TransactionDetailActivity target) {
    // This form searches the whole window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionDetailActivity_ViewBinding(final TransactionDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onClick'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    tvFilterView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvTransactionDetail = Utils.findRequiredViewAsType(source, R.id.rv_transaction_detail, "field 'rvTransactionDetail'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRelativeLayoutWallet = Utils.findRequiredViewAsType(source, R.id.relativeLayout_wallet, "field 'mRelativeLayoutWallet'", RelativeLayout.class);
    target.mSrlTransactionDetail = Utils.findRequiredViewAsType(source, R.id.srl_transaction_detail, "field 'mSrlTransactionDetail'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TransactionDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.tvFilter = null;
    target.rvTransactionDetail = null;
    target.llContent = null;
    target.mErrorPageView = null;
    target.mRelativeLayoutWallet = null;
    target.mSrlTransactionDetail = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
  }
}
