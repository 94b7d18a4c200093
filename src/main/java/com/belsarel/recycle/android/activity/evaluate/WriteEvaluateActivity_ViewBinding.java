/*
 * Connects WriteEvaluateActivity's bound fields to views found under a root view and sends
 * btn_cordeles clicks to its onClick. unbind clears the fields and the click listener, and it may
 * be called only once.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class WriteEvaluateActivity_ViewBinding implements Unbinder {
  private WriteEvaluateActivity target;

  /**
   * Kept apart from the activity field so unbind can still clear the listener after it sets
   * btnCordeles to null.
   */
  private View btnCordelesClickView;

  @UiThread
  public WriteEvaluateActivity_ViewBinding(WriteEvaluateActivity target) {
    // The window's decor view is the root here, so every view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteEvaluateActivity_ViewBinding(final WriteEvaluateActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted field name goes into
    // the message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", FraToolBar.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.rvWriteEvaluateList = Utils.findRequiredViewAsType(source, R.id.rv_write_evaluate_list, "field 'rvWriteEvaluateList'", RecyclerView.class);
    // One lookup serves both the btnCordeles field and the onClick wiring.
    view = Utils.findRequiredView(source, R.id.btn_cordeles, "field 'btnCordeles' and method 'onClick'");
    target.btnCordeles = Utils.castView(view, R.id.btn_cordeles, "field 'btnCordeles'", TextView.class);
    btnCordelesClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one is
    // handled, on top of the AntiShake check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlCordeles = Utils.findRequiredViewAsType(source, R.id.rl_cordeles, "field 'rlCordeles'", RelativeLayout.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
  }

  @Override
  public void unbind() {
    WriteEvaluateActivity target = this.target;
    // Target is cleared first, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.ivPhoto = null;
    target.etContent = null;
    target.tvLength = null;
    target.rvWriteEvaluateList = null;
    target.btnCordeles = null;
    target.rlCordeles = null;
    target.mErrorPageView = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    btnCordelesClickView.setOnClickListener(null);
    btnCordelesClickView = null;
  }
}
