/*
 * Shows one tab of the user's recycling orders, filtered by a status taken from the tab position,
 * as a paged pull-to-refresh list. lazyLoad registers for EventBus, binds the views, reads the tab
 * position from the arguments and fetches page 1. Pull-down resets the page and load-more advances
 * it; both go through queryOrders. refreshUI then either replaces the list or appends to it, and
 * on page 1 adds an earnings header. Row buttons send confirm-sale or cancel requests; on success
 * they call autoRefresh, which re-enters the refresh path. EventBus messages from other screens
 * either reload the list or patch the row the user last opened, found through mCurPosition.
 */
package com.belsarel.recycle.android.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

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
import com.belsarel.recycle.android.constant.AppConstants.OrderConstants;
import com.belsarel.recycle.android.entity.BaseBean;
import com.belsarel.recycle.android.entity.OrderListBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.AppUtils;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.utils.GlideUtils;
import com.belsarel.recycle.android.utils.LazyLoadFragment;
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

public class OrderStateV2Fragment extends LazyLoadFragment {

    private View view;
    RecyclerView mRecyclerView;
    SmartRefreshLayout mMSmartRefreshLayout;
    /**
     * Backing list shared with the adapter. refreshUI clears and fills this same instance and then
     * notifies, so the adapter must keep this exact reference.
     */
    private List<OrderListBean.DataBeanX.DataBean> mOrderListData = new ArrayList<>();
    private OrderListAdapter mOrderListAdapter;
    /**
     * Page for the current request. Refresh paths reset it to mStartPage and load-more increments
     * it. refreshUI compares it with mStartPage to choose between replacing and appending.
     */
    private int mCurPage = 1;
    // Order status filter sent to the server, indexed by tab position
    private static final int[] typeArr = {0, 1, 2, 3, 4};
    private final int mStartPage = 1;
    ErrorPageView mErrorPageView;
    /**
     * Cleared only in onCompleted, which RxJava skips after onError. The full-page loading view
     * therefore appears until the first request succeeds; after that, reloads show only the
     * refresh layout's animation.
     */
    private boolean isShowLoading = true;
    private Context mContext;
    private CustomDialog mCustomDialog;
    /**
     * Index in mOrderListData of the order the user last opened, or -1 for none. Item clicks and
     * the check button set it, and each new page resets it. onMessageEvent uses it to patch that
     * row.
     */
    private int mCurPosition = -1;
    /**
     * Tab position read from the arguments. It indexes typeArr, so it must lie between 0 and 4.
     */
    private int curPos = -1;
    private Unbinder unbinder;
    /**
     * Latest response, kept so the adapter can see whether gainSum produced a header row.
     */
    private OrderListBean orderListBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context for dialogs, inflation and intents, taken from the activity this fragment
        // attaches to.
        mContext = getActivity();
    }

    @Override
    protected void lazyLoad() {
        view = getContentView();
        // The check makes a second lazyLoad harmless, because EventBus rejects registering the
        // same subscriber twice. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run before initData: queryOrders uses mErrorPageView and the refresh layout, which
        // initView looks up.
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mMSmartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout);
        mErrorPageView = view.findViewById(R.id.ErrorPageView);
        mCustomDialog = new CustomDialog(mContext);
        Bundle bundle = getArguments();
        // The fragment must be created with an arguments bundle. A missing "position" key reads as
        // 0, which selects the first filter.
        curPos = bundle.getInt("position");
        setAdapterOrNotify();
        mMSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down restarts from the first page, so refreshUI will replace the list
                // rather than append to it.
                mCurPage = mStartPage;
                queryOrders(typeArr[curPos]);
            }
        });
        mMSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Incremented before the request, so refreshUI sees a page other than the start
                // page and appends.
                ++mCurPage;
                queryOrders(typeArr[curPos]);
            }
        });
    }

    /**
     * Builds a vertical list over mOrderListData and records which row was opened before showing
     * its details.
     */
    private void setAdapterOrNotify() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mOrderListAdapter = new OrderListAdapter(R.layout.app_recycle_item_order, mOrderListData);
        mRecyclerView.setAdapter(mOrderListAdapter);
        mOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCurPosition = position;
                OrderDetailActivity.start(getActivity(), mOrderListData.get(position));
            }
        });
    }

    private void initData() {
        // First load always asks for page 1 with this tab's status.
        mCurPage = mStartPage;
        queryOrders(typeArr[curPos]);
    }

    /**
     * Requests page mCurPage, ten orders per page, with the given status. The result arrives on
     * the main thread and is dropped once the fragment is destroyed.
     */
    public void queryOrders(int status) {
        if (!AppUtils.isLogin(getActivity()))
        {
            // Shows a login prompt instead of calling the server when no user is logged in.
            showNoLogin();
            return;
        }
        // Clears any error or empty page from an earlier attempt before the new one starts.
        mErrorPageView.hideErrorView();
        if (isShowLoading) {
            mErrorPageView.showLoading();
        }
        RetrofitManager.getInstance().getDefaultReq()
                .queryOrders(new RequestParams()
                        .put("curPage", mCurPage)
                        .put("status", status)
                        .put("pageSize", 10)
                        .getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderListBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<OrderListBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs only after a successful stream; the error path replaces the loading
                        // view through showError.
                        mErrorPageView.hideLoading();
                        isShowLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Ends the animation of whichever gesture started the request, as
                        // refreshUI does.
                        mMSmartRefreshLayout.finishRefresh();
                        mMSmartRefreshLayout.finishLoadmore();
                        showError();
                    }

                    @Override
                    public void onNext(OrderListBean orderListBean) {
                        // Positions may shift with new data, so the remembered row index is
                        // dropped.
                        mCurPosition = -1;
                        if (orderListBean != null) {
                            refreshUI(orderListBean);
                        }
                    }
                });
    }

    private void showNoLogin() {
        // The button opens the login screen. A later login_success event then reloads this list
        // through onMessageEvent.
        mErrorPageView.setData(R.mipmap.view_login, "登录后查看我的订单", "立即登录", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        mErrorPageView.showErrorView();
    }

    private void showError() {
        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                // Retry starts again from page 1, so the list is rebuilt rather than appended to.
                mCurPage = mStartPage;
                queryOrders(typeArr[curPos]);
            }
        });
        mErrorPageView.showErrorView();
    }

    /**
     * Applies one page of results and keeps the response for the adapter's divider logic.
     */
    public void refreshUI(OrderListBean orderListBean) {
        this.orderListBean = orderListBean;
        // Ends only the animation of the gesture that matches the page: page 1 means refresh, any
        // other page means load-more.
        if (mCurPage == mStartPage) {
            mMSmartRefreshLayout.finishRefresh();
        } else {
            mMSmartRefreshLayout.finishLoadmore();
        }
        // Code 0 with a data object counts as success; anything else falls to the message branch.
        if (orderListBean.getCode() == 0
                && orderListBean.getData() != null) {
            if (mCurPage == mStartPage) {
                mOrderListData.clear();
                // The header is removed and rebuilt on each first page so it never stacks up.
                // Load-more is also re-enabled so paging can continue.
                mOrderListAdapter.removeAllHeaderView();
                mMSmartRefreshLayout.setLoadmoreFinished(false);
                // The earnings header appears only when gainSum is non-zero;
                // StringUtils.getThePrice formats the amount.
                if (orderListBean.getData().getGainSum() != 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_header_view_order_list, null);
                    TextView mTvTipsTitle = view.findViewById(R.id.mTvTipsTitle);
                    mTvTipsTitle.setText(String.format("在平台共赚了%s元", StringUtils.getThePrice(orderListBean.getData().getGainSum())));
                    mOrderListAdapter.addHeaderView(view);
                }
            }
            mOrderListData.addAll(orderListBean.getData().getData());

            if (mOrderListAdapter == null) {
                setAdapterOrNotify();
            } else {
                mOrderListAdapter.notifyDataSetChanged();
            }
            // Checked after merging. Page 1 with no orders shows the empty page; an empty later
            // page leaves the rows already shown.
            if (mOrderListData.size() == 0) {
                showEmptyOrder();
            }
        } else if (!TextUtils.isEmpty(orderListBean.getMsg())) {
            ToastUtils.showShort(orderListBean.getMsg());
            showError();
        }
    }

    private void showEmptyOrder() {
        // Empty-state page with no button text and no listener.
        mErrorPageView.setData(R.mipmap.empty_order, "暂无订单记录", "", null);
        mErrorPageView.showErrorView();
    }

    /**
     * Binds each order row. It reads the fragment's orderListBean and mCurPosition and calls the
     * fragment's request methods.
     */
    class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBeanX.DataBean, BaseViewHolder> {
        OrderListAdapter(int layoutId, List<OrderListBean.DataBeanX.DataBean> data) {
            super(layoutId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final OrderListBean.DataBeanX.DataBean item) {
            ImageView ivIcon = helper.getView(R.id.mIvIcon);
            RTextView btnCheckOrder = helper.getView(R.id.mBtnCheckOrder);
            RTextView btnOperateOrder = helper.getView(R.id.mBtnOperateOrder);
            View viewUp = helper.getView(R.id.mViewUp);
            View mViewDivider1 = helper.getView(R.id.mViewDivider1);
            helper.setText(R.id.mTvTitle, item.getCname() + "-" + item.getBname());
            helper.setText(R.id.mTvOrderStatus, item.getStatusDescription());
            // Past WAIT_APPRAISAL the confirmed price is shown; before that, the quoted price.
            if (item.getStatus() > OrderConstants.WAIT_APPRAISAL) {
                helper.setText(R.id.mTvPrice, "¥" + StringUtils.getThePrice(item.getConfirmPrice()));
            }else {
                helper.setText(R.id.mTvPrice, "¥" + StringUtils.getThePrice(item.getQuotePrice()));
            }
            GlideUtils.load(mContext, item.getQnPhotoImagePath(), ivIcon);

            // Reset first because recycled rows keep old visibility. getAdapterPosition counts
            // header rows, so position 0 is the first order only when there is no earnings header;
            // then that top divider is hidden.
            mViewDivider1.setVisibility(View.VISIBLE);
            if ((orderListBean == null || orderListBean.getData() == null || orderListBean.getData().getGainSum() == 0)
                    && helper.getAdapterPosition() == 0) {
                mViewDivider1.setVisibility(View.GONE);
            }

            btnCheckOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Layout position minus header count gives the index in mOrderListData. With
                    // one header, the row at layout position 3 maps to index 2.
                    mCurPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                    mBtnCheckOrder(item);
                }
            });
            // Adapter positions include the header. With one header and 5 orders at positions 1 to
            // 5, only position 5 equals mData.size() and shows this view; without a header no row
            // reaches that value.
            viewUp.setVisibility(helper.getAdapterPosition() == mData.size() ? View.VISIBLE : View.GONE);
            // Visibility and colours are set again on every bind because recycled rows keep the
            // previous row's button state.
            btnOperateOrder.setVisibility(View.VISIBLE);
            RTextViewHelper buttonHelper = btnOperateOrder.getHelper();
            // Chooses the label and colours by status. These groups must match the ones in
            // mBtnOperateOrder, or a button's label would not match its action.
            switch (item.getStatus()) {
                case OrderConstants.APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS:
                case OrderConstants.APPRAISAL_UNQUALIFIED_HAS_ADDRESS:
                    btnOperateOrder.setText("填写退货地址");
                    btnOperateOrder.setTextColor(CommonUtils.getColor(R.color.red4C49));
                    buttonHelper.setBorderColorNormal(CommonUtils.getColor(R.color.red4C49));
                    break;
                case OrderConstants.WAIT_USER_CONFIRM_APPRAISAL:
                    btnOperateOrder.setText("确认卖出");
                    btnOperateOrder.setTextColor(CommonUtils.getColor(R.color.red4C49));
                    buttonHelper.setBorderColorNormal(CommonUtils.getColor(R.color.red4C49));
                    break;
                case OrderConstants.EXPRESS_NO_CALL_SF:
                case OrderConstants.EXPRESS_WAIT_SF_PICK_UP:
                case OrderConstants.SHOP_WAIT_SEND_TO_SHOP:
                    btnOperateOrder.setText("取消订单");
                    btnOperateOrder.setTextColor(CommonUtils.getColor(R.color.black33));
                    buttonHelper.setBorderColorNormal(CommonUtils.getColor(R.color.gray99));
                    break;
                default:
                    btnOperateOrder.setVisibility(View.GONE);
                    break;
            }
            btnOperateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBtnOperateOrder(item);
                }
            });
        }

        /**
         * Runs the action that the button label set in convert promises for this status.
         */
        private void mBtnOperateOrder(final OrderListBean.DataBeanX.DataBean item) {
            switch (item.getStatus()) {
                case 32:
                    break;
                case OrderConstants.APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS:
                case OrderConstants.APPRAISAL_UNQUALIFIED_HAS_ADDRESS:
                    ReturnAddressActivity.start(getActivity(), item.getOrderId(), 1);
                    break;
                case OrderConstants.WAIT_USER_CONFIRM_APPRAISAL:
                    confirmSale(item.getOrderId());
                    break;
                case OrderConstants.EXPRESS_NO_CALL_SF:
                case OrderConstants.EXPRESS_WAIT_SF_PICK_UP:
                case OrderConstants.SHOP_WAIT_SEND_TO_SHOP:
                    // The dialog is shared between rows, so the listener is replaced each time to
                    // cancel this row's order.
                    mCustomDialog.showDialog("您确认取消订单吗?", "取消", "确定");
                    mCustomDialog.setmOnDialogClickListening(new CustomDialog.OnDialogClickListening() {
                        @Override
                        public void onDialogClick() {
                            cancelOrder(item.getOrderId());
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        /**
         * Opens the detail screen without recording a position; only the button's click handler
         * sets mCurPosition.
         */
        private void mBtnCheckOrder(OrderListBean.DataBeanX.DataBean bean) {
            OrderDetailActivity.start(getActivity(), bean);
        }
    }

    /**
     * Confirms a sale while the full-page loading view is shown. On success it refreshes the list
     * so the new status appears.
     */
    private void confirmSale(String orderId) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .confirmSale(new RequestParams()
                        .put("orderId", orderId).getBody())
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
                        // Hidden here as well because onCompleted does not run after onError.
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() != 0) {
                            // The response converter has already shown the refusal's message.
                            return;
                        }
                        ToastUtils.showShort("已确认卖出");
                        // autoRefresh fires the OnRefreshListener, which resets to page 1 and
                        // queries again.
                        mMSmartRefreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * Cancels an order with the same flow as confirmSale: loading view, then a refresh on success.
     */
    private void cancelOrder(String orderId) {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance()
                .getDefaultReq()
                .consoleOrder(new RequestParams()
                        .put("orderId", orderId).getBody())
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
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() != 0) {
                            // The response converter has already shown the refusal's message.
                            return;
                        }
                        ToastUtils.showShort(R.string.orderCancelSuccess);
                        mMSmartRefreshLayout.autoRefresh();
                    }
                });
    }

    @Override
    protected int setContentView() {
        // Layout that getContentView inflates; initView looks up its list, refresh layout and
        // error page.
        return R.layout.layout_recycleview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging so a recreated view starts again from the first page.
        mCurPage = mStartPage;
    }

    /**
     * Delivered on the main thread, so the handler may touch views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent event) {
        KLog.d(mCurPosition + "-->" + event.ctrl + "---" + event.message);
        if ("OrderFragment".equals(event.ctrl)) {
            // Both messages restart from page 1 for this tab's status.
            if ("refreshUI".equals(event.message)
                ||"login_success".equals(event.message)) {
                mCurPage = mStartPage;
                queryOrders(typeArr[curPos]);
            }
            // The instanceof test already excludes null. The order is patched only when a row was
            // opened and its id matches the event's order, which avoids a full reload; otherwise
            // the event is ignored.
            if (event.message != null && event.message instanceof OrderListBean.DataBeanX.DataBean) {
                OrderListBean.DataBeanX.DataBean message = (OrderListBean.DataBeanX.DataBean) event.message;
                if (mCurPosition != -1 && mOrderListData.get(mCurPosition).getOrderId().equals(message.getOrderId())) {
                    mOrderListData.get(mCurPosition).setStatus(message.getStatus());
                    mOrderListData.get(mCurPosition).setConfirmPrice(message.getConfirmPrice());
                    mOrderListData.get(mCurPosition).setQuotePrice(message.getQuotePrice());
                    mOrderListData.get(mCurPosition).setStatusDescription(message.getStatusDescription());
                    mOrderListAdapter.notifyDataSetChanged();
                }
            }
        }
        // An order placed in SureOrderActivity and a login from the login screen both reload page
        // 1.
        if (SureOrderActivity.class.getSimpleName().equals(event.ctrl)
                && "REFRESH_DATA".equals(event.message)) {
            mCurPage = mStartPage;
            queryOrders(typeArr[curPos]);
        }if ("loginActivity".equals(event.ctrl)&& "login_success".equals(event.message)) {
            mCurPage = mStartPage;
            queryOrders(typeArr[curPos]);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in lazyLoad.
        EventBus.getDefault().unregister(this);
    }
}
