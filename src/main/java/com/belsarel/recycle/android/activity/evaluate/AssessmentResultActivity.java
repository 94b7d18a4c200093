/*
 * Shows the valuation result for one record. It reads a record id and a step status from the
 * launching Intent, fetches the report over the network, and lays out either a priced result with
 * a three-step progress strip or the R.string.assessment_inconformity message. onCreate binds the
 * views and calls initData. Its Observer passes a good reply to showView, which stores the data
 * and picks the layout through showAssessmentResult; a failure shows a retry page that calls
 * initData again. onClick later reads the stored data, and the permission helpers with
 * onRequestPermissionsResult, keyed by request codes 100 and 101, lead to diallPhone.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.baselibrary.utils.StringUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.SureOrderActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.ValuationDetailsBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.utils.PermissionUtils;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.Arrays;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评估结果
 */
public class AssessmentResultActivity extends BaseActivity {
    FraToolBar toolBar;
    ImageView ivInconformity;//不符合标题Ui
    TextView tvInconformity;//不符合标题
    TextView tvPrice;//报价金额
    TextView tvPriceItem;//报价项
    RelativeLayout rlPrice;//报价金额、报价项根部局
    Button btnResult;//查看结果
    RelativeLayout rlAssResult;//查看结果根部局
    ImageView ivImagePhoto;//估价结果头像
    TextView tvCompany;//公司名
    TextView tvAppraiser;//评估师
    RTextView btnContact;//联系评估师
    LinearLayout llInspectionCreateStepImg;
    LinearLayout llInspectionCreateStepText;
    Button btnCordeles;
    RelativeLayout rlCordeles;
    RelativeLayout mystepview;//自定义状态零件
    View viewLine1;
    View viewLine2;
    TextView tvStepImg1;
    View viewLine3;
    View viewLine4;
    TextView tvStepImg2;
    View viewLine5;
    View viewLine6;
    TextView tvStepImg3;
    TextView tvInspection1;
    TextView tvInspection2;
    TextView tvInspection3;
    ErrorPageView mErrorPageView;
    LinearLayout llContent;//内容根布局
    /**
     * Record id sent in the request body; it is -1 when the launching Intent has no "id" extra.
     */
    private int id;
    /**
     * Progress code that decides how many step markers initMyStepViewData colours; it is -1 when
     * absent, which matches no case there.
     */
    private int mStepStatus;
    /**
     * Set only in showView once a reply with code 0 and non-null data arrives; onClick reads it to
     * pass the record on.
     */
    private ValuationDetailsBean.DataBean valuationDetailsBeanData;

    /**
     * Puts the two extras under the same keys, "id" and "mStepStatus", that onCreate reads back.
     */
    public static void start(Context context, int id, int mStepStatus) {
        Intent intent = new Intent(context, AssessmentResultActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("mStepStatus", mStepStatus);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_result);
        // Binding must come after setContentView so the layout's views exist to be found, and
        // before initData, which uses them.
        ButterKnife.bind(this);
        id = getIntent().getIntExtra("id", -1);
        mStepStatus = getIntent().getIntExtra("mStepStatus", -1);
        initData();
    }

    private void initData() {
        toolBar.setLeftFinish(this);
        mErrorPageView.showLoading(llContent);
        // Shows the loading state over llContent, posts the id to the report endpoint on an io
        // thread and handles the reply on the main thread; bindUntilEvent(DESTROY) unsubscribes
        // when the activity is destroyed, so no callback touches views after that.
        RetrofitManager.getInstance().getDefaultReq()
                .showMyEstimateQuoteReport(new RequestParams().put("id", id).getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ValuationDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        // Reached only after a normal finish; in RxJava onError ends the stream
                        // without onCompleted, so on failure the error page is shown instead of
                        // hiding the loading state.
                        mErrorPageView.hideLoading(llContent);

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.a("e.toString()=" + e.toString());
                        isShowNetWork();
                    }

                    @Override
                    public void onNext(ValuationDetailsBean valuationDetailsBean) {
                        // Code 0 with data fills the screen; code 0 with null data shows nothing
                        // beyond hiding the loader in onCompleted; any other code only toasts the
                        // server message, and only when it is non-empty.
                        if (valuationDetailsBean.getCode() == 0) {
                            if (valuationDetailsBean.getData() != null) {
                                showView(valuationDetailsBean.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(valuationDetailsBean.getMsg())) {
                                ToastUtils.showLong(valuationDetailsBean.getMsg());
                            }
                        }

                    }
                });

    }


    /**
     * 异常页面展示 当网络请求失败，展示异常页面
     */
    private void isShowNetWork() {
        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                // The retry tap reloads only when NetUtil reports a connection; otherwise nothing
                // happens and the error page stays up.
                if (NetUtil.isNetWork(mContext)) {
                    // The error view is hidden first so the new request's loading state from
                    // initData is what appears.
                    mErrorPageView.hideErrorView();
                    initData();
                }
            }
        });
        mErrorPageView.showErrorView();
    }

    /**
     * 展示数据
     *
     * @param data
     */
    private void showView(ValuationDetailsBean.DataBean data) {
        valuationDetailsBeanData = data;
        //报价总金额
        String thePrice = StringUtils.getThePrice(valuationDetailsBeanData.getQuotePriceAll());
        boolean quotePriceAllFlag = false;//初始化非0，非null的价格数据标识
        if (valuationDetailsBeanData != null) {
            // A priced result needs a status other than 2 and a formatted total other than "0.00".
            // For example, status 3 with a total that formats to "0.00" gives false and the
            // not-eligible layout, while status 2 gives false whatever the price.
            quotePriceAllFlag = valuationDetailsBeanData.getStatus() != 2 && !"0.00".equals(thePrice);
            showAssessmentResult(quotePriceAllFlag);
        }
    }

    /**
     * 估价结果
     *
     * @param quotePriceAllFlag
     */
    private void showAssessmentResult(boolean quotePriceAllFlag) {
        // New params replace whatever rlPrice had, so both branches must add CENTER_HORIZONTAL and
        // BELOW tv_inconformity again.
        RelativeLayout.LayoutParams priceLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!quotePriceAllFlag) {
            // INVISIBLE rather than GONE keeps the title's space, so rlPrice, placed below it,
            // keeps a stable position.
            tvInconformity.setVisibility(View.INVISIBLE);
            ivInconformity.setVisibility(View.VISIBLE);
            rlCordeles.setVisibility(View.GONE);
            mystepview.setVisibility(View.GONE);
            tvPriceItem.setVisibility(View.GONE);
            tvPrice.setText(CommonUtils.getString(R.string.assessment_inconformity));
            tvPrice.setTypeface(Typeface.DEFAULT);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            priceLayoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.y45), 0, 0);
            priceLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            priceLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_inconformity);
            rlPrice.setLayoutParams(priceLayoutParams);
        } else {
            tvInconformity.setVisibility(View.VISIBLE);
            ivInconformity.setVisibility(View.GONE);
            mystepview.setVisibility(View.VISIBLE);
            // Called after the strip is made visible; it only recolours parts of it according to
            // mStepStatus.
            initMyStepViewData();
            rlCordeles.setVisibility(View.VISIBLE);
            tvPriceItem.setVisibility(View.VISIBLE);
            // Uses the same formatting as showView, so the amount shown is the value that was
            // compared with "0.00".
            String thePrice = StringUtils.getThePrice(valuationDetailsBeanData.getQuotePriceAll());
            tvPrice.setText(thePrice);
            tvPrice.setTypeface(Typeface.DEFAULT_BOLD);
            tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            priceLayoutParams.setMargins(0, (int) CommonUtils.getDimens(R.dimen.y10), 0, 0);
            priceLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            priceLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_inconformity);
            rlPrice.setLayoutParams(priceLayoutParams);
            // Horizontal padding is set only in this branch; the other branch leaves rlPrice's
            // padding as it was.
            int padH = (int) CommonUtils.getDimens(R.dimen.x10);
            rlPrice.setPadding(padH, 0, padH, 0);
        }
    }

    /**
     * 流程
     */
    private void initMyStepViewData() {
        // Each case colours the first steps red and darkens their labels: 11 or 22 mark step one,
        // 31 marks steps one and two, and 60 marks all three. Any other value, including the
        // default -1, leaves the strip in its layout colours.
        switch (mStepStatus) {
            case 11:
            case 22:
                viewLine2.setBackgroundColor(CommonUtils.getColor(R.color.red49));
                tvStepImg1.setBackgroundResource(R.drawable.common_shape_circle_red);
                tvInspection1.setTextColor(CommonUtils.getColor(R.color.black33));
                break;
            case 31:
                viewLine2.setBackgroundColor(CommonUtils.getColor(R.color.red49));
                tvStepImg1.setBackgroundResource(R.drawable.common_shape_circle_red);
                tvInspection1.setTextColor(CommonUtils.getColor(R.color.black33));
                viewLine3.setBackgroundColor(CommonUtils.getColor(R.color.red49));
                viewLine4.setBackgroundColor(CommonUtils.getColor(R.color.red49));
                tvStepImg2.setBackgroundResource(R.drawable.common_shape_circle_red);
                tvInspection2.setTextColor(CommonUtils.getColor(R.color.black33));
                break;
            case 60:
                viewLine2.setBackgroundColor(CommonUtils.getColor(R.color.red49));
                tvStepImg1.setBackgroundResource(R.drawable.common_shape_circle_red);
                tvInspection1.setTextColor(CommonUtils.getColor(R.color.black33));
                viewLine3.setBackgroundColor(CommonUtils.getColor(R.color.red49));
                viewLine4.setBackgroundColor(CommonUtils.getColor(R.color.red49));
                tvStepImg2.setBackgroundResource(R.drawable.common_shape_circle_red);
                tvInspection2.setTextColor(CommonUtils.getColor(R.color.black33));
                viewLine5.setBackgroundColor(CommonUtils.getColor(R.color.red49));
                viewLine6.setBackgroundColor(CommonUtils.getColor(R.color.red49));
                tvStepImg3.setBackgroundResource(R.drawable.common_shape_circle_red);
                tvInspection3.setTextColor(CommonUtils.getColor(R.color.black33));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The view binding wires all three buttons here; each case reads valuationDetailsBeanData
        // as set by showView.
        switch (v.getId()) {
            //查看报告
            case R.id.btn_result:
                // Hands the stored result to AssessmentReportActivity.
                AssessmentReportActivity.start(mContext, valuationDetailsBeanData, 1);
                break;
            //联系评估师
            case R.id.btn_contact:
                diallPhone();
                break;
            //提交回收
            case R.id.btn_cordeles:
                // The price goes through the same getThePrice formatting as the amount on screen.
                SureOrderActivity.start(mContext,
                        String.valueOf(valuationDetailsBeanData.getId()),
                        StringUtils.getThePrice(valuationDetailsBeanData.getQuotePriceAll()),
                        valuationDetailsBeanData.getBname(),
                        valuationDetailsBeanData.getCname());
                // finish() removes this screen from the back stack, so backing out of the order
                // screen does not return here.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Request code 100 pairs with this single permission in onRequestPermissionsResult.
     */
    private final String PERMISSION_CALL_PHONE = Manifest.permission.CALL_PHONE;

    /**
     * 权限通过直接拨打电话，权限未通过，请求权限
     */
    private void requestPermission() {
        // Code 100 routes the system's answer to the first case of onRequestPermissionsResult.
        PermissionUtils.checkAndRequestPermission(mContext, PERMISSION_CALL_PHONE, 100, new PermissionUtils.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                diallPhone();
            }
        });
    }

    /**
     * 检测是否有权限，多次弹出权限申请的窗口
     */
    private void requestPermission1() {
        // Three outcomes: granted dials at once; refused before shows the explanation dialog,
        // whose OK asks again under code 100; refused with don't-ask asks again directly under the
        // same code.
        PermissionUtils.checkPermission(mContext, PERMISSION_CALL_PHONE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                diallPhone();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                showExplainDialog(permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.requestPermission(mContext, PERMISSION_CALL_PHONE, 100);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionUtils.requestPermission(mContext, PERMISSION_CALL_PHONE, 100);
            }
        });
    }

    /**
     * Shared by requestMorePermissions1 and the 101 case of onRequestPermissionsResult, which
     * checks the same list again.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CALENDAR
    };

    /**
     * 检测是否有权限，多次弹出权限申请的窗口(一次申请多个权限)
     */
    private void requestMorePermissions1() {
        // Same three-way handling as requestPermission1, but for the whole PERMISSIONS array under
        // request code 101.
        PermissionUtils.checkMorePermissions(mContext, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                diallPhone();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                showExplainDialog(permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //申请多个权限
                        PermissionUtils.requestMorePermissions(mContext, PERMISSIONS, 101);
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                //申请多个权限
                PermissionUtils.requestMorePermissions(mContext, PERMISSIONS, 101);
            }
        });
    }


    /**
     * 显示提示对话框
     *
     * @param permissions
     * @param okListener
     */
    private void showExplainDialog(String[] permissions, DialogInterface.OnClickListener okListener) {
        // The label is filled only when the array is exactly the single CALL_PHONE permission,
        // whose Arrays.toString form is "[android.permission.CALL_PHONE]"; for any other array the
        // message names no permission.
        String strPerssion = "";
        if (Arrays.toString(permissions).equals("[android.permission.CALL_PHONE]")) {
            strPerssion = "拨打电话";
        }
        new AlertDialog.Builder(mContext)
                .setTitle("申请权限")
                .setMessage("我们需要" + strPerssion + "权限")
                .setPositiveButton("确定", okListener)
                .show();
    }

    /**
     * 显示去应用设置界面的对话框
     */
    private void showToAppSettingDialog() {
        // Only the positive button acts; the negative button has a null listener, so it just
        // closes the dialog.
        new AlertDialog.Builder(mContext).setTitle("需要权限")
                .setMessage("我们需要相关权限，才能实现功能，点击前往，将转到应用的设置界面，请开启应用的相关权限。")
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtils.toAppSetting(mContext);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 申请结果
     *
     * @param requestCode
     * @param strings
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strings, int[] grantResults) {
        // The codes match the requests above: 100 for the single CALL_PHONE request and 101 for
        // PERMISSIONS.
        switch (requestCode) {
            case 100:
                // On a grant it dials; on a denial it shows a toast and then offers the app's
                // settings screen.
                if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                    diallPhone();
                } else {
                    String strPerssion = "";
                    if (Arrays.toString(strings).equals("[android.permission.CALL_PHONE]")) {
                        KLog.a("PERMISSION_CALL_PHONE=" + PERMISSION_CALL_PHONE);
                        strPerssion = "拨打电话";
                    }
                    ToastUtils.showLong("我们需要" + strPerssion + "权限", 0);
                    showToAppSettingDialog();
                }
                break;
            case 101:
                // This case checks PERMISSIONS again through the helper instead of reading
                // grantResults; any denial toasts the permission list, and only the don't-ask case
                // also shows the settings dialog.
                PermissionUtils.onRequestMorePermissionsResult(mContext, PERMISSIONS, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        diallPhone();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        ToastUtils.showLong("我们需要" + Arrays.toString(permission) + "权限", 0);
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        ToastUtils.showLong("我们需要" + Arrays.toString(permission) + "权限", 0);
                        showToAppSettingDialog();
                    }
                });
                break;
        }
    }

    public void diallPhone() {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to start the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + "4001234567");
        intent.setData(data);
        startActivity(intent);
    }
}
