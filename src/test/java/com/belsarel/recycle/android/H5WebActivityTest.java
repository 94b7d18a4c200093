/*
 * Drives two web-view screens under Robolectric and checks each one through its WebView's shadow:
 * the last URL loaded, what the chrome client does with titles, and what the view client does with
 * links. The first test builds H5WebActivity from a "url" extra. It feeds the chrome client a
 * title and then an address, and checks that the title text is found in the toolbar. It then
 * checks that a tel: link starts a VIEW intent while an http link is loaded in the same view. The
 * second test builds BrowserActivity from a "webUrl" extra, first plain and then with activityType
 * and calnId extras, and compares the URL each one loads.
 */
package com.belsarel.recycle.android;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.belsarel.recycle.android.activity.web.BrowserActivity;
import com.belsarel.recycle.android.activity.web.H5WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static com.belsarel.recycle.android.HomeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {

    @Test
    public void loadsItsUrlTakesThePageTitleAndDialsTelLinks() {
        String url = TestSupport.server() + "page/intro.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class).putExtra("url", url);
        H5WebActivity activity = Robolectric.buildActivity(H5WebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());

        // What the engine reports after reading <title>; addresses are not titles.
        shadow.getWebChromeClient().onReceivedTitle(web, "老酒回收");
        // Sent after the real title, so if an address were taken as a title it would replace the
        // text that the lookup below expects to find.
        shadow.getWebChromeClient().onReceivedTitle(web, url);
        assertNotNull(text(activity.findViewById(R.id.toolBar), "老酒回收"));

        // A true result means the client handled the link itself instead of letting the WebView
        // navigate; the intent it started is then read back from the activity's shadow.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:0571-86010001"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals(Uri.parse("tel:0571-86010001"), dial.getData());
        String other = TestSupport.server() + "page/other.html";
        // A non-tel link is reported as handled too, yet the next check shows that the client
        // loaded it into the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(other, shadow.getLastLoadedUrl());
    }

    @Test
    public void browserLoadsThePageItsExtrasDescribe() {
        String url = TestSupport.server() + "page/intro.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("webUrl", url);
        BrowserActivity plain = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) plain.findViewById(R.id.webView)).getLastLoadedUrl());

        // Extras are added to the same intent and a new activity is built, because the URL is put
        // together at creation; activityType "2" yields the query below, with calnId first: url +
        // "?calnId=17&activityType=comunityActivity".
        intent.putExtra("activityType", "2").putExtra("calnId", "17");
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertEquals(url + "?calnId=17&activityType=comunityActivity",
                shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
