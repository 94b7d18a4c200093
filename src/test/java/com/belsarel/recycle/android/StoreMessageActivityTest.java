/*
 * Tests the city shop list against the stub server. It loads a first page of 10, adds a partial
 * page of 3 when scrolled to the end, then reports no more data. A pull-to-refresh reloads the
 * first page, and a failed load-more that is retried appends the next page. City names match with
 * or without the 市 suffix, and an empty city or a city without shops each shows its own page. The
 * adapter test binds one row holder twice, so that fields from an earlier shop do not leak into a
 * shop that lacks them.
 */
package com.belsarel.recycle.android;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsarel.recycle.android.activity.StoreMessageActivity;
import com.belsarel.recycle.android.activity.adapter.CityStoreAdapter;
import com.belsarel.recycle.android.entity.CityStoreBean;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.belsarel.recycle.android.HomeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StoreMessageActivityTest {

    private StoreMessageActivity open(String city) {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreMessageActivity.class).putExtra("city", city);
        // Each call starts the stub server again, so a base URL changed by an earlier test is
        // reset.
        return Robolectric.buildActivity(StoreMessageActivity.class, intent).setup().get();
    }

    @Test
    public void cityShopsComeAPageAtATime() {
        StoreMessageActivity activity = open("杭州市");
        final RecyclerView list = activity.findViewById(R.id.recycle_storeMessage_activity);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertNotNull(text(list, "浙江省杭州市西湖区文三路 259 号 1 楼"));

        // Scrolling far past the end triggers a load-more; 13 means the second page held 3, fewer
        // than a full page.
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // Lets the adapter finish its load-more state before the second scroll, which must report
        // that there is no more data instead of being ignored.
        ShadowLooper.idleMainLooper();
        list.scrollBy(0, 100000);
        TestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // A 400-pixel pull refreshes the list, which replaces the rows with the first page, so the
        // count drops back to 10.
        HomeTestViews.pull(activity.findViewById(R.id.mSmartRefreshLayout), 400);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void cityNamesMatchWithoutTheirSuffixEmptyOnesShowTheirPage() {
        // The city list gives names without 市.
        final RecyclerView nanjing = open("南京").findViewById(R.id.recycle_storeMessage_activity);
        TestSupport.waitFor(() -> nanjing.getAdapter().getItemCount() == 2);
        // The empty city's message is checked without waiting, so this page is already showing by
        // the time setup returns.
        final View none = open("").getWindow().getDecorView();
        assertNotNull(text(none, "定位城市失败，请重试~"));
        final View wuhan = open("武汉").getWindow().getDecorView();
        TestSupport.waitFor(() -> text(wuhan, "您当前所在城市还没有门店哦～") != null);
    }

    @Test
    public void aFailedLoadMoreIsRetriedAsALoadMore() {
        StoreMessageActivity activity = open("杭州市");
        final RecyclerView list = activity.findViewById(R.id.recycle_storeMessage_activity);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // nothing listens on port 1 of this machine
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        list.scrollBy(0, 100000);
        final View retry = activity.findViewById(R.id.mBtnError);
        TestSupport.waitFor(retry::isShown);
        // The stub URL is restored before the retry is clicked, so only the first attempt fails.
        TestSupport.server();
        HomeTestViews.click(retry);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() != 10);
        // 13 rather than 10 shows that the retry appended the second page instead of reloading the
        // first.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void aShopWithoutItsWholeAddressShowsNoneOfAnother() {
        // Gson reads leniently here, so unquoted keys and single quotes parse; the second shop has
        // no area.
        List<CityStoreBean.DataBean> shops = new Gson().fromJson("[{name:'文三路店',province:'浙江省',city:'杭州市',"
                + "area:'西湖区',address:'文三路 259 号'},{name:'新店',province:'浙江省',city:'杭州市',address:'延安路 1 号'}]",
                new TypeToken<List<CityStoreBean.DataBean>>() { }.getType());
        CityStoreAdapter adapter = new CityStoreAdapter(R.layout.store_city_item, shops);
        BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // The same holder is bound to the full shop and then to the one without an area, as when a
        // row is reused; the address must come out empty rather than keep the first shop's text.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.storeAddress_store_city_item)).getText().toString());
    }
}
