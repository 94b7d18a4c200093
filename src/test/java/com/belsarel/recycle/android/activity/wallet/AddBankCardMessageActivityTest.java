/*
 * Tests the add-bank-card form for a member whose real name is verified. open resets the wallet
 * stub, logs in, verifies the member and builds the activity, then waits for the toast that
 * signals the bank list has loaded. pickBank and submit drive the bank dialog and the number field
 * and return what the screen then shows. tearDown destroys the activity and resets wallet state
 * again. The tests cover a successful binding, the on-device checks, the server's refusal of a
 * duplicate card and the cardholder help dialog.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.WalletSupport;
import com.belsarel.recycle.android.widget.wheelview.WheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddBankCardMessageActivityTest {

    /**
     * Set in open, which every test calls first; tearDown relies on it.
     */
    private ActivityController<AddBankCardMessageActivity> controller;
    private AddBankCardMessageActivity activity;
    /**
     * The logged-in member; tests use it to query or seed its cards on the stub.
     */
    private Store.Member member;

    /** A verified member opens the form; the banks' answer toasts its message (成功). */
    private void open(String mobile) {
        WalletSupport.reset();
        member = TestSupport.login(mobile);
        WalletSupport.verify(member, "孙持卡");
        controller = Robolectric.buildActivity(AddBankCardMessageActivity.class).setup();
        activity = controller.get();
        TestSupport.waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        WalletSupport.reset();
    }

    /** Picks the bank at that row of the dialog's wheel; answers the bank shown then. */
    private String pickBank(int row) {
        WalletSupport.click(activity.findViewById(R.id.tv_bank_name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The wheel is set directly to the row rather than scrolled, and the label then shows that
        // bank.
        dialog.<WheelView>findViewById(R.id.mWheelViewBank).setCurrentItem(row);
        WalletSupport.click(dialog.findViewById(R.id.tv_distribution_sure));
        // Confirming closes the dialog.
        assertFalse(dialog.isShowing());
        return text(R.id.tv_bank_name);
    }

    private String text(int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    private String submit(String bankNo) {
        activity.<EditText>findViewById(R.id.et_bank_card).setText(bankNo);
        WalletSupport.click(activity.findViewById(R.id.btn_next));
        // On-device checks toast at once, so the latest toast is their message; a server answer
        // arrives later and has to be waited for.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void bindsTheCardToTheVerifiedName() {
        open("13800070401");
        // The holder name comes from the member's verification and is not typed in.
        assertEquals("孙持卡", text(R.id.tv_name));
        // The wheel holds the server's banks, the last of six being 交通银行.
        assertEquals("交通银行", pickBank(5));
        submit("6222600070401234");
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
        // A successful binding opens CommonSucceedActivity.
        assertEquals(".activity.CommonSucceedActivity", WalletSupport.next(activity));
        String cards = WalletSupport.post(member, "/app/customer/bankcard/selectBankInfoByMemberId", "{}");
        // The card is asked back from the server; 交通银行 is stored with the bank code COMM.
        assertTrue(cards, cards.contains("\"bankCode\":\"COMM\"") && cards.contains("6222600070401234"));
    }

    @Test
    public void checksBankAndNumberAndShowsTheServersRefusal() {
        open("13800070402");
        // The bank is checked before the number, so an empty bank field wins even with a valid
        // number.
        assertEquals("请选择您的开户行", submit("6222600070402234"));
        assertEquals("中国建设银行", pickBank(1));
        assertEquals("请填写您的银行卡号", submit(""));
        // 15 digits are refused on the device, while the 16-digit numbers used elsewhere pass.
        assertEquals("银行卡号格式错误，请检查", submit("622260007040223"));
        // A card already bound: the server refuses it and the form stays.
        WalletSupport.addCard(member, "CCB", "6222600070402234");
        submit("6222600070402234");
        TestSupport.waitFor(() -> "该银行卡已添加".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        WalletSupport.click(activity.findViewById(R.id.img_addBank));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String texts = WalletSupport.texts(dialog.getWindow().getDecorView());
        // The dialog's texts, joined by newlines, begin with the title, the rule and the button
        // label.
        assertTrue(texts, texts.startsWith("持卡人说明\n为保证资金安全，只能绑定实名认证本人的银行卡\n我知道了"));
        WalletSupport.click(dialog.findViewById(R.id.message_confirm));
        assertFalse(dialog.isShowing());
    }
}
