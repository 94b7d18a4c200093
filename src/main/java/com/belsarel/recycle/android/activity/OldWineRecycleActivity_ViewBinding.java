/*
 * Assigns the toolbar, both RecyclerViews and the error page view of OldWineRecycleActivity from
 * the layout, and clears them again in unbind. No click handlers are bound here, because the
 * activity sets its list listeners itself.
 */
package com.belsarel.recycle.android.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class OldWineRecycleActivity_ViewBinding implements Unbinder {
  private OldWineRecycleActivity target;

  public OldWineRecycleActivity_ViewBinding(OldWineRecycleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OldWineRecycleActivity_ViewBinding(OldWineRecycleActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a layout mismatch
    // shows up at bind time.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRecycleOldwineLeft = Utils.findRequiredViewAsType(source, R.id.recycle_oldwine_left, "field 'mRecycleOldwineLeft'", RecyclerView.class);
    target.mRecycleOldwineRight = Utils.findRequiredViewAsType(source, R.id.recycle_oldwine_right, "field 'mRecycleOldwineRight'", RecyclerView.class);
    target.mMErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mMErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    OldWineRecycleActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mRecycleOldwineLeft = null;
    target.mRecycleOldwineRight = null;
    target.mMErrorPageView = null;
  }
}
