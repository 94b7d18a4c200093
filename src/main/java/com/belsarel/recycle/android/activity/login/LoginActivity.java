/*
 * Drives a phone-number login screen. Text watchers enable the get-code and login buttons once the
 * number passes RegexUtils.isMobileSimple and a code of four or more characters is typed. Getting
 * an SMS code first needs an image captcha fetched with plain OkHttp, whose session cookie is kept
 * in picture_session and sent with the mobile and captcha text by getCode, so a captcha load must
 * come before getCode. Login goes through Retrofit and RxJava, bound to the activity's destroy
 * event. On success it stores the token and profile flags with SPUtil, sets a JPush alias unless
 * an earlier run saved the success marker, posts an EventBus event and closes the screen.
 */
package com.belsarel.recycle.android.activity.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.baselibrary.utils.RegexUtils;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.GetCodeBean;
import com.belsarel.recycle.android.entity.LoginBean;
import com.belsarel.recycle.android.https.ApiService;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * LoginActivity_ViewBinding assigns the view fields when onCreate calls ButterKnife.bind, and it
 * sends every bound click into onClick.
 */
public class LoginActivity extends BaseActivity {

    EditText mMobileLoginEdit;
    EditText mCodeLoginEdit;
    /**
     * A 60-second countdown that ticks once a second; it starts only after the SMS code request
     * returns code 0 and is cancelled in onDestroy.
     */
    MyCountDownTimer timer = new MyCountDownTimer(60 * 1000, 1000);
    /**
     * Sent as 0 while the invite field is empty; once parsed, the value stays for later login
     * attempts in the same activity.
     */
    private int inviteCode = 0;
    TextView mGetCodeLoginBtn;
    EditText mInviteLoginEdit;
    ImageView mTxtSm;
    TextView mGologinBtn;
    FraToolBar mToolBar;
    ErrorPageView mErrorPageView;
    /**
     * Set by the mobile watcher from isMobileSimple; while it is false the code watcher ignores
     * every edit.
     */
    private boolean isEditMobile = false;
    /**
     * True once the code field holds more than three characters after a valid mobile; the mobile
     * watcher reads it to decide whether to re-enable login.
     */
    private boolean isEditCode = false;
    private static final int SCAN_CODE = 102;
    CheckBox mCheckboxLogin;
    TextView mTvRegisterAgreement;
    private static final int MSG_SET_ALIAS = 1001;//设置别名
    /**
     * Message codes for handler: SUCCESS carries the captcha image bytes and FALL reports a failed
     * captcha request.
     */
    private static final int SUCCESS = 1;
    private static final int FALL = 2;
    RelativeLayout rl_verify;
    ImageView iv_verify;
    EditText et_verify;
    ImageView mImgLogin;
    /**
     * Read once in initView from the "alias" preference; it equals "alise_success" only after
     * mAliasCallback reported code 0 in some earlier run.
     */
    private String jpush_succss;
    /**
     * Cookie name=value from the latest captcha response, passed to getCode1 so the server can
     * pair the typed captcha with its image.
     */
    private String picture_session = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Both buttons start disabled; the text watchers, the checkbox click and the countdown's
        // onFinish are what make them clickable again.
        mGetCodeLoginBtn.setClickable(false);
        mGologinBtn.setClickable(false);
        initView();
    }

    private void initView() {
        // Missing preference yields the default "", so the equals check in logSuccessSaveState
        // then calls setAlias.
        jpush_succss = (String) SPUtil.get(LoginActivity.this, "alias", "");
        mToolBar.setLeftFinish(this);
        //手机号输入监听
        mMobileLoginEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field returns at once, leaving isEditMobile and both button states as
                // the last non-empty text set them.
                if (TextUtils.isEmpty(s)) return;
                // A match enables get-code and, only if isEditCode is already true, login as well;
                // a mismatch disables both buttons and clears isEditMobile.
                if (RegexUtils.isMobileSimple(s.toString())) {
                    mGetCodeLoginBtn.setClickable(true);
                    mGetCodeLoginBtn.setTextColor(getResources().getColor(R.color.blackF3));
                    mGetCodeLoginBtn.setBackgroundResource(R.drawable.bg_getcode_button_yellow_r2);
                    isEditMobile = true;
                    if (isEditCode) {
                        mGologinBtn.setClickable(true);
                        mGologinBtn.setBackgroundResource(R.drawable.bg_login_button_red);
                    }
                } else {
                    mGetCodeLoginBtn.setClickable(false);
                    mGetCodeLoginBtn.setTextColor(getResources().getColor(R.color.white));
                    mGetCodeLoginBtn.setBackgroundResource(R.drawable.bg_getcode_button_gray_r2);
                    isEditMobile = false;
                    mGologinBtn.setClickable(false);
                    mGologinBtn.setBackgroundResource(R.drawable.bg_login_button_gray);
                }
            }
        });
        //验证码输入监听
        mCodeLoginEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits made while the mobile is invalid are ignored, so a code typed before the
                // number takes effect only on its next change.
                if (!TextUtils.isEmpty(s) && isEditMobile) {
                    // Four or more characters count as a full code, but the checkbox decides the
                    // final state: "1234" with the box unticked leaves login gray and unclickable.
                    if (s.length() > 3) {
                        isEditCode = true;
                        mGologinBtn.setClickable(true);
                        mGologinBtn.setBackgroundResource(R.drawable.bg_login_button_red);
                        if (mCheckboxLogin.isChecked()) {
                            mGologinBtn.setClickable(true);
                            mGologinBtn.setBackgroundResource(R.drawable.bg_login_button_red);
                        } else {
                            mGologinBtn.setClickable(false);
                            mGologinBtn.setBackgroundResource(R.drawable.bg_login_button_gray);
                        }

                    } else {
                        isEditCode = false;
                        mGologinBtn.setClickable(false);
                        mGologinBtn.setBackgroundResource(R.drawable.bg_login_button_gray);
                    }
                }
            }
        });
    }


    /**
     * Single dispatcher for every clickable view the binding wires; the mobile, code and invite
     * edit ids have no case and fall to default.
     */
    @Override
    public void onClick(View view) {
        String loginMobile;
        String loginCode;
        switch (view.getId()) {
            case R.id.tvRegisterAgreement://注册协议
                RegProtocolActivity.start(this);
                break;
            // Ticking or unticking the agreement changes the login button only when both the
            // mobile and code fields are non-empty.
            case R.id.checkbox_login:
                loginMobile = mMobileLoginEdit.getText().toString();
                loginCode = mCodeLoginEdit.getText().toString();
                if (TextUtils.isEmpty(loginMobile)) return;
                if (TextUtils.isEmpty(loginCode)) return;
                if (mCheckboxLogin.isChecked()) {
                    mGologinBtn.setClickable(true);
                    mGologinBtn.setBackgroundResource(R.drawable.bg_login_button_red);
                } else {
                    mGologinBtn.setClickable(false);
                    mGologinBtn.setBackgroundResource(R.drawable.bg_login_button_gray);
                }
                break;
            // Requesting an SMS code takes two clicks: the first shows the captcha row and loads
            // its image, and later clicks call getCode only when exactly four captcha characters
            // are typed.
            case R.id.getCode_login_btn: //获取验证码
                String mobile = mMobileLoginEdit.getText().toString();
                if (NetUtil.isNetWork(this)) {
                    // 如果隐藏 证明 第一次
                    if (rl_verify.getVisibility() == View.GONE) {
                        rl_verify.setVisibility(View.VISIBLE);
                        loadImageSaveSession(); // 加载验证码
                    } else {
                        //判断长度
                        if (et_verify.getText().length() != 4) {
                            ToastUtils.showShort("请先输入验证码");
                            return;
                        }
                        // 获取验证码
                        getCode(mobile);
                    }

                } else {
                    ToastUtils.showShort("网络连接失败，请重新连接~");
                }
                break;
            case R.id.txt_sm: //获取邀请码扫码
                // The scan result comes back in onActivityResult under SCAN_CODE and fills the
                // invite field.
                Intent intent = new Intent(this, SimpleCaptureActivity.class);
                startActivityForResult(intent, SCAN_CODE);
                break;
            case R.id.gologin_btn: //登录
                loginMobile = mMobileLoginEdit.getText().toString();
                loginCode = mCodeLoginEdit.getText().toString();
                if (NetUtil.isNetWork(this)) {
                    // A non-numeric invite shows a toast and breaks out without logging in; an
                    // empty invite logs in with the current inviteCode, 0 unless an earlier
                    // attempt parsed one.
                    if (!TextUtils.isEmpty(mInviteLoginEdit.getText().toString())) {
                        try {
                            inviteCode = Integer.parseInt(mInviteLoginEdit.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtils.showShort("邀请码格式不正确");
                            break;
                        }
                        gotoLogin(loginMobile, loginCode, inviteCode);
                    } else {
                        gotoLogin(loginMobile, loginCode, inviteCode);
                    }
                } else {
                    ToastUtils.showShort("网络连接失败，请重新连接~");
                }

                break;
            // Tapping the captcha image fetches a new image and replaces picture_session with the
            // new cookie.
            case R.id.iv_verify: // 验证码
                loadImageSaveSession();
                break;
            default:
                break;
        }

    }

    /**
     * 请求获取session 并且保存session
     */
    private void loadImageSaveSession() {
        // A new OkHttpClient makes the call so the Set-Cookie header and the raw image bytes can
        // both be read from the response.
        Request request = new Request.Builder().url(RetrofitManager.getBaseUrl() + "/scode/createpic").build();
        // OkHttp runs both callbacks on a worker thread, so results reach the views only through
        // messages to handler.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.sendEmptyMessage(FALL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the first Set-Cookie value is used, cut at its first semicolon: "SID=abc;
                // Path=/" becomes "SID=abc".
                List<String> cooks = response.headers().values("Set-Cookie");
                String session = cooks.get(0);
                /**
                 * 得到返回头 session
                 * */
                picture_session = session.substring(0, session.indexOf(";"));
                KLog.e("图片session是：" + picture_session);
                // The image bytes travel in message.obj and are decoded into a Bitmap in handler's
                // SUCCESS case.
                Message message = handler.obtainMessage();
                byte[] bytes = response.body().bytes();
                message.obj = bytes;
                message.what = SUCCESS;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * @param loginMobile 手机号
     * @param loginCode   验证码
     * @param inviteCode  邀请码
     */
    private void gotoLogin(final String loginMobile, String loginCode, int inviteCode) {
        // The loading overlay is hidden again by onCompleted or onError, whichever ends the
        // stream.
        mErrorPageView.showLoading();
        RequestBody body = new RequestParams()
                .put("mobile", loginMobile)
                .put("code", loginCode)
                .put("inviteCode", inviteCode)
                .getBody();
        // Network work runs on the io scheduler and results arrive on the main thread;
        // bindUntilEvent ends the subscription if the activity is destroyed first.
        RetrofitManager.getInstance().getDefaultReq().login(body)
                .subscribeOn(Schedulers.io())
                .compose(this.<LoginBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LoginBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onNext(LoginBean loginBean) {
                        if (loginBean == null) return;
                        // Code 0 means the call was handled, yet a data result of -1 still rejects
                        // the login with the server's message; any other code shows getMsg.
                        if (loginBean.getCode() == 0) {
                            LoginBean.DataBean data = loginBean.getData();
                            if (data.getResult() == -1) {
                                ToastUtils.showShort(loginBean.getData().getMessage());
                                return;
                            }
                            logSuccessSaveState(loginBean, loginMobile);
                        } else {
                            ToastUtils.showShort(loginBean.getMsg());
                        }
                    }
                });
    }

    /**
     * 保存登录状态、用户信息
     */
    private void logSuccessSaveState(LoginBean loginBean, String loginMobile) {

        // These preference keys hold the login state; the real name is written only when
        // non-empty, so any earlier stored name stays otherwise.
        LoginBean.DataBean data = loginBean.getData();
        String token = data.getToken();
        int isReal = data.getIsReal();
        String real_name = data.getRealName();
        SPUtil.put(LoginActivity.this, "loginstate", true);
        SPUtil.put(LoginActivity.this, "logintoken", token);
        SPUtil.put(LoginActivity.this, "loginmobile", loginMobile);
        SPUtil.put(LoginActivity.this, "loginisReal", isReal);
        if (!TextUtils.isEmpty(real_name)) {
            SPUtil.put(LoginActivity.this, "loginName", real_name);
        }
        // 如果不成功的话 再去请求 成功以后设置标志
        if (!jpush_succss.equals("alise_success")) {
            setAlias(loginMobile);
        }
        // 友盟注册事件提醒
        int isNewUser = data.getIsNewUser();
        // An isNewUser value of 1 is recorded as a "UserRegister" event through MobclickAgent.
        if (isNewUser == 1) {
            MobclickAgent.onEvent(LoginActivity.this, "UserRegister");
        }
        // 注册极光、登录成功采取eventBus 通知
        NetUtils.MessageEvent event = new NetUtils.MessageEvent("loginActivity",
                "login_success");
        // The event is posted before finish(), so listeners learn of the login while this screen
        // closes.
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * 获取验证码
     */
    private void getCode(final String mobile) {
        // Sends picture_session from the most recent captcha load together with the mobile and the
        // typed captcha text.
        mErrorPageView.showLoading();
        ApiService reqService = RetrofitManager.getInstance().getDefaultReq();
        RequestBody body = new RequestParams()
                .put("mobile", mobile)
                .put("scode", et_verify.getText().toString())
                .getBody();
        reqService.getCode1(picture_session, body)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetCodeBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onNext(GetCodeBean getCodeBean) {
                        if (getCodeBean == null) return;
                        // On code 0 the countdown starts and locks the get-code button; any other
                        // code shows the server message and leaves the button as it was.
                        if (getCodeBean.getCode() == 0) {
                            startCountDown();
                        } else {
                            ToastUtils.showShort(getCodeBean.getMsg());
                        }
                    }
                });
    }

    /**
     * onTick shows whole seconds left, e.g. 59999 ms becomes "(59s)", and keeps the button
     * disabled; onFinish restores the label, colors and clickability.
     */
    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeLoginBtn.setClickable(false);
            mGetCodeLoginBtn.setText("(" + millisUntilFinished / 1000 + "s" + ")" + "重新获取");
            mGetCodeLoginBtn.setTextColor(getResources().getColor(R.color.whiteFF));
            mGetCodeLoginBtn.setBackground(getResources().getDrawable(R.drawable.bg_getcode_button_gray_r2));
        }

        @Override
        public void onFinish() {
            mGetCodeLoginBtn.setText(R.string.obtion_code);
            mGetCodeLoginBtn.setClickable(true);
            mGetCodeLoginBtn.setTextColor(getResources().getColor(R.color.blackF3));
            mGetCodeLoginBtn.setBackground(getResources().getDrawable(R.drawable.bg_getcode_button_yellow_r2));
        }
    }

    /**
     * Handles only MSG_SET_ALIAS, passing the mobile from msg.obj to setAliasAndTags with null
     * tags; mAliasCallback gets the result.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj,
                            null,
                            mAliasCallback);
                    break;
            }
        }
    };

    /**
     * An empty mobile is ignored; otherwise the alias call is queued through mHandler, the same
     * path the delayed retry in mAliasCallback uses.
     */
    private void setAlias(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, mobile));
    }

    /**
     * Code 0 stores the marker that initView reads on later launches, 6002 requeues the same alias
     * after 60000 ms, and any other code only builds a log string.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    SPUtil.put(LoginActivity.this, "alias", "alise_success");
                    break;
                case 6002:
                    // 超时，60秒后重试
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK scan fills the invite field from the "Invert_code" extra; a cancelled
        // scan leaves the field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SCAN_CODE) {
                String extra = data.getStringExtra("Invert_code");
                mInviteLoginEdit.setText(extra);
            }
        }
    }

    /**
     * Applies captcha results on the main thread: SUCCESS decodes the byte array into the verify
     * image and FALL shows the network toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    byte[] obj = (byte[]) msg.obj;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(obj, 0, obj.length);
                    iv_verify.setImageBitmap(bitmap);
                    break;
                case FALL:
                    ToastUtils.showShort("网络连接失败，请重新连接~");
                    break;
            }
        }
    };

    // 倒计时
    private void startCountDown() {
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending onTick or onFinish from touching the button after the
        // activity is destroyed.
        timer.cancel();
        timer = null;
    }
}
