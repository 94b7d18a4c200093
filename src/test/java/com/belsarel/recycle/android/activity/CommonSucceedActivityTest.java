/*
 * Checks where CommonSucceedActivity sends the user, depending on the sticky NetUtils.MessageEvent
 * the previous screen posted. openAfter clears shared state, posts that event, builds the screen
 * and checks its texts. It then registers a Listener on the default EventBus to record what the
 * screen posts back. tearDown unregisters the listener, destroys every screen built and clears
 * shared state again.
 */
package com.belsarel.recycle.android.activity;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.WalletSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommonSucceedActivityTest {

    /** Catches what the screen tells the wallet. */
    public static class Listener {
        /**
         * Each event is kept as ctrl/message, so a caught select_wallet prints as
         * [CommonSucceedActivity/select_wallet].
         */
        final List<String> events = new ArrayList<>();

        @Subscribe
        public void onMessageEvent(NetUtils.MessageEvent event) {
            events.add(event.ctrl + "/" + event.message);
        }
    }

    private final Listener listener = new Listener();
    /**
     * Every screen a test builds, so tearDown can pause, stop and destroy each one; the
     * card-binding test builds two.
     */
    private final List<ActivityController<CommonSucceedActivity>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        for (ActivityController<CommonSucceedActivity> c : controllers) {
            c.pause().stop().destroy();
        }
        WalletSupport.reset();
    }

    /** Opens the screen after the sticky event the screen before it posted; answers its texts. */
    private CommonSucceedActivity openAfter(String ctrl, String message, String texts) {
        WalletSupport.reset();
        // Posted sticky before the screen is built, so the event is still on the bus when the
        // screen built on the next line looks for it.
        EventBus.getDefault().postSticky(new NetUtils.MessageEvent(ctrl, message));
        ActivityController<CommonSucceedActivity> c = Robolectric.buildActivity(CommonSucceedActivity.class).setup();
        controllers.add(c);
        String shown = WalletSupport.texts(c.get().getWindow().getDecorView());
        assertTrue(shown, shown.contains(texts));
        // Registered only after setup, so nothing posted while the screen was being created is
        // counted. The guard matters when openAfter runs twice in one test, because EventBus
        // refuses a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().register(listener);
        }
        listener.events.clear();
        return c.get();
    }

    /** The short name of the screen it opened, and the tab asked for. */
    private String next(CommonSucceedActivity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        // For example, a MainV2Activity intent with type 首页 gives .MainV2Activity 首页, and an
        // intent without type gives only the short name.
        return intent.getComponent().getShortClassName() + (intent.hasExtra("type") ? " " + intent.getStringExtra("type") : "");
    }

    @Test
    public void afterAWithdrawalItGoesHomeOrToTheWallet() {
        CommonSucceedActivity activity = openAfter("WithdrawApplyForActivity", "apply_msg", "提现成功\n");
        assertTrue(WalletSupport.texts(activity.getWindow().getDecorView()).contains("已提现\n提现已提交给银行处理"));
        WalletSupport.click(activity.findViewById(R.id.btn_ok));
        // OK goes to the home tab and posts nothing, while back goes to the wallet tab and also
        // posts select_wallet.
        assertEquals(".MainV2Activity 首页", next(activity));
        assertTrue(listener.events.isEmpty());
        activity.onBackPressed();
        assertEquals(".MainV2Activity 钱包", next(activity));
        assertEquals("[CommonSucceedActivity/select_wallet]", listener.events.toString());
    }

    @Test
    public void afterBindingACardItGoesBackWhereTheWalletSentIt() {
        // When the event came from the card list, OK and back both return to the card list.
        CommonSucceedActivity fromCards = openAfter("WalletFragment_BankCardManagerActivity", "REFRESH_DATA", "绑定成功\n\n完成");
        WalletSupport.click(fromCards.findViewById(R.id.btn_ok));
        assertEquals(".activity.wallet.BankCardManagerActivity", next(fromCards));
        fromCards.onBackPressed();
        assertEquals(".activity.wallet.BankCardManagerActivity", next(fromCards));

        // When the event came from the withdrawal form, OK returns to that form, the screen
        // finishes and no event reaches the listener.
        CommonSucceedActivity fromWithdraw = openAfter("WalletFragment_WithdrawApplyForActivity", "REFRESH_DATA", "绑定成功\n");
        WalletSupport.click(fromWithdraw.findViewById(R.id.btn_ok));
        assertEquals(".activity.wallet.WithdrawApplyForActivity", next(fromWithdraw));
        assertTrue(fromWithdraw.isFinishing());
        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void withoutAnEventBackLeavesTheScreen() {
        // With no sticky event at all, back only finishes the screen.
        EventBus.getDefault().removeAllStickyEvents();
        ActivityController<CommonSucceedActivity> c = Robolectric.buildActivity(CommonSucceedActivity.class).setup();
        controllers.add(c);
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
    }
}
