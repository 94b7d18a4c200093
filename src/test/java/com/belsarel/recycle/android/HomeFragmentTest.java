/*
 * Exercises the home tab of MainV2Activity against the test server: banner paging and routing, the
 * business row, the brand list, pull-to-refresh with a failure and retry, and the location
 * permission that feeds the city. The static openHome returns only once a known brand name is on
 * screen. The helper next pops the next started intent and checks its target class. Two tests
 * redirect the server address or fix the located city through system properties, and tearDown
 * restores both so that later tests see the normal server and no fixed city.
 */
package com.belsarel.recycle.android;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.bumptech.glide.Glide;
import com.belsarel.recycle.android.activity.OldWineRecycleActivity;
import com.belsarel.recycle.android.activity.RecyclingGuideActivity;
import com.belsarel.recycle.android.activity.StoreMessageActivity;
import com.belsarel.recycle.android.activity.business.BusinessEnterActivity;
import com.belsarel.recycle.android.activity.evaluate.WriteEvaluateActivity;
import com.belsarel.recycle.android.activity.web.H5WebActivity;
import com.belsarel.recycle.android.modules.net.bannerView.BannerView;
import com.belsarel.recycle.android.widget.JHSDataUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.belsarel.recycle.android.HomeTestViews.click;
import static com.belsarel.recycle.android.HomeTestViews.pull;
import static com.belsarel.recycle.android.HomeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Set by each test before next and view are used, since both read it.
     */
    private MainV2Activity mActivity;

    @After
    public void tearDown() {
        // Restores the address that the refresh test points at a closed port, even when that test
        // fails midway.
        System.setProperty("recycle.baseUrl", TestSupport.server());
        System.clearProperty(LocationClient.CITY_PROPERTY);
    }

    /** Opens the app on its home tab, location allowed, and waits for the home list. */
    static MainV2Activity openHome() {
        // Called before the activity is built; its returned address is not needed here.
        TestSupport.server();
        // Glide outlives a test; a load cut off by the previous test's end would hold the same picture.
        Glide.tearDown();
        // Granted before setup so the location check at creation passes; the refused-location test
        // builds the activity without this grant and gets a permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        final MainV2Activity activity = Robolectric.setupActivity(MainV2Activity.class);
        // This brand name comes from the server's home data, so seeing it means the list has been
        // filled, not just laid out.
        TestSupport.waitFor(() -> text(activity.getWindow().getDecorView(), "赤岩酱香 53度 500ml") != null);
        return activity;
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        // getNextStartedActivity also removes the intent it returns, so consecutive calls check
        // consecutive starts; if nothing was started, getComponent fails on the null intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View view(int id) {
        return mActivity.findViewById(id);
    }

    @Test
    public void showsBannerBusinessRowAndBrandsThatOpenTheirScreens() {
        mActivity = openHome();
        ViewPager pager = ((BannerView) view(R.id.banner_home_item)).getViewPager();
        // Five banner entries, matching the five routes checked in bannerPagesRouteByTheirType.
        assertEquals(5, pager.getAdapter().getCount());
        final ImageView page = pager.getChildAt(0).findViewById(R.id.product_banner_banner_image);
        TestSupport.waitFor(() -> page.getDrawable() != null);
        // Three seconds of main-looper time must move the banner exactly one page, from 0 to 1;
        // waiting for the picture first makes sure the page had loaded.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        final ImageView merchant = (ImageView) view(R.id.img_business_item);
        TestSupport.waitFor(() -> merchant.getDrawable() != null);
        click(merchant);
        next(BusinessEnterActivity.class);
        click(view(R.id.recycle_business_item));
        next(RecyclingGuideActivity.class);
        click(view(R.id.store_business_item));
        assertEquals("杭州市", next(StoreMessageActivity.class).getStringExtra("city"));

        RecyclerView brands = (RecyclerView) view(R.id.recycle_brands_item);
        // The second row is used because its brandId, 2, is read back from the started intent at
        // the end.
        assertEquals(6, brands.getAdapter().getItemCount());
        View second = brands.getChildAt(1);
        assertNotNull(text(second, "云栖老窖 52度 500ml"));
        assertNotNull(text(second, "￥1280.00"));
        final ImageView picture = second.findViewById(R.id.img_hotrecycle_home_item);
        // Waits for the picture so its Glide load finishes while this test still runs, instead of
        // leaving a cut-off load behind.
        TestSupport.waitFor(() -> picture.getDrawable() != null);
        click(second);
        assertEquals(2, next(WriteEvaluateActivity.class).getIntExtra("brandId", 0));
    }

    @Test
    public void bannerPagesRouteByTheirType() {
        mActivity = openHome();
        ViewPager pager = ((BannerView) view(R.id.banner_home_item)).getViewPager();
        // Entry i is the screen that banner page i must open.
        Class<?>[] screens = {H5WebActivity.class, OldWineRecycleActivity.class, BusinessEnterActivity.class,
                RecyclingGuideActivity.class, StoreMessageActivity.class};
        for (int page = 0; page < screens.length; page++) {
            pager.setCurrentItem(page, false);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < pager.getChildCount(); i++) {
                // ViewPager children are not kept in page order, so the child on screen is found
                // by its left edge: if the pager were 1080 wide, page 2 would be the child at left
                // 2160.
                if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
                    click(pager.getChildAt(i));
                }
            }
            Intent intent = next(screens[page]);
            if (page == 0) {
                assertEquals(TestSupport.server() + "page/intro.html", intent.getStringExtra("url"));
            } else if (page == 4) {
                assertEquals("杭州市", intent.getStringExtra("city"));
            }
        }

        // Type 6 has no route, so only a toast appears; type 1 is the web page and 5 is the shops,
        // as the calls below show.
        JHSDataUtils.handleBannerType(mActivity, 6, "http://x/", "杭州市");
        assertEquals("当前版本不支持此功能", ShadowToast.getTextOfLatestToast());
        // A web page without its address, or the shops without a city, open nothing.
        JHSDataUtils.handleBannerType(mActivity, 1, "", "杭州市");
        JHSDataUtils.handleBannerType(mActivity, 5, "http://x/", "");
        // Null shows that neither blocked call started a screen; the loop above popped every
        // earlier start, so none are left over.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void pullToRefreshReloadsAndAFailedLoadOffersARetry() {
        mActivity = openHome();
        final RecyclerView list = (RecyclerView) view(R.id.recycleView_home);
        // A refresh is detected by the adapter object changing, so the current adapter is kept for
        // comparison.
        final RecyclerView.Adapter first = list.getAdapter();
        pull(view(R.id.mSmartRefreshLayout), 400);
        TestSupport.waitFor(() -> list.getAdapter() != first);

        // Nothing is expected to listen on port 1, so the next refresh fails and the error page
        // appears.
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        final View root = mActivity.getWindow().getDecorView();
        pull(view(R.id.mSmartRefreshLayout), 400);
        TestSupport.waitFor(() -> text(root, "数据获取失败,请重新尝试～") != null);
        // The search bar is hidden while the error page shows, and the retry must bring it back.
        assertEquals(View.GONE, view(R.id.search_main).getVisibility());

        // Pointed back at the server before the retry is clicked, so that the reload can succeed.
        System.setProperty("recycle.baseUrl", TestSupport.server());
        final RecyclerView.Adapter second = list.getAdapter();
        click(text(root, "重新加载"));
        TestSupport.waitFor(() -> list.getAdapter() != second && !view(R.id.mErrorPageView).isShown());
        assertEquals(View.VISIBLE, view(R.id.search_main).getVisibility());
    }

    @Test
    public void refusedLocationReadsUnlocatedUntilAllowedThenTheCityIsUsed() {
        TestSupport.server();
        // Set so that the city shown once location is allowed is this one, which the last two
        // assertions expect.
        System.setProperty(LocationClient.CITY_PROPERTY, "南京市");
        ActivityController<MainV2Activity> controller = Robolectric.buildActivity(MainV2Activity.class).setup();
        mActivity = controller.get();
        // No grant was made beforehand, so the activity asks for location during setup; the
        // request is answered by hand, denying both entries.
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        mActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        TextView label = (TextView) view(R.id.fragment_main_address);
        assertEquals("未定位", label.getText().toString());

        // Allowed later in the settings: the next resume locates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant made above takes effect only when the activity runs pause and resume again.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("南京市", label.getText().toString());
        TestSupport.waitFor(() -> view(R.id.store_business_item) != null);
        click(view(R.id.store_business_item));
        // The shops entry carries the newly located city rather than the default one.
        assertEquals("南京市", next(StoreMessageActivity.class).getStringExtra("city"));
    }
}
