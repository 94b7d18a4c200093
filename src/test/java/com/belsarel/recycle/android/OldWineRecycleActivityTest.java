/*
 * Drives the old-wine flow from the home screen: tapping the bottom image on MainV2Activity starts
 * OldWineRecycleActivity, which shows categories in a left list and the brands of the chosen
 * category in a right list. The activity is built from the very intent the home screen started.
 * The test then waits for the stub data to fill both lists, checks that the selection marker
 * follows a tapped category and that the brand list is replaced, and checks that tapping a brand
 * starts WriteEvaluateActivity with its brandId.
 */
package com.belsarel.recycle.android;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belsarel.recycle.android.activity.OldWineRecycleActivity;
import com.belsarel.recycle.android.activity.evaluate.WriteEvaluateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.belsarel.recycle.android.HomeTestViews.click;
import static com.belsarel.recycle.android.HomeTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldWineRecycleActivityTest {

    @Test
    public void firstCategoryIsChosenAnotherShowsItsBrandsAndABrandOpensTheEstimate() {
        TestSupport.server();
        MainV2Activity home = Robolectric.setupActivity(MainV2Activity.class);
        click(home.findViewById(R.id.mIvMainBottom));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OldWineRecycleActivity.class.getName(), intent.getComponent().getClassName());
        OldWineRecycleActivity activity = Robolectric.buildActivity(OldWineRecycleActivity.class, intent).setup().get();
        final RecyclerView left = activity.findViewById(R.id.recycle_oldwine_left);
        final RecyclerView right = activity.findViewById(R.id.recycle_oldwine_right);
        // Both lists fill asynchronously, so their child counts are polled rather than read at
        // once. Four categories and six brands are what the stub data gives, and the first
        // category starts out selected, as the next line checks.
        TestSupport.waitFor(() -> left.getChildCount() == 4 && right.getChildCount() == 6);
        assertEquals(View.VISIBLE, left.getChildAt(0).findViewById(R.id.tvSelected).getVisibility());
        assertNotNull(text(right, "枫渡清香"));

        // Tapping the third category must move the marker there and replace the six brands with
        // that category's two.
        click(left.getChildAt(2));
        TestSupport.waitFor(() -> right.getChildCount() == 2);
        assertEquals(View.GONE, left.getChildAt(0).findViewById(R.id.tvSelected).getVisibility());
        assertEquals(View.VISIBLE, left.getChildAt(2).findViewById(R.id.tvSelected).getVisibility());
        assertNotNull(text(right, "霞谷干红"));
        click(right.getChildAt(1));
        Intent estimate = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteEvaluateActivity.class.getName(), estimate.getComponent().getClassName());
        // 0 is the default getIntExtra returns for a missing extra, so expecting 10 also proves
        // that the brand's id was passed at all.
        assertEquals(10, estimate.getIntExtra("brandId", 0));
    }
}
