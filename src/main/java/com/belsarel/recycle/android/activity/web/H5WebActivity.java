/*
 * Shows one URL, passed as the "url" extra by start, in an X5WebView with a toolbar and a progress
 * bar. initWebView configures settings and installs a client that keeps links inside the WebView,
 * except tel links, then loads the URL. Network images stay blocked until a page finishes.
 * Lifecycle callbacks pause and resume the WebView and its timers, and onDestroy tears it down
 * before the activity's own teardown.
 */
package com.belsarel.recycle.android.activity.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class H5WebActivity extends BaseActivity {
    FraToolBar mToolBar;
    X5WebView mWebView;
    ErrorPageView mErrorPageView;

    RelativeLayout rlRoot;
    ProgressBar progressBar;


    private WebSettings webSettings;

    private String url;

    /**
     * Entry point for other screens. The extra key must match the one onCreate reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        mToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        url = getIntent().getStringExtra("url");
        initWebView(url);
    }

    public void initWebView(String url) {
        webSettings = mWebView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        // 自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 加载优先级设置
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images stay blocked until onPageFinished lifts the block.
        webSettings.setBlockNetworkImage(true);
        //是否支持双指放大
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        //启用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // The client is set before loadUrl, so the first load already goes through it.
        mWebView.setWebViewClient(new GoodsDetailWebViewClient());
        mWebView.loadUrl(url);

        mWebView.setWebChromeClient(new WebChromeClient() {

            // 当WebView进度改变时更新窗口进度
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and any lower value, say 40, shows the bar at 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            // 获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles and any title containing "http" leave the current toolbar title in
                // place.
                if (!TextUtils.isEmpty(title) && !title.contains("http")) {
                    mToolBar.setTitle(title);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
                openFileChooser(uploadFile, acceptType);
            }
        });
    }

    private class GoodsDetailWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            //页面加载完成后再把阻止的网络图片设置成正常加载
            webSettings.setBlockNetworkImage(false);
            // The title is read again from the view and applied if non-empty, with no "http" check
            // here.
            String title = view.getTitle();
            if (!TextUtils.isEmpty(title)) {
                mToolBar.setTitle(title);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // Every URL is handled here and true is always returned, so the WebView never
            // navigates by itself. tel links go to an ACTION_VIEW intent and the rest are loaded
            // into this WebView. An empty URL is dropped, and exceptions, such as having no app
            // for the intent, are ignored.
            if (!TextUtils.isEmpty(s)) {
                try {
                    if (s.startsWith("tel")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                        startActivity(intent);
                    } else {
                        webView.loadUrl(s);
                    }
                } catch (Exception e) {

                }
            }
            return true;
        }
    }

    @Override
    protected void onResume() {
        // resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
        super.onResume();
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Before super.onDestroy, the page is replaced with empty content and its history is
            // cleared, then the view is detached from its parent and destroyed. The field is
            // nulled so the destroyed view is not reused.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the web history before closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
