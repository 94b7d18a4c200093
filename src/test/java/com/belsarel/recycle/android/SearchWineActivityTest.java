/*
 * Follows a search from the home screen into SearchWineActivity. Typing a partial name lists
 * matching brands. The sell button on a row opens WriteEvaluateActivity with that brand's id, and
 * a name with no matches shows the empty-result page with an empty list.
 */
package com.belsarel.recycle.android;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belsarel.recycle.android.activity.evaluate.WriteEvaluateActivity;
import com.belsarel.recycle.android.activity.search.SearchWineActivity;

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
public class SearchWineActivityTest {

    @Test
    public void typedNameListsBrandsThatOpenTheEstimateOrTheEmptyPage() {
        MainV2Activity home = HomeFragmentTest.openHome();
        click(home.findViewById(R.id.search_main));
        // Robolectric only records the start, so the search screen is built here from the captured
        // intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchWineActivity.class.getName(), intent.getComponent().getClassName());
        final SearchWineActivity activity = Robolectric.buildActivity(SearchWineActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        final EditText edit = activity.findViewById(R.id.edit_search_activity);
        final RecyclerView list = activity.findViewById(R.id.recyclerview_search);

        edit.setText("岭");
        // Both counts are awaited, because the adapter can hold two items before the RecyclerView
        // has laid out the second row that is clicked below.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertNotNull(text(list, "雾岭庄园"));
        View row = list.getChildAt(1);
        assertNotNull(text(row, "橡木岭威士忌"));
        click(row.findViewById(R.id.btn_sellwine_item));
        Intent estimate = shadowOf(activity).getNextStartedActivity();
        assertEquals(WriteEvaluateActivity.class.getName(), estimate.getComponent().getClassName());
        // The default of 0 makes a missing brandId fail rather than pass.
        assertEquals(12, estimate.getIntExtra("brandId", 0));

        edit.setText("茅草");
        TestSupport.waitFor(() -> text(root, "没有找到相关结果") != null);
        // Besides the empty-page text, the adapter must be cleared, so old brand rows cannot stay
        // under it.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
