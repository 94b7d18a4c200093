/*
 * Tests the transaction list and the withdrawal records. open seeds the stub wallet with sales
 * (the first 8 settled, the rest pending) plus two withdrawals when any sales are asked for, then
 * builds the activity. waitForRows polls an adapter's item count. filter chooses a popup option
 * and waits for the resulting count. retryAfterAFailedPage makes one page request fail, restores
 * the server and checks that paging recovers.
 */
package com.belsarel.recycle.android.activity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.WalletSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;
import stubserver.Wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransactionDetailActivityTest {

    private ActivityController<TransactionDetailActivity> controller;
    private TransactionDetailActivity activity;

    /** A member with 8 settled sales, 3 pending ones and 2 withdrawals opens the list. */
    private void open(String mobile, int rows) {
        WalletSupport.reset();
        Store.Member m = TestSupport.login(mobile);
        for (int i = 0; i < rows; i++) {
            // Sale i has amount 100 + i and order number mobile + i; with rows = 11, sales 8 to 10
            // are the pending 汾酒 entries.
            Wallet.record(m.id, (i < 8 ? "茅台-飞天" : "汾酒-青花") + i, 100 + i, mobile + i, i < 8 ? Wallet.SETTLED : Wallet.PENDING);
        }
        if (rows > 0) {
            // The withdrawals of 30 and 20 are recorded last; the one for 20 ends in order number
            // suffix 2.
            Wallet.record(m.id, "提现-中国工商银行(1234)", 30, "TX" + mobile + "1", Wallet.WITHDRAWN);
            Wallet.record(m.id, "提现-招商银行(5678)", 20, "TX" + mobile + "2", Wallet.WITHDRAWN);
        }
        controller = Robolectric.buildActivity(TransactionDetailActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        WalletSupport.reset();
    }

    private static void waitForRows(Activity activity, int list, int count) {
        RecyclerView rv = activity.findViewById(list);
        // The wait is on the adapter's item count, not on laid-out rows.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == count);
    }

    private String rows() {
        return WalletSupport.texts(activity.findViewById(R.id.rv_transaction_detail));
    }

    private void filter(String option, int count) {
        WalletSupport.click(activity.findViewById(R.id.tv_filter));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        WalletSupport.click(WalletSupport.find(popup.getContentView(), option));
        assertFalse(popup.isShowing());
        waitForRows(activity, R.id.rv_transaction_detail, count);
    }

    @Test
    public void pagesRefreshesAndOpensTheWithdrawals() {
        open("13800070601", 11);
        // 11 sales plus 2 withdrawals make 13 entries, and 10 of them arrive in the first load.
        waitForRows(activity, R.id.rv_transaction_detail, 10);
        // The latest record, the withdrawal of 20, comes first and is shown here as +20.00.
        assertTrue(rows(), rows().startsWith("+20.00\n提现-招商银行(5678)\n订单号：TX138000706012\n"));
        // At its end the list loads the next page; back at the top, pulled down, it starts again.
        View list = activity.findViewById(R.id.rv_transaction_detail);
        list.scrollBy(0, 100000);
        // The remaining 3 entries bring the list to 13.
        waitForRows(activity, R.id.rv_transaction_detail, 13);
        list.scrollBy(0, -100000);
        WalletSupport.swipeDown(activity.findViewById(R.id.srl_transaction_detail));
        // A pull-to-refresh reloads from the first page, back to 10 rows.
        waitForRows(activity, R.id.rv_transaction_detail, 10);

        WalletSupport.click(WalletSupport.find(activity.findViewById(R.id.mToolBar), "提现记录"));
        Intent records = shadowOf(activity).getNextStartedActivity();
        ActivityController<PresentRecordActivity> present = Robolectric.buildActivity(PresentRecordActivity.class, records).setup();
        waitForRows(present.get(), R.id.recycleview_precord, 2);
        String texts = WalletSupport.texts(present.get().findViewById(R.id.recycleview_precord));
        // The record screen lists only the two withdrawals, as negative amounts, the latest first.
        assertTrue(texts, texts.startsWith("-20.00\n提现-招商银行(5678)") && texts.contains("-30.00\n提现-中国工商银行(1234)"));
        present.pause().stop().destroy();
    }

    @Test
    public void filtersByType() {
        open("13800070602", 11);
        waitForRows(activity, R.id.rv_transaction_detail, 10);
        // Counts per option: 提现 2 withdrawals, 未结算 3 pending sales, 已结算 8 settled sales, and 全部
        // back to a first load of 10.
        filter("提现", 2);
        assertTrue(rows(), rows().contains("提现-招商银行(5678)") && rows().contains("提现-中国工商银行(1234)"));
        filter("未结算", 3);
        // Pending sales are labelled 待入账.
        assertTrue(rows(), rows().contains("待入账\n汾酒-青花"));
        filter("已结算", 8);
        assertFalse(rows(), rows().contains("待入账") || rows().contains("提现-"));
        filter("全部", 10);
    }

    /** Two pages shown, the third cannot be fetched; the retry starts again from the first page and paging goes on. */
    private static void retryAfterAFailedPage(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        waitForRows(screen, listId, 10);
        list.scrollBy(0, 100000);
        waitForRows(screen, listId, 15);
        // Pointing recycle.baseUrl at port 1 on the loopback address makes the next page request
        // fail, which brings up the error page with its reload button.
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> WalletSupport.find(screen.findViewById(R.id.mErrorPageView), "重新加载") != null);
        // TestSupport.server() makes requests reach the stub again, so the retry can succeed.
        TestSupport.server();
        WalletSupport.click(WalletSupport.find(screen.findViewById(R.id.mErrorPageView), "重新加载"));
        // The retry reloads from the first page: 10 rows, not the 15 shown before the failure.
        waitForRows(screen, listId, 10);
        // Scrolling up and then down again hits the list's end, which triggers the next page.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        waitForRows(screen, listId, 15);
    }

    @Test
    public void aFailedPageIsRetriedFromTheStartHereAndInTheWithdrawals() {
        // 13 sales plus 2 withdrawals make 15 entries.
        open("13800070604", 13);
        retryAfterAFailedPage(activity, R.id.rv_transaction_detail);

        // A second member with 15 withdrawals gives the record screen the same 15 rows to page
        // through; it is built without an intent.
        Store.Member m = TestSupport.login("13800070605");
        for (int i = 0; i < 15; i++) {
            Wallet.record(m.id, "提现-招商银行(5678)", 10 + i, "TX138000706050" + i, Wallet.WITHDRAWN);
        }
        ActivityController<PresentRecordActivity> present = Robolectric.buildActivity(PresentRecordActivity.class).setup();
        retryAfterAFailedPage(present.get(), R.id.recycleview_precord);
        present.pause().stop().destroy();
    }

    @Test
    public void noTransactionsShowTheEmptyPage() {
        // With zero rows no withdrawals are seeded either, so the wallet is empty.
        open("13800070603", 0);
        TestSupport.waitFor(() -> WalletSupport.texts(activity.findViewById(R.id.mErrorPageView)).contains("暂无交易明细~"));
        // With no transactions, the toolbar shows no 提现记录 entry.
        assertNull(WalletSupport.find(activity.findViewById(R.id.mToolBar), "提现记录"));
    }
}
