/*
 * Connects the seven views of LogisticsInfoActivity from its layout ids to the activity's
 * package-visible fields and releases them on unbind. The one-argument constructor uses the
 * window's decor view as the lookup root, so binding must follow setContentView. Each lookup is
 * required: a missing id or a view of the wrong type makes ButterKnife throw during binding
 * instead of leaving a null field. unbind clears the target reference first, so a second call
 * throws IllegalStateException.
 */
package com.belsarel.recycle.android.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class LogisticsInfoActivity_ViewBinding implements Unbinder {
  private LogisticsInfoActivity target;

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target) {
    // Delegates to the two-argument constructor with the decor view, which contains the content
    // view set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsInfoActivity_ViewBinding(LogisticsInfoActivity target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class; the quoted
    // field name only appears in the exception message.
    target.mRecyclerViewLogistics = Utils.findRequiredViewAsType(source, R.id.mRecyclerViewLogistics, "field 'mRecyclerViewLogistics'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRlLogisticsInfo = Utils.findRequiredViewAsType(source, R.id.mRlLogisticsInfo, "field 'mRlLogisticsInfo'", RelativeLayout.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsInfoActivity target = this.target;
    // Guards against double unbinding; the check relies on the target being nulled on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released even if the activity object is still
    // referenced.
    target.mRecyclerViewLogistics = null;
    target.mToolBar = null;
    target.mRlLogisticsInfo = null;
    target.mIvImage = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mErrorPageView = null;
  }
}
