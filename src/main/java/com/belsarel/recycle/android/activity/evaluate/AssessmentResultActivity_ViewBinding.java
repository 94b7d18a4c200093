/*
 * Connects AssessmentResultActivity to its layout for ButterKnife. The constructor finds each view
 * by id under a root view, stores it in the matching activity field, and gives three buttons a
 * debouncing click listener that forwards to the activity's onClick. unbind undoes this by
 * clearing the fields and removing the listeners, and after it the binding cannot be used again.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class AssessmentResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it and treats null as a sign that unbind has already run.
   */
  private AssessmentResultActivity target;

  /**
   * Kept so unbind can detach the click listeners set in the constructor.
   */
  private View btnResultView;
  private View btnContactView;
  private View btnCordelesView;

  public AssessmentResultActivity_ViewBinding(AssessmentResultActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be found somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public AssessmentResultActivity_ViewBinding(final AssessmentResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", FraToolBar.class);
    target.ivInconformity = Utils.findRequiredViewAsType(source, R.id.iv_inconformity, "field 'ivInconformity'", ImageView.class);
    target.tvInconformity = Utils.findRequiredViewAsType(source, R.id.tv_inconformity, "field 'tvInconformity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceItem = Utils.findRequiredViewAsType(source, R.id.tv_price_item, "field 'tvPriceItem'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    // Clickable views are fetched as plain View and then cast for the field, so the same object
    // can also take the listener and be saved for unbind.
    view = Utils.findRequiredView(source, R.id.btn_result, "field 'btnResult' and method 'onClick'");
    target.btnResult = Utils.castView(view, R.id.btn_result, "field 'btnResult'", Button.class);
    btnResultView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlAssResult = Utils.findRequiredViewAsType(source, R.id.rl_ass_result, "field 'rlAssResult'", RelativeLayout.class);
    target.ivImagePhoto = Utils.findRequiredViewAsType(source, R.id.iv_image_photo, "field 'ivImagePhoto'", ImageView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvAppraiser = Utils.findRequiredViewAsType(source, R.id.tv_appraiser, "field 'tvAppraiser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_contact, "field 'btnContact' and method 'onClick'");
    target.btnContact = Utils.castView(view, R.id.btn_contact, "field 'btnContact'", RTextView.class);
    btnContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llInspectionCreateStepImg = Utils.findRequiredViewAsType(source, R.id.ll_inspection_create_step_img, "field 'llInspectionCreateStepImg'", LinearLayout.class);
    target.llInspectionCreateStepText = Utils.findRequiredViewAsType(source, R.id.ll_inspection_create_step_text, "field 'llInspectionCreateStepText'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cordeles, "field 'btnCordeles' and method 'onClick'");
    target.btnCordeles = Utils.castView(view, R.id.btn_cordeles, "field 'btnCordeles'", Button.class);
    btnCordelesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlCordeles = Utils.findRequiredViewAsType(source, R.id.rl_cordeles, "field 'rlCordeles'", RelativeLayout.class);
    target.mystepview = Utils.findRequiredViewAsType(source, R.id.mystepview, "field 'mystepview'", RelativeLayout.class);
    // The line views are looked up as plain View because the activity only changes their
    // background colour.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.tvStepImg1 = Utils.findRequiredViewAsType(source, R.id.tv_step_img1, "field 'tvStepImg1'", TextView.class);
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
    target.tvStepImg2 = Utils.findRequiredViewAsType(source, R.id.tv_step_img2, "field 'tvStepImg2'", TextView.class);
    target.viewLine5 = Utils.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
    target.viewLine6 = Utils.findRequiredView(source, R.id.view_line6, "field 'viewLine6'");
    target.tvStepImg3 = Utils.findRequiredViewAsType(source, R.id.tv_step_img3, "field 'tvStepImg3'", TextView.class);
    target.tvInspection1 = Utils.findRequiredViewAsType(source, R.id.tv_inspection1, "field 'tvInspection1'", TextView.class);
    target.tvInspection2 = Utils.findRequiredViewAsType(source, R.id.tv_inspection2, "field 'tvInspection2'", TextView.class);
    target.tvInspection3 = Utils.findRequiredViewAsType(source, R.id.tv_inspection3, "field 'tvInspection3'", TextView.class);
    target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssessmentResultActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the activity no longer holds the views; code that reads a view
    // field after unbind gets null.
    target.toolBar = null;
    target.ivInconformity = null;
    target.tvInconformity = null;
    target.tvPrice = null;
    target.tvPriceItem = null;
    target.rlPrice = null;
    target.btnResult = null;
    target.rlAssResult = null;
    target.ivImagePhoto = null;
    target.tvCompany = null;
    target.tvAppraiser = null;
    target.btnContact = null;
    target.llInspectionCreateStepImg = null;
    target.llInspectionCreateStepText = null;
    target.btnCordeles = null;
    target.rlCordeles = null;
    target.mystepview = null;
    target.viewLine1 = null;
    target.viewLine2 = null;
    target.tvStepImg1 = null;
    target.viewLine3 = null;
    target.viewLine4 = null;
    target.tvStepImg2 = null;
    target.viewLine5 = null;
    target.viewLine6 = null;
    target.tvStepImg3 = null;
    target.tvInspection1 = null;
    target.tvInspection2 = null;
    target.tvInspection3 = null;
    target.mErrorPageView = null;
    target.llContent = null;

    // Listeners are removed from the saved views so those views no longer reach the activity
    // through target.
    btnResultView.setOnClickListener(null);
    btnResultView = null;
    btnContactView.setOnClickListener(null);
    btnContactView = null;
    btnCordelesView.setOnClickListener(null);
    btnCordelesView = null;
  }
}
