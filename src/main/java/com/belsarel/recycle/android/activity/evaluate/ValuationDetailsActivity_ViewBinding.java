/*
 * Binds ValuationDetailsActivity's views and its two button clicks, and undoes both on unbind. The
 * constructor finds each required view in the root (the decor view by default) and casts it to the
 * field's type. The contact and next buttons get listeners that forward to target.onClick, and the
 * buttons are kept in fields so unbind can detach them. unbind nulls the target first, so a second
 * call throws IllegalStateException.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class ValuationDetailsActivity_ViewBinding implements Unbinder {
  private ValuationDetailsActivity target;

  /**
   * Keeps the contact button so unbind can remove its click listener.
   */
  private View view2131230796;

  /**
   * Keeps the next button for the same reason.
   */
  private View view2131230801;

  public ValuationDetailsActivity_ViewBinding(ValuationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ValuationDetailsActivity_ViewBinding(final ValuationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", FraToolBar.class);
    target.tvStateEvaluation = Utils.findRequiredViewAsType(source, R.id.tv_state_evaluation, "field 'tvStateEvaluation'", TextView.class);
    target.ivImagePhoto = Utils.findRequiredViewAsType(source, R.id.iv_image_photo, "field 'ivImagePhoto'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvAppraiser = Utils.findRequiredViewAsType(source, R.id.tv_appraiser, "field 'tvAppraiser'", TextView.class);
    // Lookup and cast are split so the same view serves both the field and the click listener. The
    // error text names both the field and the onClick method.
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'btnContact' and method 'onClick'");
    target.btnContact = Utils.castView(view, R.id.btn_contact, "field 'btnContact'", RTextView.class);
    view2131230796 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the first one is handled.
    // Both buttons route to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
    view2131230801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ValuationDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.toolBar = null;
    target.tvStateEvaluation = null;
    target.ivImagePhoto = null;
    target.tvCompany = null;
    target.tvAppraiser = null;
    target.btnContact = null;
    target.btnNext = null;

    // Listeners are removed before the references are dropped, so the buttons no longer hold the
    // activity through the anonymous listener.
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
  }
}
