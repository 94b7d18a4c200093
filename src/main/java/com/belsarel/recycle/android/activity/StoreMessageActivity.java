/*
 * Shows a paged list of stores for a city passed in by the launching intent. initStoreMessageList
 * fetches each page by posting the city name and page number on an IO thread. It delivers the
 * reply on the main thread, where setData either replaces the shared list (pull-to-refresh) or
 * appends to it (load-more), then notifies the adapter. The page field and list are shared by the
 * refresh and load-more listeners and the request callbacks, and ButterKnife must bind the views
 * before initView runs. A missing city, an empty result or a failed request is shown through the
 * error page view.
 */
package com.belsarel.recycle.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.adapter.CityStoreAdapter;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.CityStoreBean;
import com.belsarel.recycle.android.https.ApiService;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StoreMessageActivity extends BaseActivity {

     FraToolBar mToolBar;
     RecyclerView mRecycleStoreMessageActivity;
     ErrorPageView mErrorPageView;
     SmartRefreshLayout mMSmartRefreshLayout;
    private CityStoreAdapter adapter;
    /**
     * Request codes passed through each fetch so the callbacks know whether to replace or append,
     * and whether to finish the refresh or the load-more animation.
     */
    private  static final int REFRESH=101;
    private  static final int LOADMORE=102;
    /**
     * Last page successfully shown, starting at 1; e.g. after page 1, load-more asks for 2 and
     * only a non-empty reply moves this to 2, while an empty reply leaves it at 1 so the next
     * load-more asks for 2 again.
     */
    private int page=1;
    List<CityStoreBean.DataBean> list;
    /**
     * Launches the screen; the city stored under the key "city" is read back in initView and again
     * by the retry button.
     */
    public static void start(Context context,String city){
        Intent intent = new Intent(context, StoreMessageActivity.class);
        intent.putExtra("city",city);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_message);
        // Binding must follow setContentView, because it looks the views up in the window's decor
        // view, and must precede initView, which uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        list = new ArrayList<>();
        mToolBar.setLeftFinish(this);
        String city = getIntent().getStringExtra("city");
        // With no city no request is made and the error page is shown; the list, adapter and
        // listeners below are still set up.
        if (!TextUtils.isEmpty(city)){
            initStoreMessageList(city,page,REFRESH);
        }else {
            mErrorPageView.setData(R.mipmap.empty_location, "定位城市失败，请重试~", null, null);
            mErrorPageView.showErrorView();
        }
        mRecycleStoreMessageActivity.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CityStoreAdapter(R.layout.store_city_item, list);
        mRecycleStoreMessageActivity.setAdapter(adapter);
        mMSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1.
                page=1;
                initStoreMessageList(city,page,REFRESH);
            }
        });
        mMSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page only advances once the next page has actually arrived (see setData)
                initStoreMessageList(city,page + 1,LOADMORE);
            }
        });
    }

    /**
     * The page parameter shadows the field, so the callbacks below see the page that was
     * requested, not the field's current value.
     */
    private void initStoreMessageList(String city, int page, final int requestCode) {
        mErrorPageView.showLoading();
        RequestParams requestParams = new RequestParams();
        RequestBody body = requestParams.put("cityName",city).put("page",page).getBody();

        RetrofitManager
                .getInstance()
                .createReq(ApiService.class)
                .showStoreMessage(body)
                .subscribeOn(Schedulers.io())
                .compose(this.<CityStoreBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityStoreBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The retry button resends the same page and request code, rereading the
                        // city from the intent.
                        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                mErrorPageView.hideErrorView();
                                String city = getIntent().getStringExtra("city");
                                if (!TextUtils.isEmpty(city)){
                                    initStoreMessageList(city,page,requestCode);
                                }

                            }
                        });
                        mErrorPageView.showErrorView();
                        // REFRESH ends the pull animation as failed; any other code ends
                        // load-more.
                        if (requestCode==REFRESH){
                            mMSmartRefreshLayout.finishRefresh(false);
                        }else {
                            mMSmartRefreshLayout.finishLoadmore();
                        }
                    }

                    @Override
                    public void onNext(CityStoreBean cityStoreBean) {
                        if (cityStoreBean != null) {
                            // Only code 0 updates the list; other codes just toast the server
                            // message if there is one, yet the refresh or load-more is still
                            // finished as successful below.
                            if (cityStoreBean.getCode() == 0) {
                                setData(cityStoreBean, requestCode);
                            } else {
                                if (!TextUtils.isEmpty(cityStoreBean.getMsg()))
                                    ToastUtils.showShort(cityStoreBean.getMsg());

                            }
                        }
                        if (requestCode==REFRESH){
                            mMSmartRefreshLayout.finishRefresh(true);
                        }else {
                            mMSmartRefreshLayout.finishLoadmore();
                        }
                    }
                });
    }

    private void setData(CityStoreBean cityStoreBean, int requestCode) {
        mErrorPageView.hideErrorView();
        List<CityStoreBean.DataBean> data = cityStoreBean.getData();
        if (requestCode == REFRESH) {
            // An empty or null first page shows the empty-store page and leaves the list as it
            // was.
            if (data != null && data.size()>0) {
                list.clear();
                list.addAll(data);
                 page = 1;
            } else {
                mErrorPageView.setData(R.mipmap.empty_shop, "您当前所在城市还没有门店哦～", "", null);
                mErrorPageView.showErrorView();
            }
        } else {
            if (data != null&& data.size()>0) {
                list.addAll(data);
                page++;
            } else {
                ToastUtils.showShort("没有更多数据了");
            }

        }
        // Runs for every code-0 reply, including empty ones, because the list is mutated in place
        // rather than replaced.
        adapter.notifyDataSetChanged();
    }

}
