/*
 * Binds HomeFragment's nine view fields to views found under a root view, and sends clicks on the
 * location bar and the search box to HomeFragment.onClick through debouncing listeners. The two
 * clickable views are kept so that unbind can detach their listeners after nulling every field.
 * unbind works once and throws on a second call.
 */
package com.belsarel.recycle.android.main;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held only so that unbind can remove the click listener set on this view.
   */
  private View llMainfragmentView;

  private View searchMainView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps here because the same view also receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_mainfragment, "field 'mLlMainfragment' and method 'onClick'");
    target.mLlMainfragment = Utils.castView(view, R.id.ll_mainfragment, "field 'mLlMainfragment'", LinearLayout.class);
    llMainfragmentView = view;
    // The debouncing listener ignores clicks that arrive right after one it just handled, so a
    // quick double tap normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_main, "field 'mSearchMain' and method 'onClick'");
    target.mSearchMain = Utils.castView(view, R.id.search_main, "field 'mSearchMain'", RelativeLayout.class);
    searchMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining seven fields need no click handling, so each is looked up and cast in one
    // step.
    target.mFragmentMainAddress = Utils.findRequiredViewAsType(source, R.id.fragment_main_address, "field 'mFragmentMainAddress'", TextView.class);
    target.mEdtextSearch = Utils.findRequiredViewAsType(source, R.id.edtext_search, "field 'mEdtextSearch'", TextView.class);
    target.mToorbar = Utils.findRequiredViewAsType(source, R.id.toorbar, "field 'mToorbar'", LinearLayout.class);
    target.mMErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mMErrorPageView'", ErrorPageView.class);
    target.mRecycleViewHome = Utils.findRequiredViewAsType(source, R.id.recycleView_home, "field 'mRecycleViewHome'", RecyclerView.class);
    target.mMSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mMSmartRefreshLayout'", SmartRefreshLayout.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'viewRoot'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // The target reference doubles as the bound flag: once it is cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlMainfragment = null;
    target.mSearchMain = null;
    target.mFragmentMainAddress = null;
    target.mEdtextSearch = null;
    target.mToorbar = null;
    target.mMErrorPageView = null;
    target.mRecycleViewHome = null;
    target.mMSmartRefreshLayout = null;
    target.viewRoot = null;

    // The listeners are detached through the views kept at bind time, because the fields have
    // already been set to null.
    llMainfragmentView.setOnClickListener(null);
    llMainfragmentView = null;
    searchMainView.setOnClickListener(null);
    searchMainView = null;
  }
}
