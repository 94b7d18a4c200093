/*
 * Checks the logistics screen against the stub back office. One test places an order, attaches a
 * courier and three traces, opens the screen from the order detail's courier card, and reads each
 * row's text, highlight and dividers. The other test opens the screen with a tracking number that
 * the member does not own and expects only the server's message. Rows are encoded as strings so
 * that order, colour and divider state are checked in a single assertion.
 */
package com.belsarel.recycle.android;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belsarel.recycle.android.activity.order.LogisticsInfoActivity;
import com.belsarel.recycle.android.activity.order.OrderDetailActivity;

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
import stubserver.Store;

import static com.belsarel.recycle.android.OrderDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogisticsInfoActivityTest {

    @Test
    public void theCourierCardShowsTheTracesNewestFirstAndMarksTheNewest() {
        Store.Member m = TestSupport.login("13707773001");
        String id = OrderSupport.placeAt(m, 23);
        BackOffice.courier(id, "顺丰速运", "SF7773001", null, null);
        // Traces are added oldest first; the screen must list them in reverse.
        BackOffice.trace("SF7773001", "杭州市西湖区", "已揽收");
        BackOffice.trace("SF7773001", "杭州转运中心", "运输中");
        BackOffice.trace("SF7773001", "鉴定中心", "已签收");
        OrderDetailActivity detail = OrderDetailActivityTest.load(OrderDetailActivityTest.intent(m, id));
        // The intent from the courier card is used as it is, so the test sees exactly the extras
        // that the detail screen passes.
        detail.findViewById(R.id.mInclude).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();

        LogisticsInfoActivity screen = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerViewLogistics);
        // Three children means the trace reply has arrived and every row is bound.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        assertEquals("快递公司:  顺丰速运", text(screen, R.id.mTvName));
        assertEquals("快递单号: SF7773001", text(screen, R.id.mTvNum));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.mTvContent);
            // Each row becomes its text plus markers: * when the text has colour 0xFFFF9936, ^
            // when the top divider shows and v when the bottom divider shows, so the newest row
            // has no top line and the oldest has no bottom line.
            rows.add(content.getText() + (content.getCurrentTextColor() == 0xFFFF9936 ? " *" : "")
                    + (row.findViewById(R.id.mViewTopDivider).getVisibility() == View.VISIBLE ? " ^" : "")
                    + (row.findViewById(R.id.mViewBottomDivider).getVisibility() == View.VISIBLE ? " v" : ""));
        }
        assertEquals(Arrays.asList("鉴定中心已签收 * v", "杭州转运中心运输中 ^ v", "杭州市西湖区已揽收 ^"), rows);
    }

    @Test
    public void aNumberThatIsNotTheMembersShowsTheServersWord() {
        // A different member from the first test, so SF7773001 is not this member's number.
        TestSupport.login("13707773002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LogisticsInfoActivity.class)
                .putExtra("name", "快递公司:  顺丰速运").putExtra("num", "SF7773001").putExtra("imagePath", "");
        LogisticsInfoActivity screen = Robolectric.buildActivity(LogisticsInfoActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> "未查询到该运单的物流信息".equals(ShadowToast.getTextOfLatestToast()));
        // The message arrives only as a toast, and the list stays empty.
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.mRecyclerViewLogistics)).getChildCount());
    }
}
