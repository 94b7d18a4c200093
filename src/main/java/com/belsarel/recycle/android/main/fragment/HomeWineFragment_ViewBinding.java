/*
 * Binds HomeWineFragment's RecyclerView field to the view with id rv_home_wine_fragment, and
 * clears it again on unbind. The constructor runs on the UI thread, and unbind works only once.
 */
package com.belsarel.recycle.android.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;

public class HomeWineFragment_ViewBinding implements Unbinder {
  private HomeWineFragment target;

  @UiThread
  public HomeWineFragment_ViewBinding(HomeWineFragment target, View source) {
    this.target = target;

    target.mRvHomeWineFragment = Utils.findRequiredViewAsType(source, R.id.rv_home_wine_fragment, "field 'mRvHomeWineFragment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeWineFragment target = this.target;
    // The first unbind nulls the target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHomeWineFragment = null;
  }
}
