/*
 * Drives the login screen against the stub server and then checks its side effects: stored
 * preferences, the push alias, analytics events and EventBus messages. setUp calls
 * TestSupport.server() so requests reach the stub. It clears the recorded analytics events and
 * registers this test on the default EventBus before the activity is created, so messages posted
 * while the activity starts are already captured. The click helper idles the main looper after
 * each tap, so work the tap posts runs before the next assertion. requestSmsCode performs the
 * two-tap captcha-then-SMS sequence that a successful login depends on.
 */
package com.belsarel.recycle.android.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import stubserver.Account;
import stubserver.StubServer;

import static com.belsarel.recycle.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoginActivityTest.UmengEvents.class)
public class LoginActivityTest {

    /**
     * Application context, used to read SharedPreferences through SPUtil and to reach the
     * ConnectivityManager.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Each received NetUtils.MessageEvent, stored as "ctrl:message" in arrival order; it is an
     * instance field, so each test starts with an empty list.
     */
    private final List<String> mPosted = new ArrayList<>();
    private LoginActivity mActivity;

    @Before
    public void setUp() {
        TestSupport.server();
        UmengEvents.sEvents.clear();
        // Registering before setupActivity matters: anything the activity posts during creation
        // would otherwise be missed.
        EventBus.getDefault().register(this);
        mActivity = Robolectric.setupActivity(LoginActivity.class);
    }

    @After
    public void tearDown() {
        // Without this the default EventBus would keep earlier test instances subscribed, and they
        // would go on collecting events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(NetUtils.MessageEvent event) {
        mPosted.add(event.ctrl + ":" + event.message);
    }

    @Test
    public void logsInWithCaptchaAndSmsCode() {
        String mobile = "13807001001";
        type(R.id.mobile_login_edit, mobile);
        requestSmsCode(mobile);
        TextView getCode = mActivity.findViewById(R.id.getCode_login_btn);
        // Once the SMS is sent, the code button shows a countdown such as "(59s)重新获取" instead of
        // its idle label.
        assertTrue(getCode.getText().toString().matches("\\(\\d+s\\)重新获取"));
        // Account.smsCodeOf answers the code the stub issued for that number.
        type(R.id.code_login_edit, Account.smsCodeOf(mobile));
        click(R.id.gologin_btn);
        waitFor(() -> mActivity.isFinishing());

        assertEquals(true, SPUtil.get(mContext, "loginstate", false));
        assertEquals(StubServer.store().memberByMobile(mobile).token, SPUtil.get(mContext, "logintoken", ""));
        assertEquals(mobile, SPUtil.get(mContext, "loginmobile", ""));
        // The default of -1 tells a missing entry apart from the 0 stored for a member without a
        // verified name.
        assertEquals(0, SPUtil.get(mContext, "loginisReal", -1));
        // The push alias is read from JPushInterface's private static field sAlias by reflection.
        assertEquals(mobile, ReflectionHelpers.getStaticField(JPushInterface.class, "sAlias"));
        assertEquals("alise_success", SPUtil.get(mContext, "alias", ""));
        // A first login of a new number records exactly one UserRegister event.
        assertEquals("[UserRegister]", UmengEvents.sEvents.toString());
        assertEquals("[loginActivity:login_success]", mPosted.toString());
    }

    @Test
    public void codeButtonsFollowTheInputAndShowServerMessages() {
        String mobile = "13807001002";
        TextView getCode = mActivity.findViewById(R.id.getCode_login_btn);
        TextView login = mActivity.findViewById(R.id.gologin_btn);
        // The button is enabled only for a full number: the 10-digit "1380700100" and the 11-digit
        // "23807001002", which starts with 2, both leave it disabled.
        assertFalse(getCode.isClickable());
        type(R.id.mobile_login_edit, "1380700100");
        assertFalse(getCode.isClickable());
        type(R.id.mobile_login_edit, "23807001002");
        assertFalse(getCode.isClickable());
        type(R.id.mobile_login_edit, mobile);
        assertTrue(getCode.isClickable());

        // First tap shows the captcha; a short or wrong one sends no SMS.
        click(R.id.getCode_login_btn);
        ImageView captcha = mActivity.findViewById(R.id.iv_verify);
        waitFor(() -> captcha.getDrawable() != null);
        // Two characters are rejected on the device, so the toast appears straight after the click
        // and needs no wait.
        type(R.id.et_verify, "AB");
        click(R.id.getCode_login_btn);
        assertEquals("请先输入验证码", ShadowToast.getTextOfLatestToast());
        // A wrong captcha is sent and refused by the server: no SMS code exists afterwards and the
        // button keeps its idle text.
        type(R.id.et_verify, "0000");
        click(R.id.getCode_login_btn);
        waitFor(() -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Account.smsCodeOf(mobile));
        assertEquals("获取验证码", getCode.getText().toString());

        type(R.id.et_verify, Account.lastCaptcha());
        click(R.id.getCode_login_btn);
        waitFor(() -> !getCode.isClickable());
        // After 58 of the countdown's seconds the label reads 1s or 0s, depending on tick
        // alignment; two more seconds restore the idle label and make the button clickable again.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertTrue(getCode.getText().toString().matches("\\([01]s\\)重新获取"));
        assertFalse(getCode.isClickable());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // Login needs 4 characters and the agreement.
        type(R.id.code_login_edit, "123");
        assertFalse(login.isClickable());
        type(R.id.code_login_edit, "0000");
        assertTrue(login.isClickable());
        click(R.id.checkbox_login);
        assertFalse(login.isClickable());
        click(R.id.checkbox_login);
        assertTrue(login.isClickable());

        // "0000" is not the issued code, so the server refuses it, the screen stays open and no
        // login state is written.
        click(R.id.gologin_btn);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(mActivity.isFinishing());
        assertEquals(false, SPUtil.get(mContext, "loginstate", false));

        // A returning member with a verified name: the name is kept, no new member is counted.
        StubServer.store().login(mobile).realName = "王五";
        type(R.id.code_login_edit, Account.smsCodeOf(mobile));
        click(R.id.gologin_btn);
        waitFor(() -> mActivity.isFinishing());
        assertEquals("王五", SPUtil.get(mContext, "loginName", ""));
        // sEvents was cleared in setUp and the failed attempt counted nothing, so an empty list
        // shows that no UserRegister event was sent for this member.
        assertTrue(UmengEvents.sEvents.isEmpty());
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        String mobile = "13807001003";
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        type(R.id.mobile_login_edit, mobile);
        click(R.id.getCode_login_btn);
        assertEquals("网络连接失败，请重新连接~", ShadowToast.getTextOfLatestToast());
        // The captcha area stays hidden, so the network check runs before the captcha is shown.
        assertEquals(android.view.View.GONE, mActivity.findViewById(R.id.rl_verify).getVisibility());
        // Resetting makes the next assertion prove that the login tap showed its own toast.
        ShadowToast.reset();
        type(R.id.code_login_edit, "1234");
        click(R.id.gologin_btn);
        assertEquals("网络连接失败，请重新连接~", ShadowToast.getTextOfLatestToast());
        // Extra looper idling gives any posted work the chance to finish the activity; it must
        // still be open.
        ShadowLooper.idleMainLooper();
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void aScannedInviteCodeThatIsNoNumberIsRefused() {
        type(R.id.mobile_login_edit, "13807001004");
        type(R.id.code_login_edit, "1234");
        click(R.id.txt_sm);
        // The scan screen is started for a result; its intent is taken here so a result can be
        // sent back for it.
        Intent scan = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        // The scanned value travels in the "Invert_code" extra; "AB 12" holds letters and a space.
        shadowOf(mActivity).receiveResult(scan, android.app.Activity.RESULT_OK, new Intent().putExtra("Invert_code", "AB 12"));
        click(R.id.gologin_btn);
        assertEquals("邀请码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
    }

    @Test
    public void agreementOpensTheRegistrationProtocol() {
        click(R.id.tvRegisterAgreement);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(RegProtocolActivity.class.getName(), intent.getComponent().getClassName());
        // The protocol screen is built from the very intent the login screen started.
        RegProtocolActivity protocol = Robolectric.buildActivity(RegProtocolActivity.class, intent).setup().get();
        WebView web = protocol.findViewById(R.id.web_view);
        // The protocol text is loaded asynchronously, so the test polls until the WebView has
        // received HTML data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>用户注册协议</h3>"));
    }

    /**
     * setText runs the field's text watchers at once, which is how the button states follow each
     * typed value.
     */
    private void type(int id, String text) {
        ((EditText) mActivity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The first tap reveals the captcha and loads its image; the second tap, with the stub's last
     * captcha typed in, asks for the SMS. The method returns only once the code exists and the
     * button is locked in its countdown.
     */
    private void requestSmsCode(String mobile) {
        click(R.id.getCode_login_btn);
        ImageView captcha = mActivity.findViewById(R.id.iv_verify);
        waitFor(() -> captcha.getDrawable() != null);
        type(R.id.et_verify, Account.lastCaptcha());
        click(R.id.getCode_login_btn);
        waitFor(() -> Account.smsCodeOf(mobile) != null && !((TextView) mActivity.findViewById(R.id.getCode_login_btn)).isClickable());
    }

    /** Counts the analytics events the app sends. */
    @Implements(MobclickAgent.class)
    public static class UmengEvents {
        /**
         * Static, so it outlives each test; setUp clears it before every activity is created.
         */
        static final List<String> sEvents = new ArrayList<>();

        /**
         * Replaces MobclickAgent.onEvent, so events are recorded in sEvents instead of being
         * handled by the real library.
         */
        @Implementation
        protected static void onEvent(Context context, String eventId) {
            sEvents.add(eventId);
        }
    }
}
