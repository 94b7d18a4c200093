/*
 * Connects BankCardManagerActivity's annotated fields to its layout's views, routes clicks on the
 * right-hand icon to the activity's onClick, and undoes both on unbind. The single-argument
 * constructor searches the activity's decor view, so the layout must already be set. A missing id
 * or a wrong view type makes a lookup fail.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class BankCardManagerActivity_ViewBinding implements Unbinder {
    private BankCardManagerActivity target;

    /**
     * Kept so that unbind can detach the listener from the same view after the activity's field
     * has been cleared.
     */
    private View ivRightView;

    @UiThread
    public BankCardManagerActivity_ViewBinding(BankCardManagerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankCardManagerActivity_ViewBinding(final BankCardManagerActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.rvBankCard = Utils.findRequiredViewAsType(source, R.id.rv_bank_card, "field 'rvBankCard'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        // The right-hand icon is the only view given a click listener here, and its clicks reach
        // onClick through ButterKnife's debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.mErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankCardManagerActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.rvBankCard = null;
        target.ivRight = null;
        target.llContent = null;
        target.mErrorPageView = null;

        // Detaching the listener releases the anonymous listener's reference to the activity.
        ivRightView.setOnClickListener(null);
        ivRightView = null;
    }
}
