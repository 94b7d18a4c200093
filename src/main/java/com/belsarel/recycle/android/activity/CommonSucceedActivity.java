/*
 * Shows a success screen whose texts and button targets depend on which sticky EventBus message
 * reached it: a withdrawal request, a quick withdrawal or a bank card binding. onCreate binds the
 * views and registers for events, and an already-posted sticky MessageEvent is delivered during
 * that registration. onMessageEvent maps the event's ctrl and message to type 1, 2 or 3, and
 * refreshUi stores that type in succeed_type and fills the toolbar, texts and button. The OK
 * button and the back key then read succeed_type to pick the next screen, and onDestroy
 * unregisters from EventBus.
 */
package com.belsarel.recycle.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.recycle.android.MainV2Activity;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.wallet.BankCardManagerActivity;
import com.belsarel.recycle.android.activity.wallet.WithdrawApplyForActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonSucceedActivity extends BaseActivity {

    /**
     * These four views are assigned by ButterKnife.bind through CommonSucceedActivity_ViewBinding,
     * so they stay null until onCreate has bound them.
     */
    FraToolBar toolBar;
    TextView tvContent;
    TextView tvMessage;
    RTextView btnOk;

    public static void start(Context context){
        context.startActivity(new Intent(context,CommonSucceedActivity.class));
    }

    /**
     * Only refreshUi changes this value; while it is 0, onClick takes no branch and onBackPressed
     * falls through to the default behaviour.
     */
    private int succeed_type = 0;   //0，成功界面  1，申请提现  2，秒到提现  3，绑定银行卡

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_succeed);
        // Binding must come before register, because a sticky event is delivered during register
        // and refreshUi then writes to these views.
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks reach this method through the debouncing listener set in the view binding, so a
        // quick double tap calls it once.
        if(v.getId() == R.id.btn_ok){
            if(succeed_type == 1){
                WithdrawApplyForActivity.start(mContext);
                finish();
            }else if(succeed_type == 2){
                Intent intent = new Intent();
                intent.putExtra("type", "首页");
                startActivity(intent, MainV2Activity.class);
            }else if(succeed_type == 3){
                startActivity(BankCardManagerActivity.class);
            }


        }

    }

    /**
     * sticky lets a message posted before this screen opened still reach it, and MAIN runs the
     * handler on the UI thread, which refreshUi needs. Each matching ctrl and message pair picks
     * one type, and any other event is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NetUtils.MessageEvent event) {
        if("WithdrawApplyForActivity".equals(event.ctrl) && "apply_msg".equals(event.message)) {
            refreshUi(2);
        }
        if("WalletFragment_WithdrawApplyForActivity".equals(event.ctrl) && "REFRESH_DATA".equals(event.message)) {
            refreshUi(1);
        }
        if("WalletFragment_BankCardManagerActivity".equals(event.ctrl) && "REFRESH_DATA".equals(event.message)) {
            refreshUi(3);
        }

    }

    private void refreshUi(int type){
        this.succeed_type = type;
        KLog.a("succeed_type="+succeed_type);
        if (succeed_type == 1 || succeed_type == 3) {    //绑定银行卡 //申请提现
            toolBar.setBackTextViewVisable(false);
            toolBar.setTitle("绑定银行卡");
            tvContent.setText("绑定成功");
            tvMessage.setText("");
            btnOk.setText("完成");
        }else if(succeed_type == 2){    //秒到提现
            toolBar.setBackTextViewVisable(true);
            toolBar.setTitle("提现成功");
            tvContent.setText("已提现");
            tvMessage.setText("提现已提交给银行处理，预计将于3～5\n个工作日内到账，请您及时查收");
            btnOk.setText("返回首页");
            // The toolbar back arrow is rewired only for type 2, so that it matches what
            // onBackPressed does for the same type.
            toolBar.setBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postMsgEventByWallet();
                    Intent intent = new Intent();
                    intent.putExtra("type", "钱包");
                    startActivity(intent, MainV2Activity.class);
                }
            });
        }

    }

    //返回键
    @Override
    public void onBackPressed() {
        // Same targets as onClick, except type 2 here also notifies the wallet and opens the "钱包"
        // tab instead of "首页"; type 0 just leaves the screen.
        if(succeed_type == 1){
            WithdrawApplyForActivity.start(mContext);
            finish();
        }else if(succeed_type == 2){
            postMsgEventByWallet();
            Intent intent = new Intent();
            intent.putExtra("type", "钱包");
            startActivity(intent, MainV2Activity.class);
        }else if(succeed_type == 3){
            startActivity(BankCardManagerActivity.class);
        }else{
            super.onBackPressed();
        }
    }

    /**通知我的钱包
     */
    private void postMsgEventByWallet(){
        // This is posted as a plain, non-sticky event, so only subscribers registered at this
        // moment receive it.
        NetUtils.MessageEvent eventWithdraw = new NetUtils.MessageEvent("CommonSucceedActivity", "select_wallet");
        EventBus.getDefault().post(eventWithdraw);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this step, EventBus keeps a reference to the destroyed activity and keeps
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
