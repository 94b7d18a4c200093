/*
 * Connects LoginActivity's view fields to the views in its layout and routes their clicks to
 * LoginActivity.onClick. The constructor finds each view by id and casts it to the field's type.
 * For the nine clickable views it also keeps the view in a field of its own and attaches a
 * DebouncingOnClickListener. unbind later nulls the target's fields and detaches those listeners;
 * it clears target first, so a second call throws.
 */
package com.belsarel.recycle.android.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

/**
 * ButterKnife.bind(this) in LoginActivity.onCreate creates an instance for the activity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Each field keeps a view that got a click listener so unbind can detach it; the numeric
     * suffixes serve only as names.
     */
    private View view2131231107;
    private View view2131230825;
    private View view2131230892;
    private View view2131230928;
    private View view2131231383;
    private View view2131230895;
    private View view2131230821;
    private View view2131231316;
    private View view2131230944;

    /**
     * Binds against the window's decor view, so the content view must already be set, as onCreate
     * does before ButterKnife.bind.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the description text if the id is missing from the layout,
        // and castView throws if the view is not of the given class.
        view = Utils.findRequiredView(source, R.id.mobile_login_edit, "field 'mMobileLoginEdit' and method 'onClick'");
        target.mMobileLoginEdit = Utils.castView(view, R.id.mobile_login_edit, "field 'mMobileLoginEdit'", EditText.class);
        view2131231107 = view;
        // DebouncingOnClickListener lets rapid repeated taps through as a single click, so onClick
        // is not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The edit fields forward clicks too, but onClick has no case for their ids, so these
        // clicks do nothing.
        view = Utils.findRequiredView(source, R.id.code_login_edit, "field 'mCodeLoginEdit' and method 'onClick'");
        target.mCodeLoginEdit = Utils.castView(view, R.id.code_login_edit, "field 'mCodeLoginEdit'", EditText.class);
        view2131230825 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.getCode_login_btn, "field 'mGetCodeLoginBtn' and method 'onClick'");
        target.mGetCodeLoginBtn = Utils.castView(view, R.id.getCode_login_btn, "field 'mGetCodeLoginBtn'", TextView.class);
        view2131230892 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.invite_login_edit, "field 'mInviteLoginEdit' and method 'onClick'");
        target.mInviteLoginEdit = Utils.castView(view, R.id.invite_login_edit, "field 'mInviteLoginEdit'", EditText.class);
        view2131230928 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_sm, "field 'mTxtSm' and method 'onClick'");
        target.mTxtSm = Utils.castView(view, R.id.txt_sm, "field 'mTxtSm'", ImageView.class);
        view2131231383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.gologin_btn, "field 'mGologinBtn' and method 'onClick'");
        target.mGologinBtn = Utils.castView(view, R.id.gologin_btn, "field 'mGologinBtn'", TextView.class);
        view2131230895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The toolbar and error page are only looked up and type-checked; they get no listener and
        // no stored view field.
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolBar'", FraToolBar.class);
        target.mErrorPageView = Utils.findRequiredViewAsType(source, R.id.ErrorPageView, "field 'mErrorPageView'", ErrorPageView.class);
        view = Utils.findRequiredView(source, R.id.checkbox_login, "field 'mCheckboxLogin' and method 'onClick'");
        target.mCheckboxLogin = Utils.castView(view, R.id.checkbox_login, "field 'mCheckboxLogin'", CheckBox.class);
        view2131230821 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvRegisterAgreement, "field 'mTvRegisterAgreement' and method 'onClick'");
        target.mTvRegisterAgreement = Utils.castView(view, R.id.tvRegisterAgreement, "field 'mTvRegisterAgreement'", TextView.class);
        view2131231316 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // rl_verify, et_verify and mImgLogin are likewise lookup only, while the captcha image
        // iv_verify gets a listener so a tap reloads it.
        target.rl_verify = Utils.findRequiredViewAsType(source, R.id.rl_verify, "field 'rl_verify'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_verify, "field 'iv_verify' and method 'onClick'");
        target.iv_verify = Utils.castView(view, R.id.iv_verify, "field 'iv_verify'", ImageView.class);
        view2131230944 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.et_verify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'et_verify'", EditText.class);
        target.mImgLogin = Utils.findRequiredViewAsType(source, R.id.img_login, "field 'mImgLogin'", ImageView.class);
    }

    /**
     * Nulls every bound field on the activity, then removes each listener, so the views and the
     * binding no longer hold each other.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // The check relies on target being cleared on the first call; a second unbind always
        // reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMobileLoginEdit = null;
        target.mCodeLoginEdit = null;
        target.mGetCodeLoginBtn = null;
        target.mInviteLoginEdit = null;
        target.mTxtSm = null;
        target.mGologinBtn = null;
        target.mToolBar = null;
        target.mErrorPageView = null;
        target.mCheckboxLogin = null;
        target.mTvRegisterAgreement = null;
        target.rl_verify = null;
        target.iv_verify = null;
        target.et_verify = null;
        target.mImgLogin = null;

        // Listeners are removed before the stored views are dropped, since these fields are the
        // only handle on them here.
        view2131231107.setOnClickListener(null);
        view2131231107 = null;
        view2131230825.setOnClickListener(null);
        view2131230825 = null;
        view2131230892.setOnClickListener(null);
        view2131230892 = null;
        view2131230928.setOnClickListener(null);
        view2131230928 = null;
        view2131231383.setOnClickListener(null);
        view2131231383 = null;
        view2131230895.setOnClickListener(null);
        view2131230895 = null;
        view2131230821.setOnClickListener(null);
        view2131230821 = null;
        view2131231316.setOnClickListener(null);
        view2131231316 = null;
        view2131230944.setOnClickListener(null);
        view2131230944 = null;
    }
}
