/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more, and lets
 * the user cancel, confirm a sale or enter a return address from each row. queryOrders sends the
 * current page to the server. refreshUI runs on the main thread and either replaces the list
 * (first page) or appends to it. It also sends empty, failed and signed-out states to the shared
 * ErrorPageView. mCurPage is the paging state: refresh, login and bus messages reset it to the
 * start page before querying, and load-more raises it first. mCurPosition remembers which row
 * opened a detail page so that a bus message can patch that row in place.
 */
package com.belsarel.recycle.android.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.StringUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.SureOrderActivity;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.activity.order.OrderDetailActivity;
import com.belsarel.recycle.android.activity.order.ReturnAddressActivity;
import com.belsarel.recycle.android.base.BaseFragment;
import com.belsarel.recycle.android.base.ViewHolder;
import com.belsarel.recycle.android.constant.AppConstants.OrderConstants;
import com.belsarel.recycle.android.entity.BaseBean;
import com.belsarel.recycle.android.entity.OrderListBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.AppUtils;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.utils.GlideUtils;
import com.belsarel.recycle.android.widget.CustomDialog;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.custom.helper.RTextViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Set as both the refresh and the load-more listener of the SmartRefreshLayout in initViews; both
 * callbacks only adjust mCurPage and then call queryOrders.
 */
public class OrderFragment extends BaseFragment implements OnLoadmoreListener, OnRefreshListener {

    /**
     * Package-private, like mSmartRefreshLayout and mErrorPageView, because
     * OrderFragment_ViewBinding assigns these from the inflated layout.
     */
    RecyclerView mRecyclerViewOrderList;
    private OrderListAdapter mOrderListAdapter;
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list passed by reference to OrderListAdapter, so rows change by clearing or adding
     * here and then calling notifyDataSetChanged; the earnings header is not part of it.
     */
    private List<OrderListBean.DataBeanX.DataBean> mOrderListData = new ArrayList<>();
    private CustomDialog mCustomDialog;

    /**
     * Sent as curPage with a fixed pageSize of 10.
     */
    private int mCurPage = 1; //当前页码
    private final int mStartPage = 1; //初始页码
    ErrorPageView mErrorPageView;
    /**
     * True only until the first query completes; after that, reloads rely on the pull indicators
     * instead of the full-page loading view.
     */
    private boolean isShowLoading = true;

    /**
     * -1 means no row is waiting for an update; holds a data index once a row or its check button
     * opens the detail page.
     */
    private int mCurPosition = -1; //操作记录

    @Override
    public void onClick(View v) { }

    public OrderFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
        // Both swipe gestures come back to this fragment's onRefresh and onLoadmore.
        mSmartRefreshLayout.setOnLoadmoreListener(this);
        mSmartRefreshLayout.setOnRefreshListener(this);

        mCustomDialog = new CustomDialog(getActivity());

        // EventBus throws if the same subscriber registers twice, and initViews can run again for
        // a new view while this instance is still registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // This runs before the adapter below exists; the result is posted through the main-thread
        // scheduler, so it arrives after initData has set the adapter.
        queryOrders();

        mOrderListAdapter = new OrderListAdapter(R.layout.app_recycle_item_order, mOrderListData);
        mRecyclerViewOrderList.setAdapter(mOrderListAdapter);
        mRecyclerViewOrderList.setLayoutManager(new LinearLayoutManager(mContext));
        // 列表详情
        mOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored so onMessageEvent can later find the row this detail page belongs to.
                mCurPosition = position;
                OrderDetailActivity.start(getActivity(), mOrderListData.get(position));
            }
        });
    }

    /**
     * 我的订单
     */
    public void queryOrders() {
        // Signed-out users get the login prompt and no request is sent; a login_success message
        // reloads later.
        if(!AppUtils.isLogin(getActivity())) {
            showNoLogin();
            return;
        }
        mErrorPageView.hideErrorView();
        // Only the first load shows the full-page spinner; onCompleted turns the flag off.
        if(isShowLoading) {
            mErrorPageView.showLoading();
        }
        // The request runs on the IO scheduler and delivers on the main thread. It is unsubscribed
        // at DESTROY, so no callback reaches the views after that.
        RetrofitManager.getInstance().getDefaultReq().queryOrders(new RequestParams()
                .put("curPage", mCurPage)
                .put("pageSize", 10)
                .getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderListBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<OrderListBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                        isShowLoading =false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Ends whichever indicator started this load, as refreshUI does.
                        mSmartRefreshLayout.finishRefresh();
                        mSmartRefreshLayout.finishLoadmore();
                        showError();
                    }

                    @Override
                    public void onNext(OrderListBean data) {
                        // A new page can shift indexes, so any remembered row is dropped before
                        // the list changes.
                        mCurPosition = -1;
                        if (data != null)
                            refreshUI(data);
                    }
                });
    }

    /**
     * Last response, read by the adapter to tell whether the earnings header is present.
     */
    private OrderListBean orderListBean;
    public void refreshUI(OrderListBean data) {
        orderListBean = data;
        // Page 1 means the request came from a refresh or a reset, so that indicator is ended; any
        // later page came from load-more.
        if(mCurPage == mStartPage) {
            mSmartRefreshLayout.finishRefresh();
        } else {
            mSmartRefreshLayout.finishLoadmore();
        }
        if(data.getCode() == 0 && data.getData() != null) {
            if(mCurPage == mStartPage) {
                // The first page replaces everything: the data, the header and the load-more
                // finished flag.
                mOrderListData.clear();
                mOrderListAdapter.removeAllHeaderView();
                mSmartRefreshLayout.setLoadmoreFinished(false);
                // The header is added only when the total earned is non-zero. With it present,
                // adapter positions are one higher than data indexes.
                if(data.getData().getGainSum() != 0){
                    View viewHeader = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_view_order_list, null);
                    ((TextView)viewHeader.findViewById(R.id.mTvTipsTitle)).setText(String.format("在平台共赚了%s元", StringUtils.getThePrice(data.getData().getGainSum())));
                    mOrderListAdapter.addHeaderView(viewHeader);
                }
            }
            // Later pages append to what is already shown.
            mOrderListData.addAll(data.getData().getData());
            mOrderListAdapter.notifyDataSetChanged();
            // The empty state is judged on the combined list, so an empty later page leaves
            // earlier results in place.
            if(mOrderListData.size() == 0) {
                showEmptyOrder();
            }
        } else {
            // A failure code with no message returns quietly and keeps the current list. With a
            // message, the user sees it and then the retry page.
            if(TextUtils.isEmpty(data.getMsg())) {
                return;
            }
            ToastUtils.showShort(data.getMsg());
            showError();
        }
    }

    /**
     * Retry re-runs queryOrders with mCurPage as it stands.
     */
    private void showError() {
        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                queryOrders();
            }
        });
        mErrorPageView.showErrorView();
    }

    private void showEmptyOrder() {
        mErrorPageView.setData(R.mipmap.empty_order, "暂无订单记录", "", null);
        mErrorPageView.showErrorView();
    }

    private void showNoLogin() {
        // Opens the login screen; the list reloads when a login_success event arrives.
        mErrorPageView.setData(R.mipmap.view_login, "登录后查看我的订单", "立即登录", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                startActivity(LoginActivity.class);
            }
        });
        mErrorPageView.showErrorView();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances the page before querying, so refreshUI sees a page above the start and appends.
        mCurPage++;
        queryOrders();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to the start page makes refreshUI clear and rebuild the list and header.
        mCurPage = mStartPage;
        queryOrders();
    }

    /**
     * Binds each order row: title, status, price, image, divider and one action button chosen by
     * status. That button's click handler switches on the same statuses.
     */
    class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBeanX.DataBean, BaseViewHolder> {

        OrderListAdapter(int layoutResId, List<OrderListBean.DataBeanX.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final OrderListBean.DataBeanX.DataBean item) {
            final ImageView ivIcon = holder.getView(R.id.mIvIcon);
            final RTextView mBtnCheckOrder = holder.getView(R.id.mBtnCheckOrder);
            final RTextView mBtnOperateOrder = holder.getView(R.id.mBtnOperateOrder);
            final View mViewUp = holder.getView(R.id.mViewUp);
            final View mViewDivider1 = holder.getView(R.id.mViewDivider1);
            holder.setText(R.id.mTvTitle, item.getCname() + "-" + item.getBname());
            holder.setText(R.id.mTvOrderStatus, item.getStatusDescription());
            // Statuses numbered above WAIT_APPRAISAL show the confirmed price, the rest the quoted
            // price, so this depends on the numeric order of the status constants.
            if(item.getStatus() > OrderConstants.WAIT_APPRAISAL) {
                holder.setText(R.id.mTvPrice,  "¥" + StringUtils.getThePrice(item.getConfirmPrice()));
            } else {
                holder.setText(R.id.mTvPrice,  "¥" + StringUtils.getThePrice(item.getQuotePrice()));
            }
            GlideUtils.load(mContext, item.getQnPhotoImagePath(), ivIcon);
            mViewDivider1.setVisibility(View.VISIBLE);
            // Row 0 hides its divider only when no earnings header sits above it; with a header,
            // row 0 is the header itself.
            if((orderListBean == null
                    || orderListBean.getData() == null
                    || orderListBean.getData().getGainSum() == 0)
                    && holder.getAdapterPosition() == 0) {
                mViewDivider1.setVisibility(View.GONE);
            }

            mBtnCheckOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Layout position counts the header, so subtracting getHeaderLayoutCount gives
                    // the data index; with the header shown, layout position 3 is mOrderListData
                    // index 2.
                    mCurPosition = holder.getLayoutPosition() - getHeaderLayoutCount();
                    mBtnCheckOrder(item);
                }
            });

            // Only the row whose adapter position equals the order count shows mViewUp; with the
            // header present, that is the last order.
            mViewUp.setVisibility(holder.getAdapterPosition() == mData.size() ? View.VISIBLE : View.GONE);

            // Reset to visible because rows are reused; the default case hides it again.
            mBtnOperateOrder.setVisibility(View.VISIBLE);
            RTextViewHelper helper = mBtnOperateOrder.getHelper();
            // Three statuses allow cancelling, one allows confirming the sale and two open the
            // return address form; any other status hides the button.
            switch (item.getStatus()) {
                case OrderConstants.EXPRESS_NO_CALL_SF:
                case OrderConstants.EXPRESS_WAIT_SF_PICK_UP:
                case OrderConstants.SHOP_WAIT_SEND_TO_SHOP:
                    mBtnOperateOrder.setText("取消订单");
                    mBtnOperateOrder.setTextColor(CommonUtils.getColor(R.color.black33));
                    helper.setBorderColorNormal(CommonUtils.getColor(R.color.gray99));
                    break;
                case OrderConstants.WAIT_USER_CONFIRM_APPRAISAL:
                    mBtnOperateOrder.setText("确认卖出");
                    mBtnOperateOrder.setTextColor(CommonUtils.getColor(R.color.red4C49));
                    helper.setBorderColorNormal(CommonUtils.getColor(R.color.red4C49));
                    break;
                case OrderConstants.APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS:
                case OrderConstants.APPRAISAL_UNQUALIFIED_HAS_ADDRESS:
                    mBtnOperateOrder.setText("填写退货地址");
                    mBtnOperateOrder.setTextColor(CommonUtils.getColor(R.color.red4C49));
                    helper.setBorderColorNormal(CommonUtils.getColor(R.color.red4C49));
                    break;
                default:
                     mBtnOperateOrder.setVisibility(View.GONE);
                    break;
            }
            mBtnOperateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnOperateOrder(item);
                }
            });
        }

        /**
         * Acts on the item captured when the row was bound, choosing the action by the same status
         * groups as convert.
         */
        private void mBtnOperateOrder(final OrderListBean.DataBeanX.DataBean item) {
            switch (item.getStatus()) {
                case OrderConstants.EXPRESS_NO_CALL_SF:
                case OrderConstants.EXPRESS_WAIT_SF_PICK_UP:
                case OrderConstants.SHOP_WAIT_SEND_TO_SHOP:
                    // Cancelling needs the dialog's confirm tap; onDialogClick then sends the
                    // request for this row's order.
                    mCustomDialog.showDialog("您确认取消订单吗?", "取消", "确定");
                    mCustomDialog.setmOnDialogClickListening(new CustomDialog.OnDialogClickListening() {
                        @Override
                        public void onDialogClick() {
                            cancelOrder(item.getOrderId());
                        }
                    });
                    break;
                case OrderConstants.WAIT_USER_CONFIRM_APPRAISAL:
                    // A sale confirmation is sent at once, without a dialog.
                    confirmSale(item.getOrderId());
                    break;
                case OrderConstants.APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS:
                case OrderConstants.APPRAISAL_UNQUALIFIED_HAS_ADDRESS:
                    ReturnAddressActivity.start(getActivity(), item.getOrderId(), 1);
                    break;
                default:
                    break;
            }
        }

        private void mBtnCheckOrder(OrderListBean.DataBeanX.DataBean bean) {
            OrderDetailActivity.start(getActivity(), bean);
        }
    }


    //确认卖出
    private void confirmSale(String orderId) {
        // The full-page loading view covers the request and is hidden on completion or on error.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().confirmSale(new RequestParams()
                .put("orderId", orderId)
                .getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        if (data.getCode() != 0) {
                            // The response converter has already shown the refusal's message.
                            return;
                        }
                        ToastUtils.showShort("已确认卖出");
                        // autoRefresh fires onRefresh, which resets to page 1 and reloads so the
                        // row shows its new status.
                        mSmartRefreshLayout.autoRefresh();
                    }
                });
    }


    /**
     * 取消订单
     */
    private void cancelOrder(String orderId) {
        mErrorPageView.showLoading();
        // Same flow as confirmSale, but with the cancel endpoint and a cancel success message.
        RetrofitManager.getInstance().getDefaultReq().consoleOrder(new RequestParams()
                .put("orderId", orderId)
                .getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        if (data.getCode() != 0) {
                            // The response converter has already shown the refusal's message.
                            return;
                        }
                        ToastUtils.showShort(R.string.orderCancelSuccess);
                        // Reloads from page 1 through onRefresh, like a successful sale
                        // confirmation.
                        mSmartRefreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * 复原页码，并标记需要重新加载数据
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCurPage = mStartPage;
        dataRefresh = true;
    }

    /**
     * Delivered on the main thread, so the list and adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent event) {
        KLog.d(mCurPosition+"-->"+event.ctrl +"---"+ event.message);
        // Messages for this fragment either ask for a reload or carry an updated order for the
        // remembered row.
        if("OrderFragment".equals(event.ctrl)) {
            if("refreshUI".equals(event.message) || "login_success".equals(event.message)) {
                mCurPage = mStartPage;
                queryOrders();
            }
            // String messages end here; only an order object goes on to the row update.
            if(event.message == null || !(event.message instanceof OrderListBean.DataBeanX.DataBean)) {
                return;
            }
            OrderListBean.DataBeanX.DataBean refData = (OrderListBean.DataBeanX.DataBean) event.message;
            // Patches only the remembered row, and only if its order id still matches. It copies
            // the status, both prices and the status text, so a sale confirmed on the detail page
            // changes that row without a reload.
            if(mCurPosition != -1 && mOrderListData.get(mCurPosition).getOrderId().equals(refData.getOrderId())) {
                mOrderListData.get(mCurPosition).setStatus(refData.getStatus());
                mOrderListData.get(mCurPosition).setConfirmPrice(refData.getConfirmPrice());
                mOrderListData.get(mCurPosition).setQuotePrice(refData.getQuotePrice());
                mOrderListData.get(mCurPosition).setStatusDescription(refData.getStatusDescription());
                mOrderListAdapter.notifyDataSetChanged();
            }
        }
        // The order confirmation screen and the login screen also trigger a reload from page 1.
        if(SureOrderActivity.class.getSimpleName().equals(event.ctrl)) {
            if("REFRESH_DATA".equals(event.message)) {
                mCurPage = mStartPage;
                queryOrders();
            }
        }
        if("loginActivity".equals(event.ctrl)) {
            if(event.message.equals("login_success")) {
                mCurPage = mStartPage;
                queryOrders();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews; the subscriber stays registered across view
        // recreation until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
