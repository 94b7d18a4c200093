/*
 * Shows one order's detail. start passes an order-list entry in as an extra, initData reads it,
 * and getOrderDetail fetches the full detail from the server. refreshUI then maps the returned
 * status onto the header, body, contact block and bottom buttons. The fields status, tel and
 * isAppraisal are set only by refreshUI and read later by the click handlers, so they keep their
 * defaults until the first detail response arrives. Cancel and confirm-sale requests reload the
 * screen when they answer. onDestroy posts the entry, updated with the latest status and prices,
 * on the EventBus.
 */
package com.belsarel.recycle.android.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.MyDateUtils;
import com.belsarel.baselibrary.utils.StringUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.evaluate.AssessmentReportActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.constant.AppConstants.OrderConstants;
import com.belsarel.recycle.android.entity.BaseBean;
import com.belsarel.recycle.android.entity.OrderDetailBean;
import com.belsarel.recycle.android.entity.OrderListBean;
import com.belsarel.recycle.android.entity.ValuationDetailsBean;
import com.belsarel.recycle.android.https.ApiService;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.GlideUtils;
import com.belsarel.recycle.android.widget.CustomDialog;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mRlStatus)
    RelativeLayout mRlStatus;
    @BindView(R.id.mTvTips)
    TextView mTvTips;
    @BindView(R.id.mTvLittleTips)
    TextView mTvLittleTips;
    @BindView(R.id.mIvIconWaitExpress)
    ImageView mIvIconWaitExpress;

    @BindView(R.id.mRlBody)
    RelativeLayout mRlBody;
    @BindView(R.id.mRlContacts)
    RelativeLayout mRlContacts;
    @BindView(R.id.mIvExpressArrow)
    ImageView mIvExpressArrow;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvPhone)
    TextView mTvPhone;
    @BindView(R.id.mTvAddress)
    TextView mTvAddress;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mRlGoodsView)
    RelativeLayout mRlGoodsView;
    @BindView(R.id.mRlGoodsInfo)
    RelativeLayout mRlGoodsInfo;
    @BindView(R.id.mTvGoodsName)
    TextView mTvGoodsName;
    @BindView(R.id.mTvGoodsStatus)
    TextView mTvGoodsStatus;
    @BindView(R.id.mTvOrderNum)
    TextView mTvOrderNum;
    @BindView(R.id.mTvCopy)
    TextView mTvCopy;
    @BindView(R.id.mTvEvaluate)
    TextView mTvEvaluate;
    @BindView(R.id.mLlAppraisal)
    LinearLayout mLlAppraisal;
    @BindView(R.id.mTvAppraisal)
    TextView mTvAppraisal;
    @BindView(R.id.mTvOrderCreateTime)
    TextView mTvOrderCreateTime;
    @BindView(R.id.mBtnCancelOrder)
    Button mBtnCancelOrder;

    //联系人信息
    @BindView(R.id.mIvIconAddress)
    ImageView mIvIconAddress;
    @BindView(R.id.mIvCall)
    ImageView mIvCall;
    @BindView(R.id.mViewDivider)
    View mViewDivider;
    @BindView(R.id.mTvGoToReport)
    TextView mTvGoToReport;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mIvGoodsIcon)
    ImageView mIvGoodsIcon;

    //底部两个按钮
    @BindView(R.id.mBtnLeft)
    TextView mBtnLeft;
    @BindView(R.id.mBtnRight)
    TextView mBtnRight;


    @BindView(R.id.mLlCancelOrder)
    LinearLayout mLlCancelOrder;
    @BindView(R.id.mLlOrder)
    LinearLayout mLlOrder;

    /**
     * Taken from the entry extra. It is the key for every request here, and setBodyUI shows it as
     * the order number that the copy button puts on the clipboard.
     */
    private String orderId;
    /**
     * Last status returned by the server. It is 0 until refreshUI runs, and mBtnRight's handler
     * uses it to choose between the return-address screen and confirming the sale.
     */
    private int status;
    /**
     * Chooses which report endpoint and request key initReportData uses, and which labels
     * setBodyUI shows. It stays false until the first detail arrives.
     */
    private boolean isAppraisal = false; //是否已鉴定完成
    /**
     * The shop phone copied from each detail response. While it is the empty string, mIvCall()
     * returns without asking for permission or dialling.
     */
    private String tel = "";
    /**
     * The list entry passed to start. refreshUI copies status and prices into it so that onDestroy
     * can hand the fresh values back through the EventBus.
     */
    OrderListBean.DataBeanX.DataBean dataBean;

    /**
     * initData reads the entry back with getSerializableExtra under the key "dataBean" and calls
     * getOrderId on it at once. Any caller must therefore supply a non-null entry.
     */
    public static void start(Context context, OrderListBean.DataBeanX.DataBean de) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("dataBean", de);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, otherwise the view ids cannot be found.
        setContentView(R.layout.app_activity_order_detail);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // cancelOrder and confirmSale call initData again after their answer. It must stay
        // repeatable: it re-reads the extra, refetches the detail and sets the back listener again.
        dataBean = (OrderListBean.DataBeanX.DataBean) getIntent().getSerializableExtra("dataBean");
        orderId = dataBean.getOrderId();
        KLog.d("orderId: " + orderId);
        // The request is asynchronous. status, tel and isAppraisal change only later, when
        // refreshUI receives the answer.
        getOrderDetail();
        mToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Dispatches clicks by view id, after BaseActivity's own handling. Ids not listed here do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mTvCopy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建一个新的文本clip对象
                //参数label:用于标注这个clip对象
                ClipData textClipData = ClipData.newPlainText("Label", mTvOrderNum.getText().toString());
                //把clip对象放在剪贴板中
                if (cmb != null) {
                    // Copies the text currently shown in mTvOrderNum, which setBodyUI sets to
                    // orderId. The toast reports success only if the clipboard service could be
                    // obtained.
                    cmb.setPrimaryClip(textClipData);
                    ToastUtils.showShort("复制成功");
                } else {
                    ToastUtils.showShort("获取剪切板失败");
                }
                break;
            // Opens either the estimate report or the confirmation report, depending on
            // isAppraisal.
            case R.id.mRlGoodsView:
                initReportData();
                break;
            case R.id.mBtnCancelOrder:
                // The cancel request is sent only from the dialog's click callback, not directly
                // from the button.
                CustomDialog mCustomDialog = new CustomDialog(OrderDetailActivity.this);
                mCustomDialog.showDialog("您确认取消订单吗？", "取消", "确定");
                mCustomDialog.setmOnDialogClickListening(new CustomDialog.OnDialogClickListening() {
                    @Override
                    public void onDialogClick() {
                        cancelOrder(orderId);
                    }
                });
                break;
            case R.id.mIvCall:
                mIvCall();
                break;
            // The left button is labelled "申请退回" only in WAIT_USER_CONFIRM_APPRAISAL. It passes 1,
            // the same value onActivityResult checks as its requestCode.
            case R.id.mBtnLeft:
                ReturnAddressActivity.start(OrderDetailActivity.this, orderId, 1);
                break;
            case R.id.mBtnRight:
                // Only two statuses give the right button text:
                // APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS ("填写退货地址"), which opens the address
                // screen, and WAIT_USER_CONFIRM_APPRAISAL ("确认成交"), which falls through to
                // confirmSale.
                if (status == OrderConstants.APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS) {
                    ReturnAddressActivity.start(OrderDetailActivity.this, orderId, 1);
                } else {
                    confirmSale(orderId);
                }
                break;
        }
    }

    /**
     * Only RESULT_OK with requestCode 1 triggers a reload. Unlike initData, this refetches the
     * detail without re-reading the extra or resetting the back listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getOrderDetail();
                    break;
            }
        }
    }

    /**
     * Uses the tel value from the last refreshUI. CALL_PHONE is requested through BaseActivity's
     * requestPermission because ACTION_CALL places the call directly, without a dialler
     * confirmation, and so needs that permission. If the permission is denied, a toast asks the
     * user to enable it.
     */
    private void mIvCall() {
        if ("".equals(tel)) {
            return;
        }
        requestPermission(new String[]{Manifest.permission.CALL_PHONE}, new PermissionHandler() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                startActivity(intent);
            }

            @Override
            public void onDenied() {
                super.onDenied();
                ToastUtils.showShort("请开启拨打电话权限");
            }
        });
    }

    /**
     * 估价报告/确认报告
     */
    private void initReportData() {
        // With isAppraisal true, the request goes to queryConfirmReport with {"orderId": orderId}
        // and opens the report in mode 2. With it false, the request goes to
        // showMyEstimateQuoteReport with {"id": the entry's id as an Integer} and uses mode 1. For
        // example, an order in WAIT_APPRAISAL asks for its estimate report by id.
        mErrorPageView.showLoading();
        ApiService api = RetrofitManager.getInstance().getDefaultReq();
        RequestParams p = new RequestParams().put(isAppraisal ? "orderId" : "id", isAppraisal ? orderId : Integer.valueOf(dataBean.getId()));
        Observable<ValuationDetailsBean> observable = isAppraisal ? api.queryConfirmReport(p.getBody())
                : api.showMyEstimateQuoteReport(p.getBody());
        // Work runs on the io scheduler and callbacks on the main thread so they can touch views.
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so no
        // callback fires after that point. The same chain is used by every request here.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ValuationDetailsBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<ValuationDetailsBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("报告获取失败，请重新尝试...");
                    }

                    @Override
                    public void onNext(ValuationDetailsBean valuationDetailsBean) {
                        // Code 0 is success. A success with null data hides the loading view but
                        // opens nothing. Any other code shows the server message, but only if it
                        // is non-empty.
                        if (valuationDetailsBean.getCode() == 0) {
                            if (valuationDetailsBean.getData() != null) {
                                AssessmentReportActivity.start(mContext, valuationDetailsBean.getData(), isAppraisal ? 2 : 1);
                            }
                        } else {
                            if (!TextUtils.isEmpty(valuationDetailsBean.getMsg())) {
                                ToastUtils.showLong(valuationDetailsBean.getMsg());
                            }
                        }
                    }
                });
    }

    private void getOrderDetail() {
        // Loading covers only mRlBody. On failure the error page offers a reload button that calls
        // this method again, so a retry follows the same path.
        mErrorPageView.showLoading(mRlBody);
        ApiService api = RetrofitManager.getInstance().getDefaultReq();
        RequestParams p = new RequestParams().put("orderId", orderId);
        Observable<OrderDetailBean> observable = api.orderDetail(p.getBody());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderDetailBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<OrderDetailBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading(mRlBody);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                //重新加载
                                getOrderDetail();
                            }
                        });
                        mErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(OrderDetailBean orderDetailBean) {
                        // Every emitted body goes straight to refreshUI. Its response code is not
                        // checked here.
                        refreshUI(orderDetailBean);
                    }
                });
    }

    /**
     * Order matters here. status and isAppraisal must be set before setBodyUI, which reads
     * isAppraisal, and before the switch, whose branches depend on status. The shared entry is
     * updated first so that onDestroy posts current values.
     */
    private void refreshUI(OrderDetailBean orderDetailBean) {
        OrderDetailBean.DataBean data = orderDetailBean.getData();
        // Fallback so the setters below always have an entry to write into.
        if (dataBean == null)
            dataBean = new OrderListBean.DataBeanX.DataBean();
        dataBean.setStatusDescription(data.getStatusDescription());
        dataBean.setConfirmPrice(data.getConfirmPriceAll());
        dataBean.setQuotePrice(data.getQuotePriceAll());
        dataBean.setStatus(data.getStatus());
        status = data.getStatus();
        tel = data.getShopTel();//电话 方便拨打电话
        KLog.d("status:" + status);
        //以下状态尚未出鉴定结果
        if (status == OrderConstants.EXPRESS_NO_CALL_SF
                || status == OrderConstants.EXPRESS_WAIT_SF_PICK_UP
                || status == OrderConstants.SHOP_WAIT_SEND_TO_SHOP
                || status == OrderConstants.SHOP_WAIT_CALL_SF
                || status == OrderConstants.SHOP_WAIT_SF_PICK_UP
                || status == OrderConstants.SEND_TO_APPRAISAL
                || status == OrderConstants.WAIT_APPRAISAL
                || status == 4//已关闭
        ) {
            isAppraisal = false;
        } else {
            isAppraisal = true;
        }
        setBodyUI(orderDetailBean);
        // Each branch sets the header text, icon and reminder mark, the bottom buttons, and a
        // contact-block type: 1 pickup contact, 2 shop, 3 express tracking, 4 hidden. For example,
        // SHOP_WAIT_SEND_TO_SHOP shows the shop icon, the cancel button and the shop address.
        switch (status) {
            // A switch cannot compile with duplicate case labels, so none of the OrderConstants
            // values in this switch equals 4.
            case 4:
                setHeadInfo("交易关闭", "", 0, true);
                setBottomBtnUI(false, "", "");
                setContactUI(4, orderDetailBean);
                break;
            case OrderConstants.EXPRESS_NO_CALL_SF:
            case OrderConstants.EXPRESS_WAIT_SF_PICK_UP:
                setHeadInfo("下单成功，等待快递上门取件", "上门取件信息（请选择顺丰到付）", R.mipmap.icon_wait_express, false);
                // Passing true shows the cancel-order block. Only the two express-pickup statuses
                // and SHOP_WAIT_SEND_TO_SHOP do this, before the item has been handed over.
                setBottomBtnUI(true, "", "");
                setContactUI(1, orderDetailBean);
                break;
            case OrderConstants.SHOP_WAIT_SEND_TO_SHOP:
                setHeadInfo("下单成功，请将宝贝送至附近门店", "", R.mipmap.icon_order_shop, false);
                setBottomBtnUI(true, "", "");
                setContactUI(2, orderDetailBean);
                break;
            case OrderConstants.SHOP_WAIT_CALL_SF:
            case OrderConstants.SHOP_WAIT_SF_PICK_UP:
                setHeadInfo("门店已收到宝贝，等待发往鉴定中心", "", R.mipmap.icon_order_wait, false);
                setBottomBtnUI(false, "", "");
                setContactUI(2, orderDetailBean);
                break;
            case OrderConstants.SEND_TO_APPRAISAL:
                setHeadInfo("您的宝贝正发往鉴定中心", "", R.mipmap.icon_order_send, false);
                setBottomBtnUI(false, "", "");
                setContactUI(3, orderDetailBean);
                break;
            case OrderConstants.WAIT_APPRAISAL:
                setHeadInfo("鉴定中心已签收，等待鉴定", "", 0, true);
                setBottomBtnUI(false, "", "");
                setContactUI(3, orderDetailBean);
                break;
            case OrderConstants.WAIT_USER_CONFIRM_APPRAISAL:
                setHeadInfo("宝贝已鉴定完毕，请您确认最终成交金额", "", 0, true);
                setBottomBtnUI(false, "申请退回", "确认成交");
                setContactUI(4, orderDetailBean);
                break;
            case OrderConstants.APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS:
                setHeadInfo("鉴定结果已出，不具备收藏价值，商品即将退回", "", 0, true);
                setBottomBtnUI(false, "", "填写退货地址");
                setContactUI(4, orderDetailBean);
                break;
            case OrderConstants.APPRAISAL_UNQUALIFIED_HAS_ADDRESS:
                setHeadInfo("鉴定结果已出，不具备收藏价值，等待商品退回", "", 0, true);
                setBottomBtnUI(false, "", "");
                setContactUI(4, orderDetailBean);
                break;
            case OrderConstants.RETURN_WAIT_NO_CALL_SF:
                setHeadInfo("您已申请退回宝贝，等待审核", "", 0, true);
                setBottomBtnUI(false, "", "");
                setContactUI(4, orderDetailBean);
                break;
            case OrderConstants.RETURN_WAIT_SHUNFENG_PICK_UP:
                setHeadInfo("退回申请通过，请注意查收", "", 0, true);
                setBottomBtnUI(false, "", "");
                setContactUI(3, orderDetailBean);
                break;
            case OrderConstants.RETURN_WAIT_SIGN:
                setHeadInfo("宝贝已寄出，请您注意查收", "", 0, true);
                setBottomBtnUI(false, "", "");
                setContactUI(3, orderDetailBean);
                break;
            case OrderConstants.BUSINESS_CLOSE_UNQUALIFIED:
            case OrderConstants.BUSINESS_CLOSE_BY_USER:
                setHeadInfo("宝贝已签收，交易关闭", "", 0, true);
                setBottomBtnUI(false, "", "");
                setContactUI(3, orderDetailBean);
                break;
            case OrderConstants.BUSINESS_SUCCESS:
                setHeadInfo("交易成功，请到我的钱包进行提现", "", R.mipmap.icon_order_money, false);
                setBottomBtnUI(false, "", "");
                setContactUI(4, orderDetailBean);
                break;
            // Unknown statuses still render a full screen. Because they are not in the list above,
            // they count as appraised.
            default:
                setHeadInfo("未知状态.请联系客服..", "", 0, true);
                setBottomBtnUI(false, "", "");
                setContactUI(4, orderDetailBean);
                break;
        }
    }

    /**
     * 状态图片 头  文字
     *
     * @param headText
     * @param iconRes
     */
    private void setHeadInfo(String headText, String littleTips, int iconRes, boolean isNeedRemind) {
        // An empty littleTips hides the small tip line. An iconRes of 0 hides the status icon.
        // isNeedRemind places the remind drawable to the left of the header text; its bounds are
        // set first because setCompoundDrawables draws using the drawable's existing bounds. The
        // 15 passed as padding is in pixels.
        mTvTips.setText(headText);
        if (TextUtils.isEmpty(littleTips)) {
            mTvLittleTips.setVisibility(View.GONE);
        } else {
            mTvLittleTips.setText(littleTips);
        }
        if (iconRes == 0) {
            mIvIconWaitExpress.setVisibility(View.GONE);
        } else {
            mIvIconWaitExpress.setImageResource(iconRes);
            mIvIconWaitExpress.setVisibility(View.VISIBLE);
        }
        if (isNeedRemind) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_order_remind);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvTips.setCompoundDrawables(drawable, null, null, null);
            mTvTips.setCompoundDrawablePadding(15);
        } else {
            mTvTips.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置Body数据
     *
     * @param orderDetailBean
     */
    private void setBodyUI(OrderDetailBean orderDetailBean) {
        mTvGoodsName.setText(String.format("%s-%s", dataBean.getCname(), dataBean.getBname()));
        mTvOrderNum.setText(orderId);
        mTvOrderCreateTime.setText(MyDateUtils.getDate3String(orderDetailBean.getData().getOrderTime() + ""));
        mTvEvaluate.setText(String.format("\u00a5%s", StringUtils.getThePrice(orderDetailBean.getData().getQuotePriceAll())));
        GlideUtils.load(this, orderDetailBean.getData().getImagePath(), mIvGoodsIcon);
        // Relies on refreshUI having already set isAppraisal for this response. Only the appraised
        // case shows the appraisal row with the confirmed total price.
        if (isAppraisal) {
            mTvGoodsStatus.setTextColor(getResources().getColor(R.color.white));
            mTvGoodsStatus.setBackgroundResource(R.drawable.bg_btn_green_radius);
            mTvGoodsStatus.setText("鉴定完成");
            mLlAppraisal.setVisibility(View.VISIBLE);
            //鉴定报价
            mTvAppraisal.setText(String.format("\u00a5%s", StringUtils.getThePrice(orderDetailBean.getData().getConfirmPriceAll())));
            mTvGoToReport.setText("查看鉴定报告");
        } else {
            mLlAppraisal.setVisibility(View.GONE);
            mTvGoodsStatus.setTextColor(getResources().getColor(R.color.black33));
            mTvGoodsStatus.setBackgroundResource(R.drawable.bg_btn_yellow_radius);
            mTvGoodsStatus.setText("待鉴定");
            mTvGoToReport.setText("查看评估报告");
        }
    }

    /**
     * @param type 1顺丰 2门店地址 3 快递  4 关闭 都不显示
     */
    private void setContactUI(int type, OrderDetailBean orderDetailBean) {
        // data is final so the express-row click listener in case 3 can capture it.
        final OrderDetailBean.DataBean data = orderDetailBean.getData();
        switch (type) {
            case 1:
                mRlContacts.setVisibility(View.VISIBLE);
                mTvName.setText(String.format("联系人：%s", data.getReceivingContacts()));

                // The four address parts are joined without separators after the "联系地址：" prefix.
                mTvAddress.setText(String.format("联系地址：%s%s%s%s", data.getReceivingProvince(), data.getReceivingCity(), data.getReceivingArea(), data.getReceivingAddress()));
                mTvPhone.setVisibility(View.VISIBLE);
                mTvPhone.setText(data.getReceivingTel());
                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText(String.format("取件时间：%s", MyDateUtils.getMWeekDay(data.getExpressTime())));
                mIvIconAddress.setVisibility(View.VISIBLE);
                break;
            case 2:
                mRlContacts.setVisibility(View.VISIBLE);
                mTvName.setText(data.getShopName());
                // The shop's province, city and area go in the address row, and the street address
                // reuses the time row.
                mTvAddress.setText(String.format("%s%s%s", data.getShopProvince(), data.getShopCity(), data.getShopArea()));
                mTvTime.setVisibility(View.VISIBLE);
                mTvTime.setText(data.getShopAddress());
                mIvCall.setVisibility(View.VISIBLE);
                mViewDivider.setVisibility(View.VISIBLE);
                mIvIconAddress.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Assigned exactly once in each branch, so it is effectively final and the
                // anonymous listener below can read it.
                String finalExpressNum;
                // The block is hidden only when both the return and the outbound express numbers
                // are null or empty. Otherwise the choice depends on the return company, not the
                // number: a non-empty return company shows the return shipment, and anything else
                // falls back to the outbound shipment.
                if (("".equals(data.getReturnExpressNo()) || data.getReturnExpressNo() == null)
                        && ("".equals(data.getExpressNo()) || data.getExpressNo() == null)) {
                    mRlContacts.setVisibility(View.GONE);
                    return;
                }
                mRlContacts.setVisibility(View.VISIBLE);
                mIvExpressArrow.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getReturnExpressCompany())) {
                    mTvName.setText(String.format("快递公司:  %s", data.getReturnExpressCompany()));
                    mTvAddress.setText(String.format("快递单号:  %s", data.getReturnExpressNo()));
                    finalExpressNum = data.getReturnExpressNo();
                } else {
                    mTvName.setText(String.format("快递公司:  %s", data.getExpressCompany()));
                    mTvAddress.setText(String.format("快递单号:  %s", data.getExpressNo()));
                    finalExpressNum = data.getExpressNo();
                }
                // Passes the label text including its "快递公司:  " prefix, not the bare company name,
                // along with the chosen number and the goods image.
                mRlContacts.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogisticsInfoActivity.start(OrderDetailActivity.this, mTvName.getText().toString(), finalExpressNum, data.getImagePath());
                    }
                });
                break;
            case 4:
                mRlContacts.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @param isCancel 是否取消按钮
     */
    private void setBottomBtnUI(boolean isCancel, String leftString, String rightString) {
        // isCancel true shows the cancel block and hides the order row, ignoring both strings.
        // Otherwise the right text decides whether the row is shown, and the left button appears
        // only if its text is non-empty. For example, ("申请退回","确认成交") shows both buttons, while
        // ("","填写退货地址") shows only the right one.
        if (isCancel) {
            mLlCancelOrder.setVisibility(View.VISIBLE);
            mLlOrder.setVisibility(View.GONE);
        } else {
            mLlCancelOrder.setVisibility(View.GONE);
            //右侧文字为空时两个都GONE
            if (!TextUtils.isEmpty(rightString)) {
                mLlOrder.setVisibility(View.VISIBLE);
                mBtnRight.setText(rightString);
                if (TextUtils.isEmpty(leftString)) {
                    mBtnLeft.setVisibility(View.GONE);
                } else {
                    mBtnLeft.setVisibility(View.VISIBLE);
                    mBtnLeft.setText(leftString);
                }
            } else {
                mLlOrder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    private void cancelOrder(String orderId) {
        // The parameter shadows the field, but the dialog passes the field's value, so both are
        // the same order id. The loading view here is the full-page one, not the body-only one.
        mErrorPageView.showLoading();
        ApiService api = RetrofitManager.getInstance().getDefaultReq();
        RequestParams p = new RequestParams().put("orderId", orderId);
        Observable<BaseBean> observable = api.consoleOrder(p.getBody());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("取消失败，请重新尝试..");
                    }

                    @Override
                    public void onNext(BaseBean js) {
                        // A refusal's message is already shown by the response converter.
                        if (js.getCode() == 0) {
                            ToastUtils.showShort(R.string.orderCancelSuccess);
                        }
                        // After the answer, the whole screen reloads so it reflects the order's
                        // status.
                        initData();
                    }
                });
    }

    /**
     * 确认成交
     */
    private void confirmSale(String orderId) {
        // Reloads through initData whatever code comes back, without a success toast. A network
        // failure only hides the loading view and shows a retry toast.
        mErrorPageView.showLoading();
        ApiService api = RetrofitManager.getInstance().getDefaultReq();
        RequestParams p = new RequestParams().put("orderId", orderId);
        Observable<BaseBean> observable = api.confirmSale(p.getBody());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("确认失败，请重新尝试..");
                    }

                    @Override
                    public void onNext(BaseBean js) {
                        initData();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent after super.onDestroy, tagged "OrderFragment". The entry carries the last status
        // and prices copied in by refreshUI, or the original list values if no detail ever
        // arrived.
        EventBus.getDefault().post(new NetUtils.MessageEvent("OrderFragment", dataBean));
    }
}
