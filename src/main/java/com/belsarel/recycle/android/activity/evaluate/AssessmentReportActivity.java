/*
 * Shows one valuation report passed in through the launching Intent, in one of two modes chosen by
 * an int extra. Mode 1 reads the quote fields of the bean and mode 2 reads its confirm fields.
 * start() packs the bean and the mode, and onCreate() binds the views and reads both back.
 * initData() sets the titles, then initQualityDescription() fills the price, time, description,
 * condition, category, brand, defect and attachment text. initImages() builds a photo grid only
 * when photos exist, and a tap on a grid item opens a full-screen viewer on that photo.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsarel.baselibrary.frame.LogUtils;
import com.belsarel.baselibrary.ui.FraBigPicActivity;
import com.belsarel.baselibrary.utils.MyDateUtils;
import com.belsarel.baselibrary.utils.StringUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.evaluate.adapter.AssessmentReportImgAdapter;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.ValuationDetailsBean;
import com.belsarel.recycle.android.photoview.PhotoViewActivity;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

public class AssessmentReportActivity extends BaseActivity {
    @BindView(R.id.toolBar)
    FraToolBar toolBar;
    @BindView(R.id.iv_inconformity)
    ImageView ivInconformity;
    @BindView(R.id.tv_inconformity)
    TextView tvInconformity;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_item)
    TextView tvPriceItem;
    @BindView(R.id.rl_price)
    RelativeLayout rlPrice;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.rl_ass_result)
    RelativeLayout rlAssResult;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_appraiser)
    TextView tvAppraiser;
    @BindView(R.id.rl_description)
    RelativeLayout rlDescription;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_colour)
    TextView tvColour;
    @BindView(R.id.tv_defective_situation1)
    TextView tvDefectiveSituation1;
    @BindView(R.id.tv_defective_situation2)
    TextView tvDefectiveSituation2;
    @BindView(R.id.tv_attachment1)
    TextView tvAttachment1;
    @BindView(R.id.tv_attachment2)
    TextView tvAttachment2;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_ass_title)
    TextView tvAssTitle;
    @BindView(R.id.tv_ass_title_en)
    TextView tvAssTitleEn;
    /**
     * Report data read from the Intent in onCreate; every init method reads from it, so the screen
     * must be launched with this extra set, as start() does.
     */
    private ValuationDetailsBean.DataBean valuationDetailsBeanData;
    @BindView(R.id.rv_images_list)
    RecyclerView rvImagesList;
    /**
     * Photos of the report, shared by the grid adapter and by startPhotoViewActivity, which
     * rebuilds the URL list from it on every tap.
     */
    private List<ValuationDetailsBean.DataBean.PhotosBean> photosBeans;
    /**
     * Mode from the Intent: 1 picks the quote fields and 2 the confirm fields. It is 0 when the
     * extra is absent, and any value other than 1 or 2 skips both branches, leaving the titles and
     * price views as the layout declares them.
     */
    private int ar_examine_type;
    /**
     * Created only when there are photos, so it stays null otherwise.
     */
    private AssessmentReportImgAdapter adapter;

    /**
     * Launches the report screen; the extra keys here must match those read back in onCreate, and
     * the bean travels as a Serializable extra.
     */
    public static void start(Context context, ValuationDetailsBean.DataBean valuationDetailsBeanData, int examineType) {

        Intent intent = new Intent(context, AssessmentReportActivity.class);
        intent.putExtra("valuationDetailsBeanData", valuationDetailsBeanData);
        intent.putExtra("ar_examine_type", examineType);//估价类型判断2用于查勘师查勘
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_report);
        // Binding must come before any view access below, including setLeftFinish and initData.
        ButterKnife.bind(this);
        toolBar.setLeftFinish(this);
        //获取值的数据之类
        valuationDetailsBeanData = (ValuationDetailsBean.DataBean) getIntent().getSerializableExtra("valuationDetailsBeanData");
        ar_examine_type = getIntent().getIntExtra("ar_examine_type", 0);
        initData();
    }

    /**
     * Sets the title pair for the mode, fills the detail text, then builds the photo grid only for
     * a non-empty photo list.
     */
    private void initData() {
        //判断是否是调查师详情
        if (ar_examine_type == 1) {
            toolBar.setTitle(CommonUtils.getString(R.string.assessmentReport));
            tvInconformity.setText(CommonUtils.getString(R.string.assessment_des));
            tvAssTitle.setText(CommonUtils.getString(R.string.assessmentReport));
            tvAssTitleEn.setText("Assessment Report");
        } else if (ar_examine_type == 2) {
            toolBar.setTitle(CommonUtils.getString(R.string.assessmentReport_survey_report));
            //这里是调查师的查勘报告
            tvInconformity.setText(CommonUtils.getString(R.string.assessment_surveydes));
            tvAssTitle.setText(CommonUtils.getString(R.string.assessmentReport_survey_report));
            tvAssTitleEn.setText("Appraisal Report");
        }
        initQualityDescription();
        photosBeans = valuationDetailsBeanData.getPhotos();
        // A null or empty photo list skips initImages, so the grid never gets an adapter.
        if (valuationDetailsBeanData != null && photosBeans != null && photosBeans.size() > 0) {
            initImages();
        }
    }

    /**
     * Category, brand and the report list are shared by both modes. For the price block the method
     * switches between two layouts: an inconformity layout (icon shown, small plain text) and a
     * price layout (icon invisible but still taking space, large bold price).
     */
    private void initQualityDescription() {
        if (ar_examine_type == 1) {
            //估价师看到的估价
            String quotePrice = StringUtils.getThePrice(valuationDetailsBeanData.getQuotePriceAll());
            // Status 2, or a formatted total equal to the literal 0.00, selects the inconformity
            // layout; any other status and total shows the price.
            if (valuationDetailsBeanData.getStatus() == 2 || "0.00".equals(quotePrice)) {
                tvPrice.setText(CommonUtils.getString(R.string.assessment_inconformity));
                tvPrice.setTypeface(Typeface.DEFAULT);
                tvPrice.setTextSize(COMPLEX_UNIT_SP, 20);
                tvPriceItem.setVisibility(View.GONE);
                tvInconformity.setVisibility(View.GONE);
                rlMoney.setVisibility(View.GONE);
                ivInconformity.setVisibility(View.VISIBLE);
                // New params replace whatever rules the layout gave rl_price, so BELOW
                // iv_inconformity is added again here; this branch also centers it and adds a top
                // margin of y15.
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(0, (int) CommonUtils.getDimens(R.dimen.y15), 0, 0);
                relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                relativeParams.addRule(RelativeLayout.BELOW, R.id.iv_inconformity);
                rlPrice.setLayoutParams(relativeParams);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so rl_price, laid out below
                // it, keeps its position.
                ivInconformity.setVisibility(View.INVISIBLE);
                rlMoney.setVisibility(View.GONE);
                tvInconformity.setVisibility(View.VISIBLE);
                tvInconformity.setText(CommonUtils.getString(R.string.assessment_des));
                tvPriceItem.setVisibility(View.VISIBLE);
                tvPrice.setText(quotePrice);
                tvPrice.setTypeface(Typeface.DEFAULT_BOLD);
                tvPrice.setTextSize(COMPLEX_UNIT_SP, 35);
                // Fresh params drop the margin and centering that the other branch may have set;
                // only BELOW is kept, and horizontal padding of x10 is added instead.
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.BELOW, R.id.iv_inconformity);
                rlPrice.setLayoutParams(relativeParams);
                rlPrice.setPadding((int) CommonUtils.getDimens(R.dimen.x10), 0, (int) CommonUtils.getDimens(R.dimen.x10), 0);
            }

            //时间
            long quoteTime = valuationDetailsBeanData.getQuoteTime();
            // A zero timestamp counts as unset and leaves the time blank.
            tvTime.setText(quoteTime == 0 ? "" : MyDateUtils.getDate(quoteTime));
            //描述
            tvAppraiser.setText(TextUtils.isEmpty(valuationDetailsBeanData.getQuoteSummary()) ? "" : valuationDetailsBeanData.getQuoteSummary());
            //成色
            tvColour.setText(TextUtils.isEmpty(valuationDetailsBeanData.getQuoteDegree()) ? "" : valuationDetailsBeanData.getQuoteDegree());
        } else if (ar_examine_type == 2) {
            //调查师看到的估价
            //(查勘价( 总)）
            String quotePrice_survey = StringUtils.getThePrice(valuationDetailsBeanData.getConfirmPriceAll());
            //是否值钱
            if ("0".equals(valuationDetailsBeanData.getIsValuable())) {
                //不值钱
                tvPrice.setText(CommonUtils.getString(R.string.assessment_inconformity));
                tvPrice.setTypeface(Typeface.DEFAULT);
                tvPrice.setTextSize(COMPLEX_UNIT_SP, 20);
                tvPriceItem.setVisibility(View.GONE);
                tvInconformity.setVisibility(View.GONE);
                ivInconformity.setVisibility(View.VISIBLE);
                // Unlike mode 1, the not-valuable case still shows the money row, with the
                // formatted confirm total in tvMoney while tvPrice carries the inconformity text.
                rlMoney.setVisibility(View.VISIBLE);
                tvMoney.setText(quotePrice_survey);
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeParams.setMargins(0, (int) CommonUtils.getDimens(R.dimen.y15), 0, 0);
                relativeParams.addRule(RelativeLayout.BELOW, R.id.iv_inconformity);
                rlPrice.setLayoutParams(relativeParams);
            } else if ("1".equals(valuationDetailsBeanData.getIsValuable())) {
                // Only "1" reaches this branch; any other isValuable value, including null, leaves
                // the price views as the layout declares them.
                ivInconformity.setVisibility(View.INVISIBLE);
                rlMoney.setVisibility(View.GONE);
                tvInconformity.setVisibility(View.VISIBLE);
                tvPriceItem.setVisibility(View.VISIBLE);
                tvInconformity.setText(CommonUtils.getString(R.string.assessment_surveydes));
                tvPrice.setText(quotePrice_survey);

                tvPrice.setTypeface(Typeface.DEFAULT_BOLD);
                tvPrice.setTextSize(COMPLEX_UNIT_SP, 35);
                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.BELOW, R.id.iv_inconformity);
                rlPrice.setLayoutParams(relativeParams);
                rlPrice.setPadding((int) CommonUtils.getDimens(R.dimen.x10), 0, (int) CommonUtils.getDimens(R.dimen.x10), 0);
            }
            //时间
            long confirmTime = valuationDetailsBeanData.getConfirmTime();
            tvTime.setText(confirmTime == 0 ? "" : MyDateUtils.getDate(confirmTime));
            //描述
            tvAppraiser.setText(TextUtils.isEmpty(valuationDetailsBeanData.getConfirmDescription()) ? "" : valuationDetailsBeanData.getConfirmDescription().toString().trim());
            //成色
            tvColour.setText(TextUtils.isEmpty(valuationDetailsBeanData.getConfirmDegree()) ? "" : valuationDetailsBeanData.getConfirmDegree());
        }

        //品类与品牌
        tvCategory.setText(TextUtils.isEmpty(valuationDetailsBeanData.getCname()) ? "" : valuationDetailsBeanData.getCname());
        tvBrand.setText(TextUtils.isEmpty(valuationDetailsBeanData.getBname()) ? "" : valuationDetailsBeanData.getBname());

        // Items are matched by their literal group and item names. Only the 瑕疵情况 items (存酒量, 生产日期,
        // 酒标, 封口) and the 附件情况 items (有, 无) are read, and all others are ignored.
        List<ValuationDetailsBean.DataBean.ReportListBean> list_report = valuationDetailsBeanData.getReportList();
        // Each accumulator gets a newline after every answer and stays empty when no matching item
        // or answer exists.
        String son = "";
        String storageLiquorQuantity = "";
        String brewingDate = "";
        String mark = "";
        String yes = "";
        String no = "";
        String liqour = "";
        if (list_report != null && list_report.size() > 0) {
            for (int i = 0; i < list_report.size(); i++) {
                //字典对象
                String groupName = list_report.get(i).getGroupName();
                String name = list_report.get(i).getName();
                //缺陷情况——酒
                if ("瑕疵情况".equals(groupName)) {
                    List<ValuationDetailsBean.DataBean.ReportListBean.AnswersBean> answers = list_report.get(i).getAnswers();
                    //名字
                    if ("存酒量".equals(name) && answers != null && answers.size() > 0) {
                        // Only the first answer is used, and a later 存酒量 item overwrites an
                        // earlier one, while 酒标 and 封口 append every answer across all matching
                        // items.
                        ValuationDetailsBean.DataBean.ReportListBean.AnswersBean answersBean = answers.get(0);
                        storageLiquorQuantity = answersBean.getName() + "\n";
                    }
                    if ("生产日期".equals(name) && answers != null && answers.size() > 0) {
                        ValuationDetailsBean.DataBean.ReportListBean.AnswersBean answersBean = answers.get(0);
                        brewingDate = answersBean.getName() + "\n";
                    }
                    if ("酒标".equals(name)) {
                        if (answers != null && answers.size() > 0) {
                            for (int j = 0; j < answers.size(); j++) {
                                ValuationDetailsBean.DataBean.ReportListBean.AnswersBean answersBean = answers.get(j);
                                mark = mark + answersBean.getName() + "\n";
                            }
                        }
                    }
                    if ("封口".equals(name)) {
                        if (answers != null && answers.size() > 0) {
                            for (int j = 0; j < answers.size(); j++) {
                                ValuationDetailsBean.DataBean.ReportListBean.AnswersBean answersBean = answers.get(j);
                                son = son + answersBean.getName() + "\n";
                            }
                        }
                    }
                }

                if ("附件情况".equals(groupName)) {
                    List<ValuationDetailsBean.DataBean.ReportListBean.AnswersBean> answers = list_report.get(i).getAnswers();
                    if ("有".equals(name)) {
                        if (answers != null && answers.size() > 0) {
                            for (int j = 0; j < answers.size(); j++) {
                                ValuationDetailsBean.DataBean.ReportListBean.AnswersBean answersBean = answers.get(j);
                                yes = yes + answersBean.getName() + "\n";
                            }
                        }
                    }
                    if ("无".equals(name)) {
                        if (answers != null && answers.size() > 0) {
                            for (int j = 0; j < answers.size(); j++) {
                                ValuationDetailsBean.DataBean.ReportListBean.AnswersBean answersBean = answers.get(j);
                                no = no + answersBean.getName() + "\n";
                            }
                        }
                    }
                }
            }
        }

        // Sections are joined in the fixed order 酒标, 存酒量, 生产日期, 封口 whatever the report order, and
        // each gets its prefix only when non-empty. For example, answers A and B under 酒标 plus 1
        // under 生产日期 give three lines: 酒标：A, B, 生产日期：1.
        mark = TextUtils.isEmpty(mark) ? "" : "酒标：" + mark;
        liqour = liqour + mark;
        storageLiquorQuantity = TextUtils.isEmpty(storageLiquorQuantity) ? "" : "存酒量：" + storageLiquorQuantity;
        liqour = liqour + storageLiquorQuantity;
        brewingDate = TextUtils.isEmpty(brewingDate) ? "" : "生产日期：" + brewingDate;
        liqour = liqour + brewingDate;
        son = TextUtils.isEmpty(son) ? "" : "封口：" + son;
        liqour = liqour + son;
        // With no defect answers at all, the view shows 无瑕疵.
        tvDefectiveSituation1.setText(TextUtils.isEmpty(liqour) ? "无瑕疵" : liqour);
        yes = TextUtils.isEmpty(yes) ? "" : "有：" + yes;
        String another = yes;
        no = TextUtils.isEmpty(no) ? "" : "无：" + no;
        another = another + no;
        // The fallback checks only for the 有： prefix, so answers under 无 alone still display 无附件.
        // With 有 answers box and bag and 无 answer card, the view shows 有：box, bag, 无：card on
        // separate lines.
        tvAttachment1.setText(!another.contains("有：") ? "无附件" : another);
    }

    /**
     * Three-column grid over photosBeans; nested scrolling is turned off so the grid does not
     * scroll on its own.
     */
    private void initImages() {

        adapter = new AssessmentReportImgAdapter(R.layout.list_item_image, photosBeans);
        rvImagesList.setNestedScrollingEnabled(false);
        rvImagesList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvImagesList.setHasFixedSize(false);
        rvImagesList.setAdapter(adapter);

        // Fires for clicks on the child views the adapter registers, not for clicks on the whole
        // item; position indexes photosBeans.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                startPhotoViewActivity(position);
            }
        });
    }

    /**
     * Rebuilds the full URL list from getImagePathUser on each call and passes the tapped index,
     * so the viewer receives every photo and the starting one.
     */
    private void startPhotoViewActivity(int position) {
        Intent intent = new Intent(AssessmentReportActivity.this, PhotoViewActivity.class);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < photosBeans.size(); i++) {
            list.add(photosBeans.get(i).getImagePathUser());
        }
        intent.putStringArrayListExtra("imageUrls", list);
        intent.putExtra("currentPosition", position);
        startActivity(intent);
        // The enter animation must be set right after startActivity to take effect.
        overridePendingTransition(R.anim.image_show_in, R.anim.anim_none);
    }

    /**
     * Opens FraBigPicActivity at position in list; the log call's list.get throws if position is
     * outside the list, before any Intent is built.
     */
    public void lookBigPic(ArrayList<String> list, int position) {
        LogUtils.e(list.get(position));
        Intent intent = new Intent(this, FraBigPicActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("list", list);
        startActivity(intent);
        overridePendingTransition(R.anim.image_show_in, R.anim.anim_none);
    }
}
