/*
 * Exercises the mine tab of MainV2Activity against the stub server, which setUp starts. A member
 * may first be logged in the way an earlier session leaves it; then the app is opened and its
 * fifth tab tapped. openMineTab sets mActivity and mRoot, and text, click and clickAndGetStarted
 * depend on both. Log-out goes through a confirm dialog. The tests check the visible layout, the
 * stored login preferences, the server's member record and JPush's alias. They also check that a
 * login_success message over EventBus switches the tab to its logged-in layout.
 */
package com.belsarel.recycle.android.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.recycle.android.MainV2Activity;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.activity.business.BusinessEnterActivity;
import com.belsarel.recycle.android.activity.evaluate.MyEstimateActivity;
import com.belsarel.recycle.android.activity.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import cn.jpush.android.api.JPushInterface;
import stubserver.Store;
import stubserver.StubServer;

import static com.belsarel.recycle.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Application context shared by SPUtil, JPush and the preference checks.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();
    private MainV2Activity mActivity;
    private View mRoot;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void mineTabFollowsTheLogin() {
        String mobile = "13807001234";
        Store.Member member = loggedInEarlier(mobile);
        openMineTab();
        assertEquals(View.VISIBLE, mRoot.findViewById(R.id.rl_login_mine_ing).getVisibility());
        // The middle four digits of 13807001234 are masked.
        assertEquals("138****1234", text(R.id.login_mobile));

        assertEquals(MyEstimateActivity.class.getName(), clickAndGetStarted(R.id.mine_evaluate_rl).getComponent().getClassName());
        Intent dial = clickAndGetStarted(R.id.mine_service_rl);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service row dials rather than calls, so it needs no phone permission.
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals(BusinessEnterActivity.class.getName(), clickAndGetStarted(R.id.mine_company_rl).getComponent().getClassName());

        click(R.id.text_login_quitLogin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        dialog.findViewById(R.id.txt_ok).performClick();
        waitFor(() -> mRoot.findViewById(R.id.rl_login_mine_exit).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mRoot.findViewById(R.id.rl_login_mine_ing).getVisibility());
        assertEquals(View.GONE, mRoot.findViewById(R.id.text_login_quitLogin).getVisibility());
        // Confirming clears the stored login flag and token and drops the token on the server.
        assertEquals(false, SPUtil.get(mContext, "loginstate", false));
        assertEquals("", SPUtil.get(mContext, "logintoken", ""));
        assertNull(StubServer.store().memberOf(member.token));
        // sAlias is read by reflection. loggedInEarlier set it to the mobile, so empty means
        // log-out cleared it.
        assertEquals("", ReflectionHelpers.getStaticField(JPushInterface.class, "sAlias"));

        assertEquals(LoginActivity.class.getName(), clickAndGetStarted(R.id.mine_gologin_btn).getComponent().getClassName());
        // Logging in on the login screen switches the tab back.
        TestSupport.login("13807005678");
        // The message the login screen posts; idling the looper delivers it and lets the tab
        // reload the new member.
        EventBus.getDefault().post(new NetUtils.MessageEvent("loginActivity", "login_success"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, mRoot.findViewById(R.id.rl_login_mine_ing).getVisibility());
        assertEquals("138****5678", text(R.id.login_mobile));
    }

    @Test
    public void cancellingTheDialogKeepsTheLogin() {
        Store.Member member = loggedInEarlier("13807004321");
        openMineTab();
        click(R.id.text_login_quitLogin);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancle).performClick();
        ShadowLooper.idleMainLooper();
        // Cancel closes the dialog and leaves every login record in place.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, mRoot.findViewById(R.id.rl_login_mine_ing).getVisibility());
        assertEquals(true, SPUtil.get(mContext, "loginstate", false));
        assertEquals(member, StubServer.store().memberOf(member.token));
    }

    @Test
    public void aLoginMadeWhileTheTabIsOpenIsUndoneByItsLogOutAndAFailedLogOutSaysSo() {
        openMineTab();
        // Opened logged out, so the logged-out layout shows first.
        assertEquals(View.VISIBLE, mRoot.findViewById(R.id.rl_login_mine_exit).getVisibility());
        // Logged in on the login screen meanwhile, its push alias set.
        loggedInEarlier("13807002468");
        // Announces the login made after the tab opened; the tab must now treat this member as
        // current.
        EventBus.getDefault().post(new NetUtils.MessageEvent("loginActivity", "login_success"));
        ShadowLooper.idleMainLooper();

        // A refused connection makes the log-out request fail.
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        click(R.id.text_login_quitLogin);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        waitFor(() -> "操作失败,请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
        // The failure only toasts; the error page stays hidden and the member stays logged in on
        // screen.
        assertEquals(View.GONE, mRoot.findViewById(R.id.ErrorPageView).getVisibility());
        assertEquals(View.VISIBLE, mRoot.findViewById(R.id.rl_login_mine_ing).getVisibility());

        // With the server back, the same log-out succeeds and clears the alias set after the tab
        // opened.
        TestSupport.server();
        click(R.id.text_login_quitLogin);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        waitFor(() -> mRoot.findViewById(R.id.rl_login_mine_exit).getVisibility() == View.VISIBLE);
        assertEquals("", ReflectionHelpers.getStaticField(JPushInterface.class, "sAlias"));
    }

    /** A login kept from an earlier run, with its push alias set as LoginActivity leaves it. */
    private Store.Member loggedInEarlier(String mobile) {
        Store.Member member = TestSupport.login(mobile);
        // JPush alias is the mobile, as a real login sets it.
        JPushInterface.setAliasAndTags(mContext, mobile, null, null);
        SPUtil.put(mContext, "alias", "alise_success");
        return member;
    }

    private void openMineTab() {
        mActivity = Robolectric.setupActivity(MainV2Activity.class);
        FragmentTabHost tabHost = mActivity.findViewById(android.R.id.tabhost);
        // Index 4 is the mine tab. Idling lets the tab switch and fragment commit finish before
        // the fragment is looked up by TAG_MINE.
        tabHost.getTabWidget().getChildAt(4).performClick();
        ShadowLooper.idleMainLooper();
        mRoot = mActivity.getSupportFragmentManager().findFragmentByTag(MainV2Activity.TAG_MINE).getView();
    }

    private String text(int id) {
        return ((TextView) mRoot.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper so work posted by the click runs before assertions.
     */
    private void click(int id) {
        mRoot.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null if the click started nothing.
     */
    private Intent clickAndGetStarted(int id) {
        click(id);
        return shadowOf(mActivity).getNextStartedActivity();
    }
}
