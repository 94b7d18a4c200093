/*
 * Robolectric tests of AssessmentResultActivity, the page that shows a quote's appraisal result
 * and the buttons that lead on from it. Each test logs a member in through TestSupport, creates a
 * quote with quote(), moves it forward with BackOffice calls (price, reject, appraise, order
 * status), then builds the page with open() and checks its views and the intents it starts. open()
 * passes the quote's status as Quotes holds it at that moment, so a quote must be changed before
 * the page is opened, never after.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.activity.SureOrderActivity;
import com.belsarel.recycle.android.entity.ValuationDetailsBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.BackOffice;
import stubserver.Orders;
import stubserver.Quotes;
import stubserver.Store;

import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.click;
import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssessmentResultActivityTest {

    @Before
    public void setUp() {
        // Runs before each test; its return value is also the base of the image URLs that quote()
        // builds.
        TestSupport.server();
    }

    @Test
    public void pricedQuoteShowsItsPriceAndGoesOnToRecycling() {
        Store.Member member = TestSupport.login("13570000301");
        Quotes.Quote quote = quote(member, 2);
        // The price 1280.5 shows on the page as "1280.50" and reaches SureOrderActivity in that
        // same two-decimal form in the value extra.
        BackOffice.priceQuote(quote.id, 1280.5, "九成新", "品相良好", EstimateScreens.report());
        Activity page = open(quote.id);
        // texts() only collects shown, non-empty TextViews, so containsAll also proves the price
        // block is visible.
        assertTrue(texts(page.findViewById(R.id.rl_ass_result)).containsAll(Arrays.asList("估价师给出的参考回收价", "1280.50", "元")));

        // click() first advances the clock 1.1 s so the page's click guard lets the tap through.
        click(page.findViewById(R.id.btn_result));
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(AssessmentReportActivity.class.getName(), report.getComponent().getClassName());
        // The report page gets ar_examine_type 1 and the whole details bean, whose id must be this
        // quote's.
        assertEquals(1, report.getIntExtra("ar_examine_type", 0));
        assertEquals(quote.id, ((ValuationDetailsBean.DataBean) report.getSerializableExtra("valuationDetailsBeanData")).getId());

        click(page.findViewById(R.id.btn_contact));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());

        // The recycle button is shown for this priced quote; tapping it starts SureOrderActivity
        // and finishes the result page.
        assertTrue(page.findViewById(R.id.btn_cordeles).isShown());
        click(page.findViewById(R.id.btn_cordeles));
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(String.valueOf(quote.id), order.getStringExtra("id"));
        assertEquals("1280.50", order.getStringExtra("value"));
        // These brand and category names follow from brand id 2, which was passed to quote().
        assertEquals("云栖老窖", order.getStringExtra("bName"));
        assertEquals("白酒", order.getStringExtra("cName"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void unqualifiedOrUnknownQuoteCannotBeRecycled() {
        Store.Member member = TestSupport.login("13570000302");
        Quotes.Quote quote = quote(member, 3);
        BackOffice.rejectQuote(quote.id, "瓶身破损");
        Activity page = open(quote.id);
        // A rejected quote shows the assessment_inconformity string where the price would be, and
        // hides both the price item and the recycle button.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.assessment_inconformity),
                ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        assertFalse(page.findViewById(R.id.btn_cordeles).isShown());
        assertFalse(page.findViewById(R.id.tv_price_item).isShown());

        // Another member's quote is not found.
        Quotes.Quote other = quote(TestSupport.login("13570000303"), 1);
        // Logging member 302 back in makes the quote of member 303 belong to someone else.
        TestSupport.login("13570000302");
        // open() is not used here because it waits for ll_content. The activity is built by hand
        // with no mStepStatus extra, and the test waits for the not-found toast instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentResultActivity.class);
        Robolectric.buildActivity(AssessmentResultActivity.class, intent.putExtra("id", other.id)).setup();
        TestSupport.waitFor(() -> "未找到该估价单".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void stepBarLightsTheStepsTheOrderHasReached() {
        Store.Member member = TestSupport.login("13570000304");
        Quotes.Quote quote = quote(member, 1);
        BackOffice.priceQuote(quote.id, 1200, "九成新", "品相良好", EstimateScreens.report());
        // Right after pricing, no step label is lit. An appraised order lights the first two, and
        // order status 60 lights all three.
        assertEquals(Arrays.asList(false, false, false), lit(open(quote.id)));

        // Each check opens a fresh page because open() reads the quote's status only when the page
        // is built.
        String orderId = order(member, quote);
        BackOffice.appraise(orderId, 1100, true, "鉴定为真品", "八成新", null);
        assertEquals(Arrays.asList(true, true, false), lit(open(quote.id)));
        BackOffice.orderStatus(orderId, 60, null);
        assertEquals(Arrays.asList(true, true, true), lit(open(quote.id)));
    }

    /** Which of the three step labels are lit (black33). */
    private static List<Boolean> lit(Activity page) {
        // Only an exact match of the text color with 0xFF333333 counts as lit; any other color
        // counts as unlit.
        List<Boolean> out = new ArrayList<>();
        for (int id : new int[]{R.id.tv_inspection1, R.id.tv_inspection2, R.id.tv_inspection3}) {
            out.add(((TextView) page.findViewById(id)).getCurrentTextColor() == 0xFF333333);
        }
        return out;
    }

    static Quotes.Quote quote(Store.Member member, int brandId) {
        // Three template image URLs under the img/ path of TestSupport.server(); the description
        // is empty, and brandId picks the brand whose names the page later shows.
        String base = TestSupport.server() + "img/";
        return Quotes.add(member.id, brandId, "", Arrays.asList(base + "tpl_front.png", base + "tpl_back.png", base + "tpl_mouth.png"));
    }

    /** Places a shop order from a priced quote through the app's submitOrder call; its id. */
    static String order(Store.Member member, Quotes.Quote quote) {
        // Uses the app's own Retrofit request, with the quote id as id, and blocks on first() so
        // the order exists before Orders.of is read.
        RetrofitManager.getInstance().getDefaultReq().submitOrder(new RequestParams().put("id", quote.id)
                .put("expressType", 1).put("shopId", 1).put("receivingProvince", "浙江省").put("receivingCity", "杭州市")
                .put("receivingArea", "西湖区").put("receivingAddress", "文三路 1 号").getBody()).toBlocking().first();
        // Takes the member's first order, which is the one just placed as long as this member has
        // placed no other.
        return Orders.of(member.id).get(0).orderId;
    }

    /** Opens the result page as MyEstimateActivity does (with the quote's status) and waits for the report. */
    static Activity open(int quoteId) {
        // mStepStatus carries the status Quotes holds right now.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentResultActivity.class)
                .putExtra("id", quoteId).putExtra("mStepStatus", Quotes.get(quoteId).status());
        Activity page = Robolectric.buildActivity(AssessmentResultActivity.class, intent).setup().get();
        View content = page.findViewById(R.id.ll_content);
        // Polls until ll_content is shown, that is, until the report has loaded.
        TestSupport.waitFor(content::isShown);
        return page;
    }
}
