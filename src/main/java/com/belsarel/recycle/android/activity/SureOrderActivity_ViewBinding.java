/*
 * Binds SureOrderActivity's views into its fields and routes clicks on four of them to the
 * activity's single onClick method. Plain fields take one typed lookup each. Each clickable view
 * is found as a View, cast to its field type, and also kept here so unbind can detach its
 * listener. unbind nulls every field and then removes the four listeners, after which a second
 * unbind throws.
 */
package com.belsarel.recycle.android.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class SureOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the binding as already released.
   */
  private SureOrderActivity target;

  /**
   * Clickable views kept only so unbind can remove the listeners installed on them.
   */
  private View mTvRecycleRuleView;
  private View mTvChoseAreaView;
  private View mTvTimeView;
  private View mTvSubmitOrderView;

  /**
   * Binds against the whole window, so every id below must exist somewhere in the activity's
   * content.
   */
  public SureOrderActivity_ViewBinding(SureOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SureOrderActivity_ViewBinding(final SureOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
    // Fetched once as a View and then cast, so the same instance backs both the field and the
    // click listener; the description names both users for the failure message.
    view = Utils.findRequiredView(source, R.id.mTvRecycleRule, "field 'mTvRecycleRule' and method 'onClick'");
    target.mTvRecycleRule = Utils.castView(view, R.id.mTvRecycleRule, "field 'mTvRecycleRule'", TextView.class);
    mTvRecycleRuleView = view;
    // ButterKnife debounces these clicks: while one click is being handled, further clicks on any
    // bound view are dropped until the main thread runs again. All four listeners pass the clicked
    // view to the same onClick, so the activity must tell them apart, e.g. by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler need only a typed lookup.
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.mTvPriceTips = Utils.findRequiredViewAsType(source, R.id.mTvPriceTips, "field 'mTvPriceTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mTvChoseArea, "field 'mTvChoseArea' and method 'onClick'");
    target.mTvChoseArea = Utils.castView(view, R.id.mTvChoseArea, "field 'mTvChoseArea'", TextView.class);
    mTvChoseAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtAddressInfo = Utils.findRequiredViewAsType(source, R.id.mEtAddressInfo, "field 'mEtAddressInfo'", EditText.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mScrollView'", ScrollView.class);
    target.mRlPlsAddAddress = Utils.findRequiredViewAsType(source, R.id.mRlPlsAddAddress, "field 'mRlPlsAddAddress'", RelativeLayout.class);
    target.mRlShop = Utils.findRequiredViewAsType(source, R.id.mRlShop, "field 'mRlShop'", RelativeLayout.class);
    target.mLlExpress = Utils.findRequiredViewAsType(source, R.id.mLlExpress, "field 'mLlExpress'", LinearLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.mTvShopName, "field 'mTvShopName'", TextView.class);
    target.mTvShopAddress = Utils.findRequiredViewAsType(source, R.id.mTvShopAddress, "field 'mTvShopAddress'", TextView.class);
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.mLlTips, "field 'mLlTips'", LinearLayout.class);
    target.mTvShopImageTips = Utils.findRequiredViewAsType(source, R.id.mTvShopImageTips, "field 'mTvShopImageTips'", TextView.class);
    target.mEtContact = Utils.findRequiredViewAsType(source, R.id.mEtContact, "field 'mEtContact'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mTvTime, "field 'mTvTime' and method 'onClick'");
    target.mTvTime = Utils.castView(view, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    mTvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvSubmitOrder, "field 'mTvSubmitOrder' and method 'onClick'");
    target.mTvSubmitOrder = Utils.castView(view, R.id.mTvSubmitOrder, "field 'mTvSubmitOrder'", TextView.class);
    mTvSubmitOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SureOrderActivity target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTvRecycleRule = null;
    target.mTvPrice = null;
    target.ll = null;
    target.mTvPriceTips = null;
    target.mTvChoseArea = null;
    target.mEtAddressInfo = null;
    target.mErrorPageView = null;
    target.mScrollView = null;
    target.mRlPlsAddAddress = null;
    target.mRlShop = null;
    target.mLlExpress = null;
    target.mTabLayout = null;
    target.mTvShopName = null;
    target.mTvShopAddress = null;
    target.mLlTips = null;
    target.mTvShopImageTips = null;
    target.mEtContact = null;
    target.mEtPhone = null;
    target.mTvTime = null;
    target.mTvSubmitOrder = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer reference it; each stored view was set in the constructor, so none is null on the
    // first unbind.
    mTvRecycleRuleView.setOnClickListener(null);
    mTvRecycleRuleView = null;
    mTvChoseAreaView.setOnClickListener(null);
    mTvChoseAreaView = null;
    mTvTimeView.setOnClickListener(null);
    mTvTimeView = null;
    mTvSubmitOrderView.setOnClickListener(null);
    mTvSubmitOrderView = null;
  }
}
