/*
 * Drives SureOrderActivity, the order form opened from a priced quote, against the stub server.
 * The tests cover the area and pickup-time wheel dialogs, the saved address, the express and shop
 * tabs, the order in which submit checks the fields, and the order that confirming the clause
 * creates. Each test logs in its own member, prices quotes through BackOffice, opens the screen
 * and waits for asynchronous answers with TestSupport.waitFor. greyButton reads the submit
 * button's background to tell whether the form counts as complete. The latest toast and BackOffice
 * show what submit did.
 */
package com.belsarel.recycle.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.activity.evaluate.AssessmentResultActivity;
import com.belsarel.recycle.android.activity.order.SubmitOrderSuccessActivity;
import com.belsarel.recycle.android.entity.DateBean;
import com.belsarel.recycle.android.entity.MapsCityBean;
import com.belsarel.recycle.android.entity.OrderDetailBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.AreaDialog;
import com.belsarel.recycle.android.widget.DateDialog;
import com.belsarel.recycle.android.widget.wheelview.WheelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubserver.BackOffice;
import stubserver.Quotes;
import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SureOrderActivityTest {

    /** The screen that starts the one under test. */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @Test
    public void placesAnExpressOrderFromTheAssessment() {
        Store.Member member = TestSupport.login("13760230001");
        // The 1280 price reaches the form through the result page, so it shows as 1280.00 in both
        // the price and the tip.
        int quoteId = pricedQuote(member, 1280);
        AssessmentResultActivity.start(host, quoteId, 1);
        AssessmentResultActivity result = Robolectric.buildActivity(AssessmentResultActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The result page loads its price asynchronously, so the button is tapped only after
        // 1280.00 is on screen.
        TestSupport.waitFor(() -> "1280.00".equals(((TextView) result.findViewById(R.id.tv_price)).getText().toString()));
        click(result.findViewById(R.id.btn_cordeles));
        // Built from the intent the result page started; addressLoaded waits until the
        // saved-address answer is in, so it cannot overwrite fields typed afterwards.
        SureOrderActivity a = addressLoaded(Robolectric.buildActivity(SureOrderActivity.class,
                shadowOf(result).getNextStartedActivity()));
        assertEquals("1280.00", text(a, R.id.mTvPrice));
        assertEquals("成功下单后，您将优先获得¥1280.00元的预收款", text(a, R.id.mTvPriceTips));

        // 省/市/区: 浙江省 brings its cities and the first city's areas; then 西湖区
        Dialog area = openAreaDialog(a, 3);
        ((WheelView) area.findViewById(R.id.mWheelViewArea)).setCurrentItem(2);
        // Province index 3 is 浙江省 and area index 2 is 西湖区. The field joins the three names with
        // spaces.
        click(area.findViewById(R.id.tv_distribution_sure));
        assertEquals("浙江省 杭州市 西湖区", text(a, R.id.mTvChoseArea));
        ((TextView) a.findViewById(R.id.mEtAddressInfo)).setText("文三路 259 号");
        ((TextView) a.findViewById(R.id.mEtContact)).setText("张三");
        ((TextView) a.findViewById(R.id.mEtPhone)).setText("13800001234");
        // Still grey with the area, address, contact and phone filled, because no pickup time has
        // been chosen yet.
        assertTrue(greyButton(a));

        // the pickup time: the second day, its third slot
        Dialog date = openDateDialog(a);
        ((WheelView) date.findViewById(R.id.mWheelViewDay)).setCurrentItem(1);
        ((WheelView) date.findViewById(R.id.mWheelViewTime)).setCurrentItem(2);
        click(date.findViewById(R.id.tv_distribution_sure));
        String time = text(a, R.id.mTvTime);
        // Day index 1 and slot index 2 give a text ending with the weekday's closing parenthesis,
        // two spaces and 13:00-15:00. Picking the time turns the button active.
        assertTrue(time, time.endsWith(")  13:00-15:00"));
        assertTrue(!greyButton(a));

        // 提交订单 shows the clause; 确认 submits
        click(a.findViewById(R.id.mTvSubmitOrder));
        // The clause dialog loads its text into its own web view; only its confirm button submits.
        Dialog clause = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf((android.webkit.WebView) clause.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("老酒回收服务条款"));
        click(clause.findViewById(R.id.confirm));
        // peek leaves the intent in place while waiting; the next line consumes it.
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals(SubmitOrderSuccessActivity.class.getName(), success.getComponent().getClassName());
        String orderId = BackOffice.lastOrderId("13760230001");
        assertEquals(orderId, success.getStringExtra("orderId"));
        // An express order is stored with status 10; the shop order in the next test gets 20.
        assertEquals(10, BackOffice.orderStatusOf(orderId));
        assertEquals("express", success.getStringExtra("type"));
        assertEquals("张三 13800001234", success.getStringExtra("name"));
        // The success screen's address joins province, city, area and street with no spaces,
        // unlike the area field.
        assertEquals("浙江省杭州市西湖区文三路 259 号", success.getStringExtra("address"));
        assertEquals(time, success.getStringExtra("time"));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(detail(orderId).getExpressTime());
        // Rebuilds the shown time from the stored expressTime: month, day, weekday, start hour and
        // the slot's fixed end. DAY_OF_WEEK runs from 1 for Sunday, so a Tuesday (3) picks index
        // 2, 二, and a 13:00 pickup gives (周二)  13:00-15:00.
        assertEquals(String.format("%1$tm月%1$td日(周%2$c)  %1$tH:%1$tM-15:00", at, "日一二三四五六".charAt(at.get(Calendar.DAY_OF_WEEK) - 1)), time);
        assertTrue(a.isFinishing());
    }

    @Test
    public void fillsTheSavedAddressAndOrdersAtTheNearestShop() {
        Store.Member member = TestSupport.login("13760230002");
        // A first order placed straight through the API, one day (86400000 ms) ahead, saves 李四's
        // address. The screen opened next is expected to fill that address in.
        // toBlocking().first() waits for the server's answer.
        RetrofitManager.getInstance().getDefaultReq().submitOrder(new RequestParams().put("id", pricedQuote(member, 500))
                .put("expressType", 0).put("receivingProvince", "浙江省").put("receivingCity", "杭州市")
                .put("receivingArea", "西湖区").put("receivingAddress", "文三路 259 号").put("receivingContacts", "李四")
                .put("receivingTel", "13800005678").put("expressTime", String.valueOf(System.currentTimeMillis() + 86400000L))
                .getBody()).toBlocking().first();
        SureOrderActivity a = open(pricedQuote(member, 800));
        // The saved area arrives asynchronously, after addressLoaded has already returned.
        TestSupport.waitFor(() -> "浙江省 杭州市 西湖区".equals(text(a, R.id.mTvChoseArea)));
        assertEquals("文三路 259 号", text(a, R.id.mEtAddressInfo));
        assertEquals("13800005678", text(a, R.id.mEtPhone));

        // Tab 1 is the shop mode: the express block hides and the shop block shows.
        selectTab(a, 1);
        assertEquals(View.GONE, a.findViewById(R.id.mLlExpress).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mRlShop).getVisibility());
        // The shop lookup for the saved area runs asynchronously; the add-address prompt hides
        // once a shop is found.
        TestSupport.waitFor(() -> a.findViewById(R.id.mRlPlsAddAddress).getVisibility() == View.GONE);
        assertEquals("老酒回收服务站（文三路店）", text(a, R.id.mTvShopName));
        assertEquals("浙江省杭州市西湖区文三路 259 号 1 楼", text(a, R.id.mTvShopAddress));
        assertTrue(!greyButton(a));

        click(a.findViewById(R.id.mTvSubmitOrder));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent success = shadowOf(a).getNextStartedActivity();
        assertEquals("store", success.getStringExtra("type"));
        assertEquals("老酒回收服务站（文三路店）", success.getStringExtra("name"));
        assertEquals("0571-86010001", success.getStringExtra("tel"));
        String orderId = success.getStringExtra("orderId");
        // Shop orders get status 20 and keep the shop's name in their detail.
        assertEquals(20, BackOffice.orderStatusOf(orderId));
        assertEquals("老酒回收服务站（文三路店）", detail(orderId).getShopName());
    }

    @Test
    public void checksTheFieldsInOrderBeforeTheClause() {
        Store.Member member = TestSupport.login("13760230003");
        // Every field except the area is filled and a time is picked, so the first failure must
        // come from the area.
        SureOrderActivity a = open(pricedQuote(member, 300));
        ((TextView) a.findViewById(R.id.mEtAddressInfo)).setText("文三路 1 号");
        ((TextView) a.findViewById(R.id.mEtContact)).setText("王五");
        ((TextView) a.findViewById(R.id.mEtPhone)).setText("13800009999");
        pickTime(a);
        assertTrue(greyButton(a));
        // The checks run in a fixed order: area, then contact, then phone. Each failing check
        // shows its toast and keeps the clause dialog closed.
        submitExpecting(a, "请先填写位置信息");

        // Confirming the province-3 dialog with its other wheels unmoved is enough to make the
        // button active.
        click(openAreaDialog(a, 3).findViewById(R.id.tv_distribution_sure));
        assertTrue(!greyButton(a));
        ((TextView) a.findViewById(R.id.mEtContact)).setText("");
        assertTrue(greyButton(a));
        submitExpecting(a, "请先填写联系人姓名");
        ((TextView) a.findViewById(R.id.mEtContact)).setText("王五");
        ((TextView) a.findViewById(R.id.mEtPhone)).setText("1380000");
        // Seven digits fail the phone check even with a contact present.
        submitExpecting(a, "请正确填写手机号");
        // None of the failed submits created an order.
        assertEquals(null, BackOffice.lastOrderId("13760230003"));
        // 确定 on unmoved wheels takes their first rows
        click(a.findViewById(R.id.mTvChoseArea));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_distribution_sure));
        // The earlier province-3 choice is not kept: a fresh dialog starts from the first row of
        // each wheel.
        assertEquals("北京市 北京市 东城区", text(a, R.id.mTvChoseArea));

        // The rules link opens ReclaimRulesActivity.
        click(a.findViewById(R.id.mTvRecycleRule));
        assertEquals(ReclaimRulesActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saysWhenNoShopServesTheAddress() {
        Store.Member member = TestSupport.login("13760230004");
        SureOrderActivity a = open(pricedQuote(member, 300));
        selectTab(a, 1);
        // Before any address is entered, the shop tab only asks for one.
        assertEquals("请先填写地址，我们将为您推荐附近门店", text(a, R.id.mTvShopImageTips));
        ((TextView) a.findViewById(R.id.mEtAddressInfo)).setText("中山路 8 号");
        Dialog area = openAreaDialog(a, 3);
        ((WheelView) area.findViewById(R.id.mWheelViewCity)).setCurrentItem(1);
        click(area.findViewById(R.id.tv_distribution_sure));
        // City index 1 of province 3 is 宁波市, whose first area 海曙区 is taken.
        assertEquals("浙江省 宁波市 海曙区", text(a, R.id.mTvChoseArea));
        // The lookup answers asynchronously; with no shop for this area the tip changes and the
        // add-address prompt stays visible.
        TestSupport.waitFor(() -> "您当前的位置暂时不支持门店回收".equals(text(a, R.id.mTvShopImageTips)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mRlPlsAddAddress).getVisibility());
        assertTrue(greyButton(a));
        // With no shop, submit refuses with a toast pointing to express delivery.
        submitExpecting(a, "未找到符合的门店，可选择快递回收方式");

        // back in express mode the express fields count
        selectTab(a, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mLlExpress).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mRlShop).getVisibility());
        // Back in express mode the area and address already pass, so contact is checked next, then
        // the pickup time, which was never picked.
        submitExpecting(a, "请先填写联系人姓名");
        ((TextView) a.findViewById(R.id.mEtContact)).setText("赵六");
        ((TextView) a.findViewById(R.id.mEtPhone)).setText("13800001111");
        submitExpecting(a, "请选择取件时间");
        assertEquals(null, BackOffice.lastOrderId("13760230004"));
    }

    @Test
    public void aShopLookupThatFailsLeavesNoShopToOrderAt() {
        Store.Member member = TestSupport.login("13760230005");
        SureOrderActivity a = open(pricedQuote(member, 300));
        ((TextView) a.findViewById(R.id.mEtAddressInfo)).setText("文三路 259 号");
        Dialog area = openAreaDialog(a, 3);
        ((WheelView) area.findViewById(R.id.mWheelViewArea)).setCurrentItem(2);
        click(area.findViewById(R.id.tv_distribution_sure));
        selectTab(a, 1);
        // First a lookup succeeds for 西湖区, so the later failure has a found shop to undo.
        TestSupport.waitFor(() -> a.findViewById(R.id.mRlPlsAddAddress).getVisibility() == View.GONE);

        // nothing listens on port 1 of this machine
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        area = openAreaDialog(a, 3);
        ((WheelView) area.findViewById(R.id.mWheelViewArea)).setCurrentItem(0);
        click(area.findViewById(R.id.tv_distribution_sure));
        assertEquals("浙江省 杭州市 上城区", text(a, R.id.mTvChoseArea));
        // The failed lookup brings back the add-address prompt and leaves no shop, so submit shows
        // the same toast as when no shop serves the area.
        TestSupport.waitFor(() -> a.findViewById(R.id.mRlPlsAddAddress).getVisibility() == View.VISIBLE);
        assertTrue(greyButton(a));
        submitExpecting(a, "未找到符合的门店，可选择快递回收方式");
        TestSupport.server();
    }

    @Test
    public void theWheelsTakeADayWithoutTimesAndAProvinceWithoutCities() {
        // Three days: the first has no times field, the second two slots and the third an empty
        // list.
        List<DateBean.DataBean> days = new Gson().fromJson("[{date:'07月20日',week:'周一'},{date:'07月21日',week:'周二',"
                + "times:[{time:'09:00-11:00',timeStamp:1},{time:'13:00-15:00',timeStamp:2}]},{date:'07月22日',week:'周三',times:[]}]",
                new TypeToken<List<DateBean.DataBean>>() { }.getType());
        DateDialog date = new DateDialog(host, days);
        String[] picked = new String[3];
        date.setmOnSureListening((day, time, stamp) -> {
            picked[0] = day;
            picked[1] = time;
            picked[2] = stamp;
        });
        date.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        ((WheelView) shown.findViewById(R.id.mWheelViewDay)).setCurrentItem(1);
        ((WheelView) shown.findViewById(R.id.mWheelViewTime)).setCurrentItem(1);
        ((WheelView) shown.findViewById(R.id.mWheelViewDay)).setCurrentItem(2);
        click(shown.findViewById(R.id.tv_distribution_sure));
        // Moving to a day without slots after picking a slot leaves the listener with the day
        // label date(week), the literal text time and a null stamp.
        assertEquals("[07月22日(周三), time, null]", Arrays.toString(picked));

        List<MapsCityBean.DataBean> provinces = new Gson().fromJson("[{name:'北京市',mapCity:[{cityName:'北京市',"
                + "mapArea:[{areaName:'东城区'}]}]},{name:'海南省',mapCity:[]}]",
                new TypeToken<List<MapsCityBean.DataBean>>() { }.getType());
        // The dialog starts with the first province's cities and that city's areas on its wheels.
        AreaDialog area = new AreaDialog(host, provinces, provinces.get(0).getMapCity(),
                provinces.get(0).getMapCity().get(0).getMapArea());
        area.setmOnSureListening((province, city, district) -> {
            picked[0] = province;
            picked[1] = city;
            picked[2] = district;
        });
        area.show();
        shown = ShadowDialog.getLatestDialog();
        ((WheelView) shown.findViewById(R.id.mWheelViewProvince)).setCurrentItem(1);
        click(shown.findViewById(R.id.tv_distribution_sure));
        // A province with an empty city list reports empty strings for both city and district.
        assertEquals("[海南省, , ]", Arrays.toString(picked));
    }

    /** A quote of the member, priced by the appraiser. */
    private static int pricedQuote(Store.Member member, double price) {
        // Adds a quote with one photo for the member, then has the back office price it with a
        // grade and a remark but no report; returns the quote id.
        Quotes.Quote q = Quotes.add(member.id, 1, "", Collections.singletonList(StubServer.store().img("brand_1")));
        BackOffice.priceQuote(q.id, price, "九成新", "品相良好", null);
        return q.id;
    }

    /** SureOrderActivity as AssessmentResultActivity opens it. */
    private SureOrderActivity open(int quoteId) {
        // The price, brand and category passed here are fixed, whatever the quote was priced at.
        SureOrderActivity.start(host, String.valueOf(quoteId), "300.00", "赤岩酱香", "白酒");
        return addressLoaded(Robolectric.buildActivity(SureOrderActivity.class, shadowOf(host).getNextStartedActivity()));
    }

    /** Waits for the saved address's answer, which sets the shop tip's picture either way, so it can't overwrite typed fields. */
    private static SureOrderActivity addressLoaded(ActivityController<SureOrderActivity> started) {
        SureOrderActivity a = started.create().get();
        // Index 1 of getCompoundDrawables is the top drawable; it is captured after create, before
        // start sends the request.
        android.graphics.drawable.Drawable first = ((TextView) a.findViewById(R.id.mTvShopImageTips)).getCompoundDrawables()[1];
        started.start().postCreate(null).resume().visible();
        // Compared by reference, so any newly set drawable ends the wait, whether or not a saved
        // address came back.
        TestSupport.waitFor(() -> ((TextView) a.findViewById(R.id.mTvShopImageTips)).getCompoundDrawables()[1] != first);
        return a;
    }

    /** Opens 省/市/区 once the areas are in (the province wheel takes the index) and picks that province. */
    private static Dialog openAreaDialog(SureOrderActivity a, int province) {
        // A one-slot array lets the lambda hand back the dialog it opened.
        Dialog[] shown = new Dialog[1];
        TestSupport.waitFor(() -> {
            click(a.findViewById(R.id.mTvChoseArea));
            shown[0] = ShadowDialog.getLatestDialog();
            WheelView wheel = shown[0].findViewById(R.id.mWheelViewProvince);
            wheel.setCurrentItem(province);
            // If the areas are not in yet, the province wheel does not take the index. That dialog
            // is dismissed and waitFor tries again with a fresh tap.
            if (wheel.getCurrentItem() != province) {
                shown[0].dismiss();
                return false;
            }
            return true;
        });
        return shown[0];
    }

    /** Opens the pickup time once the days are in (before, a tap does nothing). */
    private static Dialog openDateDialog(SureOrderActivity a) {
        Dialog before = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> {
            click(a.findViewById(R.id.mTvTime));
            // Before the days load, a tap opens no dialog, so the latest dialog stays the one seen
            // before.
            return ShadowDialog.getLatestDialog() != before;
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void pickTime(SureOrderActivity a) {
        // Confirms the first day and its first slot.
        click(openDateDialog(a).findViewById(R.id.tv_distribution_sure));
    }

    private static void selectTab(SureOrderActivity a, int index) {
        ((android.support.design.widget.TabLayout) a.findViewById(R.id.mTabLayout)).getTabAt(index).select();
        // Runs the main-thread work the tab switch posted before anything is read.
        ShadowLooper.idleMainLooper();
    }

    private static void submitExpecting(SureOrderActivity a, String toast) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(a.findViewById(R.id.mTvSubmitOrder));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // A failed check must not leave a showing clause dialog: either no new dialog appeared or
        // the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static OrderDetailBean.DataBean detail(String orderId) {
        return RetrofitManager.getInstance().getDefaultReq().orderDetail(new RequestParams().put("orderId", orderId)
                .getBody()).toBlocking().first().getData();
    }

    private static boolean greyButton(SureOrderActivity a) {
        // The background's source resource tells grey from active; a grey background means the
        // form is not yet complete.
        return shadowOf(a.findViewById(R.id.mTvSubmitOrder).getBackground()).getCreatedFromResId()
                == R.drawable.bg_btn_grey_cc_radius;
    }

    static String text(SureOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(View v) {
        // Unlike WalletSupport.click, this does not move the clock forward first.
        v.performClick();
        ShadowLooper.idleMainLooper();
    }
}
