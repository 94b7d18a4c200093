/*
 * Tests the city picker. The letter side bar scrolls the city list to the first city of a group
 * and leaves it in place for a letter with no cities. A picked city finishes the screen and shows
 * on home, where the next store-list start carries it along. Search matches Chinese text anywhere
 * in a name or a pinyin prefix, shows an empty page on no match, refuses emoji, special characters
 * and spaces, and restores the full list when cleared.
 */
package com.belsarel.recycle.android;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.recycle.android.activity.SelectCityActivity;
import com.belsarel.recycle.android.entity.AllCityBean;
import com.belsarel.recycle.android.widget.SideBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.belsarel.recycle.android.HomeTestViews.click;
import static com.belsarel.recycle.android.HomeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    /**
     * Waits until ListView has wrapped its adapter in HeaderViewListAdapter, which happens once a
     * header is added, so the list and its header are in place before the test touches it.
     */
    private SelectCityActivity open(String city) {
        TestSupport.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class).putExtra("city", city);
        final SelectCityActivity activity = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
        final ListView list = activity.findViewById(R.id.list_place_activity);
        TestSupport.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter);
        return activity;
    }

    private static void touch(SideBar bar, int letter, int action) {
        // Splits the bar's inner height into 26 equal slots and aims at the centre of slot letter.
        // Example: an inner height of 520 with no padding puts letter 13 at 520*13.5/26 = 270.
        float y = bar.getPaddingTop() + (bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) * (letter + 0.5f) / 26;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, y, 0));
        // Runs any scroll or text update that the touch posted to the main looper before the test
        // asserts on it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void letterBarScrollsToItsGroupAndAChosenCityShowsOnHome() {
        MainV2Activity home = HomeFragmentTest.openHome();
        click(home.findViewById(R.id.ll_mainfragment));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), intent.getComponent().getClassName());
        SelectCityActivity activity = open(intent.getStringExtra("city"));
        assertEquals("杭州市", ((TextView) activity.findViewById(R.id.text_location_city)).getText().toString());
        RecyclerView hot = activity.findViewById(R.id.recyclerView_hotCity_activity);
        assertEquals(8, hot.getAdapter().getItemCount());

        ListView list = activity.findViewById(R.id.list_place_activity);
        int nanjing = -1;
        // Walks down from the end and overwrites on every match, so nanjing ends as the lowest
        // index above 0 with key N, the first row of the N group; position 0 is never cast.
        for (int i = list.getCount() - 1; i > 0; i--) {
            if ("N".equals(((AllCityBean) list.getItemAtPosition(i)).getKey())) {
                nanjing = i;
            }
        }
        assertEquals("南京", ((AllCityBean) list.getItemAtPosition(nanjing)).getCityName());
        SideBar bar = activity.findViewById(R.id.sidrbar);
        TextView letter = activity.findViewById(R.id.mSildeText);
        // Letters count from A as 0, so 13 is N and 4 is E.
        touch(bar, 13, MotionEvent.ACTION_DOWN);
        assertEquals(nanjing, list.getFirstVisiblePosition());
        assertEquals("N", letter.getText().toString());
        // No city under E: the list stays.
        touch(bar, 4, MotionEvent.ACTION_MOVE);
        assertEquals("E", letter.getText().toString());
        assertEquals(nanjing, list.getFirstVisiblePosition());

        // Clicking the Nanjing row finishes the picker and updates home's address text; the store
        // entry started next carries 南京 as its city.
        list.performItemClick(list.getChildAt(0), nanjing, nanjing);
        assertTrue(activity.isFinishing());
        assertEquals("南京", ((TextView) home.findViewById(R.id.fragment_main_address)).getText().toString());
        click(home.findViewById(R.id.store_business_item));
        assertEquals("南京", shadowOf(home).getNextStartedActivity().getStringExtra("city"));
    }

    @Test
    public void searchListsMatchesOrNoneAndRefusesOddInput() {
        final SelectCityActivity activity = open("杭州市");
        final View root = activity.getWindow().getDecorView();
        final EditText edit = activity.findViewById(R.id.edit_search_activity);
        final RecyclerView found = activity.findViewById(R.id.recycleview_search);
        edit.setText("南");
        // 南 matches anywhere in a name, so both 南京 and 济南 are among the three results.
        TestSupport.waitFor(() -> found.isShown() && found.getAdapter().getItemCount() == 3);
        assertNotNull(text(found, "南京"));
        assertNotNull(text(found, "济南"));

        edit.setText("火星");
        TestSupport.waitFor(() -> text(root, "没有找到相关结果") != null);

        // Each refused character shows its own toast and is removed, so after all three inputs the
        // text is still 火星.
        edit.append("😀");
        assertEquals("不支持输入表情", ShadowToast.getTextOfLatestToast());
        edit.append("@");
        assertEquals("不支持输入特殊字符", ShadowToast.getTextOfLatestToast());
        edit.append(" ");
        assertEquals("不支持输入空格", ShadowToast.getTextOfLatestToast());
        assertEquals("火星", edit.getText().toString());

        final ListView list = activity.findViewById(R.id.list_place_activity);
        edit.setText("");
        TestSupport.waitFor(() -> list.isShown());
        // Clearing the text hides the results and the empty page and shows the full list again.
        assertTrue(!found.isShown() && text(root, "没有找到相关结果") == null);

        // A pinyin prefix also matches, here one city, and clicking that result finishes the
        // picker.
        edit.setText("wuh");
        TestSupport.waitFor(() -> found.isShown() && found.getAdapter().getItemCount() == 1);
        click(found.getChildAt(0));
        assertTrue(activity.isFinishing());
    }
}
