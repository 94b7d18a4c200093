/*
 * Shows an HTML string in a WebView inside a dialog sized to the full screen, with a cancel area
 * that closes it and a confirm button that notifies the registered listener and then closes it.
 * The screen size is read once in the constructor and applied to the dialog window in initDialog.
 * The WebView is configured and loaded each time showDialog gets fresh HTML while the dialog is
 * hidden.
 */
package com.belsarel.recycle.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.CustomDialog;
import com.belsarel.recycle.android.widget.MyWebView;

public class ClauseDialog {
    private Context ctx;
    private Dialog mdialog;
    private LayoutInflater mInflater;
    private MyWebView myWebView;
    private WebSettings webSettings;
    //取消
    private LinearLayout txt_cancle;
    //确定
    private TextView txt_ok;

    /**
     * Display size captured at construction; a later rotation does not resize the dialog.
     */
    private int screenWidth;
    private int screenHeight;
    private WindowManager wm;

    public ClauseDialog(Context context) {
        this.ctx = context;
        this.mInflater = LayoutInflater.from(context);
        this.wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        initDialog(context);

    }

    private void initDialog(Context context) {
        mdialog = new Dialog(context, R.style.progress_dialog);
        View view = mInflater.inflate(R.layout.dialog_clause, null);
        LinearLayout ll = view.findViewById(R.id.dialog_rootview);
        // Alpha runs from 0 to 255, so 160 makes the root background about 63 percent opaque.
        ll.getBackground().setAlpha(160);
        myWebView=view.findViewById(R.id.web_view);
        txt_cancle = view.findViewById(R.id.cancel_clause);
        txt_ok = view.findViewById(R.id.confirm);

        mdialog.setContentView(view);
        Window dialogWindow = mdialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = screenWidth; // 宽度
        lp.height = screenHeight; // 高度
        dialogWindow.setAttributes(lp);

        initListening();
    }

    private void initListening() {
        txt_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDialog();
            }
        });
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismissing and must be set first, or a
                // NullPointerException is thrown.
                mOnDialogClickListening.onDialogClick();
                cancelDialog();
            }
        });
    }

    public void showDialog(String htmls) {
        // Content is only configured and loaded when the dialog is hidden and the HTML is
        // non-empty; the dialog is shown regardless, so empty HTML reopens it with whatever the
        // WebView already holds.
        if (mdialog != null && !mdialog.isShowing()&&!TextUtils.isEmpty(htmls)) {
            myWebView.setFocusable(false);
            webSettings = myWebView.getSettings();
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // Network images are blocked during loading and unblocked in onPageFinished, so text
            // renders before images are fetched.
            webSettings.setBlockNetworkImage(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setSupportZoom(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            myWebView.setWebViewClient(new GoodsDetailWebViewClient());
            // The HTML is passed as data rather than as a URL and is decoded as UTF-8.
            myWebView.loadDataWithBaseURL(null, htmls, "text/html", "UTF-8", null);
        }

        mdialog.show();

    }

    public void cancelDialog() {
        if (mdialog != null && mdialog.isShowing())
            mdialog.dismiss();
    }

    private class GoodsDetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true consumes every link tap, so clicked URLs are not loaded in this
            // WebView.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            webSettings.setBlockNetworkImage(false);
        }

    }

    CustomDialog.OnDialogClickListening mOnDialogClickListening;
    public interface OnDialogClickListening {
        void onDialogClick();
    }
    public CustomDialog.OnDialogClickListening getmOnDialogClickListening() {
        return mOnDialogClickListening;
    }
    public void setmOnDialogClickListening(CustomDialog.OnDialogClickListening mOnDialogClickListening) {
        this.mOnDialogClickListening = mOnDialogClickListening;
    }



}
