/*
 * Connects the three views of RegProtocolActivity from its layout to the activity's fields and
 * releases them on unbind. The one-argument constructor looks views up under the window's decor
 * view. Each lookup is required: a missing id or wrong view type makes ButterKnife throw during
 * binding instead of leaving a null field.
 */
package com.belsarel.recycle.android.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.MyWebView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class RegProtocolActivity_ViewBinding implements Unbinder {
  private RegProtocolActivity target;

  @UiThread
  public RegProtocolActivity_ViewBinding(RegProtocolActivity target) {
    // Uses the decor view as the root, so the content view must already be set when binding
    // happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegProtocolActivity_ViewBinding(RegProtocolActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", MyWebView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegProtocolActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the activity object may still be
    // referenced.
    target.mToolBar = null;
    target.mWebView = null;
    target.mErrorPageView = null;
  }
}
