/*
 * Lists the user's recycle orders of one status and lets the user act on each order. The tab
 * position from the fragment arguments picks a status from typeArr. queryOrders fetches a page on
 * a background thread, and refreshUI then replaces the list on the main thread for page 1, adding
 * an optional earnings header, or appends to it for later pages. Refresh, load-more, becoming
 * visible, the retry button and EventBus messages all go through queryOrders, with mCurPage as the
 * shared page counter. Row buttons cancel an order, confirm a sale or open the return-address
 * screen, and a successful action triggers a refresh.
 */
package com.belsarel.recycle.android.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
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
import com.belsarel.recycle.android.base.LazyBaseFragment;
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
 * 订单状态列表
 */
public class OrderStateFragment extends LazyBaseFragment {

    RecyclerView mRecyclerView;

    SmartRefreshLayout mMSmartRefreshLayout;

    ErrorPageView mErrorPageView;

    private OrderListAdapter mOrderListAdapter;

    /**
     * Backing list shared with the adapter; it is cleared and appended in place and never
     * replaced, so the adapter always sees the current rows.
     */
    private List<OrderListBean.DataBeanX.DataBean> mOrderListData = new ArrayList<>();

    private Context mContext;

    private View view;

    private Unbinder unbinder;

    /**
     * Page of the latest request. The request body reads this field, and refreshUI compares it
     * with mStartPage to choose between replacing and appending.
     */
    private int mCurPage = 1;

    private final int mStartPage = 1;

    /**
     * Stays true until a request completes, so only the first successful load shows the full-page
     * loading view; later loads rely on the refresh layout's own indicators.
     */
    private boolean isShowLoading = true;

    /**
     * Index in mOrderListData of the row last opened, or -1; onNext resets it, so an update event
     * never patches a row by an index from before a reload.
     */
    private int mCurPosition = -1;

    private CustomDialog mCustomDialog;

    private int curPos = -1;//当前选择tab的position

    /**
     * Maps tab position to status value; the position argument must be 0 to 4, or the lookup
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] typeArr = new int[]{0, 1, 2, 3, 4};//根据position的变化，订单类型也会变化

    private OrderListBean orderListBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = View.inflate(getActivity(), R.layout.layout_recycleview, null);
        unbinder = ButterKnife.bind(this, view);
        // onCreateView can run again for the same instance when its view is recreated, while
        // unregistering happens only in onDestroy; EventBus throws if one subscriber registers
        // twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView must run before initData, because it reads curPos, which initData uses to pick
        // the status.
        initView();
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mContext is set before initView builds the dialog
        // and the layout manager.
        this.mContext = getActivity();
    }

    private void initView() {
        mCustomDialog = new CustomDialog(mContext);
        // Requires a "position" entry in the arguments; without any arguments this throws
        // NullPointerException.
        curPos = getArguments().getInt("position");
        mOrderListAdapter = new OrderListAdapter(R.layout.app_recycle_item_order, mOrderListData);
        mRecyclerView.setAdapter(mOrderListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembers the opened row so that an update event from the detail screen can
                // patch it in place.
                mCurPosition = position;
                OrderDetailActivity.start(getActivity(), mOrderListData.get(position));
            }
        });
        mMSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh rewinds the counter before querying, because the request sends mCurPage.
                mCurPage = mStartPage;
                queryOrders(mCurPage, typeArr[curPos], 101);
            }
        });
        mMSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more advances the counter first: from page 1 this asks for page 2, and
                // refreshUI then sees mCurPage 2 and appends instead of replacing.
                mCurPage++;
                queryOrders(mCurPage, typeArr[curPos], 102);
            }
        });
    }

    private void initData() {
        queryOrders(mStartPage, typeArr[curPos], 101);
    }

    /**
     * Sends mCurPage as curPage, type as status and a page size of 10; the page sent is always the
     * field, so each caller sets mCurPage before calling.
     */
    public void queryOrders(int pageNo, int type, final int reqCode) {
        // Without a login, no request goes out and the error page shows a login prompt instead.
        if (!AppUtils.isLogin(getActivity())) {
            showNoLogin();
            return;
        }
        mErrorPageView.hideErrorView();
        if (isShowLoading) mErrorPageView.showLoading();

        // The call runs on the IO scheduler and results arrive on the main thread, so the
        // callbacks can touch views; the lifecycle binding drops the subscription at DESTROY, so
        // no callback reaches a destroyed fragment.
        RetrofitManager.getInstance().getDefaultReq()
                .queryOrders(new RequestParams()
                        .put("curPage", mCurPage)
                        .put("status", type)
                        .put("pageSize", 10)
                        .getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<OrderListBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<OrderListBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                        // Cleared only on completion, so after a failed first load the retry still
                        // shows the loading view.
                        isShowLoading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Ends whichever gesture started the request, as refreshUI does.
                        mMSmartRefreshLayout.finishRefresh();
                        mMSmartRefreshLayout.finishLoadmore();
                        showError();
                    }

                    @Override
                    public void onNext(OrderListBean bean) {
                        // A fresh page makes the remembered row index meaningless.
                        mCurPosition = -1;
                        if (bean != null) {
                            refreshUI(bean);
                        }
                    }
                });
    }

    private void showNoLogin() {
        mErrorPageView.setData(R.mipmap.view_login, "登录后查看我的订单", "立即登录", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                // A successful login later arrives as a login_success event, which reloads page 1.
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        mErrorPageView.showErrorView();
    }

    private void showError() {
        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                // Retry always starts again from page 1.
                mCurPage = mStartPage;
                queryOrders(mCurPage, typeArr[curPos], 101);
            }
        });
        mErrorPageView.showErrorView();
    }

    public void refreshUI(OrderListBean orderListBean) {
        this.orderListBean = orderListBean;
        // mCurPage shows which gesture started the request: page 1 ends a refresh, and any later
        // page ends a load-more.
        if (mCurPage == mStartPage) {
            mMSmartRefreshLayout.finishRefresh();
        } else {
            mMSmartRefreshLayout.finishLoadmore();
        }
        // Success means code 0 with a data object; any other response goes to the else branch.
        if (orderListBean.getCode() == 0 && orderListBean.getData() != null) {
            if (mCurPage == mStartPage) {//第一页时加载头部
                // On page 1 the old rows and header are dropped and the no-more-data flag is
                // cleared, so load-more works again after a refresh.
                mOrderListData.clear();
                mOrderListAdapter.removeAllHeaderView();
                mMSmartRefreshLayout.setLoadmoreFinished(false);
                // The earnings header is added only when the gain sum is nonzero, so the row
                // binding has to check for it as well.
                if (orderListBean.getData().getGainSum() != 0) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_header_view_order_list, null);
                    TextView mTvTipsTitle = (TextView) view.findViewById(R.id.mTvTipsTitle);
                    mTvTipsTitle.setText(String.format("在平台共赚了%s元", StringUtils.getThePrice(orderListBean.getData().getGainSum())));
                    mOrderListAdapter.addHeaderView(view);
                }
            }
            // Appends in both cases; on page 1 the list was just cleared, so it then holds exactly
            // the first page.
            mOrderListData.addAll(orderListBean.getData().getData());
            mOrderListAdapter.notifyDataSetChanged();
            // Checks the whole list, so an empty later page after earlier rows does not switch to
            // the empty state.
            if (mOrderListData.size() == 0) {
                showEmptyOrder();
            }
        } else {
            // A failed code with an empty message shows neither a toast nor the error page.
            if (!TextUtils.isEmpty(orderListBean.getMsg())) {
                ToastUtils.showShort(orderListBean.getMsg());
                showError();
            }
        }
    }

    private void showEmptyOrder() {
        // No button label and no listener, so the empty state offers no action.
        mErrorPageView.setData(R.mipmap.empty_order, "暂无订单记录", "", null);
        mErrorPageView.showErrorView();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps a local copy of the flag in addition to the base class call.
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        // Each time the tab becomes visible, it re-reads its position and reloads page 1, so
        // returning to a tab shows current data.
        if (isVisible) {
            int position = getArguments().getInt("position");
            KLog.a("okhttp", "position=" + position);
            curPos = position;
            mCurPage = mStartPage;
            queryOrders(mCurPage, typeArr[curPos], 101);
        }
    }

    private boolean isVisibleToUser = false;

    private void confirmSale(String orderId) {
        // Shows the loading view while the sale is confirmed.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .confirmSale(new RequestParams()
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
                    public void onNext(BaseBean bean) {
                        if (bean.getCode() != 0) {
                            // The response converter has already shown the refusal's message.
                            return;
                        }
                        ToastUtils.showShort("已确认卖出");
                        // autoRefresh runs the OnRefreshListener set in initView, so page 1
                        // reloads and the row shows its new status.
                        mMSmartRefreshLayout.autoRefresh();
                    }
                });
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String orderId) {
        // Same flow as confirmSale, calling consoleOrder with the order id; it is reached only
        // after the user accepts the confirmation dialog.
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .consoleOrder(new RequestParams()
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
                    public void onNext(BaseBean bean) {
                        if (bean.getCode() != 0) {
                            // The response converter has already shown the refusal's message.
                            return;
                        }
                        ToastUtils.showShort(R.string.orderCancelSuccess);
                        mMSmartRefreshLayout.autoRefresh();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Resets the counter so that a recreated view starts from page 1.
        mCurPage = mStartPage;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent event) {
        KLog.d(mCurPosition + "-->" + event.ctrl + "---" + event.message);
        // Messages for OrderFragment either ask for a reload or carry a changed order.
        if ("OrderFragment".equals(event.ctrl)) {
            if ("refreshUI".equals(event.message) || "login_success".equals(event.message)) {
                mCurPage = mStartPage;
                queryOrders(mCurPage, typeArr[curPos], 101);
            }
            // A DataBean message carries an order changed elsewhere. It is copied into the
            // remembered row only when that row has the same order id, so updates for other
            // orders, or any update while mCurPosition is -1, are ignored.
            if (event.message != null && event.message instanceof OrderListBean.DataBeanX.DataBean) {
                OrderListBean.DataBeanX.DataBean orderBean = (OrderListBean.DataBeanX.DataBean) event.message;
                if (mCurPosition != -1 && mOrderListData.get(mCurPosition).getOrderId().equals(orderBean.getOrderId())) {
                    mOrderListData.get(mCurPosition).setStatus(orderBean.getStatus());
                    mOrderListData.get(mCurPosition).setConfirmPrice(orderBean.getConfirmPrice());
                    mOrderListData.get(mCurPosition).setQuotePrice(orderBean.getQuotePrice());
                    mOrderListData.get(mCurPosition).setStatusDescription(orderBean.getStatusDescription());
                    mOrderListAdapter.notifyDataSetChanged();
                }
            }
        }
        // A confirmation from SureOrderActivity reloads page 1.
        if (SureOrderActivity.class.getSimpleName().equals(event.ctrl) && "REFRESH_DATA".equals(event.message)) {
            mCurPage = mStartPage;
            queryOrders(mCurPage, typeArr[curPos], 101);
        }


        // For this ctrl, event.message must be non-null, because equals is called on it.
        if ("loginActivity".equals(event.ctrl) && event.message.equals("login_success")) {
            mCurPage = mStartPage;
            queryOrders(mCurPage, typeArr[curPos], 101);
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void showMineAuctionListData(int pageNo, int type, final int reqCode) {
    }

    /**
     * Binds each order to a row with title, status text, price, photo, divider and an action
     * button chosen by status; the button's click dispatches on the same status values.
     */
    class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBeanX.DataBean, BaseViewHolder> {

        OrderListAdapter(int layoutResId, List<OrderListBean.DataBeanX.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final OrderListBean.DataBeanX.DataBean item) {
            final ImageView icon = helper.getView(R.id.mIvIcon);
            final RTextView btnCheckOrder = helper.getView(R.id.mBtnCheckOrder);
            final RTextView btnOperateOrder = helper.getView(R.id.mBtnOperateOrder);
            final View viewUp = helper.getView(R.id.mViewUp);
            final View viewDivider = helper.getView(R.id.mViewDivider1);

            helper.setText(R.id.mTvTitle, item.getCname() + "-" + item.getBname());
            helper.setText(R.id.mTvOrderStatus, item.getStatusDescription());
            // Compares status numerically: a status above WAIT_APPRAISAL shows confirmPrice, and
            // any other shows quotePrice.
            if (item.getStatus() > OrderConstants.WAIT_APPRAISAL) {
                helper.setText(R.id.mTvPrice, "¥" + StringUtils.getThePrice(item.getConfirmPrice()));
            } else {
                helper.setText(R.id.mTvPrice, "¥" + StringUtils.getThePrice(item.getQuotePrice()));
            }

            GlideUtils.load(mContext, item.getQnPhotoImagePath(), icon);
            // Rows are recycled, so the divider is made visible again before it may be hidden.
            viewDivider.setVisibility(View.VISIBLE);//第一条上面的分割线隐藏用
            // Without the earnings header, adapter position 0 is the first order and its top
            // divider is hidden; with a header, position 0 is the header and every order keeps its
            // divider.
            if ((orderListBean == null || orderListBean.getData() == null || orderListBean.getData().getGainSum() == 0) && helper.getAdapterPosition() == 0) {
                viewDivider.setVisibility(View.GONE);
            }
            btnCheckOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Layout positions count header views, so subtracting the header count gives
                    // the index in mOrderListData. With one header, the third order sits at
                    // position 3 and maps to index 2.
                    mCurPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
                    mBtnCheckOrder(item);
                }
            });
            // Adapter positions count the header, so viewUp shows only on the row whose position
            // equals the item count; with one header, that row is the last order.
            viewUp.setVisibility(helper.getAdapterPosition() == mData.size() ? View.VISIBLE : View.GONE);

            // A recycled row may carry a button hidden for an earlier status, so it is shown again
            // before the switch, whose default case hides it.
            btnOperateOrder.setVisibility(View.VISIBLE);
            RTextViewHelper buttonHelper = btnOperateOrder.getHelper();
            // The three cancellable statuses get a grey cancel button, WAIT_USER_CONFIRM_APPRAISAL
            // gets a red confirm-sale button, and the two APPRAISAL_UNQUALIFIED statuses get a red
            // return-address button; any other status hides the button.
            switch (item.getStatus()) {
                case OrderConstants.EXPRESS_NO_CALL_SF:
                case OrderConstants.EXPRESS_WAIT_SF_PICK_UP:
                case OrderConstants.SHOP_WAIT_SEND_TO_SHOP:
                    btnOperateOrder.setText("取消订单");
                    btnOperateOrder.setTextColor(CommonUtils.getColor(R.color.black33));
                    buttonHelper.setBorderColorNormal(CommonUtils.getColor(R.color.gray99));
                    break;
                case OrderConstants.WAIT_USER_CONFIRM_APPRAISAL:
                    btnOperateOrder.setText("确认卖出");
                    btnOperateOrder.setTextColor(CommonUtils.getColor(R.color.red4C49));
                    buttonHelper.setBorderColorNormal(CommonUtils.getColor(R.color.red4C49));
                    break;
                case OrderConstants.APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS:
                case OrderConstants.APPRAISAL_UNQUALIFIED_HAS_ADDRESS:
                    btnOperateOrder.setText("填写退货地址");
                    btnOperateOrder.setTextColor(CommonUtils.getColor(R.color.red4C49));
                    buttonHelper.setBorderColorNormal(CommonUtils.getColor(R.color.red4C49));
                    break;
                default:
                    btnOperateOrder.setVisibility(View.GONE);
                    break;
            }
            btnOperateOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBtnOperateOrder(item);
                }
            });
        }

        /**
         * Uses the same status groups as the switch in convert, so the action matches the label
         * shown; a status with no case does nothing.
         */
        private void mBtnOperateOrder(final OrderListBean.DataBeanX.DataBean item) {
            switch (item.getStatus()) {
                case OrderConstants.EXPRESS_NO_CALL_SF:
                case OrderConstants.EXPRESS_WAIT_SF_PICK_UP:
                case OrderConstants.SHOP_WAIT_SEND_TO_SHOP:
                    // Cancelling goes through a confirmation dialog whose confirm callback calls
                    // cancelOrder, while confirming a sale starts at once.
                    mCustomDialog.showDialog("您确认取消订单吗?", "取消", "确定");
                    mCustomDialog.setmOnDialogClickListening(new CustomDialog.OnDialogClickListening() {
                        @Override
                        public void onDialogClick() {
                            cancelOrder(item.getOrderId());
                        }
                    });
                    break;
                case OrderConstants.WAIT_USER_CONFIRM_APPRAISAL:
                    confirmSale(item.getOrderId());
                    break;
                case OrderConstants.APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS:
                case OrderConstants.APPRAISAL_UNQUALIFIED_HAS_ADDRESS:
                    ReturnAddressActivity.start(getActivity(), item.getOrderId(), 1);
                    break;
            }
        }

        private void mBtnCheckOrder(OrderListBean.DataBeanX.DataBean bean) {
            OrderDetailActivity.start(getActivity(), bean);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in onCreateView, so the subscription lasts for the
        // fragment's whole life, across view recreations.
        EventBus.getDefault().unregister(this);
    }
}
