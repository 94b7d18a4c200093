/*
 * Connects AddIdentityMessageActivity's annotated fields to the views in its layout, routes the
 * next button's clicks to the activity's onClick, and undoes both on unbind. The constructor that
 * takes only the activity searches the window's decor view, so setContentView must already have
 * run. Each lookup fails when its id is missing or the view has the wrong type.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class AddIdentityMessageActivity_ViewBinding implements Unbinder {
    private AddIdentityMessageActivity target;

    /**
     * Kept so that unbind can remove the click listener from this exact view after the activity's
     * field has been cleared.
     */
    private View btnNextView;

    @UiThread
    public AddIdentityMessageActivity_ViewBinding(AddIdentityMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddIdentityMessageActivity_ViewBinding(final AddIdentityMessageActivity target, View source) {
        this.target = target;

        View view;
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", FraToolBar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etIdentityCard = Utils.findRequiredViewAsType(source, R.id.et_identity_card, "field 'etIdentityCard'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", TextView.class);
        btnNextView = view;
        // Clicks reach the activity's onClick through ButterKnife's debouncing listener, which
        // runs before the activity's own AntiShake check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddIdentityMessageActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of quietly running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolBar = null;
        target.etName = null;
        target.etIdentityCard = null;
        target.btnNext = null;
        target.mErrorPageView = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
