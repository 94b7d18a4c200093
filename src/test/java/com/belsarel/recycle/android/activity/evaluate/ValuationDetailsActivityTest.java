/*
 * Robolectric tests of ValuationDetailsActivity, the page shown after a quote is submitted
 * (vd_succeed_type 1) or while a quote waits for its price (type 2). The first test builds
 * MainV2Activity with tab 3 selected and a WriteEvaluateActivity, then starts the page through
 * ValuationDetailsActivity.start. It hands the page's home intent back to the main activity with
 * newIntent and checks that the main activity returns to tab 0 and that the back key finishes both
 * screens above it. The second test builds the page directly as a waiting quote.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.belsarel.recycle.android.MainV2Activity;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.click;
import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ValuationDetailsActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void submittedQuoteLeadsBackToTheHomeTab() {
        ActivityController<MainV2Activity> main = Robolectric.buildActivity(MainV2Activity.class).setup();
        FragmentTabHost tabs = main.get().findViewById(android.R.id.tabhost);
        // Tab 3 is chosen first so that landing on tab 0 proves the home intent was handled.
        tabs.setCurrentTab(3);
        ShadowLooper.idleMainLooper();
        Activity write = Robolectric.buildActivity(WriteEvaluateActivity.class).setup().get();
        ValuationDetailsActivity.start(write, 1);
        // The intent that start() recorded on the write page is used to build the details page.
        ValuationDetailsActivity page = Robolectric.buildActivity(ValuationDetailsActivity.class,
                shadowOf(write).getNextStartedActivity()).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(texts(root).contains("提交估价成功"));
        assertTrue(texts(root).contains("返回首页"));

        click(page.findViewById(R.id.btn_next));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainV2Activity.class.getName(), home.getComponent().getClassName());
        // Robolectric does not deliver a started intent by itself; newIntent hands it to the main
        // activity that already exists.
        main.newIntent(home);
        ShadowLooper.idleMainLooper();
        assertEquals(0, tabs.getCurrentTab());

        // The back key closes every screen above MainV2Activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertTrue(write.isFinishing());
        assertFalse(main.get().isFinishing());
    }

    @Test
    public void waitingQuoteHasNoButtonAndDials() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ValuationDetailsActivity.class);
        ValuationDetailsActivity page = Robolectric.buildActivity(ValuationDetailsActivity.class,
                intent.putExtra("vd_succeed_type", 2)).setup().get();
        View root = page.getWindow().getDecorView();
        assertTrue(texts(root).contains("等待估价"));
        // A waiting quote has no next button; the contact button remains and dials a fixed tel:
        // number.
        assertFalse(page.findViewById(R.id.btn_next).isShown());

        click(page.findViewById(R.id.btn_contact));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
