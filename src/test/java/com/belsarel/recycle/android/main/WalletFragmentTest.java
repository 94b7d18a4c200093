/*
 * Exercises the wallet tab of MainV2Activity. setUp starts the stub server, clears wallet data and
 * builds the activity without creating it. tapWalletTab sets the activity up on first use, taps
 * tab index 3 and refetches root from the fragment's current view, so it must run before price or
 * tap. Tests seed wallet records on the server, then check the totals shown, the screen each
 * control opens, and that named EventBus messages reload the figures.
 */
package com.belsarel.recycle.android.main;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.recycle.android.MainV2Activity;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.WalletSupport;
import com.belsarel.recycle.android.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletFragmentTest {

    /**
     * Built but not set up in setUp; tearDown destroys it, so every test must tap the tab at least
     * once.
     */
    private ActivityController<MainV2Activity> controller;
    private View root;

    @Before
    public void setUp() {
        TestSupport.server();
        WalletSupport.reset();
        controller = Robolectric.buildActivity(MainV2Activity.class);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        WalletSupport.reset();
    }

    /** Taps the 钱包 tab of the app (opening the app first). */
    private void tapWalletTab() {
        // JUnit makes a fresh instance per test, so root is null only before the first tap and
        // setup runs once.
        if (root == null) {
            controller.setup();
        }
        FragmentTabHost tabs = controller.get().findViewById(android.R.id.tabhost);
        WalletSupport.click(tabs.getTabWidget().getChildAt(3));
        // Fetched anew on each tap because switching tabs can recreate the fragment's view.
        root = controller.get().getSupportFragmentManager().findFragmentByTag(MainV2Activity.TAG_WALLET).getView();
    }

    private String price() {
        return ((TextView) root.findViewById(R.id.tv_price)).getText().toString();
    }

    /** Taps the view and answers the short name of the screen it opens. */
    private String tap(int id) {
        // Clicks, then names the next screen the activity started.
        WalletSupport.click(root.findViewById(id));
        return WalletSupport.next(controller.get());
    }

    @Test
    public void loggedOutOffersTheLogin() {
        tapWalletTab();
        assertTrue(WalletSupport.texts(root).contains("登录后查看我的钱包\n立即登录"));
        assertEquals(".activity.login.LoginActivity", tap(R.id.mBtnError));
    }

    @Test
    public void showsTheAmountsAndOpensTheWalletScreens() {
        Store.Member m = TestSupport.login("13800070101");
        Wallet.record(m.id, "茅台-飞天", 1280, "O70101", Wallet.SETTLED);
        Wallet.record(m.id, "五粮液-普五", 300.5, "O70102", Wallet.PENDING);
        tapWalletTab();
        // Worked number: 1280 settled + 300.5 pending = 1580.50 total; only the settled 1280 is
        // withdrawable.
        TestSupport.waitFor(() -> price().equals("1580.50"));
        assertTrue(WalletSupport.texts(root).contains("可提现（元）\n1280.00\n待入账（元）\n300.50"));
        // Without a verified card, both withdraw and the card row lead to the card manager.
        assertEquals(".activity.wallet.BankCardManagerActivity", tap(R.id.btn_withdraw));
        assertEquals(".activity.wallet.BankCardManagerActivity", tap(R.id.rl_bank_card));
        assertEquals(".activity.wallet.TransactionDetailActivity", tap(R.id.rl_transaction_detail));

        // With a card bound meanwhile, the tab shown again (its view made anew) withdraws.
        WalletSupport.verify(m, "王钱包");
        WalletSupport.addCard(m, "ICBC", "6222000070101234");
        // Tab 0 and then back, so the wallet view is rebuilt with the new card.
        WalletSupport.click(controller.get().<FragmentTabHost>findViewById(android.R.id.tabhost).getTabWidget().getChildAt(0));
        tapWalletTab();
        TestSupport.waitFor(() -> price().equals("1580.50"));
        assertEquals(".activity.wallet.WithdrawApplyForActivity", tap(R.id.btn_withdraw));
        // Opening withdraw stores the withdrawable 1280.00 under "amount", where the withdraw
        // screen reads it.
        assertEquals("1280.00", SPUtils.getString("amount", ""));
    }

    @Test
    public void reloadsOnTheEventsItNames() {
        Store.Member m = TestSupport.login("13800070102");
        tapWalletTab();
        // A hidden error page marks the first load as done before events are posted.
        TestSupport.waitFor(() -> root.findViewById(R.id.mErrorPageView).getVisibility() == View.GONE);
        // Each entry is a sender and a message, split at the slash.
        String[] events = {"CommonSucceedActivity/select_wallet", "WithdrawApplyForActivity/REFRESH_DATA",
                "loginActivity/login_success", "BankCardManagerActivity/REFRESH_DATA", "SubmitOrderSuccessActivity/refush"};
        for (int i = 0; i < events.length; i++) {
            // Adds 10 settled under a distinct order id before each event.
            Wallet.record(m.id, "汾酒-青花", 10, "O7011" + i, Wallet.SETTLED);
            EventBus.getDefault().post(new NetUtils.MessageEvent(events[i].split("/")[0], events[i].split("/")[1]));
            // After the i-th event the total must be (i + 1) × 10, for example 50.00 after the
            // fifth, so every event must trigger a reload.
            String expected = (i + 1) * 10 + ".00";
            TestSupport.waitFor(() -> price().equals(expected));
        }
    }
}
