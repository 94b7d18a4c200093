/*
 * Fills H5WebActivity's five view fields from a view tree and nulls them all again on unbind.
 */
package com.belsarel.recycle.android.activity.web;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class H5WebActivity_ViewBinding implements Unbinder {

    private H5WebActivity target;

    public H5WebActivity_ViewBinding(H5WebActivity target) {
        // The decor view is searched, so the whole window, including the content set in onCreate,
        // is covered.
        this(target, target.getWindow()
                .getDecorView());
    }

    /**
     * Each lookup is required: a missing id or a view of the wrong class throws at bind time with
     * the field named. The layout set in onCreate must therefore contain all five ids, even for
     * fields the activity never reads.
     */
    public H5WebActivity_ViewBinding(H5WebActivity target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", X5WebView.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'",
                ErrorPageView.class);

        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'",
                ProgressBar.class);
    }

    @Override
    public void unbind() {
        // target is copied and cleared first, so a second unbind throws instead of nulling the
        // fields twice.
        H5WebActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolBar = null;
        target.mWebView = null;
        target.mErrorPageView = null;
        target.rlRoot = null;
        target.progressBar = null;
    }
}
