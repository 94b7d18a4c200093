/*
 * Connects SearchWineActivity's five view fields to views in its layout by id, and clears them
 * again. The constructor performs the lookups, and unbind nulls the fields and the stored target.
 * ButterKnife.bind in the activity's onCreate reaches the two-argument constructor, with the
 * window's decor view as the source.
 */
package com.belsarel.recycle.android.activity.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class SearchWineActivity_ViewBinding implements Unbinder {
  private SearchWineActivity target;

  public SearchWineActivity_ViewBinding(SearchWineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchWineActivity_ViewBinding(SearchWineActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source or the view has another type, so a
    // mismatched layout shows up at bind time and not on first use.
    target.mEditSearchActivity = Utils.findRequiredViewAsType(source, R.id.edit_search_activity, "field 'mEditSearchActivity'", EditText.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
    target.mRecyclerviewSearch = Utils.findRequiredViewAsType(source, R.id.recyclerview_search, "field 'mRecyclerviewSearch'", RecyclerView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchWineActivity target = this.target;
    // A second unbind is rejected because the first call has already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditSearchActivity = null;
    target.mToolBar = null;
    target.mRecyclerviewSearch = null;
    target.mErrorPageView = null;
    target.mRelativeLayout = null;
  }
}
