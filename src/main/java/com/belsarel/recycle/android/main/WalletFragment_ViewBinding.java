/*
 * Binds WalletFragment's views by id and wires its three clickable views to
 * WalletFragment.onClick. The constructor looks up and casts each required view from the inflated
 * source. unbind later nulls those fields and detaches the click listeners, and a second call to
 * unbind throws.
 */
package com.belsarel.recycle.android.main;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View btnWithdrawView;
  private View rlTransactionDetailView;
  private View rlBankCardView;

  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired* helpers throw if the id is missing from the layout. The
    // description string names the field in that error.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", Button.class);
    btnWithdrawView = view;
    // All three listeners forward to the same onClick, which tells them apart by view id. This
    // debouncing wrapper sits in front of the AntiShake check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvCanWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_can_withdraw, "field 'tvCanWithdraw'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_transaction_detail, "field 'rlTransactionDetail' and method 'onClick'");
    target.rlTransactionDetail = Utils.castView(view, R.id.rl_transaction_detail, "field 'rlTransactionDetail'", RelativeLayout.class);
    rlTransactionDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bank_card, "field 'rlBankCard' and method 'onClick'");
    target.rlBankCard = Utils.castView(view, R.id.rl_bank_card, "field 'rlBankCard'", RelativeLayout.class);
    rlBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", FraToolBar.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    WalletFragment target = this.target;
    // Clearing target first makes a second unbind call fail here instead of touching fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
    target.tvPrice = null;
    target.btnWithdraw = null;
    target.tvCanWithdraw = null;
    target.tvAccount = null;
    target.rlTransactionDetail = null;
    target.rlBankCard = null;
    target.toolBar = null;
    target.mErrorPageView = null;

    // Detaching the listeners drops their references to the fragment held by the views.
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    rlTransactionDetailView.setOnClickListener(null);
    rlTransactionDetailView = null;
    rlBankCardView.setOnClickListener(null);
    rlBankCardView = null;
  }
}
