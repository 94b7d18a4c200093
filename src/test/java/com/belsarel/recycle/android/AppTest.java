/*
 * Robolectric tests of App's static activity list. They expect activities to be appended in order
 * when set up and removed when destroyed. They also expect finishAllActivity to finish every
 * activity above the named class's activity and to return that activity. The list is static and
 * shared, so each test starts and ends with it set to null.
 */
package com.belsarel.recycle.android;

import android.app.Activity;

import com.belsarel.recycle.android.activity.ReclaimRulesActivity;
import com.belsarel.recycle.android.activity.search.SearchWineResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() {
        // Shared setup from TestSupport, run before every test.
        TestSupport.server();
        // Activities of earlier tests are never destroyed: start from an empty list.
        App.activityList = null;
    }

    @After
    public void tearDown() {
        App.activityList = null;
    }

    @Test
    public void activitiesJoinAndLeaveTheList() {
        ActivityController<SearchWineResultActivity> first = Robolectric.buildActivity(SearchWineResultActivity.class).setup();
        ActivityController<SearchWineResultActivity> second = Robolectric.buildActivity(SearchWineResultActivity.class).setup();
        // Each set-up activity joins the list in creation order.
        assertEquals(Arrays.<Activity>asList(first.get(), second.get()), App.activityList);
        first.destroy();
        assertEquals(Arrays.<Activity>asList(second.get()), App.activityList);
        // Removing an activity that is no longer listed returns false.
        assertFalse(App.removeActivity(first.get()));
        second.destroy();
        // The emptied list is dropped.
        assertNull(App.activityList);
    }

    @Test
    public void finishAllActivityStopsAtTheNamedOne() {
        Activity bottom = Robolectric.setupActivity(SearchWineResultActivity.class);
        // Stack order from bottom to top: bottom, home, rules, top.
        Activity home = Robolectric.setupActivity(MainActivity.class);
        Activity rules = Robolectric.setupActivity(ReclaimRulesActivity.class);
        Activity top = Robolectric.setupActivity(SearchWineResultActivity.class);

        // Returns the matching activity. The two activities above it are finished and removed from
        // the list, while it and the one below it stay.
        assertSame(home, App.finishAllActivity(MainActivity.class.getName()));
        assertTrue(top.isFinishing());
        assertTrue(rules.isFinishing());
        assertFalse(home.isFinishing());
        assertFalse(bottom.isFinishing());
        assertEquals(Arrays.asList(bottom, home), App.activityList);

        // No match: every one is finished.
        assertNull(App.finishAllActivity(MainV2Activity.class.getName()));
        assertTrue(home.isFinishing());
        assertTrue(bottom.isFinishing());
        // This time the list is left empty rather than null, unlike when the last activity is
        // destroyed.
        assertTrue(App.activityList.isEmpty());
    }
}
