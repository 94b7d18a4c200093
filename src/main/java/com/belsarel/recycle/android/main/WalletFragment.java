/*
 * Shows the logged-in user's wallet amounts and opens the withdrawal, bank card and transaction
 * detail screens from taps. initData either shows a login prompt or calls initWalletList, whose
 * network result fills three amount views and the isBandsCard flag that onClick later reads. The
 * fragment listens for sticky NetUtils.MessageEvent posts on EventBus and calls initData again
 * when one of five fixed (ctrl, message) pairs arrives. It also posts its own sticky events before
 * opening the withdrawal and bank card screens. EventBus registration happens in initViews, and
 * onDestroy clears every sticky event and then unregisters.
 */
package com.belsarel.recycle.android.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.StringUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.activity.wallet.BankCardManagerActivity;
import com.belsarel.recycle.android.activity.wallet.TransactionDetailActivity;
import com.belsarel.recycle.android.activity.wallet.WithdrawApplyForActivity;
import com.belsarel.recycle.android.base.BaseFragment;
import com.belsarel.recycle.android.base.ViewHolder;
import com.belsarel.recycle.android.entity.WalletBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.AppUtils;
import com.belsarel.recycle.android.utils.SPUtils;
import com.belsarel.recycle.android.utils.click.AntiShake;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WalletFragment extends BaseFragment {
    LinearLayout llContent;
    TextView tvPrice;
    Button btnWithdraw;
    TextView tvCanWithdraw;
    TextView tvAccount;
    RelativeLayout rlTransactionDetail;
    RelativeLayout rlBankCard;
    FraToolBar toolBar;
    ErrorPageView mErrorPageView;

    /**
     * Set only from a successful wallet response. It stays false until one arrives, so before that
     * the withdraw button opens the bank card screen.
     */
    private boolean isBandsCard;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallet;
    }

    @Override
    protected void initViews(ViewHolder holder, View view, ViewGroup group) {
        // Registered here but unregistered only in onDestroy, so refresh events can still arrive
        // after onDestroyView. The tab host re-creates the view on each return to this tab.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        // Logged out, no request is made and the error page becomes a login prompt. After login,
        // the "loginActivity"/"login_success" event handled in onMessageEvent calls this method
        // again.
        if (AppUtils.isLogin(getActivity())) {
            initWalletList();
        } else {
            mErrorPageView.setData(R.mipmap.view_login, "登录后查看我的钱包", "立即登录", new ErrorPageView.OnErrorBtnClickListener() {

                @Override
                public void onClickListener(View v) {
                    startActivity(LoginActivity.class);
                }
            });
            mErrorPageView.showErrorView();
        }
    }

    private void initWalletList() {
        // The loading state is hidden only in onCompleted. The error path replaces it with the
        // error view instead.
        mErrorPageView.showLoading();
        RequestParams params = new RequestParams();
        RetrofitManager.getInstance().getDefaultReq().getWalletList(params.getBody()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(this.<WalletBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<WalletBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The retry button calls initWalletList directly, skipping the login check
                        // in initData.
                        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～~", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {

                            @Override
                            public void onClickListener(View v) {
                                initWalletList();
                            }
                        });
                        mErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(WalletBean walletBean) {
                        // A null bean is ignored. A nonzero code only toasts the server message,
                        // if there is one, so the views keep their previous values.
                        if (null != walletBean) {
                            if (walletBean.getCode() == 0) {
                                setWalletData(walletBean);
                            } else {
                                if (!TextUtils.isEmpty(walletBean.getMsg()))
                                    ToastUtils.showShort(walletBean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * The three amounts go through StringUtils.getThePrice: the total goes to tvPrice, the
     * withdrawable amount to tvCanWithdraw, and the pre amount to tvAccount. If data is null, the
     * views and isBandsCard are left unchanged.
     */
    private void setWalletData(WalletBean walletBean) {
        WalletBean.DataBean walletBeanData = walletBean.getData();
        if (walletBeanData != null) {
            tvPrice.setText(StringUtils.getThePrice(walletBeanData.getAmountTotle()));
            tvCanWithdraw.setText(StringUtils.getThePrice(walletBeanData.getAmount()));
            tvAccount.setText(StringUtils.getThePrice(walletBeanData.getAmountPre()));
            isBandsCard = walletBeanData.isBandsCard();
        }

    }

    @Override
    public void onClick(View v) {
        // Returns without acting whenever AntiShake.check reports true for this view id.
        if (AntiShake.check(v.getId())) return;
        switch (v.getId()) {
            case R.id.btn_withdraw:
                // Posted before the branch, so it is sent whether the user has a card or not.
                // Being sticky, it stays on the bus until removed and is still delivered to
                // subscribers that register later.
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("WalletFragment_WithdrawApplyForActivity", "REFRESH_DATA"));
                if (isBandsCard) {
                    // Stores the formatted text currently shown in tvCanWithdraw, not the raw
                    // number from the response.
                    SPUtils.putString("amount", tvCanWithdraw.getText().toString());
                    WithdrawApplyForActivity.start(mContext);
                } else
                    startActivity(BankCardManagerActivity.class);
                break;

            case R.id.rl_bank_card:
                EventBus.getDefault().postSticky(new NetUtils.MessageEvent("WalletFragment_BankCardManagerActivity", "REFRESH_DATA"));
                startActivity(BankCardManagerActivity.class);
                break;
            case R.id.rl_transaction_detail:
                startActivity(TransactionDetailActivity.class);
                break;
        }
    }

    /**
     * With sticky = true, registering delivers the most recent sticky MessageEvent at once. That
     * includes the ones this fragment posts itself, but their ctrl values match none of the checks
     * below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(NetUtils.MessageEvent event) {
        // The ctrl values in the five checks are all different, so any one event triggers initData
        // at most once.
        if ("CommonSucceedActivity".equals(event.ctrl) && "select_wallet".equals(event.message)) {  //刷新数据
            KLog.a("CommonSucceedActivity-刷新成功");
            initData();
        }
        if ("WithdrawApplyForActivity".equals(event.ctrl) && "REFRESH_DATA".equals(event.message)) {  //刷新数据
            KLog.a("WithdrawApplyForActivity-刷新成功");
            initData();
        }
        // The loginActivity and BankCardManagerActivity checks call equals on event.message, so a
        // matching ctrl requires a non-null message.
        if ("loginActivity".equals(event.ctrl) && event.message.equals("login_success")) {
            KLog.a("刷新成功");
            initData();
        }
        if ("BankCardManagerActivity".equals(event.ctrl) && event.message.equals("REFRESH_DATA")) {
            KLog.a("刷新成功");
            initData();
        }
        if ("SubmitOrderSuccessActivity".equals(event.ctrl) && "refush".equals(event.message)) {
            KLog.a("刷新成功");
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // dataRefresh is an inherited BaseFragment field, set each time the view is torn down.
        dataRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This clears sticky events bus-wide, including those posted by other screens, before this
        // fragment stops listening.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }
}
