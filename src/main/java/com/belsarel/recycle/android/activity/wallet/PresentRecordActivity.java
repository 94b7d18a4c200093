/*
 * Lists the user's transaction records of type 2, ten per page, with pull-to-refresh and pull-up
 * loading. Every load goes through getPresentRecordData, which sends the page, size and type and
 * passes a successful reply to setData. A refresh requests page 0 and a load-more requests curPage
 * + 1. setData merges the page into the list the adapter shows, advances curPage only when a
 * load-more brings items, and then shows either the list or an empty page. On failure, an error
 * page appears with a retry button.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.adapter.PresentRecordAdapter;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.TransactionDetailBeanList;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PresentRecordActivity extends BaseActivity {

    /**
     * Request codes that tell the shared callbacks whether to end the refresh or the load-more
     * indicator, and tell setData whether to replace the list or append to it.
     */
    private static final int REFRESH = 101;
    private static final int LOADMORE = 102;

    @BindView(R.id.mToolBar)
    FraToolBar mMToolBar;
    @BindView(R.id.recycleview_precord)
    RecyclerView mRecycleviewPrecord;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mMErrorPageView;
    @BindView(R.id.srl_precord)
    SmartRefreshLayout mSrlPrecord;
    private PresentRecordAdapter presentRecordAdapter;
    /**
     * The adapter holds this same list object. The list is therefore changed in place with clear
     * and addAll and is never reassigned after initView.
     */
    List<TransactionDetailBeanList.DataBean> list;
    /**
     * Zero-based index of the last page merged into the list. For example, after page 0 and one
     * successful load-more it is 1, and the next load-more asks for page 2.
     */
    private int curPage = 0;
    /**
     * The transType parameter of getPresentRecordData hides this field, and every call passes this
     * field's value.
     */
    private int transType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_presentrecord);
        ButterKnife.bind(this);
        initView();
        // The first load is a REFRESH of page 0, so its result fills the empty list.
        getPresentRecordData(curPage, transType, REFRESH);
    }

    private void initView() {
        list = new ArrayList<>();
        mMToolBar.setLeftFinish(this);
        //下拉刷新
        mSrlPrecord.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresentRecordData(0, transType, REFRESH);
            }
        });
        //上拉加载更多
        mSrlPrecord.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The next page number is only requested here; curPage itself changes in setData
                // once that page arrives with items.
                getPresentRecordData(curPage + 1, transType, LOADMORE);
            }
        });

        mRecycleviewPrecord.setLayoutManager(new LinearLayoutManager(this));
        presentRecordAdapter = new PresentRecordAdapter(R.layout.activity_presentrecord_item, list);
        mRecycleviewPrecord.setAdapter(presentRecordAdapter);
    }


    //  获取提现明细数据
    private void getPresentRecordData(int page, int transType, final int requestCode) {
        mMErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().
                selectTransactionData(new RequestParams()
                        .put("currentPage", page)
                        .put("pageSize", 10)
                        .put("transType", transType)
                        .getBody())
                .subscribeOn(Schedulers.io())
                .compose(this.<TransactionDetailBeanList>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TransactionDetailBeanList>() {
                    @Override
                    public void onCompleted() {
                        mMErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isShowNetWork();
                        // The refresh is ended with false so the layout shows it as failed; a
                        // load-more is simply ended.
                        if (requestCode == REFRESH) {
                            mSrlPrecord.finishRefresh(false);
                        } else {
                            mSrlPrecord.finishLoadmore();
                        }
                    }

                    @Override
                    public void onNext(TransactionDetailBeanList transactionDetailBeanList) {
                        // The refresh or load-more indicator is ended on every reply, including a
                        // null reply or one with a non-zero code.
                        if (transactionDetailBeanList != null) {
                            if (transactionDetailBeanList.getCode() == 0) {
                                setData(transactionDetailBeanList, requestCode);
                            } else {
                                if (!TextUtils.isEmpty(transactionDetailBeanList.getMsg()))
                                    ToastUtils.showLong(transactionDetailBeanList.getMsg());
                            }
                        }
                        if (requestCode == REFRESH) {
                            mSrlPrecord.finishRefresh(true);
                        } else {
                            mSrlPrecord.finishLoadmore();
                        }
                    }
                });
    }

    private void isShowNetWork() {
        mMErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试", "重新加载",
                new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View v) {
                        // Retries only while a network is available; otherwise the error page
                        // stays. The retry starts again from page 0 as a REFRESH, as a pull-down
                        // does.
                        if (NetUtil.isNetWork(mContext)) {
                            mMErrorPageView.hideErrorView();
                            getPresentRecordData(0, transType, REFRESH);
                        }
                    }
                });
        mMErrorPageView.showErrorView();
    }

    private void setData(TransactionDetailBeanList t, int requestCode) {
        List<TransactionDetailBeanList.DataBean> dataBeanList = t.getData();
        if (requestCode == REFRESH) {
            // An empty refresh keeps the current rows and curPage instead of clearing them.
            if (dataBeanList != null && dataBeanList.size() > 0) {
                list.clear();
                list.addAll(dataBeanList);
                curPage = 0;
            }
        } else {
            if (dataBeanList != null && dataBeanList.size() > 0) {
                list.addAll(dataBeanList);
                // An empty load-more leaves curPage unchanged, so the next pull asks for the same
                // page again.
                curPage++;
            } else {
                ToastUtils.showShort("没有更多数据了");
            }
        }
        // The empty page appears only when the list has no rows after merging.
        if (list != null && list.size() > 0) {
            mMErrorPageView.hideErrorView();
        } else {
            // An empty button label and a null listener give the empty page no retry action.
            mMErrorPageView.setData(R.mipmap.empty_order, "暂无提现明细~", "", null);
            mMErrorPageView.showErrorView();
        }
        // The whole list is redrawn after each merge, since rows may have been cleared, replaced
        // or appended.
        presentRecordAdapter.notifyDataSetChanged();
    }

}
