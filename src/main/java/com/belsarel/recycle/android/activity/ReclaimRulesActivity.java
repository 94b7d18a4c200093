/*
 * Fetches the recycling rules as HTML from the server and shows them in a WebView, with a loading
 * page and an error page in front of it. onCreate binds the views, makes the toolbar's left button
 * finish the screen and starts the request. A response with code 0 goes to setWebData, which
 * configures the WebView and loads the HTML text. Network images are blocked while the page loads
 * and unblocked by GoodsDetailWebViewClient when it finishes, which is why webSettings is a field
 * shared by both.
 */
package com.belsarel.recycle.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.WebBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.MyWebView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReclaimRulesActivity extends BaseActivity {
    FraToolBar mToolBar;
    MyWebView mWebView;
    ErrorPageView mErrorPageView;
    /**
     * This field is set in setWebData before the WebView client is attached, so it is already
     * assigned when onPageFinished reads it.
     */
    private WebSettings webSettings;

    public static void start(Context context) {
        Intent intent = new Intent(context, ReclaimRulesActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reclaim_rules);
        ButterKnife.bind(this);
        mToolBar.setLeftFinish(this);
        initWebView();

    }

    private void initWebView() {
        mErrorPageView.showLoading();
        // The request body carries a type value of 4, built by RequestParams.
        Observable<WebBean> observable = RetrofitManager.getInstance().getDefaultReq().recyclingRule(new RequestParams().put("type", 4).getBody());
        // The call runs on the IO thread and the callbacks on the main thread. The subscription
        // ends on destroy, so nothing touches the views after the activity is gone.
        observable.subscribeOn(Schedulers.io())
                .compose(this.<WebBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                // Retry happens only when the device reports a network connection;
                                // otherwise the tap leaves the error page showing.
                                if (NetUtil.isNetWork(ReclaimRulesActivity.this)) {
                                    mErrorPageView.hideErrorView();
                                    initWebView();
                                }
                            }
                        });
                        mErrorPageView.showErrorView();

                    }

                    @Override
                    public void onNext(WebBean netBean) {
                        if (netBean != null) {
                            // A non-zero code only shows the server message as a toast when it has
                            // one; a null body or empty content leaves the WebView without
                            // content.
                            if (netBean.getCode() == 0) {
                                setWebData(netBean);
                            } else {
                                if (!TextUtils.isEmpty(netBean.getMsg())) {
                                    ToastUtils.showShort(netBean.getMsg());
                                }
                            }
                        }
                    }
                });

    }

    private void setWebData(WebBean mWebData) {
        WebBean.DataBean data = mWebData.getData();
        // The WebView is configured only when there is HTML to show.
        if (data != null) {
            String html = data.getContent();
            if (!TextUtils.isEmpty(html)) {
                mWebView.setFocusable(false);
                webSettings = mWebView.getSettings();
                webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                //网络图片加载优化第一步
                webSettings.setBlockNetworkImage(true);
                webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
                webSettings.setSupportZoom(true); // 支持缩放
                webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
                // Cached resources are used whenever present, even if expired, and the network is
                // used only when nothing is cached.
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                // The client is attached before loading, so its link and page-finished handling
                // apply to this load.
                mWebView.setWebViewClient(new GoodsDetailWebViewClient());
                // Loaded as text, not as a data URL, so a # or % in the rules stays as it is; the
                // encoding makes the Chinese text decode as UTF-8.
                mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        }
    }

    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView the host has handled the URL, and since nothing is
            // done with it, tapped links do not navigate away from the rules.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Text and layout render first; once the page has finished, network images are
            // unblocked so they start loading.
            super.onPageFinished(view, url);

            //网络图片加载优化第二步
            webSettings.setBlockNetworkImage(false);
        }
    }
}
