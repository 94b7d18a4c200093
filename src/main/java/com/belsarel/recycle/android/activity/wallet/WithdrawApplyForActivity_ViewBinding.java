/*
 * Connects WithdrawApplyForActivity's view fields to the layout and sends clicks on the card row,
 * the all-withdraw link and the withdraw button to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the search root. unbind clears those fields and
 * listeners and may run once; a second call throws IllegalStateException.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class WithdrawApplyForActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value is how unbind detects that bindings are already cleared.
   */
  private WithdrawApplyForActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View rlApplyView;

  private View tvAllWithdrawView;

  private View btnWithdrawView;

  public WithdrawApplyForActivity_ViewBinding(WithdrawApplyForActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawApplyForActivity_ViewBinding(final WithdrawApplyForActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the quoted field when the id is missing or the view has
    // another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", FraToolBar.class);
    target.ivBank = Utils.findRequiredViewAsType(source, R.id.iv_bank, "field 'ivBank'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_bank_number, "field 'tvBankNumber'", TextView.class);
    // Found and cast in two steps so the plain View can be stored and given a click listener.
    view = Utils.findRequiredView(source, R.id.rl_apply, "field 'rlApply' and method 'onClick'");
    target.rlApply = Utils.castView(view, R.id.rl_apply, "field 'rlApply'", RelativeLayout.class);
    rlApplyView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_money, "field 'tvWithdrawMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_withdraw, "field 'tvAllWithdraw' and method 'onClick'");
    target.tvAllWithdraw = Utils.castView(view, R.id.tv_all_withdraw, "field 'tvAllWithdraw'", TextView.class);
    tvAllWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onClick'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", TextView.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    WithdrawApplyForActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.ivBank = null;
    target.tvBankName = null;
    target.tvBankNumber = null;
    target.rlApply = null;
    target.etMoney = null;
    target.tvWithdrawMoney = null;
    target.tvAllWithdraw = null;
    target.btnWithdraw = null;
    target.mErrorPageView = null;

    // Removing the listeners stops these views from holding a reference to the target through the
    // click callbacks.
    rlApplyView.setOnClickListener(null);
    rlApplyView = null;
    tvAllWithdrawView.setOnClickListener(null);
    tvAllWithdrawView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
