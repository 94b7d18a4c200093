/*
 * Binds and clears the ten views SelectCityActivity declares with @BindView. The two-argument
 * constructor looks up each id under the given root and assigns it to the matching field. When
 * only the activity is passed, that root is the window's decor view. A view that is missing, or of
 * the wrong class, throws with the field named in the message. unbind drops the activity
 * reference, nulls every bound field, and throws on a second call.
 */
package com.belsarel.recycle.android.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.SideBar;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class SelectCityActivity_ViewBinding implements Unbinder {
  private SelectCityActivity target;

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
    this.target = target;

    target.mEditSearchActivity = Utils.findRequiredViewAsType(source, R.id.edit_search_activity, "field 'mEditSearchActivity'", EditText.class);
    target.mRecycleviewSearch = Utils.findRequiredViewAsType(source, R.id.recycleview_search, "field 'mRecycleviewSearch'", RecyclerView.class);
    target.mListPlaceActivity = Utils.findRequiredViewAsType(source, R.id.list_place_activity, "field 'mListPlaceActivity'", ListView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
    // The two ids mErrorPageView and ErrorPageView fill two separate ErrorPageView fields, one
    // each.
    target.mMErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mMErrorPageView'", ErrorPageView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.mSelectRl = Utils.findRequiredViewAsType(source, R.id.select_rl, "field 'mSelectRl'", RelativeLayout.class);
    // mLinearlayoutSearch is declared as a plain View, so it gets only a presence check, not a
    // type check.
    target.mLinearlayoutSearch = Utils.findRequiredView(source, R.id.linearlayout_search, "field 'mLinearlayoutSearch'");
    target.mSidrbar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'mSidrbar'", SideBar.class);
    target.mMSildeText = Utils.findRequiredViewAsType(source, R.id.mSildeText, "field 'mMSildeText'", RTextView.class);
  }

  @Override
  public void unbind() {
    SelectCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a later unbind finds null and throws.
    this.target = null;

    target.mEditSearchActivity = null;
    target.mRecycleviewSearch = null;
    target.mListPlaceActivity = null;
    target.mToolBar = null;
    target.mMErrorPageView = null;
    target.mErrorPageView = null;
    target.mSelectRl = null;
    target.mLinearlayoutSearch = null;
    target.mSidrbar = null;
    target.mMSildeText = null;
  }
}
