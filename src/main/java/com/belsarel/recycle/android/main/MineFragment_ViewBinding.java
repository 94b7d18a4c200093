/*
 * Connects MineFragment's annotated fields and click handler to the inflated layout. The
 * constructor finds each view in source by id, casts it to the field's type and assigns it on
 * target. The five clickable views also get a debounced listener that forwards to target.onClick,
 * and references to them are kept in fields. unbind reverses this by nulling the fragment's view
 * fields and removing the kept listeners, and it may run only once.
 */
package com.belsarel.recycle.android.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null here and throws.
   */
  private MineFragment target;

  /**
   * Kept only so that unbind can detach the click listeners set in the constructor.
   */
  private View mineGologinBtnView;
  private View mineEvaluateRlView;
  private View mineServiceRlView;
  private View mineCompanyRlView;
  private View textLoginQuitLoginView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout has no view with this id,
    // so a renamed id shows up at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.mine_gologin_btn, "field 'mMineGologinBtn' and method 'onClick'");
    target.mMineGologinBtn = Utils.castView(view, R.id.mine_gologin_btn, "field 'mMineGologinBtn'", TextView.class);
    mineGologinBtnView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards to the
    // fragment's shared onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_evaluate_rl, "field 'mMineEvaluateRl' and method 'onClick'");
    target.mMineEvaluateRl = Utils.castView(view, R.id.mine_evaluate_rl, "field 'mMineEvaluateRl'", RelativeLayout.class);
    mineEvaluateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_service_rl, "field 'mMineServiceRl' and method 'onClick'");
    target.mMineServiceRl = Utils.castView(view, R.id.mine_service_rl, "field 'mMineServiceRl'", RelativeLayout.class);
    mineServiceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_company_rl, "field 'mMineCompanyRl' and method 'onClick'");
    target.mMineCompanyRl = Utils.castView(view, R.id.mine_company_rl, "field 'mMineCompanyRl'", RelativeLayout.class);
    mineCompanyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two layouts, and the text and page views below, have no click handler, so
    // findRequiredViewAsType looks each one up and casts it in one step, and no view reference is
    // kept.
    target.mRlLoginMineExit = Utils.findRequiredViewAsType(source, R.id.rl_login_mine_exit, "field 'mRlLoginMineExit'", RelativeLayout.class);
    target.mRlLoginMineIng = Utils.findRequiredViewAsType(source, R.id.rl_login_mine_ing, "field 'mRlLoginMineIng'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.text_login_quitLogin, "field 'mTextLoginQuitLogin' and method 'onClick'");
    target.mTextLoginQuitLogin = Utils.castView(view, R.id.text_login_quitLogin, "field 'mTextLoginQuitLogin'", TextView.class);
    textLoginQuitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'mLoginMobile'", TextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    // target is read and cleared before anything else, so the IllegalStateException guard makes a
    // repeated unbind fail fast.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMineGologinBtn = null;
    target.mMineEvaluateRl = null;
    target.mMineServiceRl = null;
    target.mMineCompanyRl = null;
    target.mRlLoginMineExit = null;
    target.mRlLoginMineIng = null;
    target.mTextLoginQuitLogin = null;
    target.mLoginMobile = null;
    target.mErrorPageView = null;

    // Listeners are removed from the kept views so that those views no longer hold a reference to
    // the fragment.
    mineGologinBtnView.setOnClickListener(null);
    mineGologinBtnView = null;
    mineEvaluateRlView.setOnClickListener(null);
    mineEvaluateRlView = null;
    mineServiceRlView.setOnClickListener(null);
    mineServiceRlView = null;
    mineCompanyRlView.setOnClickListener(null);
    mineCompanyRlView = null;
    textLoginQuitLoginView.setOnClickListener(null);
    textLoginQuitLoginView = null;
  }
}
