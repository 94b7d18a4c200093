/*
 * Robolectric tests of MyEstimateActivity, the member's paged list of quotes. open() builds the
 * activity and stores its controller and RecyclerView in fields that the tests and pull() share,
 * so open() must run before either is used. pull() drives the SmartRefreshLayout with hand-made
 * touch events: a drag upward at the end loads the next page, and a drag downward at the top
 * refreshes back to the first page. Every test that calls open() destroys the controller when it
 * ends.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.activity.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.BackOffice;
import stubserver.Quotes;
import stubserver.Store;

import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.click;
import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EstimateListTest {

    private ActivityController<MyEstimateActivity> controller;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void listsTheQuotesPageByPageAndOpensThem() {
        Store.Member member = TestSupport.login("13570000201");
        List<String> photos = Arrays.asList(TestSupport.server() + "img/tpl_front.png", TestSupport.server() + "img/tpl_back.png");
        Quotes.Quote last = null;
        for (int i = 0; i < 12; i++) {
            // Brand ids run 3, 2, 1 and repeat. i=0 gives 1+11%3=3, i=10 gives 2 and i=11 gives 1,
            // so the newest quote, last, is brand 1 and the one before it is brand 2.
            last = Quotes.add(member.id, 1 + (11 - i) % 3, "", photos);
        }
        // Only the newest quote is priced, so row 0 reads 已估价 while row 1 still reads 待估价.
        BackOffice.priceQuote(last.id, 1280, "九成新", "品相良好", EstimateScreens.report());
        open();
        // The first page holds ten of the twelve quotes, newest first.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Arrays.asList("赤岩酱香", "已估价"), texts(newest));
        // The newest row's image list has one item per photo, here two.
        assertEquals(2, ((RecyclerView) newest.findViewById(R.id.rv_images)).getAdapter().getItemCount());
        assertTrue(texts(list.findViewHolderForAdapterPosition(1).itemView).contains("待估价"));

        // Pulling up at the end loads the remaining two quotes. A second pull finds nothing more,
        // only toasts, and leaves the count at 12.
        pull(-300);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 12);
        pull(-300);
        TestSupport.waitFor(() -> "暂无更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());
        // Pulling down at the top refreshes, which reloads only the first page of ten.
        pull(300);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // A priced row opens AssessmentResultActivity with the quote id, while a waiting row opens
        // ValuationDetailsActivity with vd_succeed_type 2.
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_click));
        Intent result = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(AssessmentResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(last.id, result.getIntExtra("id", 0));
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view_click));
        Intent waiting = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ValuationDetailsActivity.class.getName(), waiting.getComponent().getClassName());
        assertEquals(2, waiting.getIntExtra("vd_succeed_type", 0));
        controller.destroy();
    }

    @Test
    public void aRowWithoutPhotosKeepsNoneFromTheRowBefore() {
        Store.Member member = TestSupport.login("13570000203");
        Quotes.add(member.id, 1, "", Arrays.asList(TestSupport.server() + "img/tpl_front.png"));
        open();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The new quote has no photos. After the refresh it sits at position 0, and its image list
        // must stay empty rather than show pictures from the row that held that view before.
        Quotes.add(member.id, 2, "", Collections.<String>emptyList());
        pull(300);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(0, ((RecyclerView) newest.findViewById(R.id.rv_images)).getChildCount());
        controller.destroy();
    }

    @Test
    public void loggedOutShowsTheLoginPageUntilTheLogin() {
        open();
        // When logged out, the list page shows its error view, with a login prompt and a button
        // that opens LoginActivity.
        View page = controller.get().findViewById(R.id.mErrorPageView);
        assertEquals(Arrays.asList("登录后查看我的估价", "立即登录"), texts(page));
        click(page.findViewById(R.id.mBtnError));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        // LoginActivity reports the login; the member has no quotes yet.
        TestSupport.login("13570000202");
        // The session is set before the event is posted, so the reload that the event triggers
        // finds a logged-in member with an empty list.
        EventBus.getDefault().post(new NetUtils.MessageEvent("loginActivity", "login_success"));
        TestSupport.waitFor(() -> texts(page).contains("暂无估价记录"));
        controller.destroy();
    }

    private void open() {
        // setup() takes the activity through create, start and resume, so the first page request
        // starts here.
        controller = Robolectric.buildActivity(MyEstimateActivity.class).setup();
        list = controller.get().findViewById(R.id.rv_my_estimate_list);
    }

    /** Pulls the list at its end (dy < 0, load more) or its top (dy > 0, refresh). */
    private void pull(int dy) {
        // Scrolls to the last item for a load-more or to the first for a refresh, then lets the
        // layout settle for 500 ms.
        list.scrollToPosition(dy < 0 ? list.getAdapter().getItemCount() - 1 : 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View layout = controller.get().findViewById(R.id.mSmartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        // The start y keeps the whole drag on screen: an upward drag of -300 goes from 400 to 100,
        // and a downward drag of 300 goes from 100 to 400.
        float y = dy < 0 ? 400 : 100;
        // A down event, a short move of dy/6 (-50 for dy -300), the full move, then up at dy. All
        // four events share the timestamp t and the x position 100.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 6},
                {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
            MotionEvent event = MotionEvent.obtain(t, t, step[0], 100, y + step[1], 0);
            layout.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idles another 500 ms so the refresh or load has started before the caller's waitFor
        // begins polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
