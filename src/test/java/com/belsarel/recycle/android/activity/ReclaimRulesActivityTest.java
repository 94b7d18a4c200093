/*
 * Checks that ReclaimRulesActivity loads the rules into its web view. When the request fails, it
 * must show an error page whose retry button loads the rules again. The failure comes from setting
 * RetrofitManager.BASE_URL_PROPERTY to a port nothing listens on. TestSupport.server() is called
 * in each test, before the retry and in tearDown.
 */
package com.belsarel.recycle.android.activity;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.https.RetrofitManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReclaimRulesActivityTest {

    /**
     * Used only to launch the screen: open reads back the intent that ReclaimRulesActivity.start
     * gave it.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).create().get();

    @After
    public void tearDown() {
        TestSupport.server();
    }

    @Test
    public void showsTheRules() {
        TestSupport.server();
        ReclaimRulesActivity a = open();
        // The rules arrive asynchronously, so the data is read only once the web view has been
        // given some.
        TestSupport.waitFor(() -> shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.startsWith("<h3>回收规则</h3>"));
        assertEquals(View.GONE, a.findViewById(R.id.ErrorPageView).getVisibility());
    }

    @Test
    public void showsTheErrorPageWhenTheLoadFailsAndReloads() {
        TestSupport.server();
        // nothing listens on port 1 of this machine
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        ReclaimRulesActivity a = open();
        View retry = a.findViewById(R.id.mBtnError);
        TestSupport.waitFor(retry::isShown);
        assertEquals("重新加载", ((TextView) retry).getText().toString());
        assertEquals("数据获取失败,请重新尝试～", ((TextView) a.findViewById(R.id.mTvErrorMsg)).getText().toString());
        // A failed load hands the web view nothing.
        assertNull(shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL());

        TestSupport.server();
        retry.performClick();
        TestSupport.waitFor(() -> shadowOf((WebView) a.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL() != null);
        // Runs the main-thread work left over from the load before the error page's visibility is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, a.findViewById(R.id.ErrorPageView).getVisibility());
    }

    private ReclaimRulesActivity open() {
        ReclaimRulesActivity.start(host);
        // Builds the screen from the very intent start produced, so it gets the same extras as a
        // real launch.
        return Robolectric.buildActivity(ReclaimRulesActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }
}
