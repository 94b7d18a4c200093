/*
 * Main screen built on a FragmentTabHost with five tabs, whose tags, fragment classes and icons
 * come from three parallel arrays. The middle tab and the mIvMainBottom view both open
 * OldWineRecycleActivity instead of switching tabs. On start it asks the server for the latest
 * version and passes newer data to UpdateAppManager, retrying with the stored data once the
 * requested permission is granted. onNewIntent can switch to the home or wallet tab by tag, and
 * back must be pressed twice to finish.
 */
package com.belsarel.recycle.android;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.utils.FraCommUtil;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.baselibrary.utils.TwoClickBackExit;
import com.belsarel.recycle.android.activity.OldWineRecycleActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.UpdateAppBean;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.main.BusinessFragment;
import com.belsarel.recycle.android.main.HomeFragment;
import com.belsarel.recycle.android.main.MineFragment;
import com.belsarel.recycle.android.main.OrderV2Fragment;
import com.belsarel.recycle.android.main.WalletFragment;
import com.belsarel.recycle.android.widget.UpdateAppManager;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainV2Activity extends BaseActivity {


    public static final String TAG_HOME = "首页";
    public static final String TAG_ORDER = "订单";
    public static final String TAG_MERCHANT_ENTRY = "商家入驻";
    public static final String TAG_WALLET = "钱包";
    public static final String TAG_MINE = "我";

    /**
     * Entry i of these three arrays describes tab i; the tab text also serves as the tag that
     * onNewIntent switches by.
     */
    private static String mTextViewArray[] = {TAG_HOME, TAG_ORDER, TAG_MERCHANT_ENTRY, TAG_WALLET, TAG_MINE};
    private static Class mFragmentArray[] = {HomeFragment.class, OrderV2Fragment.class, BusinessFragment.class, WalletFragment.class, MineFragment.class};
    private static final int mImageViewArray[] = {R.drawable.select_btn_home, R.drawable.select_btn_order, R.mipmap.tabbar_business, R.drawable.select_btn_shopcar, R.drawable.select_btn_mine};

    private FragmentTabHost mTabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_v2);

        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        //实例化
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        //得到fragment的个数
        int count = mFragmentArray.length;
        // The loop count comes from mFragmentArray, so the other two arrays must be at least as
        // long.
        for (int i = 0; i < count; i++) {
            //为每一个Tab按钮设置图标、文字和内容
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextViewArray[i]).setIndicator(getTabItemView(i));
            //将Tab按钮添加进Tab选项卡中
            mTabHost.addTab(tabSpec, mFragmentArray[i], null);
        }
        mTabHost.getTabWidget().setDividerDrawable(android.R.color.transparent);
        // Replacing the click listener on child 2 stops the tab host from selecting that tab;
        // tapping it opens OldWineRecycleActivity instead.
        mTabHost.getTabWidget().getChildAt(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OldWineRecycleActivity.start(mContext);
            }
        });
        findViewById(R.id.mIvMainBottom).setOnClickListener(this);
        // updateAppManager must exist before the request starts, because the response handler
        // calls into it.
        updateAppManager = new UpdateAppManager(this);
        updateAppVersion();
    }

    /**
     * Kept from the last successful response so that the permission callback can resume the same
     * update.
     */
    UpdateAppBean.DataBean data;

    /**
     * Fetches version info on an IO thread, delivers it on the main thread and unsubscribes when
     * the activity is destroyed; errors are ignored.
     */
    private void updateAppVersion() {
        RetrofitManager.getInstance().getDefaultReq()
                .updateVersion()
                .subscribeOn(Schedulers.io())
                .compose(this.<UpdateAppBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UpdateAppBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UpdateAppBean bean) {
                        if (bean != null) {
                            // Only code 0 carries data; any other code just logs the message.
                            if (bean.getCode() == 0) {
                                data = bean.getData();
                                if (data != null) {
                                    // The server version must be a plain integer string for
                                    // parseInt. Example: a server value of "12" against installed
                                    // version code 11 starts the update check, while "11" does
                                    // nothing.
                                    int newVersion = Integer.parseInt(data.getVersion());
                                    int oldVersion = FraCommUtil.getVersionCode(MainV2Activity.this);
                                    if (newVersion > oldVersion) {
                                        updateAppManager.checkUpdateInfo(data);
                                    }
                                }
                            } else {
                                KLog.i(bean.getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case UpdateAppManager.REQUEST_CODE_PERMISSION:
                // An empty result, as when the request is cancelled, leaves the update pending
                // with no message; only the first result is checked.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        updateAppManager.checkUpdateInfo(data);
                    } else {
                        ToastUtils.showShort("获取权限失败，无法继续更新");
                    }
                }
                break;
        }
    }

    UpdateAppManager updateAppManager;

    /**
     * 给Tab按钮设置图标和文字
     */
    private View getTabItemView(int index) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tab_item_view, null);
        ImageView mIvTabImage = (ImageView) view.findViewById(R.id.mIvTabImage);
        TextView mTvTabTitle = (TextView) view.findViewById(R.id.mTvTabTitle);
        // The middle tab gets an empty title and an invisible icon, which keeps its space in the
        // bar while showing nothing.
        if (index != 2) {
            mTvTabTitle.setText(mTextViewArray[index]);
            mIvTabImage.setImageResource(mImageViewArray[index]);
            mIvTabImage.setVisibility(View.VISIBLE);
        } else {
            mTvTabTitle.setText("");
            mIvTabImage.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mIvMainBottom:
                OldWineRecycleActivity.start(mContext);
                break;
            default:
                break;
        }
    }


    /**
     * super is not called, so the Bundle stays empty and a recreated activity builds its tabs and
     * fragments from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存界面状态
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press arms TwoClickBackExit and shows a hint; a second press while isExit is
        // true finishes the activity. Returning true consumes the key, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TwoClickBackExit.getInstance().isExit()) {
                finish();
            } else {
                TwoClickBackExit.getInstance().doExitInOneSecond();
                ToastUtils.showShort("再按一次退出程序");
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // The type extra must equal a tab tag exactly; only TAG_HOME and TAG_WALLET switch tabs,
        // and any other value is ignored.
        String type = intent.getExtras().getString("type");
        KLog.a("type=" + type);
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case MainV2Activity.TAG_HOME:
                    mTabHost.setCurrentTabByTag(type);
                    break;
                case MainV2Activity.TAG_WALLET:
                    mTabHost.setCurrentTabByTag(type);
                    break;
                default:
                    break;
            }
        }
    }
}
