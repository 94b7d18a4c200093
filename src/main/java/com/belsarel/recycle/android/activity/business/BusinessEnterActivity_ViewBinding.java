/*
 * ButterKnife binder that fills the activity's toolbar and image fields by finding views by id in
 * a source view. unbind sets those fields to null and may be called only once.
 */
package com.belsarel.recycle.android.activity.business;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class BusinessEnterActivity_ViewBinding implements Unbinder {
  private BusinessEnterActivity target;

  public BusinessEnterActivity_ViewBinding(BusinessEnterActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessEnterActivity_ViewBinding(BusinessEnterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not of the
    // given type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mBusinessImg = Utils.findRequiredViewAsType(source, R.id.business_img, "field 'mBusinessImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusinessEnterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.mToolBar = null;
    target.mBusinessImg = null;
  }
}
