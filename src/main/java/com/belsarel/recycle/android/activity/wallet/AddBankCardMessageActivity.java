/*
 * Bank card form that shows the account holder's name, fetches the bank list for a picker dialog,
 * and submits the card number, holder name and chosen bank code. The name comes from preferences
 * when the stored loginisReal flag is 1, and from the launching intent otherwise. getBankInfo
 * fills data, and the dialog sets bankCode. postData checks the on-screen values, and getBankNext
 * sends them together with that code. A text watcher on the bank-name and card-number fields
 * recolours the next button on each change.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.RegexUtils;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.CommonSucceedActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.AddBrandCarBean;
import com.belsarel.recycle.android.entity.BankCardManagerBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.utils.click.AntiShake;
import com.belsarel.recycle.android.widget.BankDialog;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.MessageDialog;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBankCardMessageActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    FraToolBar mToolBar;
    TextView tvName;
    EditText etBankCard;
    TextView btnNext;
    TextView tvBankName;
    ImageView mImgAddBank;
    ErrorPageView mErrorPageView;
    /**
     * The holder name is shown in tvName, whose trimmed text is later sent as trueName; it can be
     * null when neither source supplies one.
     */
    private String name;
    /**
     * The bank list from getBankInfo stays null until that request succeeds with code 0, and it is
     * handed to BankDialog as it stands when the picker opens.
     */
    private List<BankCardManagerBean.DataBean> data;
    /**
     * Code of the bank last chosen in BankDialog; it is set together with tvBankName's text and
     * sent as bankCode.
     */
    private String bankCode;


    public static void start(Context context) {
        Intent intent = new Intent(context, AddBankCardMessageActivity.class);
        context.startActivity(intent);
    }

    /**
     * This overload passes a holder name for the case where preferences do not supply one.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, AddBankCardMessageActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard_message);
        ButterKnife.bind(this);
        // The flag is read with a default of -1, so an absent flag takes the intent branch; only
        // the value 1 uses the stored login name.
        int isReal = (int) SPUtil.get(this, "loginisReal", -1);
        if (isReal == 1) {
            name = (String) SPUtil.get(this, "loginName", "");
        } else {
            name = getIntent().getStringExtra("name");
        }
        KLog.a("name=" + name);
        // A null or empty name is shown as an empty field.
        tvName.setText(!TextUtils.isEmpty(name) == true ? name : "");
        initView();
        initData();
    }

    private void initView() {
        mToolBar.setLeftFinish(this);
        // The watcher is also attached to this TextView, so each setText from the bank dialog
        // recomputes the button colour.
        tvBankName.addTextChangedListener(this);
        etBankCard.addTextChangedListener(this);
    }

    //消息提醒
    private void showMsgDialog() {
        final MessageDialog dialog = new MessageDialog(AddBankCardMessageActivity.this, CommonUtils.getString(R.string.dialog_title)
                , CommonUtils.getString(R.string.dialog_msg));
        dialog.show();
        dialog.setConfirmListener(new MessageDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // With cancelable off, back and outside touches do not close the dialog; only confirm
        // dismisses it.
        dialog.setCancelable(false);
    }

    private void initData() {
        // The request runs on io and answers on the main thread; a result with code 0 fills data,
        // and the server message is toasted whatever the code is.
        RetrofitManager.getInstance().getDefaultReq().getBankInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BankCardManagerBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // Retry hides the error page and repeats the whole fetch without a
                                // network check.
                                mErrorPageView.hideErrorView();
                                initData();
                            }
                        });
                        mErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(BankCardManagerBean bankCardManagerBean) {
                        if (bankCardManagerBean.getCode() == 0) {
                            data = bankCardManagerBean.getData();
                            if (!TextUtils.isEmpty(bankCardManagerBean.getMsg())) {
                                ToastUtils.showShort(bankCardManagerBean.getMsg());
                            }
                        } else {
                            if (!TextUtils.isEmpty(bankCardManagerBean.getMsg())) {
                                ToastUtils.showShort(bankCardManagerBean.getMsg());
                            }
                        }

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // A click is dropped when AntiShake.check reports true for this view id; this is on top of
        // the debouncing listener set in the binding.
        if (AntiShake.check(v.getId())) {
            return;
        }
        switch (v.getId()) {

            case R.id.tv_bank_name:
                // The dialog gets whatever data holds at this moment, and a selection is accepted
                // only when both the bank name and the code are non-empty, so a partial answer
                // keeps the previous choice.
                final BankDialog dialog = new BankDialog(this, data);
                dialog.show();
                dialog.setmOnSureListening(new BankDialog.OnSureListening() {
                    @Override
                    public void onSure(String bankName, String code) {
                        if (!TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(code)) {
                            bankCode = code;
                            tvBankName.setText(bankName);
                        }
                    }
                });
                break;

            case R.id.btn_next:
                postData();
                break;

            case R.id.img_addBank:
                showMsgDialog();
                break;

            default:
                break;
        }
    }

    private void postData() {
        // All three values are trimmed, so input made only of whitespace counts as empty.
        String trueName = tvName.getText().toString().trim();
        String bankName = tvBankName.getText().toString().trim();
        String bankNo = etBankCard.getText().toString().trim();
        if (!TextUtils.isEmpty(trueName) && !TextUtils.isEmpty(bankName) && !TextUtils.isEmpty(bankNo)) {
            // The card number pattern and the Chinese bank name check must both pass before
            // submitting; a failure of either shows the card-number format message.
            if (RegexUtils.isBankCard(bankNo) && RegexUtils.isZh(bankName)) {
                getBankNext(bankNo, trueName);
            } else {
                ToastUtils.showShort("银行卡号格式错误，请检查");
            }
        } else {
            // When a field is missing, a bank name with an empty number asks for the number; every
            // other gap asks the user to choose a bank, including an empty holder name with bank
            // and number filled.
            if (!TextUtils.isEmpty(bankName) && TextUtils.isEmpty(bankNo)) {
                ToastUtils.showShort("请填写您的银行卡号");
            } else {
                ToastUtils.showShort("请选择您的开户行");
            }
        }
    }

    private void getBankNext(String bankCardNor,String trueName) {
        // The card number, holder name and the code stored from the picker are sent as one request
        // body, and the subscription ends at destroy.
        RetrofitManager.getInstance().getDefaultReq()
                .addBankCard(new RequestParams()
                .put("bankNo",bankCardNor)
                .put("trueName",trueName)
                .put("bankCode",bankCode).getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<AddBrandCarBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<AddBrandCarBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(AddBrandCarBean bankNext) {
                        // On code 0 the data field is toasted as a message, the success screen
                        // opens through the base activity's mContext, and this form finishes;
                        // otherwise any server message is shown as a long toast.
                        if (bankNext.getCode() == 0) {
                            ToastUtils.showShort(bankNext.getData());
                            CommonSucceedActivity.start(AddBankCardMessageActivity.this.mContext);
                            finish();
                        } else {
                            if (!TextUtils.isEmpty(bankNext.getMsg())) {
                                ToastUtils.showLong(bankNext.getMsg());
                            }
                        }
                    }
                });
    }

    private void checkSubmitButton() {
        // The button is set grey first and turned red only when every condition holds, so a field
        // emptied after qualifying turns it grey again.
        btnNext.setBackgroundResource(R.drawable.bg_btn_grey_cc_radius);
        // The bank name and the card number must both be non-empty after trimming, and the
        // untrimmed number must have at least 16 characters, so 15 digits stay grey and 16 turn
        // red. Colour is the only effect, and a click reaches postData either way.
        if (!TextUtils.isEmpty(tvBankName.getText().toString().trim())
                && !TextUtils.isEmpty(etBankCard.getText().toString().trim())
                && etBankCard.getText().toString().length() >= 16) {
            btnNext.setBackgroundResource(R.drawable.bg_btn_red_radius);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs on every edit of either watched field.
        checkSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
