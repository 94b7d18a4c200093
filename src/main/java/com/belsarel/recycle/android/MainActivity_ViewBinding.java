/*
 * Binds MainActivity's seven view fields to views looked up by id under a source view, and clears
 * them again on unbind.
 */
package com.belsarel.recycle.android;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // When no source is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, so the layout must
    // contain all seven ids.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_view_pager, "field 'mainViewPager'", FrameLayout.class);
    target.bottomBarRdHome = Utils.findRequiredViewAsType(source, R.id.bottom_bar_rd_home, "field 'bottomBarRdHome'", RadioButton.class);
    target.bottomBarRdOrder = Utils.findRequiredViewAsType(source, R.id.bottom_bar_rd_order, "field 'bottomBarRdOrder'", RadioButton.class);
    target.bottomBarRdKuaisong = Utils.findRequiredViewAsType(source, R.id.bottom_bar_rd_kuaisong, "field 'bottomBarRdKuaisong'", RadioButton.class);
    target.bottomBarRdShopcar = Utils.findRequiredViewAsType(source, R.id.bottom_bar_rd_shopcar, "field 'bottomBarRdShopcar'", RadioButton.class);
    target.bottomBarRdMe = Utils.findRequiredViewAsType(source, R.id.bottom_bar_rd_me, "field 'bottomBarRdMe'", RadioButton.class);
    target.bottomBarRadioGroup = Utils.findRequiredViewAsType(source, R.id.bottom_bar_radio_group, "field 'bottomBarRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind fails here instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object lives on.
    target.mainViewPager = null;
    target.bottomBarRdHome = null;
    target.bottomBarRdOrder = null;
    target.bottomBarRdKuaisong = null;
    target.bottomBarRdShopcar = null;
    target.bottomBarRdMe = null;
    target.bottomBarRadioGroup = null;
  }
}
