/*
 * Shows the user's bank cards fetched from the server, or an empty page or an error page when
 * there are none or the request fails. initData reads the saved verified flag and sends the
 * request; it runs on creation, on each new intent and from the error page's retry button. The
 * verified flag decides whether adding a card opens the card form directly or the identity form
 * first, both from the right-hand icon and from the empty page. On destroy, an EventBus refresh
 * message is posted for subscribers.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import com.trello.rxlifecycle.android.ActivityEvent;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.wallet.adapter.BankCardManagerAdapter;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.BankCardManagerBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BankCardManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.rv_bank_card)
    RecyclerView rvBankCard;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    private BankCardManagerAdapter mAdapter;
    /**
     * Copy of the loginisReal preference, which is 1 once identity submission has succeeded. It is
     * re-read on every initData call, so a value saved by AddIdentityMessageActivity is picked up
     * after a new intent.
     */
    private int loginisReal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_manage);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent and reloading lets a relaunch of this existing instance show
        // the current card list.
        setIntent(intent);
        initData();
    }

    private void initData() {
        loginisReal = (int) SPUtil.get(this, "loginisReal", 0);
        mToolBar.setTitle("银行卡管理");
        mToolBar.setLeftFinish(this);
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq()
                .selectBankInfoByMemberId(new RequestParams().getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BankCardManagerBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<BankCardManagerBean>() {
                    @Override
                    public void onCompleted() {
                        // Under RxJava's contract, onCompleted runs only when no error occurred,
                        // so the loading view is hidden here just on the success path.
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        isShowNetWork();
                    }

                    @Override
                    public void onNext(BankCardManagerBean bankCardManagerBean) {
                        if (bankCardManagerBean.getCode() == 0) {
                            // A successful reply with an empty list shows the empty page. A
                            // non-zero code only shows the server message, if it has one.
                            if (bankCardManagerBean.getData().size() > 0) {
                                setData(bankCardManagerBean.getData());
                            } else {
                                showEmpty();
                            }
                        } else {
                            if (!TextUtils.isEmpty(bankCardManagerBean.getMsg()))
                                ToastUtils.showLong(bankCardManagerBean.getMsg());
                        }
                    }
                });
    }

    private void isShowNetWork() {

        // The add icon is hidden on failure; setData is what makes it visible again.
        if (ivRight.getVisibility() == View.VISIBLE) ivRight.setVisibility(View.GONE);
        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试", "重新加载",
                new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View v) {
                        initData();
                    }
                });
        mErrorPageView.showErrorView();
    }

    /**
     * Each call builds a new layout manager and adapter over the given list, so a reload replaces
     * the displayed cards instead of appending to them.
     */
    public void setData(List<BankCardManagerBean.DataBean> data) {
        if (llContent.getVisibility() == View.GONE) llContent.setVisibility(View.VISIBLE);
        if (ivRight.getVisibility() == View.GONE) ivRight.setVisibility(View.VISIBLE);
        rvBankCard.setLayoutManager(new LinearLayoutManager(mContext));
        rvBankCard.setNestedScrollingEnabled(false);
        mAdapter = new BankCardManagerAdapter(R.layout.item_bankcard_manager, data);
        rvBankCard.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void showEmpty() {
        // The content area is hidden, leaving only the empty page and its add button.
        llContent.setVisibility(View.GONE);
        mToolBar.setTitle("银行卡管理");
        mErrorPageView.setData(R.mipmap.img_wuyinhangka, "您还未添加银行卡", "+添加",
                new ErrorPageView.OnErrorBtnClickListener() {
                    @Override
                    public void onClickListener(View v) {
                        // loginisReal is read when the button is tapped, so it holds the value
                        // from the latest initData.
                        if (loginisReal == 1) {
                            startActivity(AddBankCardMessageActivity.class);
                        } else {
                            startActivity(AddIdentityMessageActivity.class);
                        }
                    }
                });
        mErrorPageView.showErrorView();
    }

    @Override
    @OnClick({R.id.iv_right})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_right) {
            if (loginisReal == 1) {
                startActivity(AddBankCardMessageActivity.class);
            } else {
                startActivity(AddIdentityMessageActivity.class);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event is posted after super.onDestroy every time this screen is destroyed, whether
        // or not the card list changed.
        EventBus.getDefault().post(new NetUtils.MessageEvent("BankCardManagerActivity", "REFRESH_DATA"));
    }
}
