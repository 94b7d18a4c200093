/*
 * Lets the user withdraw wallet balance to a bank card. onCreate and onNewIntent read the card id
 * and list position from the intent. They then run initView, which adds a watcher on the amount
 * field, and initData, which fetches the member's cards and lets setData pick and show one. The
 * available balance is read from SPUtils in onResume. onClick checks the typed amount against that
 * balance before withdraDeposit sends the payout request. A result of "1" posts a sticky EventBus
 * event and opens the success screen, while leaving through back posts a plain refresh event.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsarel.baselibrary.engine.ActivityStack;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.RegexUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.CommonSucceedActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.BankCardManagerBean;
import com.belsarel.recycle.android.entity.PayToBankBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.GlideUtils;
import com.belsarel.recycle.android.utils.SPUtils;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提现申请
 */
public class WithdrawApplyForActivity extends BaseActivity {

    /**
     * Filled in by WithdrawApplyForActivity_ViewBinding when ButterKnife.bind runs in onCreate,
     * and set back to null by its unbind.
     */
    FraToolBar toolBar;
    ImageView ivBank;
    TextView tvBankName;
    TextView tvBankNumber;
    RelativeLayout rlApply;
    EditText etMoney;
    TextView tvWithdrawMoney;
    TextView tvAllWithdraw;
    TextView btnWithdraw;
    ErrorPageView mErrorPageView;

    /**
     * Balance as a string, read in onResume with "0" as default. It is shown by setData, copied
     * into etMoney by the all-withdraw action and parsed in onClick as the upper limit.
     */
    private String amount;
    /**
     * Card picked by setData; its id is sent as "id" in withdraDeposit, and onClick refuses to
     * withdraw while it is null.
     */
    private BankCardManagerBean.DataBean dataBean;
    /**
     * 即将要支付到的银行卡
     */
    private int bankId;
    /**
     * Last card-list response with code 0, handed to WalletWithdrawActivity together with position
     * when the card row is tapped.
     */
    private BankCardManagerBean bankCardManagerBean;

    /**
     * Index into the card list; -1 when the intent has no "position" extra, which makes setData
     * use the first card.
     */
    private int position;

    /**
     * Sends no extras, so bankId and position both read as -1 and setData falls back to the first
     * card.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WithdrawApplyForActivity.class);
        context.startActivity(starter);
    }

    /**
     * id is the card to preselect and position its expected index; setData checks the index
     * against the id and searches the list when they disagree.
     */
    public static void start(Context context, int id, int position) {
        Intent starter = new Intent(context, WithdrawApplyForActivity.class);
        starter.putExtra("bankId", id);
        starter.putExtra("position", position);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_apply_for);
        ButterKnife.bind(this);
        // -1 marks a missing extra for both values.
        bankId =getIntent().getIntExtra("bankId",-1);
        position =getIntent().getIntExtra("position",-1);

        initView();
        initData();
        // Asks ActivityStack to finish BankCardManagerActivity once this screen is set up.
        ActivityStack.getInstance().finishActivity(BankCardManagerActivity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the new extras; the new card id and position
        // replace the old ones and the list is fetched again so setData reapplies the choice.
        setIntent(intent);
        bankId=intent.getIntExtra("bankId",-1);
        position=intent.getIntExtra("position",-1);
        initView();
        initData();
    }

    private void initView() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Grey is set first and red only for non-blank text, so whitespace-only input
                // leaves the button grey; the colour is visual only and onClick runs its own
                // checks.
                btnWithdraw.setBackgroundResource(R.drawable.bg_btn_grey_cc_radius);
                if(TextUtils.isEmpty(etMoney.getText().toString().trim())){
                    return;
                }
                btnWithdraw.setBackgroundResource(R.drawable.bg_btn_red_radius);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        amount= SPUtils.getString("amount","0");
    }

    private void initData() {
        showSoftInputFromWindow(this, etMoney);

        toolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same refresh event as onBackPressed before closing.
                postRefreshWallet();
                finish();
            }
        });

        // The loading view stays up until onCompleted hides it or onError replaces it with the
        // error view.
        mErrorPageView.showLoading();

        // No fields are added, so the request body is whatever an empty RequestParams produces.
        final RequestParams params = new RequestParams();

        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so later
        // callbacks do not reach its views.
        RetrofitManager.getInstance().getDefaultReq().selectBankInfoByMemberId(params.getBody())
                .subscribeOn(Schedulers.io())
                .compose(this.<BankCardManagerBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BankCardManagerBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.setData(R.mipmap.no_network, "网络连接失败，请检查网络～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                // Retrying reruns all of initData, which sets the toolbar listener
                                // again and repeats the request.
                                initData();
                            }
                        });
                        mErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(BankCardManagerBean bankCardManagerBean) {
                        // Code 0 means success and only then is the response kept; an empty card
                        // list leaves dataBean null, so onClick later asks for a card.
                        if (bankCardManagerBean.getCode() == 0) {
                            WithdrawApplyForActivity.this.bankCardManagerBean =bankCardManagerBean;
                            if (bankCardManagerBean.getData().size()>0){
                                setData(bankCardManagerBean.getData());
                            }
                        } else {
                            if (!TextUtils.isEmpty(bankCardManagerBean.getMsg())) {
                                ToastUtils.showLong(bankCardManagerBean.getMsg());
                            }
                        }
                    }
                });

    }

    private void setData(List<BankCardManagerBean.DataBean> data) {
        // Example: position 2, bankId 7, card ids [3, 7, 9]. data[2] has id 9, which is not 7, so
        // the loop finds 7 at index 1 and sets position to 1. If no id matches, position is kept
        // and the card at that index is used.
        if (position!=-1){
            if (bankId!=data.get(position).getId()){
                for (int i = 0; i < data.size(); i++) {
                    if (bankId==data.get(i).getId()){
                        position=i;
                        break;
                    }
                }
                dataBean=data.get(position);
            }else {
                dataBean=data.get(position);
            }
        }else {
            dataBean=data.get(0);
        }

        GlideUtils.load(mContext, dataBean.getBankImg(), ivBank);

        tvBankName.setText(TextUtils.isEmpty(dataBean.getBankName()) ? "" : dataBean.getBankName());
        String cardNo=TextUtils.isEmpty(dataBean.getBankNo())?"":dataBean.getBankNo();
        cardNo= RegexUtils.formatCardEndFour(cardNo);

        tvBankNumber.setText("尾号"+cardNo+"储蓄卡");

        // An empty amount shows 0.00. The all-withdraw link is hidden only for an empty string or
        // exactly "0.00", so the stored default "0" still shows it.
        tvWithdrawMoney.setText(TextUtils.isEmpty(amount) ? "可提现金额：0.00" : "可提现金额："+amount+"元");
        if (TextUtils.isEmpty(amount)||"0.00".equals(amount)) {
            tvAllWithdraw.setVisibility(View.GONE);
        } else {
            tvAllWithdraw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_apply:
                //选择银行卡
                WalletWithdrawActivity.start(mContext,bankCardManagerBean,position);
                break;
            case R.id.tv_all_withdraw:
                //全部提现
                etMoney.setText(amount);
                break;
            case R.id.btn_withdraw:
                //点击支付到银行卡
                String money = etMoney.getText().toString();
                if(TextUtils.isEmpty(money)){
                    ToastUtils.showShort("请先填写提现金额哦");
                    return;
                }
                // The checks run in order: empty, not a number, under 1, over the available
                // amount, no card. !(x >= 1) also rejects NaN. An amount equal to the balance is
                // allowed.
                Double moneyDouble;
                try {
                    moneyDouble=Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入正确的提现金额");
                    return;
                }
                if (!(moneyDouble>=1)){
                    ToastUtils.showShort("抱歉，金额不足1元，无法提现");
                    return;
                }
                // amount is the SPUtils string. For example, with "50.00" an entry of "50" passes
                // and "50.01" is refused.
                Double amountDouble=Double.parseDouble(amount);
                if (moneyDouble>amountDouble){
                    ToastUtils.showShort("抱歉，超出可提现金额，无法提现");
                    return;
                }
                // dataBean stays null while no card has come back from the card list.
                if (dataBean==null){
                    ToastUtils.showShort("请选择您的银行卡");
                    return;
                }
                // The typed string is sent rather than the parsed number, so "1.50" goes out as
                // "1.50".
                withdraDeposit(money);
                break;
        }
    }

    private void withdraDeposit(String money) {
        // The loading view stays until onCompleted or onError hides it.
        mErrorPageView.showLoading();
        RequestParams params=new RequestParams();
        // The body carries the chosen card's id and the amount text.
        params.put("id",dataBean.getId());
        params.put("amount",money);
        RetrofitManager.getInstance().getDefaultReq().payToBank(params.getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PayToBankBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(PayToBankBean payToBankBean) {
                        // Code 0 means the request was answered; the data message is toasted for
                        // any result. Only result "1" leaves the screen, and other results keep it
                        // open with the message shown.
                        if (payToBankBean.getCode() == 0) {
                            if(!TextUtils.isEmpty(payToBankBean.getData().getMessage())){
                                ToastUtils.showLong(payToBankBean.getData().getMessage());
                            }
                            if ("1".equals(payToBankBean.getData().getResult())){//1-成功
                                NetUtils.MessageEvent messageEvent=new NetUtils.MessageEvent("WithdrawApplyForActivity","apply_msg");
                                // Sticky, so a subscriber that registers after this post still
                                // receives "apply_msg".
                                EventBus.getDefault().postSticky(messageEvent);
                                CommonSucceedActivity.start(mContext);
                                WithdrawApplyForActivity.this.finish();
                            }

                        } else {
                            if (!TextUtils.isEmpty(payToBankBean.getMsg())) {
                                ToastUtils.showLong(payToBankBean.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the default back handling. It is a plain post, so only subscribers registered
        // at that moment get it.
        postRefreshWallet();
    }

    /**
     * 发送刷新钱包通知
     */
    private void postRefreshWallet() {
        NetUtils.MessageEvent messageEvent=new NetUtils.MessageEvent("WithdrawApplyForActivity","REFRESH_DATA");
        EventBus.getDefault().post(messageEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
