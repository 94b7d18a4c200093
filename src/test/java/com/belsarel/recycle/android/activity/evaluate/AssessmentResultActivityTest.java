package com.belsarel.recycle.android.activity.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.activity.SureOrderActivity;
import com.belsarel.recycle.android.entity.ValuationDetailsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackOffice;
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
        TestSupport.server();
    }

    @Test
    public void pricedQuoteShowsItsPriceAndGoesOnToRecycling() {
        Store.Member member = TestSupport.login("13570000301");
        Quotes.Quote quote = quote(member, 2);
        BackOffice.priceQuote(quote.id, 1280.5, "九成新", "品相良好", EstimateScreens.report());
        Activity page = open(quote.id);
        assertTrue(texts(page.findViewById(R.id.rl_ass_result)).containsAll(java.util.Arrays.asList("估价师给出的参考回收价", "1280.50", "元")));

        click(page.findViewById(R.id.btn_result));
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals(AssessmentReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("ar_examine_type", 0));
        assertEquals(quote.id, ((ValuationDetailsBean.DataBean) report.getSerializableExtra("valuationDetailsBeanData")).getId());

        click(page.findViewById(R.id.btn_contact));
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());

        assertTrue(page.findViewById(R.id.btn_cordeles).isShown());
        click(page.findViewById(R.id.btn_cordeles));
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(SureOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(String.valueOf(quote.id), order.getStringExtra("id"));
        assertEquals("1280.50", order.getStringExtra("value"));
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
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.assessment_inconformity),
                ((TextView) page.findViewById(R.id.tv_price)).getText().toString());
        assertFalse(page.findViewById(R.id.btn_cordeles).isShown());
        assertFalse(page.findViewById(R.id.tv_price_item).isShown());

        // Another member's quote is not found.
        Quotes.Quote other = quote(TestSupport.login("13570000303"), 1);
        TestSupport.login("13570000302");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentResultActivity.class);
        Robolectric.buildActivity(AssessmentResultActivity.class, intent.putExtra("id", other.id)).setup();
        TestSupport.waitFor(() -> "未找到该估价单".equals(ShadowToast.getTextOfLatestToast()));
    }

    static Quotes.Quote quote(Store.Member member, int brandId) {
        String base = TestSupport.server() + "img/";
        return Quotes.add(member.id, brandId, "", java.util.Arrays.asList(base + "tpl_front.png", base + "tpl_back.png", base + "tpl_mouth.png"));
    }

    /** Opens the result page as MyEstimateActivity does and waits for the report. */
    static Activity open(int quoteId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssessmentResultActivity.class)
                .putExtra("id", quoteId).putExtra("mStepStatus", 3);
        Activity page = Robolectric.buildActivity(AssessmentResultActivity.class, intent).setup().get();
        View content = page.findViewById(R.id.ll_content);
        TestSupport.waitFor(content::isShown);
        return page;
    }
}
