/*
 * Lists the user's bank cards for a withdrawal and lets them pick one or add a new one. The card
 * data and the card to preselect arrive through the launching intent, and the real-name flag is
 * read from stored preferences. Picking a card opens WithdrawApplyForActivity with that card's id
 * and index and closes this screen. The add button goes to bank card entry for a verified user and
 * to identity entry otherwise.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.wallet.adapter.WalletWithdrawAdapter;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.BankCardManagerBean;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;

//点击提现
public class WalletWithdrawActivity extends BaseActivity implements View.OnClickListener {
    FraToolBar mToolBar;
    ImageView ivRight;
    RecyclerView rvWalletWithdraw;
    LinearLayout llContent;
    ErrorPageView mErrorPageView;
    private WalletWithdrawAdapter mAdapter;
    private BankCardManagerBean bankCardManagerBean;//银行卡管理结果数据
    /**
     * Read in onCreate from preferences with 0 as the default, so a missing value counts as not
     * verified; only 1 counts as verified.
     */
    private int loginisReal=0;//是否实名认证标识
    /**
     * A missing extra also gives -1.
     */
    private int position;//默认是-1,否则为选中的银行卡位置
    /**
     * The bean is passed as a Serializable extra. A position of -1 preselects the first card, if
     * there is one; a null bean shows an empty list.
     */
    public static void start(Context context, BankCardManagerBean bankCardManagerBean,int position){
        Intent intent=new Intent(context,WalletWithdrawActivity.class);
        intent.putExtra("bankCardManagerBean",bankCardManagerBean);
        intent.putExtra("position",position);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_wiithdraw);
        ButterKnife.bind(this);
        bankCardManagerBean= (BankCardManagerBean) getIntent().getSerializableExtra("bankCardManagerBean");
        position=getIntent().getIntExtra("position",-1);
        loginisReal= (Integer) SPUtil.get(this,"loginisReal",0);
        initData();
    }

    private void initData() {
        KLog.a("position="+position);
        mToolBar.setLeftFinish(this);
        //设置选中的银行卡,默认第一条
        final List<BankCardManagerBean.DataBean>  data=bankCardManagerBean==null?new ArrayList<BankCardManagerBean.DataBean>():bankCardManagerBean.getData();
        if (position==-1&&data.size()>0){
            data.get(0).setCheckd(true);
        }else if (position>-1){
            data.get(position).setCheckd(true);
        }
        rvWalletWithdraw.setLayoutManager(new LinearLayoutManager(mContext));
        rvWalletWithdraw.setNestedScrollingEnabled(false);
        mAdapter=new WalletWithdrawAdapter(R.layout.item_wallet_withdraw,data);
        rvWalletWithdraw.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int mPosition) {
                KLog.a("mPosition="+mPosition);
                // mPosition indexes the same data list the adapter shows, so the id and index sent
                // match the tapped row. finish() removes this picker from the back stack, so going
                // back from the form does not return here.
                WithdrawApplyForActivity.start(mContext,data.get(mPosition).getId(),mPosition);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                if (loginisReal==1){//已认证
                    startActivity(AddBankCardMessageActivity.class);
                }else {//未认证
                    startActivity(AddIdentityMessageActivity.class);
                }
                break;

            default:
                break;
        }
    }
}
