/*
 * Wires the return-address screen's views into the activity's fields and sends clicks on the
 * address row and the send-back button to the activity's onClick. The constructor looks up each
 * view by id in the given root. It fails fast if a view is missing or has the wrong type. It keeps
 * the two clickable views so unbind can detach their listeners. unbind clears the activity's view
 * fields and may be called only once.
 */
package com.belsarel.recycle.android.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class ReturnAddressActivity_ViewBinding implements Unbinder {
  private ReturnAddressActivity target;

  private View tvAddressView;
  private View btnSendBackView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  public ReturnAddressActivity_ViewBinding(ReturnAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReturnAddressActivity_ViewBinding(final ReturnAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
    target.mLlTips = Utils.findRequiredViewAsType(source, R.id.mLlTips, "field 'mLlTips'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Fetched as a plain View first so one reference can be cast into the field and also receive
    // the click listener; the message names both members for the error raised when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is handled,
    // then forwards to the activity's shared onClick, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.etAdress = Utils.findRequiredViewAsType(source, R.id.et_adress, "field 'etAdress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_back, "field 'btnSendBack' and method 'onClick'");
    target.btnSendBack = Utils.castView(view, R.id.btn_send_back, "field 'btnSendBack'", TextView.class);
    btnSendBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    ReturnAddressActivity target = this.target;
    // A second call finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mLlTips = null;
    target.etName = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.etAdress = null;
    target.btnSendBack = null;
    target.mErrorPageView = null;

    // Removing the listeners breaks the link from the views back to the activity, since each
    // listener captures target.
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    btnSendBackView.setOnClickListener(null);
    btnSendBackView = null;
  }
}
