/*
 * Points BusinessFragment's image field at the business_img view under a given root view, and
 * undoes that once through unbind.
 */
package com.belsarel.recycle.android.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;

public class BusinessFragment_ViewBinding implements Unbinder {
  private BusinessFragment target;

  @UiThread
  public BusinessFragment_ViewBinding(BusinessFragment target, View source) {
    this.target = target;

    // Looks up the id and casts the view to ImageView in one step; the quoted text only names the
    // field in the failure message.
    target.mBusinessImg = Utils.findRequiredViewAsType(source, R.id.business_img, "field 'mBusinessImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BusinessFragment target = this.target;
    // The target reference doubles as the bound flag, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBusinessImg = null;
  }
}
