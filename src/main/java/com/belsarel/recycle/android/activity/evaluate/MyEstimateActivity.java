/*
 * Shows the signed-in user's quotation records in a paged list with pull-to-refresh, or a login
 * prompt when nobody is signed in. initView chooses between the two, and initData wires refresh
 * and load-more to initMyEstimate. initMyEstimate posts the requested page on an IO thread and
 * passes successful responses to setData on the main thread. setData replaces (request code 101)
 * or appends to (102) the quotationBeans list shared with the adapter, then moves curPage.
 * EventBus messages for an order refresh or a login success run initView again, and the
 * subscription is dropped in onDestroy.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.evaluate.adapter.MyEstimateAdapter;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.QuotationListBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.AppUtils;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的估价
 */
public class MyEstimateActivity extends BaseActivity {


    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.rv_my_estimate_list)
    RecyclerView rvList;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Last page loaded successfully. Load-more asks for curPage + 1, and only setData moves it, so
     * a failed or empty page leaves it unchanged. Example: after a refresh it is 1, load-more
     * requests 2, and a non-empty reply makes it 2.
     */
    private int curPage = 1;
    private MyEstimateAdapter adapter;


    /**
     * Backs the adapter and is read by position in the item click listener. initView replaces it,
     * and initData then builds a new adapter around the new instance, so the two stay paired.
     */
    private List<QuotationListBean.DataBean> quotationBeans;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_estimate);
        ButterKnife.bind(this);

        // EventBus rejects a second registration of the same subscriber, so the guard avoids that
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
    }

    private void initView() {
        quotationBeans=new ArrayList<>();

        mToolBar.setLeftFinish(this);

        // Signed-in users see the content and the first page load. Otherwise only the login prompt
        // is shown, and no request or list listeners are set up.
        if (AppUtils.isLogin(mContext)) {
            if (llContent.getVisibility() == View.GONE) {
                llContent.setVisibility(View.VISIBLE);
            }
            // 101 marks a refresh (replace the list, page 1) and 102 a load-more (append).
            // onError, onNext and setData all branch on this code.
            initMyEstimate(1, 101);//初始化我的估价
            // The request starts before the adapter exists. This works because
            // observeOn(mainThread) delivers the reply later, after initView has returned and
            // initData has set the adapter.
            initData();

        } else {
            showDefaultView();
        }


    }

    private void showDefaultView() {
        llContent.setVisibility(View.GONE);
        // The error page doubles as the login prompt. Its button opens LoginActivity, and a later
        // login_success event rebuilds the screen through onMessageEvent.
        mErrorPageView.setData(R.mipmap.view_login, CommonUtils.getString(R.string.myestimate_login_msg), CommonUtils.getString(R.string.Login_immediately),
                new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View view) {
                        startActivity(LoginActivity.class);
                    }
                });
        mErrorPageView.showErrorView();
    }

    private void initData() {

        // Load-more fires only when the user pulls up at the bottom, not automatically when the
        // list reaches its end.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                initMyEstimate(1, 101);

            }
        });

        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                initMyEstimate(curPage + 1, 102);

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);

        adapter = new MyEstimateAdapter(R.layout.item_my_estimate, quotationBeans);

        rvList.clearOnScrollListeners();
        // Pauses Glide image requests while the list is dragged or flinging, and resumes them once
        // it comes to rest. sIsScrolling ensures resume is called only after a pause.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean sIsScrolling = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (sIsScrolling) {
                            Glide.with(mContext).resumeRequests();
                        }
                        sIsScrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        sIsScrolling = true;
                        Glide.with(mContext).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 由于用户的操作，屏幕产生惯 性滑动,停止加载图片
                        sIsScrolling = true;
                        Glide.with(mContext).pauseRequests();
                        break;


                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        rvList.setAdapter(adapter);


        //估价单据的点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int type = quotationBeans.get(position).getStatus();
                KLog.a("id=" + quotationBeans.get(position).getId());
                if (1 == type) {
                    ValuationDetailsActivity.start(mContext, 2);
                } else {
                    AssessmentResultActivity.start(mContext, quotationBeans.get(position).getId(), type);
                }
            }
        });


    }


    /**
     * 我的估价
     */
    private void initMyEstimate(final int pager, final int requestCode) {
        // The page number goes in the request body as curPage. bindUntilEvent ends the
        // subscription on DESTROY, so late replies do not touch released views.
        mErrorPageView.showLoading();

        RetrofitManager.getInstance().getDefaultReq().showMyEstimate(new RequestParams().put("curPage",pager).getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<QuotationListBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, the network error page covers the list and the pull
                        // indicator is closed. A refresh is marked as failed, while a load-more
                        // just stops.
                        isShowNetWork();

                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(false);//传入false表示刷新失败
                        } else {
                            mSmartRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onNext(QuotationListBean bean) {

                        // Code 0 means success. Any other code shows the server message as a toast
                        // if there is one. The indicator is finished in both cases.
                        if (bean.getCode() == 0) {

                            setData(bean, requestCode);
                        } else if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showLong(bean.getMsg());
                        }

                        if (requestCode == 101) {
                            mSmartRefreshLayout.finishRefresh(true);//传入false表示刷新失败
                        } else {
                            mSmartRefreshLayout.finishLoadmore();
                        }

                    }
                });


    }

    //没有数据显示为空显示
    private void showEmpty(String msg) {
        mErrorPageView.setData(R.mipmap.empty_order, msg, "", null);
        mErrorPageView.showErrorView();
    }

    private void isShowNetWork() {
        // The retry button reloads only when NetUtil reports a connection. It then hides the error
        // page and refreshes from page 1.
        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                if (NetUtil.isNetWork(mContext)) {
                    mErrorPageView.hideErrorView();
                    initMyEstimate(1, 101);
                }
            }
        });
        mErrorPageView.showErrorView();
    }


    //设置数据
    private void setData(QuotationListBean bean, int requestCode) {
        // Hiding the error page first means a successful reply clears an earlier network error. An
        // empty first page shows the empty view again below.
        mErrorPageView.hideErrorView();
        List<QuotationListBean.DataBean> mDateBean = bean.getData();


        if (101 == requestCode) {

            // A refresh with data replaces the list and resets curPage to 1. A null or empty first
            // page shows the empty view and keeps the old items in the list.
            if (null != mDateBean && mDateBean.size() > 0) {
                quotationBeans.clear();
                quotationBeans.addAll(mDateBean);
                curPage = 1;
            } else {
                showEmpty(CommonUtils.getString(R.string.myestimate_nodata_msg));
            }

        } else {

            // A non-empty page is appended and curPage goes up by one. An empty page only shows a
            // toast and keeps curPage, so the next pull asks for the same page. Example: curPage
            // 3, page 4 empty, curPage stays 3, and the next pull requests 4 again.
            if (null != mDateBean && mDateBean.size() > 0) {

                quotationBeans.addAll(mDateBean);
                curPage += 1;

            } else {
                ToastUtils.showShort("暂无更多数据");
            }


        }

        // Called in every branch. The adapter holds this same list instance, so it only needs to
        // be told that the contents changed.
        adapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent event) {

        if ("SureOrderActivity".equals(event.ctrl) && event.message.equals("REFRESH_DATA")) {
            initView();
        }


        if ("loginActivity".equals(event.ctrl) && event.message.equals("login_success")) {
            initView();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
