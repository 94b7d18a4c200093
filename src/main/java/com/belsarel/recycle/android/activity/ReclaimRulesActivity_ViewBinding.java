/*
 * Looks up ReclaimRulesActivity's toolbar, web view and error page view in the layout and writes
 * them to its fields, and unbind sets them back to null. It must be built after setContentView,
 * since it searches the given root view.
 */
package com.belsarel.recycle.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.MyWebView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class ReclaimRulesActivity_ViewBinding implements Unbinder {
  private ReclaimRulesActivity target;

  public ReclaimRulesActivity_ViewBinding(ReclaimRulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReclaimRulesActivity_ViewBinding(ReclaimRulesActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", MyWebView.class);
    // Any of these lookups throws if the id is absent or the view is of another type.
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    ReclaimRulesActivity target = this.target;
    // target is cleared on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mWebView = null;
    target.mErrorPageView = null;
  }
}
