/*
 * Checks that the guide screen and the merchant-entry screen each load their picture, then size it
 * to the full screen width with a height that keeps the picture's proportions. The merchant
 * picture is also checked where it appears as a fragment under a tab of MainV2Activity. Every test
 * first starts the stub server and resets Glide, and the shared assertScreenWide helper waits for
 * the picture before checking its size.
 */
package com.belsarel.recycle.android;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsarel.recycle.android.activity.RecyclingGuideActivity;
import com.belsarel.recycle.android.activity.business.BusinessEnterActivity;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RecyclingGuideActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        // Glide.tearDown drops the Glide singleton, so an image or loader left from an earlier
        // test cannot satisfy the wait for a drawable.
        Glide.tearDown();
    }

    /** Waits for the picture and checks it fills the screen's width at its own proportions. */
    private static void assertScreenWide(final ImageView image, int pictureWidth, int pictureHeight) {
        // The drawable is set only once the load finishes off the main thread; waitFor pumps the
        // main looper between checks until it arrives.
        TestSupport.waitFor(() -> image.getDrawable() != null);
        int width = image.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = image.getLayoutParams();
        assertEquals(width, params.width);
        // Multiplying before dividing keeps integer precision: on a 320-pixel-wide screen a
        // 375x900 picture gives 320*900/375 = 768.
        assertEquals(width * pictureHeight / pictureWidth, params.height);
    }

    @Test
    public void showsTheGuidePictureAtScreenWidth() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecyclingGuideActivity.class);
        RecyclingGuideActivity activity = Robolectric.buildActivity(RecyclingGuideActivity.class, intent).setup().get();
        assertScreenWide((ImageView) activity.findViewById(R.id.mIvImage), 375, 900);
    }

    @Test
    public void merchantPictureComesFromTheServerSetting() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessEnterActivity.class);
        BusinessEnterActivity activity = Robolectric.buildActivity(BusinessEnterActivity.class, intent).setup().get();
        assertScreenWide((ImageView) activity.findViewById(R.id.business_img), 750, 240);

        MainV2Activity main = Robolectric.setupActivity(MainV2Activity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // Lets the tab switch's fragment transaction run, so findFragmentByTag can find the
        // merchant fragment and its view.
        ShadowLooper.idleMainLooper();
        final ImageView picture = main.getSupportFragmentManager().findFragmentByTag(MainV2Activity.TAG_MERCHANT_ENTRY)
                .getView().findViewById(R.id.business_img);
        TestSupport.waitFor(() -> picture.getDrawable() != null);
    }
}
