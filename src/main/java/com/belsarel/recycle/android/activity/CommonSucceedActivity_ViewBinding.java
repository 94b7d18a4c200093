/*
 * Connects CommonSucceedActivity's view fields to the inflated layout and routes the OK button's
 * clicks to its onClick; unbind undoes both. It must be built after setContentView, because it
 * searches the given root view for each id.
 */
package com.belsarel.recycle.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class CommonSucceedActivity_ViewBinding implements Unbinder {
  private CommonSucceedActivity target;

  /**
   * The button is kept here so that unbind can detach its click listener.
   */
  private View view2131230802;

  public CommonSucceedActivity_ViewBinding(CommonSucceedActivity target) {
    // The window's decor view is the root that holds the whole content layout, so it is the view
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  public CommonSucceedActivity_ViewBinding(final CommonSucceedActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing from the layout or the view has another type, so a
    // layout mismatch shows up at bind time.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", FraToolBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", RTextView.class);
    view2131230802 = view;
    // The debouncing listener drops further clicks until the main thread has moved on, so a double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommonSucceedActivity target = this.target;
    // target is cleared on the first call, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvContent = null;
    target.tvMessage = null;
    target.btnOk = null;

    view2131230802.setOnClickListener(null);
    view2131230802 = null;
  }
}
