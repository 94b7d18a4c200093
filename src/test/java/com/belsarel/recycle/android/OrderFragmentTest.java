/*
 * Runs the older list fragments, OrderFragment and OrderStateFragment, inside a bare
 * FragmentActivity, added over android.R.id.content, against orders held by the stub server. The
 * tests cover row texts per status, the confirm-sale and cancel buttons with the server's answers,
 * the login prompt when logged out, and the EventBus messages that update a row or reload the
 * list. They also check that a failed load-more can be followed by a working one. OrderSupport
 * places the orders and reads the rows and the error page.
 */
package com.belsarel.recycle.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.recycle.android.activity.order.OrderDetailActivity;
import com.belsarel.recycle.android.entity.OrderListBean;
import com.belsarel.recycle.android.main.OrderFragment;
import com.belsarel.recycle.android.main.fragment.OrderStateFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import stubserver.BackOffice;
import stubserver.Store;

import static com.belsarel.recycle.android.OrderSupport.errorText;
import static com.belsarel.recycle.android.OrderSupport.row;
import static com.belsarel.recycle.android.OrderSupport.rows;
import static com.belsarel.recycle.android.OrderSupport.tapAndExpect;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older order lists still in the tree: OrderFragment (all orders) and OrderStateFragment (one tab). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderFragmentTest {

    @Test
    public void orderFragmentListsAllOrdersConfirmsASaleAndUpdatesTheTappedRow() {
        Store.Member m = TestSupport.login("13707774001");
        // placeAt(31) goes through an accepted appraisal at 1000, so this order is the one
        // offering 确认卖出.
        String sold = OrderSupport.placeAt(m, 31);
        String opened = OrderSupport.place(m, false);
        FragmentActivity host = host(new OrderFragment());
        View page = host.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> rows(page).size() == 2);
        // The pickup order, placed second, is row 0, so the list puts the newest order first.
        assertEquals(Arrays.asList("待快递上门取件/取消订单", "鉴定完成，待确认成交/确认卖出"), rows(page));

        // Confirming the sale adds an earnings header, which is why the list grows to three rows
        // and the other rows shift down by one; 1000.00 is the appraisal price.
        row(page, 1).findViewById(R.id.mBtnOperateOrder).performClick();
        TestSupport.waitFor(() -> rows(page).size() == 3);
        assertEquals(Arrays.asList("在平台共赚了1000.00元", "待快递上门取件/取消订单", "交易成功/-"), rows(page));
        assertEquals(60, BackOffice.orderStatusOf(sold));

        row(page, 1).findViewById(R.id.mBtnCheckOrder).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        OrderListBean.DataBeanX.DataBean bean = (OrderListBean.DataBeanX.DataBean) detail.getSerializableExtra("dataBean");
        assertEquals(opened, bean.getOrderId());
        // The bean from the intent is edited and posted under "OrderFragment". That order's row
        // shows the posted status after one looper pass, with no wait for the server.
        bean.setStatus(4);
        bean.setStatusDescription("交易关闭");
        EventBus.getDefault().post(new NetUtils.MessageEvent("OrderFragment", bean));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("在平台共赚了1000.00元", "交易关闭/-", "交易成功/-"), rows(page));
    }

    @Test
    public void orderStateFragmentShowsItsTabAndCancelsAfterAsking() {
        Store.Member m = TestSupport.login("13707774002");
        String shop = OrderSupport.place(m, true);
        // Tab 1 lists the at-shop order placed at 20 and leaves out the one at 23.
        OrderSupport.placeAt(m, 23);
        FragmentActivity host = host(state(1));
        View page = host.findViewById(android.R.id.content);
        TestSupport.waitFor(() -> rows(page).size() == 1);
        assertEquals(Arrays.asList("待送至门店/取消订单"), rows(page));

        // Cancelling the only row empties the tab, so the empty-list message shows and the server
        // holds 4.
        row(page, 0).findViewById(R.id.mBtnOperateOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        TestSupport.waitFor(() -> "暂无订单记录".equals(errorText(page)));
        assertEquals(4, BackOffice.orderStatusOf(shop));
    }

    @Test
    public void loggedOutBothAskToLogIn() {
        TestSupport.server();
        // Without a login, both fragments show the same prompt on their error page.
        assertEquals("登录后查看我的订单", errorText(host(new OrderFragment()).findViewById(android.R.id.content)));
        assertEquals("登录后查看我的订单", errorText(host(state(0)).findViewById(android.R.id.content)));
    }

    @Test
    public void failedOrRefusedSalesAndCancelsSaySoAndLeaveTheListUncovered() {
        Store.Member m = TestSupport.login("13707774003");
        String sold = OrderSupport.placeAt(m, 31);
        String opened = OrderSupport.place(m, false);
        // Both fragments are hosted at once and run through the same steps. In each, position 1 is
        // the sale at 31 and position 0 is the newer pickup order.
        View[] pages = {host(new OrderFragment()).findViewById(android.R.id.content),
                host(state(0)).findViewById(android.R.id.content)};
        for (View page : pages) {
            TestSupport.waitFor(() -> rows(page).size() == 2);
        }
        // Calls fail from here, so each tap must toast the generic failure, and tapAndExpect
        // checks that the error page stays hidden over the list.
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        for (View page : pages) {
            tapAndExpect(page, 1, "操作失败,请重新尝试");
            tapAndExpect(page, 0, "操作失败,请重新尝试");
        }
        // Sold and cancelled elsewhere meanwhile: the server refuses both.
        TestSupport.server();
        // The sale and the cancel happen outside the fragments, so the rows still offer their
        // buttons and the server's refusals become the toasts.
        OrderSupport.confirmSale(sold);
        BackOffice.orderStatus(opened, 4, null);
        for (View page : pages) {
            tapAndExpect(page, 1, "当前订单状态不能确认成交");
            tapAndExpect(page, 0, "当前订单状态不能取消");
        }
    }

    @Test
    public void aFailedLoadMoreLetsTheListLoadMoreOnceReloaded() {
        Store.Member m = TestSupport.login("13707774004");
        // Twelve orders exceed one page of ten, so reaching the end asks for a second page.
        for (int i = 0; i < 12; i++) {
            OrderSupport.place(m, false);
        }
        for (View page : new View[]{host(new OrderFragment()).findViewById(android.R.id.content),
                host(state(1)).findViewById(android.R.id.content)}) {
            RecyclerView list = OrderSupport.find(page, RecyclerView.class, 0);
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
            System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
            // Scrolling far past the end triggers load-more, which fails and shows the
            // fetch-failure message.
            list.scrollBy(0, 100000);
            TestSupport.waitFor(() -> "数据获取失败,请重新尝试".equals(errorText(page)));
            // An order placed meanwhile reloads page 1; its answer is awaited before the next load-more.
            TestSupport.server();
            boolean[] reloaded = OrderSupport.changed(list);
            EventBus.getDefault().post(new NetUtils.MessageEvent("SureOrderActivity", "REFRESH_DATA"));
            // All three conditions must hold: the change flag, the hidden error page and exactly
            // ten items, meaning the first page is back and nothing was appended by the failed
            // request.
            TestSupport.waitFor(() -> reloaded[0] && errorText(page) == null && list.getAdapter().getItemCount() == 10);
            // Scrolling back to the top and idling first makes the next scroll reach the end anew,
            // so load-more fires again and brings the list to twelve.
            list.scrollToPosition(0);
            ShadowLooper.idleMainLooper();
            list.scrollBy(0, 100000);
            TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        }
    }

    private static OrderStateFragment state(int position) {
        // position picks the tab the fragment lists: 0 shows every order and 1 the ones still to
        // be handed over, as these tests expect.
        OrderStateFragment f = new OrderStateFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        f.setArguments(args);
        return f;
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow attaches the fragment at once, and idling the looper then runs its posted work
        // so the first load can start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }
}
