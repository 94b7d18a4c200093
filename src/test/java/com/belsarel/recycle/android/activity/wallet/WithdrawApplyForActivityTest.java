/*
 * Drives the withdrawal screen under Robolectric against the stub server. Each test logs a member
 * in, seeds cards and wallet records on the server, stores the shown amount in SPUtils under
 * "amount", then builds the activity. The open helper waits for the first card's tail to appear,
 * so later steps run after the card list has loaded. Tests type into the amount field, click
 * withdraw and read the latest toast, then check the server-side balance through
 * Wallet.withdrawable. The shared controller must be built in every test, because tearDown pauses,
 * stops and destroys it and then resets the wallet data.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.WalletSupport;
import com.belsarel.recycle.android.activity.CommonSucceedActivity;
import com.belsarel.recycle.android.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawApplyForActivityTest {

    /**
     * Assigned by open or by the card-less test; tearDown dereferences it unconditionally.
     */
    private ActivityController<WithdrawApplyForActivity> controller;
    private WithdrawApplyForActivity activity;
    private Store.Member member;

    /** A member with two cards and 500 settled; the wallet tab stores the amount and opens the screen. */
    private void open(String mobile) {
        WalletSupport.reset();
        member = TestSupport.login(mobile);
        WalletSupport.verify(member, "周提现");
        WalletSupport.addCard(member, "ICBC", "6222000070501111");
        WalletSupport.addCard(member, "CMB", "6225880070502222");
        // 500 settled makes the server's withdrawable balance 500, matching the 500.00 written to
        // SPUtils below.
        Wallet.record(member.id, "茅台-飞天", 500, mobile, Wallet.SETTLED);
        // The screen shows the amount stored here; the second test changes only this value and the
        // label follows. It is therefore written before setup.
        SPUtils.putString("amount", "500.00");
        controller = Robolectric.buildActivity(WithdrawApplyForActivity.class).setup();
        activity = controller.get();
        // Cards load asynchronously. Waiting for tail 1111 means the first card is the default
        // selection before any test acts.
        TestSupport.waitFor(() -> text(R.id.tv_bank_number).equals("尾号1111储蓄卡"));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        WalletSupport.reset();
    }

    private String text(int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    /**
     * Returns the latest toast. If the click shows none, this is whatever toast was shown last, so
     * callers only compare against an expected fresh message.
     */
    private String withdraw(String money) {
        activity.<EditText>findViewById(R.id.et_money).setText(money);
        WalletSupport.click(activity.findViewById(R.id.btn_withdraw));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withdrawsToTheCardPickedInTheList() {
        open("13800070501");
        assertEquals("中国工商银行 可提现金额：500.00元", text(R.id.tv_bank_name) + " " + text(R.id.tv_withdraw_money));
        // The all-amount link copies the full 500.00 into the field.
        WalletSupport.click(activity.findViewById(R.id.tv_all_withdraw));
        assertEquals("500.00", text(R.id.et_money));

        // The card row opens the picker (first card ticked, + adds one); the second card comes back.
        WalletSupport.click(activity.findViewById(R.id.rl_apply));
        // The picker is built from the intent the withdraw screen actually started, so it gets
        // whatever extras that intent carries.
        WalletWithdrawActivity picker = Robolectric.buildActivity(WalletWithdrawActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView rows = picker.findViewById(R.id.rv_wallet_withdraw);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.iv_check).getVisibility());
        // The + icon opens the add-card screen, and the picker stays open afterwards.
        WalletSupport.click(picker.findViewById(R.id.iv_right));
        assertEquals(".activity.wallet.AddBankCardMessageActivity", WalletSupport.next(picker));
        // Picking the second row finishes the picker and starts an intent back to the withdraw
        // screen.
        WalletSupport.click(rows.getChildAt(1));
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver that started intent by itself, so it is handed over as a
        // new intent, which switches the shown card to tail 2222.
        controller.newIntent(shadowOf(picker).getNextStartedActivity());
        TestSupport.waitFor(() -> text(R.id.tv_bank_number).equals("尾号2222储蓄卡"));
        assertEquals("招商银行", text(R.id.tv_bank_name));

        // Worked number: 500 − 120.5 leaves 379.5, checked on the server below.
        withdraw("120.5");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("提现申请已提交，请留意银行到账", ShadowToast.getTextOfLatestToast());
        assertEquals(379.5, Wallet.withdrawable(member.id).doubleValue(), 0);
        // The transaction list filtered by transType 2 names the bank and the card tail of this
        // withdrawal.
        assertTrue(WalletSupport.post(member, "/app/customer/mine/transRecord", "{'transType':2}").contains("提现-招商银行(2222)"));
        // The success screen it opens tells of the withdrawal.
        Intent done = shadowOf(activity).getNextStartedActivity();
        ActivityController<CommonSucceedActivity> succeed = Robolectric.buildActivity(CommonSucceedActivity.class, done).setup();
        assertEquals("已提现", succeed.get().<TextView>findViewById(R.id.tv_content).getText().toString());
        succeed.pause().stop().destroy();
    }

    @Test
    public void checksTheAmountBeforeSending() {
        open("13800070502");
        // Each of these is refused on the client: empty, under 1, over the stored 500.00, and a
        // lone dot that is no number. The unchanged 500 balance below confirms nothing was sent.
        assertEquals("请先填写提现金额哦", withdraw(""));
        assertEquals("抱歉，金额不足1元，无法提现", withdraw("0.99"));
        assertEquals("抱歉，超出可提现金额，无法提现", withdraw("500.01"));
        assertEquals("请输入正确的提现金额", withdraw("."));
        assertFalse(activity.isFinishing());
        assertEquals(500, Wallet.withdrawable(member.id).doubleValue(), 0);

        // Nothing to withdraw: no 全部提现.
        SPUtils.putString("amount", "0.00");
        // Pausing, resuming and a new intent make the screen reread the stored amount, now 0.00.
        controller.pause().resume().newIntent(new Intent(activity, WithdrawApplyForActivity.class));
        TestSupport.waitFor(() -> text(R.id.tv_withdraw_money).equals("可提现金额：0.00元"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_all_withdraw).getVisibility());
    }

    @Test
    public void anUnreachedServerLeavesTheScreenUsable() {
        open("13800070503");
        // Port 1 on localhost refuses connections, so the withdraw request fails at the network
        // level.
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        withdraw("100");
        TestSupport.waitFor(() -> "操作失败,请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
        // The failure only toasts; the error page stays hidden and the form stays usable.
        assertEquals(View.GONE, activity.findViewById(R.id.mErrorPageView).getVisibility());
        TestSupport.server();
    }

    @Test
    public void withoutACardListItAsksForACardAndThePickerOpensEmpty() {
        WalletSupport.reset();
        member = TestSupport.login("13800070504");
        SPUtils.putString("amount", "500.00");
        // Two passes with the same card-less member: its real token, then a token the server does
        // not know. Both must end with no card selected.
        for (String token : new String[]{member.token, "expired"}) {
            SPUtil.put(RuntimeEnvironment.getApplication(), "logintoken", token);
            // There is no controller on the first pass; on the second, the previous screen is
            // destroyed before a new one is built.
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            controller = Robolectric.buildActivity(WithdrawApplyForActivity.class).setup();
            activity = controller.get();
            // A hidden error page marks the end of loading.
            TestSupport.waitFor(() -> activity.findViewById(R.id.mErrorPageView).getVisibility() == View.GONE);
            // Refused for lack of a card, even though 100 is within the stored 500.00.
            assertEquals("请选择您的银行卡", withdraw("100"));
            WalletSupport.click(activity.findViewById(R.id.rl_apply));
            WalletWithdrawActivity picker = Robolectric.buildActivity(WalletWithdrawActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            // The picker receives no cards and shows zero rows.
            assertEquals(0, picker.<RecyclerView>findViewById(R.id.rv_wallet_withdraw).getAdapter().getItemCount());
        }
    }
}
