/*
 * Assigns the pager and tab strip from the inflated root; Butter Knife fails if either id is
 * missing or mistyped. unbind clears both fields and throws IllegalStateException if called a
 * second time, because target is already null.
 */
package com.belsarel.recycle.android.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.belsarel.recycle.android.R;

public class OrderV2Fragment_ViewBinding implements Unbinder {
  private OrderV2Fragment target;

  public OrderV2Fragment_ViewBinding(OrderV2Fragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SlidingTabLayout.class);
  }

  @Override
  public void unbind() {
    OrderV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
