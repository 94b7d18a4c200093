/*
 * Binds and clears the two views RecyclingGuideActivity declares with @BindView. The constructor
 * looks up each id under the given root (the window's decor view by default) and assigns it,
 * throwing if a view is missing or of the wrong class. unbind nulls both fields.
 */
package com.belsarel.recycle.android.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class RecyclingGuideActivity_ViewBinding implements Unbinder {
  private RecyclingGuideActivity target;

  @UiThread
  public RecyclingGuideActivity_ViewBinding(RecyclingGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecyclingGuideActivity_ViewBinding(RecyclingGuideActivity target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
    target.mIvImage = Utils.findRequiredViewAsType(source, R.id.mIvImage, "field 'mIvImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecyclingGuideActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mIvImage = null;
  }
}
