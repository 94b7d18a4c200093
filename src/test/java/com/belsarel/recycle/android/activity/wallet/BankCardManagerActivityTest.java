/*
 * Tests the bank-card list. Each test sets up the member and its cards on the stub before open,
 * which builds the activity and waits until the screen's text contains the expected line. tap
 * clicks a view and returns the short class name of the screen it starts. tearDown destroys the
 * activity and resets wallet state.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.content.Intent;
import android.view.View;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.WalletSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BankCardManagerActivityTest {

    private ActivityController<BankCardManagerActivity> controller;
    private View root;

    private void open(String shown) {
        WalletSupport.reset();
        controller = Robolectric.buildActivity(BankCardManagerActivity.class).setup();
        root = controller.get().getWindow().getDecorView();
        // The list loads asynchronously, so the test polls the text of every view until the
        // expected entry appears.
        TestSupport.waitFor(() -> WalletSupport.texts(root).contains(shown));
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        WalletSupport.reset();
    }

    /** Taps the view and answers the short name of the screen it opens. */
    private String tap(int id) {
        WalletSupport.click(root.findViewById(id));
        return WalletSupport.next(controller.get());
    }

    @Test
    public void listsTheMembersCardsAndAddsMore() {
        Store.Member m = TestSupport.login("13800070201");
        WalletSupport.verify(m, "李银卡");
        WalletSupport.addCard(m, "ICBC", "6222000070201234");
        WalletSupport.addCard(m, "CMB", "6225880070205678");
        // Each card shows its bank's name and a masked number that keeps only the last four
        // digits, as in CMB → 招商银行 with "**** **** **** 5678".
        open("招商银行\n**** **** **** 5678");
        assertTrue(WalletSupport.texts(root).contains("中国工商银行\n**** **** **** 1234"));
        assertEquals(".activity.wallet.AddBankCardMessageActivity", tap(R.id.iv_right));

        // Opened again (singleTask) once a card is bound, it loads the list anew.
        WalletSupport.addCard(m, "BOC", "6216610070209999");
        // The new intent goes to the running activity and no new one is built, and the list is
        // shown again with the card added after the first load.
        controller.newIntent(new Intent(controller.get(), BankCardManagerActivity.class));
        TestSupport.waitFor(() -> WalletSupport.texts(root).contains("中国银行\n**** **** **** 9999"));
    }

    @Test
    public void noCardOffersToAddOneAfterVerification() {
        // This member is never verified and has no cards.
        TestSupport.login("13800070202");
        open("您还未添加银行卡\n+添加");
        assertEquals(View.GONE, root.findViewById(R.id.ll_content).getVisibility());
        // The list content is hidden, and adding a card first leads to the identity form.
        assertEquals(".activity.wallet.AddIdentityMessageActivity", tap(R.id.mBtnError));
    }
}
