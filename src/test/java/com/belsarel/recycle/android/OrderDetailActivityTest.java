/*
 * Checks OrderDetailActivity against orders that are placed on the stub server and moved through
 * statuses by BackOffice. Each test covers what a status shows: the header tips, goods and price
 * lines, contact card and bottom buttons; it also covers the cancel and confirm calls, the report
 * screen, clipboard copy, the call-permission path and the courier card. Most tests build the
 * screen with intent(), which mimics a list row, and load(), which waits until the order is shown.
 * text, contact and buttons flatten several views into one string, so a single assertEquals checks
 * them together; OrderV2FragmentTest reuses text.
 */
package com.belsarel.recycle.android;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.belsarel.recycle.android.activity.evaluate.AssessmentReportActivity;
import com.belsarel.recycle.android.activity.order.LogisticsInfoActivity;
import com.belsarel.recycle.android.activity.order.OrderDetailActivity;
import com.belsarel.recycle.android.activity.order.ReturnAddressActivity;
import com.belsarel.recycle.android.entity.OrderListBean;
import com.belsarel.recycle.android.entity.ValuationDetailsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackOffice;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderDetailActivityTest {

    @Test
    public void detailFromTheListCancelsAfterAskingAndReloads() {
        Store.Member m = TestSupport.login("13707771001");
        String id = OrderSupport.place(m, false);
        MainV2Activity main = OrderSupport.openOrdersTab();
        TestSupport.waitFor(() -> OrderSupport.rows(OrderSupport.page(main)).size() == 1);
        OrderSupport.row(OrderSupport.page(main), 0).performClick();
        // The row click only records a started intent; load() turns that intent into a live detail
        // screen and waits for its content.
        OrderDetailActivity d = load(shadowOf(main).getNextStartedActivity());
        // Tips, goods name, status and price are joined into one string. A pickup order priced at
        // 1200 by OrderSupport.place shows ¥1200.00.
        assertEquals("下单成功，等待快递上门取件|白酒-赤岩酱香|待鉴定|¥1200.00", text(d, R.id.mTvTips) + "|"
                + text(d, R.id.mTvGoodsName) + "|" + text(d, R.id.mTvGoodsStatus) + "|" + text(d, R.id.mTvEvaluate));
        // startsWith is used because the pickup time is set from the clock when the order is
        // placed, one day ahead, so only the fixed contact and address lines can be compared
        // exactly.
        assertTrue(contact(d).startsWith("联系人：张三|联系地址：浙江省杭州市西湖区文三路 1 号|取件时间："));
        assertEquals("cancel", buttons(d));

        // Tapping cancel only opens a confirm dialog; the cancel request goes out once txt_ok in
        // that dialog is tapped.
        click(d, R.id.mBtnCancelOrder);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        TestSupport.waitFor(() -> "交易关闭".equals(text(d, R.id.mTvTips)));
        assertEquals(4, BackOffice.orderStatusOf(id));
        // A closed order shows neither the cancel bar nor the two-button bar.
        assertEquals("", buttons(d));
    }

    @Test
    public void headerButtonsAndContactCardFollowTheStatus() {
        Store.Member m = TestSupport.login("13707771002");
        String id = OrderSupport.place(m, true);
        // An at-shop order (place with true) shows the shop card and a call icon instead of a
        // pickup contact.
        OrderDetailActivity d = load(intent(m, id));
        assertEquals("下单成功，请将宝贝送至附近门店", text(d, R.id.mTvTips));
        assertEquals("老酒回收服务站（文三路店）|浙江省杭州市西湖区|文三路 259 号 1 楼", contact(d));
        assertEquals(View.VISIBLE, d.findViewById(R.id.mIvCall).getVisibility());
        assertEquals("cancel", buttons(d));

        // The detail is rebuilt after each back-office change so that the new status is read
        // again.
        BackOffice.orderStatus(id, 23, null);
        d = load(intent(m, id));
        // At 23 the card and both button areas are hidden, so contact and buttons add nothing
        // after the tips and the separator.
        assertEquals("您的宝贝正发往鉴定中心|", text(d, R.id.mTvTips) + "|" + contact(d) + buttons(d));
        BackOffice.courier(id, "顺丰速运", "SF7771002", null, null);
        // Once a courier is recorded, the card returns with company and number; its last field is
        // empty because the time line is hidden.
        assertEquals("快递公司:  顺丰速运|快递单号:  SF7771002|", contact(load(intent(m, id))));

        // An appraisal passed with true gives status 31, as placeAt relies on. The appraisal
        // price, the report link and the left/right pair then appear, while the card stays hidden.
        BackOffice.appraise(id, 1000, true, "鉴定完成", "九成新", null);
        d = load(intent(m, id));
        assertEquals("宝贝已鉴定完毕，请您确认最终成交金额|鉴定完成|¥1000.00|查看鉴定报告|申请退回|确认成交",
                text(d, R.id.mTvTips) + "|" + text(d, R.id.mTvGoodsStatus) + "|" + text(d, R.id.mTvAppraisal)
                        + "|" + text(d, R.id.mTvGoToReport) + "|" + contact(d) + buttons(d));
        // At 33 the left button is hidden, so buttons() yields just the separator and the right
        // button's text.
        BackOffice.orderStatus(id, 33, null);
        assertEquals("|填写退货地址", buttons(load(intent(m, id))));
    }

    @Test
    public void theReportBeforeAndAfterAppraisalThenReturnOrConfirm() {
        Store.Member m = TestSupport.login("13707771003");
        String id = OrderSupport.place(m, true);
        OrderDetailActivity d = load(intent(m, id));
        // Before appraisal the goods row opens the report as type 1, carrying the member's last
        // quote priced at 1200.
        click(d, R.id.mRlGoodsView);
        ValuationDetailsBean.DataBean report = report(d, 1);
        assertEquals(BackOffice.lastQuoteId(m.mobile), report.getId());
        assertEquals(1200, report.getQuotePriceAll(), 0);

        BackOffice.appraise(id, 980, true, "鉴定完成", "九成新", null);
        OrderDetailActivity appraised = load(intent(m, id));
        click(appraised, R.id.mRlGoodsView);
        // After the appraisal at 980, the same row opens type 2, and the confirmed price replaces
        // the quoted one.
        assertEquals(980, report(appraised, 2).getConfirmPriceAll(), 0);

        // The left button starts ReturnAddressActivity for a result, passing the order id and
        // using request code 1.
        click(appraised, R.id.mBtnLeft);
        ShadowActivity.IntentForResult back = shadowOf(appraised).getNextStartedActivityForResult();
        assertEquals(ReturnAddressActivity.class.getName(), back.intent.getComponent().getClassName());
        assertEquals(id + "|1", back.intent.getStringExtra("orderId") + "|" + back.requestCode);

        // The right button confirms the sale. The tips change only after the server answers, and
        // the back office then holds 60.
        click(appraised, R.id.mBtnRight);
        TestSupport.waitFor(() -> "交易成功，请到我的钱包进行提现".equals(text(appraised, R.id.mTvTips)));
        assertEquals(60, BackOffice.orderStatusOf(id));
    }

    @Test
    public void aRefusedCancelIsNotShownAsDoneAndAnUnreachedSaleSaysSo() {
        Store.Member m = TestSupport.login("13707771005");
        String id = OrderSupport.place(m, false);
        OrderDetailActivity d = load(intent(m, id));
        // The status is changed behind the open screen, which still shows its cancel bar while the
        // server no longer accepts a cancel.
        BackOffice.orderStatus(id, 21, null);
        click(d, R.id.mBtnCancelOrder);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // After the refusal the screen reloads and shows the tips for status 21, not a closed
        // order. The toast checks show the refusal and that 订单已取消 never appeared.
        TestSupport.waitFor(() -> "门店已收到宝贝，等待发往鉴定中心".equals(text(d, R.id.mTvTips)));
        assertTrue(ShadowToast.showedToast("当前订单状态不能取消"));
        assertFalse(ShadowToast.showedToast("订单已取消"));

        BackOffice.appraise(id, 1000, true, "鉴定完成", "九成新", null);
        OrderDetailActivity appraised = load(intent(m, id));
        // From here the app's calls fail, as the failure toast awaited below shows.
        // TestSupport.server() is called again before the back office is read.
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        click(appraised, R.id.mBtnRight);
        TestSupport.waitFor(() -> "确认失败，请重新尝试..".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.server();
        // The failed confirm leaves the order at 31.
        assertEquals(31, BackOffice.orderStatusOf(id));
    }

    @Test
    public void copyCallAfterPermissionAndTheCourierCard() {
        Store.Member m = TestSupport.login("13707771004");
        String id = OrderSupport.place(m, true);
        OrderDetailActivity d = load(intent(m, id));
        // The copy icon puts the order id on the clipboard and toasts 复制成功.
        click(d, R.id.mTvCopy);
        ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // Without CALL_PHONE, the call icon asks for the permission, which Robolectric records as
        // a started REQUEST_PERMISSIONS activity. The denial is then fed back through
        // onRequestPermissionsResult with the recorded request code, and a toast asks to enable
        // the permission.
        click(d, R.id.mIvCall);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(d).getNextStartedActivity().getAction());
        d.onRequestPermissionsResult(shadowOf(d).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启拨打电话权限", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted, the same tap starts ACTION_CALL with a tel: URI.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(d, R.id.mIvCall);
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:0571-86010001", call.getAction() + " " + call.getDataString());

        // With two couriers recorded at 43, tapping the card opens LogisticsInfoActivity with the
        // second pair passed to courier().
        BackOffice.orderStatus(id, 43, null);
        BackOffice.courier(id, "顺丰速运", "SF7771004", "京东物流", "JD7771004");
        d = load(intent(m, id));
        d.findViewById(R.id.mInclude).performClick();
        Intent logistics = shadowOf(d).getNextStartedActivity();
        assertEquals(LogisticsInfoActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals("快递公司:  京东物流|JD7771004", logistics.getStringExtra("name") + "|" + logistics.getStringExtra("num"));
    }

    /** The intent OrderDetailActivity.start puts together for a list row of that order. */
    static Intent intent(Store.Member m, String orderId) {
        OrderListBean.DataBeanX.DataBean bean = new OrderListBean.DataBeanX.DataBean();
        bean.setOrderId(orderId);
        // The quote id is the member's last quote, which is the one place() just priced and
        // ordered.
        bean.setId(BackOffice.lastQuoteId(m.mobile));
        bean.setCname("白酒");
        bean.setBname("赤岩酱香");
        return new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("dataBean", bean);
    }

    /** Starts the detail and waits for the order to show. */
    static OrderDetailActivity load(Intent intent) {
        // setup() runs the lifecycle through resume, but the order arrives asynchronously, so the
        // wait needs both the body shown and a non-empty order number.
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> d.findViewById(R.id.mRlBody).getVisibility() == View.VISIBLE
                && text(d, R.id.mTvOrderNum).length() > 0);
        return d;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view bound by ButterKnife (its debounce lets the next click through after a frame). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The contact card's lines, "" while it is hidden. */
    private static String contact(OrderDetailActivity d) {
        if (d.findViewById(R.id.mInclude).getVisibility() != View.VISIBLE) {
            return "";
        }
        // When the time line is hidden, the third field is empty; this is why the courier card's
        // string ends with the separator.
        boolean time = d.findViewById(R.id.mTvTime).getVisibility() == View.VISIBLE;
        return text(d, R.id.mTvName) + "|" + text(d, R.id.mTvAddress) + "|" + (time ? text(d, R.id.mTvTime) : "");
    }

    /** "cancel" for the cancel bar, else "left|right" of the two buttons shown, "" for none. */
    private static String buttons(OrderDetailActivity d) {
        // The cancel bar is checked before the two-button bar. In the two-button bar the left
        // button may be hidden, while the right one's text is always read.
        if (d.findViewById(R.id.mLlCancelOrder).getVisibility() == View.VISIBLE) {
            return "cancel";
        }
        if (d.findViewById(R.id.mLlOrder).getVisibility() != View.VISIBLE) {
            return "";
        }
        return (d.findViewById(R.id.mBtnLeft).getVisibility() == View.VISIBLE ? text(d, R.id.mBtnLeft) : "")
                + "|" + text(d, R.id.mBtnRight);
    }

    private static ValuationDetailsBean.DataBean report(OrderDetailActivity d, int type) {
        // The tap may start the report only after a server answer, so the started activity is
        // polled for instead of being read at once.
        TestSupport.waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(AssessmentReportActivity.class.getName(), next.getComponent().getClassName());
        // The tests open the report as type 1 before appraisal and type 2 after it; 0 means the
        // extra is missing.
        assertEquals(type, next.getIntExtra("ar_examine_type", 0));
        return (ValuationDetailsBean.DataBean) next.getSerializableExtra("valuationDetailsBeanData");
    }
}
