/*
 * Finds each view that OrderDetailActivity uses under one root view, casts it to its expected
 * widget type and stores it in the activity's fields. It also attaches a click listener to six of
 * those views, and every listener forwards to the activity's single onClick method. The
 * constructor does all of the binding at once. unbind reverses it by nulling every field and
 * detaching the six listeners, and it may run only once per instance. The six clickable views are
 * also kept in private fields, so their listeners can still be reached after the activity's fields
 * have been cleared.
 */
package com.belsarel.recycle.android.activity.order;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind. Null afterwards, which is how a second unbind
   * call is detected and rejected.
   */
  private OrderDetailActivity target;

  /**
   * Each of these six fields holds the same View object that is written into the matching activity
   * field. They exist so unbind can remove that view's click listener.
   */
  private View mRlGoodsViewClick;
  private View mBtnCancelOrderClick;
  private View mTvCopyClick;
  private View mBtnLeftClick;
  private View mBtnRightClick;
  private View mIvCallClick;

  /**
   * Uses the activity window's decor view as the root. Call it only after the activity's content
   * view is set, or the required lookups below will not find their ids.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every required lookup fails with an exception quoting its description string when the id is
   * absent. castView likewise fails when the view is not of the given class. So the layout must
   * contain every id bound here, each with a compatible type.
   */
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Temporary reference reused for each clickable view, so the field cast and the listener both
    // act on one lookup.
    View view;
    target.mIvIconWaitExpress = Utils.findRequiredViewAsType(source, R.id.mIvIconWaitExpress, "field 'mIvIconWaitExpress'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.mTvTips, "field 'mTvTips'", TextView.class);
    target.mTvLittleTips = Utils.findRequiredViewAsType(source, R.id.mTvLittleTips, "field 'mTvLittleTips'", TextView.class);
    target.mRlStatus = Utils.findRequiredViewAsType(source, R.id.mRlStatus, "field 'mRlStatus'", RelativeLayout.class);
    target.mIvIconAddress = Utils.findRequiredViewAsType(source, R.id.mIvIconAddress, "field 'mIvIconAddress'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.mTvPhone, "field 'mTvPhone'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mIvGoodsIcon = Utils.findRequiredViewAsType(source, R.id.mIvGoodsIcon, "field 'mIvGoodsIcon'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.mTvGoodsName, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsStatus = Utils.findRequiredViewAsType(source, R.id.mTvGoodsStatus, "field 'mTvGoodsStatus'", TextView.class);
    target.mRlGoodsInfo = Utils.findRequiredViewAsType(source, R.id.mRlGoodsInfo, "field 'mRlGoodsInfo'", RelativeLayout.class);
    // Clickable views are first fetched untyped and then cast. The uncast reference is kept both
    // for the listener and for the private field that unbind uses.
    view = Utils.findRequiredView(source, R.id.mRlGoodsView, "field 'mRlGoodsView' and method 'onClick'");
    target.mRlGoodsView = Utils.castView(view, R.id.mRlGoodsView, "field 'mRlGoodsView'", RelativeLayout.class);
    mRlGoodsViewClick = view;
    // The listener captures the final target parameter, not this.target. Nulling this.target in
    // unbind therefore does not stop it, which is why unbind must clear each listener explicitly.
    // All six listeners call the same onClick, so the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.mTvOrderNum, "field 'mTvOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mBtnCancelOrder, "field 'mBtnCancelOrder' and method 'onClick'");
    target.mBtnCancelOrder = Utils.castView(view, R.id.mBtnCancelOrder, "field 'mBtnCancelOrder'", Button.class);
    mBtnCancelOrderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mTvCopy, "field 'mTvCopy' and method 'onClick'");
    target.mTvCopy = Utils.castView(view, R.id.mTvCopy, "field 'mTvCopy'", TextView.class);
    mTvCopyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.mTvOrderCreateTime, "field 'mTvOrderCreateTime'", TextView.class);
    target.mTvEvaluate = Utils.findRequiredViewAsType(source, R.id.mTvEvaluate, "field 'mTvEvaluate'", TextView.class);
    target.mTvAppraisal = Utils.findRequiredViewAsType(source, R.id.mTvAppraisal, "field 'mTvAppraisal'", TextView.class);
    target.mLlAppraisal = Utils.findRequiredViewAsType(source, R.id.mLlAppraisal, "field 'mLlAppraisal'", LinearLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mLlCancelOrder = Utils.findRequiredViewAsType(source, R.id.mLlCancelOrder, "field 'mLlCancelOrder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnLeft, "field 'mBtnLeft' and method 'onClick'");
    target.mBtnLeft = Utils.castView(view, R.id.mBtnLeft, "field 'mBtnLeft'", TextView.class);
    mBtnLeftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnRight, "field 'mBtnRight' and method 'onClick'");
    target.mBtnRight = Utils.castView(view, R.id.mBtnRight, "field 'mBtnRight'", TextView.class);
    mBtnRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlOrder = Utils.findRequiredViewAsType(source, R.id.mLlOrder, "field 'mLlOrder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mIvCall, "field 'mIvCall' and method 'onClick'");
    target.mIvCall = Utils.castView(view, R.id.mIvCall, "field 'mIvCall'", ImageView.class);
    mIvCallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.mViewDivider = Utils.findRequiredView(source, R.id.mViewDivider, "field 'mViewDivider'");
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mTvGoToReport = Utils.findRequiredViewAsType(source, R.id.mTvGoToReport, "field 'mTvGoToReport'", TextView.class);
    // The field mRlContacts is bound to the id mInclude. Renaming either side requires changing
    // this line.
    target.mRlContacts = Utils.findRequiredViewAsType(source, R.id.mInclude, "field 'mRlContacts'", RelativeLayout.class);
    target.mRlBody = Utils.findRequiredViewAsType(source, R.id.mRlBody, "field 'mRlBody'", RelativeLayout.class);
    target.mIvExpressArrow = Utils.findRequiredViewAsType(source, R.id.mIvExpressArrow, "field 'mIvExpressArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied and then nulled before anything else is cleared. A repeated call
    // therefore fails at the null check instead of nulling fields twice.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference held by the activity, so the views can be collected after
    // unbinding.
    target.mIvIconWaitExpress = null;
    target.mTvTips = null;
    target.mTvLittleTips = null;
    target.mRlStatus = null;
    target.mIvIconAddress = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mTvPhone = null;
    target.mTvTime = null;
    target.mIvGoodsIcon = null;
    target.mTvGoodsName = null;
    target.mTvGoodsStatus = null;
    target.mRlGoodsInfo = null;
    target.mRlGoodsView = null;
    target.mTvOrderNum = null;
    target.mBtnCancelOrder = null;
    target.mTvCopy = null;
    target.mTvOrderCreateTime = null;
    target.mTvEvaluate = null;
    target.mTvAppraisal = null;
    target.mLlAppraisal = null;
    target.mToolBar = null;
    target.mLlCancelOrder = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mLlOrder = null;
    target.mIvCall = null;
    target.mViewDivider = null;
    target.mErrorPageView = null;
    target.mTvGoToReport = null;
    target.mRlContacts = null;
    target.mRlBody = null;
    target.mIvExpressArrow = null;

    // These private references are still set at this point, because the code above nulled only the
    // activity's fields. Each listener is detached and then its reference dropped.
    mRlGoodsViewClick.setOnClickListener(null);
    mRlGoodsViewClick = null;
    mBtnCancelOrderClick.setOnClickListener(null);
    mBtnCancelOrderClick = null;
    mTvCopyClick.setOnClickListener(null);
    mTvCopyClick = null;
    mBtnLeftClick.setOnClickListener(null);
    mBtnLeftClick = null;
    mBtnRightClick.setOnClickListener(null);
    mBtnRightClick = null;
    mIvCallClick.setOnClickListener(null);
    mIvCallClick = null;
  }
}
