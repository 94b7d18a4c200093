/*
 * Shows the user's paged list of wallet transactions, with pull-to-refresh, load-more and a popup
 * that filters by transaction type. Every fetch goes through initTransactionDetailList, which
 * sends the page number, a page size of 10 and an optional type off the main thread and handles
 * the reply on it. setData then merges that page into the list the adapter holds. curPage and
 * transType are the shared state: each filter choice, refresh or retry resets curPage to 0 and
 * reloads, while load-more asks for the next page and advances curPage only once that page brings
 * rows. ErrorPageView covers the list for loading, failure and the empty case.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.wallet.adapter.TransactionDetailAdapter;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.TransactionDetailBeanList;
import com.belsarel.recycle.android.https.ApiService;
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

public class TransactionDetailActivity extends BaseActivity {
    /**
     * These views are assigned by TransactionDetailActivity_ViewBinding through ButterKnife.bind
     * in onCreate, so they are not private and are null before that call.
     */
    FraToolBar mToolBar;
    TextView tvFilter;
    RecyclerView rvTransactionDetail;
    LinearLayout llContent;
    ErrorPageView mErrorPageView;
    RelativeLayout mRelativeLayoutWallet;
    SmartRefreshLayout mSrlTransactionDetail;
    /**
     * Built on the first filter tap and reused afterwards, so the four options keep their
     * highlight colours between openings.
     */
    private PopupWindow popupWindow;
    /**
     * Passed as type to initTransactionDetailList. The callbacks and setData compare type with
     * REFRESH to tell a refresh from a load-more.
     */
    private static final int REFRESH=101;//刷新
    /**
     * Any type other than REFRESH is handled as a load-more by the callbacks and by setData, so
     * this value only labels the call site.
     */
    private static final int LOADMORE=102;//加载更多
    /**
     * Index of the last page merged into list, starting at 0. Load-more requests curPage+1: with
     * curPage 2 it asks for page 3, and curPage becomes 3 only if that page returns at least one
     * row.
     */
    private int curPage=0;
    /**
     * -1 means no filter: the transType parameter is then left out of the request, and an empty
     * result shows the empty page.
     */
    private int transType=-1;//交易类型 0:未结算 1:已结算 2:提现
    private TransactionDetailAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it must be changed in place (clear/addAll)
     * and followed by notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    List<TransactionDetailBeanList.DataBean> list;
    /**
     * Opens the screen with no extras, so the first load is page 0 with no type filter.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,TransactionDetailActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        // Binding must come before initData, which touches the bound views; the first fetch then
        // starts as a refresh of page 0.
        ButterKnife.bind(this);
        initData();
        initTransactionDetailList(curPage,transType,REFRESH);
    }

    /**
     * Wires the toolbar, the refresh and load-more callbacks and the adapter; list is created
     * first because the adapter is built around it.
     */
    private void initData() {
        list=new ArrayList<>();
        mToolBar.setLeftFinish(this);
        mToolBar.setRightText("提现记录");
        mToolBar.setRightTextViewVisible(true);
        mToolBar.setRightTextViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PresentRecordActivity.class);
            }
        });
        //设置下拉刷新触发监听
        mSrlTransactionDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down discards paging and reloads from the first page with the current
                // filter.
                curPage=0;
                initTransactionDetailList(curPage,transType,REFRESH);//刷新数据
            }
        });
        //设置上拉加载更多触发监听
        mSrlTransactionDetail.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // curPage is not advanced here; setData does that only after a non-empty page
                // arrives, so a failed or empty load-more asks for the same page again next time.
                initTransactionDetailList(curPage+1,transType,LOADMORE);
            }
        });

        rvTransactionDetail.setLayoutManager(new LinearLayoutManager(mContext));
        rvTransactionDetail.setNestedScrollingEnabled(false);
        adapter=new TransactionDetailAdapter(R.layout.item_transaction_detail,list);
        rvTransactionDetail.setAdapter(adapter);
    }
    //交易明细数据获取 type 101:刷新 102:加载更多
    private void  initTransactionDetailList(int currentPage,int transType,int type){
        // The loading state is cleared in onCompleted; on failure the error view is shown instead.
        mErrorPageView.showLoading();
        ApiService mApiService = RetrofitManager.getInstance().getDefaultReq();
        RequestParams requestParams = new RequestParams();
        requestParams.put("currentPage", currentPage)
                     .put("pageSize",10);
        if (transType!=-1){
            requestParams.put("transType",transType);
        }
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // may touch views; bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so
        // no callback lands after that.
        mApiService.selectTransactionData(requestParams.getBody())
                .subscribeOn(Schedulers.io())
                .compose(this.<TransactionDetailBeanList>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TransactionDetailBeanList>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, from a refresh or a load-more, replaces the screen with the
                        // retry page; finishRefresh(false) marks the pull-down as failed.
                        isShowNetWork();
                        if (type==REFRESH){
                            mSrlTransactionDetail.finishRefresh(false);
                        }else {
                            mSrlTransactionDetail.finishLoadmore();
                        }
                    }

                    @Override
                    public void onNext(TransactionDetailBeanList transactionDetailBeanList) {
                        // A null body or a non-zero code leaves list untouched; a server message
                        // is shown as a toast only when it is non-empty.
                        if (transactionDetailBeanList!=null){
                            if (transactionDetailBeanList.getCode()==0){
                                setData(transactionDetailBeanList,type);
                            }else {
                                if (!TextUtils.isEmpty(transactionDetailBeanList.getMsg())){
                                    ToastUtils.showLong(transactionDetailBeanList.getMsg());
                                }
                            }
                        }
                        // The refresh or load-more indicator is stopped for every reply, including
                        // rejected ones, so the gesture can be used again.
                        if (type==REFRESH){
                            mSrlTransactionDetail.finishRefresh(true);//刷新完成
                        }else {
                            mSrlTransactionDetail.finishLoadmore();//结束加载
                        }
                    }
                });
    }
    /**
     * While there is no network the retry button does nothing. Otherwise it reloads from page 0
     * with the current filter as a refresh.
     */
    private void isShowNetWork() {
        mErrorPageView.setData(R.mipmap.no_network,"数据获取失败,请重新尝试", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View view) {
                if (!NetUtil.isNetWork(mContext)) {
                    return;
                }
                mErrorPageView.hideErrorView();
                curPage=0;
                initTransactionDetailList(curPage,transType,REFRESH);
            }
        });
        mErrorPageView.showErrorView();
    }
    //设置适配器数据
    private void setData(TransactionDetailBeanList transactionDetailBeanList,int type){
        List<TransactionDetailBeanList.DataBean> datalist=transactionDetailBeanList.getData();
        if (type==REFRESH){
            list.clear();
            if (datalist!=null){
                list.addAll(datalist);
            }
            curPage=0;
        }else {
            if(datalist!=null&&datalist.size()>0){
                list.addAll(datalist);
                curPage=curPage+1;
            }else {
                ToastUtils.showShort("没有更多数据了");
            }
        }
        // The empty page and the hidden toolbar right text apply only when there is no filter;
        // with a filter, an empty result leaves the error view as it was.
        if(list!=null&&list.size()>0){
            mErrorPageView.hideErrorView();
        }else {
            if (transType==-1){
                mErrorPageView.setData(R.mipmap.empty_order,"暂无交易明细~","",null);
                mErrorPageView.showErrorView();
                mToolBar.setRightTextViewVisible(false);
            }
        }
        // Needed on every path, since list may have been cleared or appended above.
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the filter text is routed here, by the view binding; the popup is anchored below
     * mRelativeLayoutWallet, not below the tapped view.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_filter:
                //弹出PopupWindow
                showPopuWindow(mRelativeLayoutWallet);
                break;
            default:
                break;
        }
    }
    //弹出PopupWindow
    private void showPopuWindow(View relativeLayoutWallet) {
        if (relativeLayoutWallet==null){
            return;
        }
        if (popupWindow==null){
            LayoutInflater inflater=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View popView=inflater.inflate(R.layout.transaction_popuwindow,null);
            TextView allTextView=popView.findViewById(R.id.all_textview_popuwindow);
            TextView accountedTextView=popView.findViewById(R.id.accounted_textview_popuwindow);
            TextView unaccountedTextView =popView.findViewById(R.id.unaccounted_textview_popuwindow);
            TextView withDrawTextView=popView.findViewById(R.id.withDraw_textview_popuwindow);
            // Tapping the dimmed area of the full-size content view also closes the popup.
            popView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            allTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allTextView.setTextColor(getResources().getColor(R.color.red4C49));
                    accountedTextView.setTextColor(getResources().getColor(R.color.black33));
                    unaccountedTextView.setTextColor(getResources().getColor(R.color.black33));
                    withDrawTextView.setTextColor(getResources().getColor(R.color.black33));
                    //点击全部----刷新
                    curPage=0;
                    transType=-1;
                    initTransactionDetailList(curPage,transType,REFRESH);
                    popupWindow.dismiss();
                }
            });
            accountedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allTextView.setTextColor(getResources().getColor(R.color.black33));
                    accountedTextView.setTextColor(getResources().getColor(R.color.red4C49));
                    unaccountedTextView.setTextColor(getResources().getColor(R.color.black33));
                    withDrawTextView.setTextColor(getResources().getColor(R.color.black33));
                    //点击已结算----刷新
                    curPage=0;
                    transType=1;
                    initTransactionDetailList(curPage,transType,REFRESH);
                    popupWindow.dismiss();
                }
            });
            unaccountedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allTextView.setTextColor(getResources().getColor(R.color.black33));
                    accountedTextView.setTextColor(getResources().getColor(R.color.black33));
                    withDrawTextView.setTextColor(getResources().getColor(R.color.black33));
                    unaccountedTextView.setTextColor(getResources().getColor(R.color.red4C49));
                    //点击未结算----刷新
                    curPage=0;
                    transType=0;
                    initTransactionDetailList(curPage,transType,REFRESH);
                    popupWindow.dismiss();
                }
            });
            withDrawTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    allTextView.setTextColor(getResources().getColor(R.color.black33));
                    accountedTextView.setTextColor(getResources().getColor(R.color.black33));
                    unaccountedTextView.setTextColor(getResources().getColor(R.color.black33));
                    withDrawTextView.setTextColor(getResources().getColor(R.color.red4C49));
                    //点击提现----刷新
                    curPage=0;
                    transType=2;
                    initTransactionDetailList(curPage,transType,REFRESH);
                    popupWindow.dismiss();
                }
            });
            // Created at match-parent size; on API 24 and above the height is then reduced to fit
            // below the anchor.
            popupWindow =new PopupWindow(popView, RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.MATCH_PARENT);
            // 使其聚集
            popupWindow.setFocusable(true);
            // 设置半透明背景,允许在外点击消失
            ColorDrawable dw = new ColorDrawable(0x60000000);
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            // 获得位置
            int[] location = new int[2];
            relativeLayoutWallet.getLocationOnScreen(location);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect rect = new Rect();
                relativeLayoutWallet.getGlobalVisibleRect(rect);
                // The height is the screen height minus the bottom of the anchor's visible
                // rectangle, so the popup fills the space under it: a 1920 px screen and an anchor
                // ending at 400 give 1520.
                int h = relativeLayoutWallet.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                popupWindow.setHeight(h);
            }
            // On the first build the window has not been shown yet, so this branch drops it down.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(relativeLayoutWallet);
            }
        }else{
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                popupWindow.showAsDropDown(relativeLayoutWallet);
            }
        }
    }
}
