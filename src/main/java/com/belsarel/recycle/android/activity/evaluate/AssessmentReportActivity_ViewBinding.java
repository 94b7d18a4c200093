/*
 * Connects each @BindView field of the report activity to its view, and clears the fields again.
 * The constructors look up every id in a source view, which defaults to the window's decor view,
 * and assign the typed result to the matching field. unbind() nulls those fields and drops the
 * target. Each instance binds once at construction, and it can be unbound only once.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class AssessmentReportActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(), which uses this reference being null to detect a repeated call.
   */
  private AssessmentReportActivity target;

  /**
   * Searches the whole window, so the activity's content view must already be set, as onCreate
   * does before ButterKnife.bind.
   */
  public AssessmentReportActivity_ViewBinding(AssessmentReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in declaration order, and a failed lookup aborts the constructor, leaving
   * every later field null.
   */
  public AssessmentReportActivity_ViewBinding(AssessmentReportActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field in
    // the message, so layout ids and field types must stay in step.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", FraToolBar.class);
    target.ivInconformity = Utils.findRequiredViewAsType(source, R.id.iv_inconformity, "field 'ivInconformity'", ImageView.class);
    target.tvInconformity = Utils.findRequiredViewAsType(source, R.id.tv_inconformity, "field 'tvInconformity'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceItem = Utils.findRequiredViewAsType(source, R.id.tv_price_item, "field 'tvPriceItem'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.rlMoney = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
    target.rlAssResult = Utils.findRequiredViewAsType(source, R.id.rl_ass_result, "field 'rlAssResult'", RelativeLayout.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvAppraiser = Utils.findRequiredViewAsType(source, R.id.tv_appraiser, "field 'tvAppraiser'", TextView.class);
    target.rlDescription = Utils.findRequiredViewAsType(source, R.id.rl_description, "field 'rlDescription'", RelativeLayout.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvColour = Utils.findRequiredViewAsType(source, R.id.tv_colour, "field 'tvColour'", TextView.class);
    target.tvDefectiveSituation1 = Utils.findRequiredViewAsType(source, R.id.tv_defective_situation1, "field 'tvDefectiveSituation1'", TextView.class);
    target.tvDefectiveSituation2 = Utils.findRequiredViewAsType(source, R.id.tv_defective_situation2, "field 'tvDefectiveSituation2'", TextView.class);
    target.tvAttachment1 = Utils.findRequiredViewAsType(source, R.id.tv_attachment1, "field 'tvAttachment1'", TextView.class);
    target.tvAttachment2 = Utils.findRequiredViewAsType(source, R.id.tv_attachment2, "field 'tvAttachment2'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAssTitle = Utils.findRequiredViewAsType(source, R.id.tv_ass_title, "field 'tvAssTitle'", TextView.class);
    target.tvAssTitleEn = Utils.findRequiredViewAsType(source, R.id.tv_ass_title_en, "field 'tvAssTitleEn'", TextView.class);
    target.rvImagesList = Utils.findRequiredViewAsType(source, R.id.rv_images_list, "field 'rvImagesList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AssessmentReportActivity target = this.target;
    // A second unbind() throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling releases every view reference, so the activity no longer holds its views after
    // unbinding.
    target.toolBar = null;
    target.ivInconformity = null;
    target.tvInconformity = null;
    target.tvPrice = null;
    target.tvPriceItem = null;
    target.rlPrice = null;
    target.tvMoney = null;
    target.rlMoney = null;
    target.rlAssResult = null;
    target.tvDescription = null;
    target.tvAppraiser = null;
    target.rlDescription = null;
    target.tvCategory = null;
    target.tvBrand = null;
    target.tvColour = null;
    target.tvDefectiveSituation1 = null;
    target.tvDefectiveSituation2 = null;
    target.tvAttachment1 = null;
    target.tvAttachment2 = null;
    target.tvTime = null;
    target.tvAssTitle = null;
    target.tvAssTitleEn = null;
    target.rvImagesList = null;
  }
}
