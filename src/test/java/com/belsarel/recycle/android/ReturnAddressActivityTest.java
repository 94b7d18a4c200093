/*
 * Drives the return-address screen against the stub server. The tests cover the fields filled in
 * from the server, a send button that is clickable only when every field is set and the mobile is
 * valid, and an area chosen from a wheel dialog. They also cover a refusal by the server and a
 * retry after an unreachable server. The helpers open, fields, edit, intent and provinceIndex are
 * shared across tests, and the first test also follows the result back to the order detail and the
 * orders list.
 */
package com.belsarel.recycle.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belsarel.recycle.android.activity.order.OrderDetailActivity;
import com.belsarel.recycle.android.activity.order.ReturnAddressActivity;
import com.belsarel.recycle.android.entity.MapsCityBean;
import com.belsarel.recycle.android.entity.UserAddressBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.BackOffice;
import stubserver.Store;

import static com.belsarel.recycle.android.OrderDetailActivityTest.click;
import static com.belsarel.recycle.android.OrderDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ReturnAddressActivityTest {

    @Test
    public void sendingTheAddressMovesTheOrderOnAndTheListAndDetailReload() {
        Store.Member m = TestSupport.login("13707772001");
        // Status 33 is the order state that lets the detail screen offer the return; a successful
        // send moves it to 34.
        String id = OrderSupport.placeAt(m, 33);
        MainV2Activity main = OrderSupport.openOrdersTab();
        TestSupport.waitFor(() -> OrderSupport.rows(OrderSupport.page(main)).size() == 1);
        OrderDetailActivity detail = OrderDetailActivityTest.load(OrderDetailActivityTest.intent(m, id));
        click(detail, R.id.mBtnRight);
        // The captured request is used twice: its intent opens the return screen, and it is handed
        // back through receiveResult so the detail sees the answer to its own request.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();

        ReturnAddressActivity screen = open(started.intent);
        assertEquals(Arrays.asList("张三", "13800000000", "浙江省 杭州市 西湖区", "文三路 1 号"), fields(screen));
        assertTrue(screen.findViewById(R.id.btn_send_back).isClickable());
        click(screen, R.id.btn_send_back);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(34, BackOffice.orderStatusOf(id));

        // Robolectric does not deliver the result on its own, so the detail is given RESULT_OK as
        // if the return screen had just closed; the detail and the list then reload their tips and
        // row text.
        shadowOf(detail).receiveResult(started.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(() -> "鉴定结果已出，不具备收藏价值，等待商品退回".equals(text(detail, R.id.mTvTips)));
        TestSupport.waitFor(() -> OrderSupport.rows(OrderSupport.page(main))
                .equals(Arrays.asList("鉴定不合格，等待退回/填写退货地址")));
    }

    @Test
    public void theButtonNeedsEveryFieldAndAValidMobileAndTheAreaComesFromTheDialog() {
        Store.Member m = TestSupport.login("13707772002");
        String id = OrderSupport.place(m, true);
        BackOffice.appraise(id, 0, false, "不具备收藏价值", "", null);
        ReturnAddressActivity screen = open(intent(id));
        // Here the name and phone start empty while the area and street come filled in, unlike the
        // first test, where all four fields are filled.
        assertEquals(Arrays.asList("", "", "浙江省 杭州市 西湖区", "文三路 1 号"), fields(screen));
        View send = screen.findViewById(R.id.btn_send_back);
        // Each row is name, phone and street. The first three rows fail on a seven-digit mobile,
        // an empty street and an empty name, and only the fourth row makes the button clickable.
        String[][] edits = {{"李四", "1380000", "南京东路 8 号"}, {"李四", "13900001111", ""}, {"", "13900001111", "南京东路 8 号"},
                {"李四", "13900001111", "南京东路 8 号"}};
        for (String[] e : edits) {
            edit(screen, R.id.et_name, e[0]);
            edit(screen, R.id.et_phone, e[1]);
            edit(screen, R.id.et_adress, e[2]);
            // The row text is used as the message, so a failure shows which row broke the rule.
            assertEquals(Arrays.toString(e), e == edits[3], send.isClickable());
        }

        click(screen, R.id.tv_address);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((WheelView) sheet.findViewById(R.id.mWheelViewProvince)).setCurrentItem(provinceIndex("上海市"));
        ((WheelView) sheet.findViewById(R.id.mWheelViewArea)).setCurrentItem(1);
        sheet.findViewById(R.id.tv_distribution_sure).performClick();
        assertEquals("上海市 上海市 徐汇区", text(screen, R.id.tv_address));

        click(screen, R.id.btn_send_back);
        TestSupport.waitFor(screen::isFinishing);
        // The saved return info is read back through the app's own request and blocks until it
        // arrives, which proves the dialog's area and the edited fields were the ones sent.
        UserAddressBean.DataBean saved = RetrofitManager.getInstance().getDefaultReq()
                .applyReturnInfo(new RequestParams().put("orderId", id).getBody()).toBlocking().first().getData();
        assertEquals(Arrays.asList("上海市", "上海市", "徐汇区", "南京东路 8 号", "李四", "13900001111"), Arrays.asList(
                saved.getProvince(), saved.getCity(), saved.getArea(), saved.getAddress(), saved.getContacts(), saved.getTel()));
        assertEquals(34, BackOffice.orderStatusOf(id));
    }

    @Test
    public void aRefusalIsShownAndTheScreenStays() {
        // An order placed with false keeps status 10, which the server refuses for a return; the
        // toast appears and the screen does not finish.
        String id = OrderSupport.place(TestSupport.login("13707772003"), false);
        ReturnAddressActivity screen = open(intent(id));
        click(screen, R.id.btn_send_back);
        TestSupport.waitFor(() -> "当前订单状态不能申请退回".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(10, BackOffice.orderStatusOf(id));
    }

    @Test
    public void anUnreachedServerShowsTheRetryThatFillsTheForm() {
        String id = OrderSupport.placeAt(TestSupport.login("13707772004"), 33);
        // Nothing listens on port 1, so the first load fails and the error page with its retry
        // button shows; server() restores the stub URL before the retry is clicked.
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        ReturnAddressActivity screen = Robolectric.buildActivity(ReturnAddressActivity.class, intent(id)).setup().get();
        TestSupport.waitFor(() -> screen.findViewById(R.id.mBtnError).isShown());
        TestSupport.server();
        click(screen, R.id.mBtnError);
        TestSupport.waitFor(() -> text(screen, R.id.tv_address).length() > 0
                && screen.findViewById(R.id.mErrorPageView).getVisibility() != View.VISIBLE);
        assertEquals(Arrays.asList("张三", "13800000000", "浙江省 杭州市 西湖区", "文三路 1 号"), fields(screen));
    }

    /**
     * Linear search over the server's province list, where the first match wins; an AssertionError
     * names a province that is not found.
     */
    private static int provinceIndex(String name) {
        List<MapsCityBean.DataBean> provinces = RetrofitManager.getInstance().getDefaultReq()
                .selectByMapCity().toBlocking().first().getData();
        for (int i = 0; i < provinces.size(); i++) {
            if (name.equals(provinces.get(i).getName())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private static Intent intent(String orderId) {
        return new Intent(RuntimeEnvironment.getApplication(), ReturnAddressActivity.class).putExtra("orderId", orderId);
    }

    /** Starts the screen and waits for the address and the area lists to load. */
    private static ReturnAddressActivity open(Intent intent) {
        ReturnAddressActivity screen = Robolectric.buildActivity(ReturnAddressActivity.class, intent).setup().get();
        // Both conditions are needed: a filled area means the address and area lists have arrived,
        // and a hidden error page rules out a failed load.
        TestSupport.waitFor(() -> text(screen, R.id.tv_address).length() > 0
                && screen.findViewById(R.id.mErrorPageView).getVisibility() != View.VISIBLE);
        return screen;
    }

    private static List<String> fields(ReturnAddressActivity s) {
        // The order is name, phone, area and street address, matching the expected lists in the
        // tests.
        return Arrays.asList(text(s, R.id.et_name), text(s, R.id.et_phone), text(s, R.id.tv_address), text(s, R.id.et_adress));
    }

    private static void edit(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }
}
