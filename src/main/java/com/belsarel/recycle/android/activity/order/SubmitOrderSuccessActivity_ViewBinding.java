/*
 * Binds the order-success screen's views into SubmitOrderSuccessActivity's fields by id. It
 * forwards clicks on the rules text, call icon, check-order button and go-to-check text to the
 * activity's onClick. The constructor resolves each view in the root and throws if one is missing
 * or has the wrong type. The four clickable views are also kept here so unbind can detach their
 * listeners. unbind nulls every bound field and may run only once per binding.
 */
package com.belsarel.recycle.android.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class SubmitOrderSuccessActivity_ViewBinding implements Unbinder {
  private SubmitOrderSuccessActivity target;

  /**
   * Held only so unbind can remove the click listeners that capture the activity.
   */
  private View mTvRulesView;
  private View mIvCallView;
  private View mBtnCheckOrderView;
  private View mGoToCheckView;

  public SubmitOrderSuccessActivity_ViewBinding(SubmitOrderSuccessActivity target) {
    // The decor view is the lookup root; it covers the whole window, including the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitOrderSuccessActivity_ViewBinding(final SubmitOrderSuccessActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is absent or the view is
    // not a FraToolBar.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", FraToolBar.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.mTvTips, "field 'mTvTips'", TextView.class);
    // Looked up untyped first so one reference can be cast into the field and also receive the
    // listener.
    view = Utils.findRequiredView(source, R.id.mTvRules, "field 'mTvRules' and method 'onClick'");
    target.mTvRules = Utils.castView(view, R.id.mTvRules, "field 'mTvRules'", TextView.class);
    mTvRulesView = view;
    // Debouncing drops a second click that arrives before the first is processed; all four
    // listeners call the same onClick, which switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mRlSubmitSuccess = Utils.findRequiredViewAsType(source, R.id.mRlSubmitSuccess, "field 'mRlSubmitSuccess'", RelativeLayout.class);
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.mLlTips, "field 'mLlTips'", LinearLayout.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.mTvShopName, "field 'mTvShopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mIvCall, "field 'mIvCall' and method 'onClick'");
    target.mIvCall = Utils.castView(view, R.id.mIvCall, "field 'mIvCall'", ImageView.class);
    mIvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Kept as a plain View, so no cast check applies.
    target.mViewDivider = Utils.findRequiredView(source, R.id.mViewDivider, "field 'mViewDivider'");
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.mTvShopAddress, "field 'mTvShopAddress'", TextView.class);
    target.mLlShopView = Utils.findRequiredViewAsType(source, R.id.mLlShopView, "field 'mLlShopView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnCheckOrder, "field 'mBtnCheckOrder' and method 'onClick'");
    target.mBtnCheckOrder = Utils.castView(view, R.id.mBtnCheckOrder, "field 'mBtnCheckOrder'", TextView.class);
    mBtnCheckOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLlExpressView = Utils.findRequiredViewAsType(source, R.id.mLlExpressView, "field 'mLlExpressView'", LinearLayout.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    // The layout id goToCheck differs from the field name mGoToCheck; onClick matches on
    // R.id.goToCheck.
    view = Utils.findRequiredView(source, R.id.goToCheck, "field 'mGoToCheck' and method 'onClick'");
    target.mGoToCheck = Utils.castView(view, R.id.goToCheck, "field 'mGoToCheck'", TextView.class);
    mGoToCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SubmitOrderSuccessActivity target = this.target;
    // Guards against a second unbind, which would otherwise run on references that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's hold on the view hierarchy after unbinding.
    target.toolBar = null;
    target.mTvTips = null;
    target.mTvRules = null;
    target.mRlSubmitSuccess = null;
    target.mLlTips = null;
    target.mTvShopName = null;
    target.mIvCall = null;
    target.mViewDivider = null;
    target.mTvShopAddress = null;
    target.mLlShopView = null;
    target.mBtnCheckOrder = null;
    target.mLlExpressView = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mGoToCheck = null;

    // Detaching the listeners removes the views' references back to the activity through the
    // captured target.
    mTvRulesView.setOnClickListener(null);
    mTvRulesView = null;
    mIvCallView.setOnClickListener(null);
    mIvCallView = null;
    mBtnCheckOrderView.setOnClickListener(null);
    mBtnCheckOrderView = null;
    mGoToCheckView.setOnClickListener(null);
    mGoToCheckView = null;
  }
}
