/*
 * Shows the registration agreement. On create it binds its views and requests the agreement with
 * the parameter "type" set to 5, showing a loading state meanwhile. A successful reply (code 0)
 * with non-empty content is rendered as HTML in the web view. A non-zero code shows the server
 * message as a toast, and a request error shows an error page whose button retries. The
 * WebSettings obtained while rendering are kept in a field so the web view client can change them
 * once the page has finished loading.
 */
package com.belsarel.recycle.android.activity.login;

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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：注册协议Activity
 */
public class RegProtocolActivity extends BaseActivity {

    /**
     * Package-visible, not private, because RegProtocolActivity_ViewBinding assigns these three
     * fields directly when ButterKnife.bind runs.
     */
    FraToolBar mToolBar;
    MyWebView mWebView;
    ErrorPageView mErrorPageView;

    /**
     * Starts the screen with no extras; it needs no arguments because the request parameters are
     * fixed inside initWebView.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegProtocolActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_protocol);
        // Must run after setContentView so the views exist, and before setLeftFinish and
        // initWebView, which use the bound fields.
        ButterKnife.bind(this);
        mToolBar.setLeftFinish(this);
        initWebView();
    }

    /**
     * Also serves as the retry entry point from the error page, so each call shows the loading
     * state again and issues a fresh request.
     */
    private void initWebView() {
        mErrorPageView.showLoading();
        //设置请求参数
        RequestParams params = new RequestParams().put("type", 5);
        // The request runs on the IO scheduler and results come back on the main thread.
        // bindUntilEvent(DESTROY) drops the subscription when the activity is destroyed, so
        // callbacks do not touch views after that.
        RetrofitManager.getInstance()
                .getDefaultReq()
                .recycling(params.getBody())
                .subscribeOn(Schedulers.io())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
                            public void onClickListener(View v) {
                                // Retries only when a network is available; without one the click
                                // does nothing and the error page stays visible.
                                if (NetUtil.isNetWork(RegProtocolActivity.this)) {
                                    mErrorPageView.hideErrorView();
                                    initWebView();
                                }
                            }
                        });
                        mErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(WebBean webBean) {
                        // A null body is ignored. Code 0 is the success case; any other code only
                        // shows the server message, and only when that message is non-empty.
                        if (webBean != null) {
                            if (0 == webBean.getCode()) {
                                setWebData(webBean);
                            } else {
                                if (!TextUtils.isEmpty(webBean.getMsg())) {
                                    ToastUtils.showShort(webBean.getMsg());
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing when the data block or its content is null or empty, so the page then stays
     * blank without any error shown.
     */
    private void setWebData(WebBean data) {
        WebBean.DataBean dataBean = data.getData();
        if (null != dataBean) {
            String setContent = dataBean.getContent();
            if (!TextUtils.isEmpty(setContent)) {
                mWebView.setFocusable(false);
                // Stored in the webSettings field so GoodsDetailWebViewClient.onPageFinished can
                // reach the same settings object later.
                webSettings = mWebView.getSettings();
                //设置默认字体大小
                webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
                // 设置此属性，可任意比例缩放。大视图模式
                webSettings.setUseWideViewPort(true);
                //和setUseWideViewPort(true)一起解决网页自适应问题
                webSettings.setLoadWithOverviewMode(true);
                // 缩放操作
                webSettings.setSupportZoom(true);
                webSettings.setDisplayZoomControls(false);
                // 设置自适应屏幕
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                // The client must be set before loading so its URL and finish callbacks apply to
                // this content.
                mWebView.setWebViewClient(new GoodsDetailWebViewClient());
                // Loads the HTML string directly with an empty base URL and a null history URL, so
                // nothing is fetched to obtain the page itself.
                mWebView.loadDataWithBaseURL("", setContent, "text/html; charset=UTF-8", "UTF-8", null);
            }
        }
    }

    /**
     * Null until setWebData has run; only the web view client reads it, after a page started by
     * setWebData has finished.
     */
    private WebSettings webSettings;

    private class GoodsDetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true tells the WebView the host handled the navigation, so links tapped
            // inside the agreement do not navigate the view away from it.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once the page is done, network images are allowed to load, using the settings saved
            // in setWebData.
            super.onPageFinished(view, url);
            //页面加载完成后开放网络图片加载
            webSettings.setBlockNetworkImage(false);

        }
    }

}
