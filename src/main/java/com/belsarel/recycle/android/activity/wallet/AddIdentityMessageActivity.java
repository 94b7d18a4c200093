/*
 * Collects a real name and an identity-card number, checks both on the device, and sends them to
 * the server to mark the account as verified. Each edit in either field re-runs checkSubmitButton,
 * which sets the next button's grey or red background. A click on the button runs postData, which
 * calls nextUser only when both values pass. On a successful reply, nextUser saves the verified
 * flag and the login name in shared preferences, opens the bank-card entry screen with the name
 * and closes this screen.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.utils.RegexUtils;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.UserMessageBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.click.AntiShake;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the TextWatcher of both input fields, so onTextChanged fires for edits in either
 * one.
 */
public class AddIdentityMessageActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_identity_card)
    EditText etIdentityCard;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.ErrorPageView)
    ErrorPageView mErrorPageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_identity_message);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and initView needs the bound fields to be non-null.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        etName.addTextChangedListener(this);
        etIdentityCard.addTextChangedListener(this);
    }

    @Override
    @OnClick({R.id.btn_next})
    public void onClick(View v) {
        // A click that AntiShake.check reports as repeated is dropped here, before any validation
        // or request.
        if (AntiShake.check(v.getId())) return;
        if (v.getId() == R.id.btn_next) {
            postData();
        }
    }

    private void postData() {
        final String name = etName.getText().toString().trim();
        final String identityCard = etIdentityCard.getText().toString().trim();
        // Both values are trimmed first, so a field holding only spaces counts as empty and gets
        // the matching prompt.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(identityCard)) {
            // The name must pass isZh and the number must match either the 18- or the 15-character
            // ID pattern; only then is a request sent.
            if (RegexUtils.isZh(name) && (RegexUtils.isIDCard18(identityCard) ||
                    RegexUtils.isIDCard15(identityCard))) {
                nextUser(name, identityCard);
            } else {
                // The name-specific message appears only when the ID is valid and the name is not.
                // Any other failure, including both values being invalid, shows the ID-format
                // message.
                if (!RegexUtils.isZh(name) && (RegexUtils.isIDCard18(identityCard) ||
                        RegexUtils.isIDCard15(identityCard))) {
                    ToastUtils.showShort("请正确填写您的名字");
                } else {
                    ToastUtils.showShort("身份证号格式错误，请检查");
                }
            }
        } else {
            // Here at least one field is empty: a filled name means the ID is missing; otherwise
            // the name prompt is shown, even when the ID is also empty.
            if (!TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请填写您的身份证号");
            } else {
                ToastUtils.showShort("请填写您的姓名");
            }
        }
    }


    // 提交实名信息，成功后进入添加银行卡
    private void nextUser(final String name, String identityCard) {
        // The request runs on the io scheduler and its callbacks run on the main thread.
        // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so no callback
        // reaches a destroyed screen.
        RetrofitManager.getInstance().getDefaultReq()
                .insertUser(new RequestParams()
                        .put("payRealName", name)
                        .put("idcard", identityCard)
                        .getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserMessageBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UserMessageBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(UserMessageBean userMessageBean) {
                        // A code of 0 means success, and the reply's data string becomes the toast
                        // text.
                        if (userMessageBean.getCode() == 0) {
                            ToastUtils.showShort(userMessageBean.getData());
                            // BankCardManagerActivity reads this loginisReal value of 1 and then
                            // sends the user straight to bank-card entry instead of back to this
                            // form.
                            SPUtil.put(AddIdentityMessageActivity.this, "loginisReal", 1);
                            // An existing login name is kept; the submitted name is stored only
                            // when none has been saved yet.
                            if (TextUtils.isEmpty((String) SPUtil.get(AddIdentityMessageActivity.this, "loginName", ""))) {
                                SPUtil.put(AddIdentityMessageActivity.this, "loginName", name);
                            }
                            AddBankCardMessageActivity.start(mContext, name);
                            // Finishing after starting the next screen keeps this form off the
                            // back stack.
                            finish();
                        } else {
                            // For a non-zero code, the server message is shown only when it is
                            // non-empty; otherwise nothing appears.
                            if (!TextUtils.isEmpty(userMessageBean.getMsg()))
                                ToastUtils.showShort(userMessageBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSubmitButton();
    }

    /**
     * Only the background changes here. The button stays clickable whatever its colour, and
     * postData does the real validation.
     */
    private void checkSubmitButton() {
        //设置下一步按钮颜色
        btnNext.setBackgroundResource(R.drawable.bg_btn_grey_cc_radius);
        String name = etName.getText().toString().trim();
        String identityCard = etIdentityCard.getText().toString().trim();

        // Emptiness is tested on the trimmed text but length on the raw text. For example, a
        // 14-character ID keeps the grey background and a 15-character one turns it red, with no
        // pattern check at this point.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(identityCard) || etIdentityCard.getText().toString().length() < 15) {

        } else {
            btnNext.setBackgroundResource(R.drawable.bg_btn_red_radius);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
