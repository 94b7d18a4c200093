/*
 * Checks what AssessmentReportActivity shows for a priced quote, a rejected quote and an order's
 * appraisal, and what its photo and back taps do. Quotes are created and judged through Quotes and
 * BackOffice. Quote reports are reached by tapping 查看报告 on the result page. Appraisal reports are
 * fetched for the order and started with type 2. Every test starts with TestSupport.server().
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belsarel.baselibrary.utils.MyDateUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.entity.ValuationDetailsBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.photoview.PhotoViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackOffice;
import stubserver.Quotes;
import stubserver.Store;

import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssessmentReportActivityTest {

    /**
     * Shown in place of a price when a quote is rejected or an appraisal fails; it is read from
     * resources, so the test follows the string.
     */
    private final String inconformity = RuntimeEnvironment.getApplication().getString(R.string.assessment_inconformity);

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void quoteReportShowsTheAppraisersFindings() {
        Store.Member member = TestSupport.login("13570000401");
        Quotes.Quote quote = AssessmentResultActivityTest.quote(member, 1);
        // The returned map holds the quoteTime the back office stored, which the report must
        // format through MyDateUtils.getDate.
        Map<String, Object> priced = BackOffice.priceQuote(quote.id, 2680, "九成新", "品相良好", EstimateScreens.report());
        Activity report = fromResultPage(quote.id);
        assertEquals("估价报告", text(report, R.id.tv_ass_title));
        assertEquals("2680.00", text(report, R.id.tv_price));
        assertEquals(MyDateUtils.getDate((Long) priced.get("quoteTime")), text(report, R.id.tv_time));
        assertEquals("品相良好", text(report, R.id.tv_appraiser));
        assertEquals("九成新", text(report, R.id.tv_colour));
        assertEquals("白酒", text(report, R.id.tv_category));
        assertEquals("赤岩酱香", text(report, R.id.tv_brand));
        // Each defect question is printed as name：answer on its own line; a second answer, as
        // under 酒标, gets a line of its own.
        assertEquals("酒标：轻微磨损\n边角褪色\n存酒量：满瓶\n生产日期：1998年\n封口：封膜完好\n", text(report, R.id.tv_defective_situation1));
        assertEquals("有：原装盒\n无：酒杯\n", text(report, R.id.tv_attachment1));

        RecyclerView grid = report.findViewById(R.id.rv_images_list);
        // The grid holds the quote's three photos. Tapping the second one opens PhotoViewActivity
        // with every photo and position 1. The default of 0 makes a missing extra fail.
        assertEquals(3, grid.getAdapter().getItemCount());
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_img));
        Intent photo = shadowOf(report).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(quote.photos(), photo.getStringArrayListExtra("imageUrls"));
        assertEquals(1, photo.getIntExtra("currentPosition", 0));
    }

    @Test
    public void reportsWithoutPriceDefectsOrAttachments() {
        Store.Member member = TestSupport.login("13570000402");
        Quotes.Quote rejected = AssessmentResultActivityTest.quote(member, 2);
        BackOffice.rejectQuote(rejected.id, "瓶身破损");
        Activity report = fromResultPage(rejected.id);
        // A rejection shows the inconformity text, hides the price row, puts the reason where the
        // appraiser's remark goes and falls back to 无瑕疵 and 无附件.
        assertEquals(inconformity, text(report, R.id.tv_price));
        assertFalse(report.findViewById(R.id.tv_price_item).isShown());
        assertEquals("瓶身破损", text(report, R.id.tv_appraiser));
        assertEquals("无瑕疵", text(report, R.id.tv_defective_situation1));
        assertEquals("无附件", text(report, R.id.tv_attachment1));

        // An order's appraisal (type 2): valuable, then found not valuable.
        Quotes.Quote sold = AssessmentResultActivityTest.quote(member, 3);
        BackOffice.priceQuote(sold.id, 900, "八成新", "正常", EstimateScreens.report());
        String orderId = AssessmentResultActivityTest.order(member, sold);
        Map<String, Map<String, List<String>>> noDefects =
                Collections.singletonMap("附件情况", Collections.singletonMap("无", Collections.singletonList("原装盒")));
        // A passing appraisal switches the title to 鉴定报告 and shows the appraisal price, 1100 here,
        // instead of the quote's 900.
        BackOffice.appraise(orderId, 1100, true, "鉴定为真品", "八成新", noDefects);
        report = appraisal(orderId);
        assertEquals("鉴定报告", text(report, R.id.tv_ass_title));
        assertEquals("鉴定中心给出的最终回收价", text(report, R.id.tv_inconformity));
        assertEquals("1100.00", text(report, R.id.tv_price));
        assertEquals("鉴定为真品", text(report, R.id.tv_appraiser));

        // A failing appraisal shows the inconformity text as the price and moves 300.00 into the
        // separate money row.
        BackOffice.appraise(orderId, 300, false, "酒液浑浊", "七成新", noDefects);
        report = appraisal(orderId);
        assertEquals(inconformity, text(report, R.id.tv_price));
        assertTrue(report.findViewById(R.id.rl_money).isShown());
        assertEquals("300.00", text(report, R.id.tv_money));
    }

    @Test
    public void aReportWithoutPhotosOrDefectAnswersOpensAndGoesBack() {
        Store.Member member = TestSupport.login("13570000403");
        Quotes.Quote quote = Quotes.add(member.id, 1, "", Collections.<String>emptyList());
        Map<String, List<String>> unanswered = new HashMap<>();
        unanswered.put("存酒量", new ArrayList<>());
        unanswered.put("生产日期", new ArrayList<>());
        // Both defect questions have empty answer lists, and the quote has no photos.
        BackOffice.priceQuote(quote.id, 800, "八成新", "正常", Collections.singletonMap("瑕疵情况", unanswered));
        Activity report = fromResultPage(quote.id);
        // Questions without answers count as no defects.
        assertEquals("无瑕疵", text(report, R.id.tv_defective_situation1));
        // Child 0 of the toolbar is tapped as its back button; the screen must finish.
        click(((ViewGroup) report.findViewById(R.id.toolBar)).getChildAt(0));
        assertTrue(report.isFinishing());
    }

    /** 查看报告 on the result page, as the member reaches the quote report. */
    private static Activity fromResultPage(int quoteId) {
        Activity result = AssessmentResultActivityTest.open(quoteId);
        click(result.findViewById(R.id.btn_result));
        return open(shadowOf(result).getNextStartedActivity());
    }

    /** The appraisal report as the order's detail page fetches and opens it. */
    private static Activity appraisal(String orderId) {
        // Fetches the report data as the order's detail page would, then passes it to start with
        // type 2.
        ValuationDetailsBean.DataBean data = RetrofitManager.getInstance().getDefaultReq()
                .queryConfirmReport(new RequestParams().put("orderId", orderId).getBody()).toBlocking().first().getData();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AssessmentReportActivity.start(host, data, 2);
        return open(shadowOf(host).getNextStartedActivity());
    }

    private static Activity open(Intent intent) {
        Activity report = Robolectric.buildActivity(AssessmentReportActivity.class, intent).setup().get();
        // Lets work the screen posted during setup run before any view is read.
        ShadowLooper.idleMainLooper();
        return report;
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
