/*
 * Tests the order-success screen. Each test calls SubmitOrderSuccessActivity.start on a bare host
 * activity and builds the screen from the intent the host recorded. The express test first creates
 * a quote priced by the back office and submits a real order through the app's Retrofit client, so
 * the order id is the server's own. The store test covers the call button with the CALL_PHONE
 * permission denied and then granted. The last test follows the rules link and the wallet link
 * into an already running main screen.
 */
package com.belsarel.recycle.android.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.belsarel.recycle.android.MainV2Activity;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.activity.ReclaimRulesActivity;
import com.belsarel.recycle.android.entity.OrderListBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.BackOffice;
import stubserver.Quotes;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderSuccessActivityTest {

    /**
     * The host only calls start, so its shadow records the intent to launch.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @Test
    public void showsTheExpressOrderAndOpensIt() {
        Store.Member member = TestSupport.login("13760231001");
        int quoteId = pricedQuote(member);
        // toBlocking().first() waits for the submit call, and getData() is the new order id; the
        // delivery time is 86400000 ms, one day, from now.
        String orderId = RetrofitManager.getInstance().getDefaultReq().submitOrder(new RequestParams().put("id", quoteId)
                .put("expressType", 0).put("receivingProvince", "浙江省").put("receivingCity", "杭州市")
                .put("receivingArea", "西湖区").put("receivingAddress", "文三路 259 号").put("receivingContacts", "张三")
                .put("receivingTel", "13800001234").put("expressTime", String.valueOf(System.currentTimeMillis() + 86400000L))
                .getBody()).toBlocking().first().getData().toString();
        SubmitOrderSuccessActivity a = open("express", "张三 13800001234", "浙江省杭州市西湖区文三路 259 号",
                "03月05日(周三)  13:00-15:00", orderId, String.valueOf(quoteId), null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLlExpressView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mLlShopView).getVisibility());
        // The price string "1280.00" passed to start is shown with a ￥ prefix.
        assertEquals("￥1280.00", text(a, R.id.mTvTips));
        assertEquals("张三 13800001234", text(a, R.id.mTvName));
        assertEquals("浙江省杭州市西湖区文三路 259 号", text(a, R.id.mTvAddress));
        assertEquals("03月05日(周三)  13:00-15:00", text(a, R.id.mTvTime));

        click(a.findViewById(R.id.mBtnCheckOrder));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives a serialised bean that carries the order id, the quote id and
        // the price of 1280.
        OrderListBean.DataBeanX.DataBean bean = (OrderListBean.DataBeanX.DataBean) detail.getSerializableExtra("dataBean");
        assertEquals(orderId, bean.getOrderId());
        assertEquals(quoteId, bean.getId());
        assertEquals(1280.0, bean.getQuotePrice(), 0.001);
        // Opening the order also finishes the success page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void callsTheShopOnlyWithThePermission() {
        TestSupport.login("13760231002");
        SubmitOrderSuccessActivity a = open("store", "老酒回收服务站（文三路店）", "浙江省杭州市西湖区文三路 259 号 1 楼",
                "", "20240101000001", "1", "0571-86010001");
        assertEquals(View.GONE, a.findViewById(R.id.mLlExpressView).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLlShopView).getVisibility());
        assertEquals("老酒回收服务站（文三路店）", text(a, R.id.mTvShopName));
        assertEquals("浙江省杭州市西湖区文三路 259 号 1 楼", text(a, R.id.mTvShopAddress));

        // Without the permission the tap only requests CALL_PHONE.
        click(a.findViewById(R.id.mIvCall));
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // The permission request is recorded as a started activity and is drained here, so the
        // later null check sees only a dialled call.
        shadowOf(a).getNextStartedActivity(); // the system's permission dialog
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        // A denial shows a toast and starts no call.
        assertNull(shadowOf(a).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(a.findViewById(R.id.mIvCall));
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number passed to start is dialled directly with ACTION_CALL as a tel: URI.
        assertEquals("tel:0571-86010001", call.getDataString());
    }

    @Test
    public void opensTheWalletTabAndTheRules() {
        TestSupport.login("13760231003");
        // The main screen is created first so the wallet intent can be delivered to this running
        // instance with newIntent.
        ActivityController<MainV2Activity> main = Robolectric.buildActivity(MainV2Activity.class).setup();
        SubmitOrderSuccessActivity a = open("express", "张三 13800001234", "浙江省杭州市西湖区文三路 259 号",
                "", "20240101000002", "1", null);
        click(a.findViewById(R.id.mTvRules));
        assertEquals(ReclaimRulesActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        click(a.findViewById(R.id.goToCheck));
        Intent wallet = shadowOf(a).getNextStartedActivity();
        assertEquals(MainV2Activity.class.getName(), wallet.getComponent().getClassName());
        // Going to the wallet also closes the success page.
        assertTrue(a.isFinishing());
        // MainV2Activity is singleTask: the running one gets the intent
        main.newIntent(wallet);
        ShadowLooper.idleMainLooper();
        FragmentTabHost tabHost = main.get().findViewById(android.R.id.tabhost);
        assertEquals(MainV2Activity.TAG_WALLET, tabHost.getCurrentTabTag());
    }

    /**
     * Adds a quote with one stored image for the member and prices it at 1280 through the back
     * office, so that an order can be submitted for it.
     */
    private static int pricedQuote(Store.Member member) {
        Quotes.Quote q = Quotes.add(member.id, 1, "", Collections.singletonList(StubServer.store().img("brand_1")));
        BackOffice.priceQuote(q.id, 1280, "九成新", "品相良好", null);
        return q.id;
    }

    /** The success page as SureOrderActivity opens it. */
    private SubmitOrderSuccessActivity open(String type, String name, String address, String time, String orderId,
                                            String quoteId, String tel) {
        SubmitOrderSuccessActivity.start(host, type, "1280.00", name, address, time, orderId, "白酒", "赤岩酱香", quoteId, tel);
        // getNextStartedActivity consumes the host's recorded intent, so each call to open builds
        // from the intent its own start produced.
        return Robolectric.buildActivity(SubmitOrderSuccessActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
