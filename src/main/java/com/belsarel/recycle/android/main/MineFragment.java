/*
 * Shows the personal-center screen in one of two states, logged in or logged out, and handles its
 * menu taps and logout. initData reads the stored push-alias flag and then picks the layout
 * through AppUtils.isLogin. The same check runs again after a successful logout request and after
 * a login_success event from the bus. loginSuccess and notLogin switch between the two layouts and
 * the quit button, and notLogin also clears the JPush alias when the stored flag says one was set.
 * Alias calls go through mHandler, whose callback records the result in shared preferences or
 * schedules a retry.
 */
package com.belsarel.recycle.android.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.trello.rxlifecycle.android.FragmentEvent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.business.BusinessEnterActivity;
import com.belsarel.recycle.android.activity.evaluate.MyEstimateActivity;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.base.BaseFragment;
import com.belsarel.recycle.android.base.ViewHolder;
import com.belsarel.recycle.android.entity.LoginOutBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.AppUtils;
import com.belsarel.recycle.android.widget.CustomDialog;
import com.belsarel.recycle.android.widget.ErrorPageView;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineFragment extends BaseFragment {

    @BindView(R.id.mine_gologin_btn)
    TextView mMineGologinBtn;
    @BindView(R.id.mine_evaluate_rl)
    RelativeLayout mMineEvaluateRl;
    @BindView(R.id.mine_service_rl)
    RelativeLayout mMineServiceRl;
    @BindView(R.id.mine_company_rl)
    RelativeLayout mMineCompanyRl;

    private View view;
    private Unbinder unbinder;
    /**
     * 个人中心 未登录布局
     */
    @BindView(R.id.rl_login_mine_exit)
    RelativeLayout mRlLoginMineExit;


    /**
     * 个人中心 登陆布局
     */
    @BindView(R.id.rl_login_mine_ing)
    RelativeLayout mRlLoginMineIng;

    /**
     * 保存极光别名变量
     */
    private String jpush_succss;
    /**
     * Message "what" code that mHandler maps to a JPush alias call; the message's obj carries the
     * alias string.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * 当前登陆用户的手机号
     */
    @BindView(R.id.login_mobile)
    TextView mLoginMobile;

    @BindView(R.id.text_login_quitLogin)
    TextView mTextLoginQuitLogin;
    /**
     * ErrorPage
     */
    @BindView(R.id.ErrorPageView)
    ErrorPageView mErrorPageView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(ViewHolder holder, View convertView, ViewGroup parent) {
    }

    @Override
    protected void initData() {
        initView();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // Guarded because onCreateView can run again for the same fragment instance, and
            // EventBus throws when one subscriber registers twice; onDestroy unregisters it once.
            EventBus.getDefault().register(this);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        // Loaded before choosing the layout because notLogin compares this value; with no stored
        // entry it becomes the empty string, so no alias is cleared.
        jpush_succss = ((String) SPUtil.get(getActivity(), "alias", ""));
        boolean isExist = AppUtils.isLogin(getActivity());
        if (isExist) {
            loginSuccess();
        } else {
            notLogin();
        }
    }

    @OnClick({R.id.mine_gologin_btn, R.id.mine_evaluate_rl, R.id.mine_service_rl, R.id.text_login_quitLogin, R.id.mine_company_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_gologin_btn://立即登录
                startActivity(LoginActivity.class);
                break;
            case R.id.mine_evaluate_rl: //评估记录
                startActivity(MyEstimateActivity.class);
                break;
            case R.id.mine_service_rl: // 客服电话
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                break;
            case R.id.mine_company_rl://商家入驻
                startActivity(BusinessEnterActivity.class);
                break;
            case R.id.text_login_quitLogin://退出登陆
                CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setmOnDialogClickListening(new CustomDialog.OnDialogClickListening() {
                    @Override
                    public void onDialogClick() {
                        // An empty or missing token skips the request entirely, so the dialog
                        // closes and the screen stays unchanged.
                        String saveToken = String.valueOf(SPUtil.get(getActivity(), "logintoken", ""));
                        if (!TextUtils.isEmpty(saveToken)) {
                            LoginOut(saveToken);
                        }
                    }
                });
                dialog.showDialog("确定退出登录？", "取消", "确定");
                break;
            default:
                break;
        }
    }


    /**
     * Sends the token as the request body, runs the call on the IO scheduler and delivers results
     * on the main thread; binding to FragmentEvent.DESTROY unsubscribes when the fragment is
     * destroyed, so no callback touches views after that.
     */
    private void LoginOut(String saveToken) {
        // The loading view stays shown until onCompleted or onError hides it.
        mErrorPageView.showLoading();
        RequestParams p = new RequestParams().put("token", saveToken);
        RetrofitManager.getInstance().getDefaultReq().loginOut(p.getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<LoginOutBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Subscriber<LoginOutBean>() {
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
                    public void onNext(LoginOutBean loginOutBean) {
                        // A null body or a non-zero code leaves the session and layout as they
                        // are; onCompleted still hides the loading view.
                        if (loginOutBean != null && loginOutBean.getCode() == 0) {
                            // Read again before loginOut clears it, because a login made while
                            // this screen was open sets the alias after setup.
                            jpush_succss = ((String) SPUtil.get(getActivity(), "alias", ""));
                            AppUtils.loginOut(getActivity());
                            // Rechecked instead of calling notLogin directly, so the layout
                            // follows whatever state AppUtils.loginOut actually left stored.
                            boolean isExist = AppUtils.isLogin(getActivity());
                            if (isExist) {
                                loginSuccess();
                            } else {
                                notLogin();
                            }
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears sticky events on the whole default bus, not just the ones this subscriber
        // received.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);//解注册
        // Drops a pending alias retry, which would otherwise run with no activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetUtils.MessageEvent messageEvent) {
        // Only the login screen's login_success message is handled; the login state is rechecked
        // rather than assumed, so the layout always matches what is stored.
        if ("loginActivity".equals(messageEvent.ctrl)) {
            if (messageEvent.message.equals("login_success")) {
                boolean isExist = AppUtils.isLogin(getActivity());
                if (isExist) {
                    loginSuccess();
                } else {
                    notLogin();
                }
            }
        }
    }


    //登陆成功: 显示登陆布局, 从本地SP取手机号显示
    public void loginSuccess() {

        mRlLoginMineExit.setVisibility(View.GONE);
        mRlLoginMineIng.setVisibility(View.VISIBLE);
        mTextLoginQuitLogin.setVisibility(View.VISIBLE);

        //读取存入的手机号
        Object loginmobile = SPUtil.get(getActivity(), "loginmobile", "");
        if (!TextUtils.isEmpty((String) loginmobile)) {
            String mobile = ((String) loginmobile);
            //脱敏处理
            String encryptionMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            mLoginMobile.setText(encryptionMobile);
        }

    }


    public void notLogin() {
        mRlLoginMineExit.setVisibility(View.VISIBLE);
        mRlLoginMineIng.setVisibility(View.GONE);
        mTextLoginQuitLogin.setVisibility(View.GONE);
        //清除极光别名
        if (jpush_succss.equals("alise_success")) {
            setAlias("");
        }
    }


    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * fragment; JPush is called there with the alias from msg.obj and null for the tags.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getActivity(), (String) msg.obj, null, mAliasCallback);
                    break;
            }
        }
    };

    private void setAlias(String alias) {
        // Goes through mHandler rather than calling JPush directly, so the first attempt and the
        // delayed retry take the same path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    SPUtil.put(getActivity(), "alias", "alise_exit");
                    break;
                case 6002:
                    //一分钟后重试设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    break;
            }
        }
    };
}
