/*
 * Exercises the 订单 tab of MainV2Activity, whose ViewPager pages each list the orders of one status
 * tab, against orders set up on the stub server. Each test opens the tab with
 * OrderSupport.openOrdersTab and reads the page being shown with page(). The tests cover
 * cancelling through a confirm dialog, the login prompt and the empty state, per-tab filtering and
 * button layout, the earnings header after a sale, a row updated by the detail screen, failure and
 * refusal toasts, and paging by ten with load-more and pull-to-refresh.
 */
package com.belsarel.recycle.android;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.activity.order.OrderDetailActivity;
import com.belsarel.recycle.android.activity.order.ReturnAddressActivity;
import com.belsarel.recycle.android.entity.OrderListBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.BackOffice;
import stubserver.Store;

import static com.belsarel.recycle.android.OrderSupport.errorText;
import static com.belsarel.recycle.android.OrderSupport.page;
import static com.belsarel.recycle.android.OrderSupport.row;
import static com.belsarel.recycle.android.OrderSupport.rows;
import static com.belsarel.recycle.android.OrderSupport.tapAndExpect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderV2FragmentTest {

    @Test
    public void ordersTabListsOrdersAndCancelsAfterAsking() {
        Store.Member m = TestSupport.login("13707770001");
        String id = OrderSupport.place(m, false);
        MainV2Activity activity = OrderSupport.openOrdersTab();
        // page(activity) is called inside the lambda, so each poll reads the page shown at that
        // moment.
        TestSupport.waitFor(() -> rows(page(activity)).equals(Arrays.asList("待快递上门取件/取消订单")));

        row(page(activity), 0).findViewById(R.id.mBtnOperateOrder).performClick();
        // The cancel button only opens this dialog; the order changes once txt_ok is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.txt_ok).performClick();
        // The cancelled order stays in the 全部 list as a closed row without a button.
        TestSupport.waitFor(() -> rows(page(activity)).equals(Arrays.asList("交易关闭/-")));
        assertEquals(4, BackOffice.orderStatusOf(id));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggedOutAsksToLogInAndAnEmptyListSaysSo() {
        TestSupport.server();
        MainV2Activity activity = OrderSupport.openOrdersTab();
        assertEquals("登录后查看我的订单", errorText(page(activity)));
        // The error page's button on the logged-out page starts LoginActivity.
        page(activity).findViewById(R.id.mBtnError).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login("13707770002");
        // The login_success event from "loginActivity" makes the page load again; a new member has
        // no orders, hence the empty-list message.
        EventBus.getDefault().post(new NetUtils.MessageEvent("loginActivity", "login_success"));
        TestSupport.waitFor(() -> "暂无订单记录".equals(errorText(page(activity))));
    }

    @Test
    public void tabsFilterByStatusAndButtonsFollowIt() {
        Store.Member m = TestSupport.login("13707770003");
        // Orders are placed at 4, 11, 20, 23, 31 and 34 in that order, so the 全部 tab lists them
        // newest first, from the 34 row down to the 4 row.
        for (int status : new int[]{4, 11, 20, 23, 31, 34}) {
            OrderSupport.placeAt(m, status);
        }
        String cancel = "待快递上门取件/取消订单", shop = "待送至门店/取消订单", sent = "送检中/-";
        String sell = "鉴定完成，待确认成交/确认卖出", back = "鉴定不合格，等待退回/填写退货地址", closed = "交易关闭/-";
        // Tab i must show tabs[i]: tab 1 the two orders still to hand over, tab 2 the one being
        // sent for checking, tab 3 the two appraised ones and tab 4 the closed one.
        String[][] tabs = {{back, sell, sent, shop, cancel, closed}, {shop, cancel}, {sent}, {back, sell}, {closed}};
        MainV2Activity activity = OrderSupport.openOrdersTab();
        for (int tab = 0; tab < tabs.length; tab++) {
            OrderSupport.selectTab(activity, tab);
            String[] expected = tabs[tab];
            TestSupport.waitFor(() -> rows(page(activity)).equals(Arrays.asList(expected)));
        }

        // 查看订单 stays below the picture at the buttons' place on a row without a button.
        OrderSupport.selectTab(activity, 0);
        // Row 1 has an operate button and row 2 has none; the check button of each must line up
        // with the operate button's top and right edges.
        View sellRow = row(page(activity), 1), sentRow = row(page(activity), 2);
        View operate = sellRow.findViewById(R.id.mBtnOperateOrder), check = sentRow.findViewById(R.id.mBtnCheckOrder);
        assertEquals(operate.getTop(), sellRow.findViewById(R.id.mBtnCheckOrder).getTop());
        assertEquals(operate.getTop(), check.getTop());
        assertEquals(operate.getRight(), check.getRight());
    }

    @Test
    public void aSaleShowsTheEarningsAndTheDetailUpdatesItsRowBelowTheHeader() {
        Store.Member m = TestSupport.login("13707770004");
        String sold = OrderSupport.placeAt(m, 31);
        String back = OrderSupport.placeAt(m, 33);
        MainV2Activity activity = OrderSupport.openOrdersTab();
        // Tab 3 holds both appraised orders. The sale at 31 is row 1 because the return at 33 was
        // placed after it.
        OrderSupport.selectTab(activity, 3);
        TestSupport.waitFor(() -> rows(page(activity)).size() == 2);

        // Confirming the sale removes it from this tab and adds the earnings header, so the return
        // order becomes row 1.
        row(page(activity), 1).findViewById(R.id.mBtnOperateOrder).performClick();
        TestSupport.waitFor(() -> rows(page(activity)).equals(
                Arrays.asList("在平台共赚了1000.00元", "鉴定不合格，待填写退货地址/填写退货地址")));
        assertEquals("已确认卖出", ShadowToast.getTextOfLatestToast());
        assertEquals(60, BackOffice.orderStatusOf(sold));

        // On the return order, the same button starts ReturnAddressActivity with the order id.
        row(page(activity), 1).findViewById(R.id.mBtnOperateOrder).performClick();
        Intent address = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReturnAddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals(back, address.getStringExtra("orderId"));

        row(page(activity), 1).findViewById(R.id.mBtnCheckOrder).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(back, ((OrderListBean.DataBeanX.DataBean) detail.getSerializableExtra("dataBean")).getOrderId());
        BackOffice.orderStatus(back, 34, "退货地址已收到");
        // The order is moved to 34 with its own description before the detail screen is built.
        // Once that screen is paused, stopped and destroyed and the looper idles, the list row
        // shows the new description.
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup();
        TestSupport.waitFor(() -> OrderDetailActivityTest.text(screen.get(), R.id.mTvTips).endsWith("等待商品退回"));
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("在平台共赚了1000.00元", "退货地址已收到/填写退货地址"), rows(page(activity)));
    }

    @Test
    public void failedOrRefusedSaleAndCancelSaySoAndLeaveThePageUncovered() {
        Store.Member m = TestSupport.login("13707770006");
        String sold = OrderSupport.placeAt(m, 31);
        String opened = OrderSupport.place(m, false);
        MainV2Activity activity = OrderSupport.openOrdersTab();
        TestSupport.waitFor(() -> rows(page(activity)).size() == 2);
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        tapAndExpect(page(activity), 1, "操作失败,请重新尝试");
        tapAndExpect(page(activity), 0, "操作失败,请重新尝试");
        // Sold and cancelled elsewhere meanwhile: the server refuses both.
        TestSupport.server();
        // The sale and the cancel are made outside the page, so its rows still offer both buttons.
        OrderSupport.confirmSale(sold);
        BackOffice.orderStatus(opened, 4, null);
        tapAndExpect(page(activity), 1, "当前订单状态不能确认成交");
        tapAndExpect(page(activity), 0, "当前订单状态不能取消");
    }

    @Test
    public void aFailedLoadMoreOffersARetryAfterWhichTheListLoadsMoreAgain() {
        Store.Member m = TestSupport.login("13707770007");
        for (int i = 0; i < 12; i++) {
            OrderSupport.place(m, false);
        }
        MainV2Activity activity = OrderSupport.openOrdersTab();
        RecyclerView list = page(activity).findViewById(R.id.mRecyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        // Scrolling to the end asks for page 2, which fails and covers the page with the retry
        // message.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> "数据获取失败,请重新尝试".equals(errorText(page(activity))));
        TestSupport.server();
        boolean[] reloaded = OrderSupport.changed(list);
        // The error page's button retries. The change flag makes the wait last until that reload
        // has answered, before the next scroll to the end.
        page(activity).findViewById(R.id.mBtnError).performClick();
        TestSupport.waitFor(() -> reloaded[0] && errorText(page(activity)) == null && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void pagesOfTenLoadMoreAtTheEndAndPullingDownStartsOver() {
        Store.Member m = TestSupport.login("13707770005");
        for (int i = 0; i < 12; i++) {
            OrderSupport.place(m, false);
        }
        MainV2Activity activity = OrderSupport.openOrdersTab();
        RecyclerView list = page(activity).findViewById(R.id.mRecyclerView);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Twelve orders make one page of ten and a second page of two.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);

        // The new at-shop order appears only after a refresh, and then as the first row because
        // the newest order comes first.
        OrderSupport.place(m, true);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        View refresh = page(activity).findViewById(R.id.mSmartRefreshLayout);
        // Simulates a drag from y 100 to 800 in steps of 50: DOWN at 100, MOVE in between and UP
        // at 800, with event times offset by y so that they advance.
        long t = android.os.SystemClock.uptimeMillis();
        for (int y = 100; y <= 800; y += 50) {
            int action = y == 100 ? MotionEvent.ACTION_DOWN : y == 800 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, action, 100, y, 0));
        }
        // A refresh starts over from page 1, so the count drops back to ten with the new order on
        // top.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10
                && rows(page(activity)).get(0).equals("待送至门店/取消订单"));
    }
}
