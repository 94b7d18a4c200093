/*
 * Screen that inflates activity_search_wine_result and runs ButterKnife.bind after the base
 * activity's onCreate; it keeps no state of its own.
 */
package com.belsarel.recycle.android.activity.search;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;

public class SearchWineResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_wine_result);
        ButterKnife.bind(this);
    }
}
