/*
 * Live wine search screen: text typed into the search box is debounced and sent as the "name"
 * field of a search request, and the answer fills a RecyclerView list that is shared with the
 * result adapter. The field tempStr holds the query last emitted by the search box, and each
 * response is checked against it so that only the answer to that query is shown. One ErrorPageView
 * draws the loading, network-error and empty-result states. The background colour switches between
 * the list state and the empty state.
 */
package com.belsarel.recycle.android.activity.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.adapter.SearchWineResultAdapter;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.SearchResultBean;
import com.belsarel.recycle.android.https.ApiService;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchWineActivity extends BaseActivity {

    /**
     * These view fields are assigned by SearchWineActivity_ViewBinding when ButterKnife.bind runs
     * in onCreate, so they are null before that call.
     */
    EditText mEditSearchActivity;
    FraToolBar mToolBar;
    RecyclerView mRecyclerviewSearch;
    ErrorPageView mErrorPageView;
    RelativeLayout mRelativeLayout;
    private SearchWineResultAdapter adapter;
    private String tempStr; //搜索的关键字
    /**
     * The activity owns this backing list and shares it by reference with the adapter; setData
     * changes it in place and then notifies, and replacing it with a new list would disconnect it
     * from the adapter.
     */
    List<SearchResultBean.DataBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_wine);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The list is created before the adapter so the adapter receives the same instance that
        // setData fills later.
        list = new ArrayList<>();
        mRecyclerviewSearch.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchWineResultAdapter(R.layout.search_wine_result_item, list);
        mRecyclerviewSearch.setAdapter(adapter);
        mToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // RxTextView emits the current text at once on subscribe, and skip(1) drops that emission;
        // debounce then waits until the text has stayed unchanged for one second, so typing "abc"
        // quickly gives one search for "abc". Debounce emits off the main thread, which is why
        // observeOn comes before any view is touched.
        RxTextView.textChanges(mEditSearchActivity)
                .skip(1)//跳过第一次创建的Observable,等第二有内容发生显示发生改变的时候才进行搜索显示
                .debounce(1, TimeUnit.SECONDS)// 防抖动处理
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // The query is stored first, so a response to any earlier request fails
                        // the equality check in onNext.
                        tempStr = charSequence + "";
                        getSearchResultData(tempStr);
                    }
                });
    }

    //根据关键字请求完成搜索
    private void getSearchResultData(final String tempStr) {
        // Every call shows the loading state, and onCompleted hides it.
        mErrorPageView.showLoading();
        // The request runs on the io scheduler and delivers on the main thread, and it is
        // unsubscribed at DESTROY so no callback reaches the views after onDestroy.
        RetrofitManager.getInstance().createReq(ApiService.class)
                .searchWine(new RequestParams().put("name", tempStr)
                        .getBody())
                .subscribeOn(Schedulers.io())
                .compose(this.<SearchResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchResultBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry listener captures this call's own query, so pressing it
                        // repeats that same search.
                        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // The retry button hides the error page and searches again when a
                                // network is present.
                                if (NetUtil.isNetWork(SearchWineActivity.this)) {
                                    mErrorPageView.hideErrorView();
                                    getSearchResultData(tempStr);
                                }
                            }
                        });
                        mErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(SearchResultBean searchResultBean) {
                        // A null body, a non-zero code or an answer to an earlier query leaves the
                        // previous results and background as they were.
                        if (searchResultBean != null && searchResultBean.getCode() == 0
                                && tempStr.equals(SearchWineActivity.this.tempStr)) {
                            setData(searchResultBean);
                        }
                    }
                });
    }

    //设置适配器的搜索显示
    private void setData(SearchResultBean searchResultBean) {
        // The list is cleared before it is filled, so an empty or null result removes the old
        // rows: three old hits followed by an empty answer leave zero rows and show the
        // empty-result page.
        List<SearchResultBean.DataBean> data = searchResultBean.getData();
        list.clear();
        if (data != null && data.size() > 0) {
            list.addAll(data);
            // A grey background sits behind the result rows, and a white one sits behind the
            // empty-result page.
            mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.grayF6));
        } else {
            mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.whiteFF));
            mErrorPageView.setData(R.mipmap.empty_search_result, "没有找到相关结果", "", null);
            mErrorPageView.showErrorView();
        }
        // The adapter is notified after both branches because the list was cleared in either case.
        adapter.notifyDataSetChanged();
    }

}
