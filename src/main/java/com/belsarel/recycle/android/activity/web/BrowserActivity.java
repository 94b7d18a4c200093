/*
 * Hosts a web page in an X5WebView whose URL and options arrive as intent extras. initData builds
 * the final URL through an ordered chain of cases and loads it. It then installs a chrome client
 * that copies titles to the toolbar and a view client that routes links. The view client handles a
 * payment link itself and closes the screen for home links. Other links are checked against
 * lastWebUrl, which onPageFinished updates after each load.
 */
package com.belsarel.recycle.android.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.belsarel.baselibrary.frame.LogUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class BrowserActivity extends BaseActivity {


    /**
     * These fields are package-private so the view binder can assign them, and they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    FraToolBar toolBar;
    X5WebView mWebView;

    private String webUrl;
    private String activityType;
    private String calnId;
    private String marketDiscountId;
    private String clickAction;

    private String phone;
    /**
     * Set by onPageFinished and read by shouldOverrideUrlLoading when deciding whether a link may
     * load.
     */
    private String lastWebUrl = "";
    private String isTitleShow;
    private String webFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Binding must follow setContentView, and every extra is read before initData, which
        // depends on them.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        webUrl = intent.getStringExtra("webUrl");
        activityType = intent.getStringExtra("activityType");
        calnId = intent.getStringExtra("calnId");
        phone = intent.getStringExtra("phone");
        isTitleShow = intent.getStringExtra("isTitleShow");
        webFrom = intent.getStringExtra("webFrom");
        marketDiscountId = intent.getStringExtra("marketDiscountId");
        clickAction = intent.getStringExtra("clickAction");
        initData();
    }

    protected void initData() {
        String s = String.format("webUrl=%s,\n activityType=%s,\n calnId=%s,\n phone=%s,\n isTitleShow=%s",
                webUrl, activityType, calnId, phone, isTitleShow);
        LogUtils.e(s);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        // Cases are tried in order and the first match wins. Here activityType is sent as a fixed
        // value rather than the extra: "base" with calnId "7" becomes
        // "base?calnId=7&activityType=comunityActivity". webUrl is reassigned, so later reads see
        // the full URL.
        if (activityType != null && calnId != null) {
            webUrl = webUrl + "?calnId=" + calnId + "&activityType=comunityActivity";
            mWebView.loadUrl(webUrl);
        } else if (webUrl.contains("serviceCategory") && isTitleShow == null
                && !"banner".equals(webFrom) && !"MessageActivity".equals(webFrom)) {
            // The remaining cases call contains or startsWith, so webUrl must be non-null. They
            // also append with "&", so it is expected to carry a query already. This case adds the
            // phone for service-category pages not opened from a banner or the message screen.
            mWebView.loadUrl(webUrl + "&phone=" + phone);
        } else if ("1".equals(isTitleShow)) {
            if (phone == null) {
                // With the title flag "1", the phone is added only when that extra was supplied.
                mWebView.loadUrl(webUrl + "&isTitleShow=1");
            } else {
                mWebView.loadUrl(webUrl + "&phone=" + phone + "&isTitleShow=1");
            }
        } else if (webUrl.startsWith("http://app.web-shop.example/")) {
            // URLs under the fixed shop prefix load unchanged.
            mWebView.loadUrl(webUrl);
        } else if (webUrl.contains("proprietorAppService") && marketDiscountId == null
                && !"banner".equals(webFrom) && !"MessageActivity".equals(webFrom)) {
            mWebView.loadUrl("" + webUrl);
        } else if (marketDiscountId != null) {
            // A discount id appends itself and clickAction. A missing clickAction is concatenated
            // as the text "null".
            webUrl = webUrl + "&marketDiscountId=" + marketDiscountId + "&clickAction=" + clickAction;
            mWebView.loadUrl(webUrl);
        } else {
            mWebView.loadUrl(webUrl);
        }
        if (webUrl != null) {
            LogUtils.e(webUrl);
        }
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress < 100) {
                    if (webUrl.contains("toResidenceDecoration") || webUrl.contains("getFinancePage")
                            || webUrl.contains("clickAction=1") || webUrl.contains("getCarouselInfo")) {
                        String progress = newProgress + "%";
                    } else {
                        String progress = newProgress + "%";
                    }
                } else if (newProgress == 100) {
                    String progress = newProgress + "%";
                }
            }

            // 获取Web页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Titles are copied as received, without the filtering H5WebActivity applies.
                toolBar.setTitle(title);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
                LogUtils.e(urlStr);
                // Returning true keeps the WebView from loading the link, and false lets it load.
                // A payment link with payId=0 only shows a success toast. Any other payment link
                // goes to the system as an ACTION_VIEW intent with a bottom slide-in animation.
                if (urlStr.contains("wine://wine.com/payment/PaymentActivity")) {
                    if (urlStr.contains("payId=0")) {
                        ToastUtils.showShort("支付成功");
                    } else {
                        Uri uri = Uri.parse(urlStr);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_none);
                    }
                    return true;
                } else if (urlStr.contains("wine://wine.com/home/MainActivity")) {
                    // Home links close this screen and then fall through to return false.
                    finish();
                }else if (urlStr.contains("homeViewService/toIndex")) {
                    finish();
                }else if (urlStr.contains("homeViewService/toMain")) {
                    finish();
                } else {
                    // Links containing these markers always load in place. Other links are
                    // compared with lastWebUrl to choose the result.
                    if (urlStr.contains("toResidenceDecoration") || urlStr.contains("getFinancePage")
                            || urlStr.contains("clickAction=1") || urlStr.contains("getCarouselInfo")) {
                        return false;
                    } else {
                        LogUtils.e(lastWebUrl);
                        LogUtils.e(urlStr);
                        if (urlStr.startsWith("") && lastWebUrl.equals(urlStr)) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.e(url);
                System.out.println(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After each load the page's hideHeader script is called, and the URL is stored
                // for the next link check.
                mWebView.loadUrl("javascript:hideHeader()");
                lastWebUrl = url;
                System.out.println(url);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // clearCache(true) also removes disk-cached files before the WebView is destroyed.
            mWebView.clearCache(true);
            mWebView.destroy();
        }
    }

    /**
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history, and the activity handles it only when
        // there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
