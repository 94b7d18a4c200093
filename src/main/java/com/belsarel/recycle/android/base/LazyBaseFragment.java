package com.belsarel.recycle.android.base;

import android.os.Bundle;
import android.view.View;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * A fragment told when it becomes visible to the user or stops being so (a ViewPager page
 * turning, or its view being created while already visible). Only told while it has a view.
 */
public class LazyBaseFragment extends RxFragment {

    private boolean mViewCreated;
    private boolean mFragmentVisible;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        changeVisible(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mViewCreated) {
            changeVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewCreated = false;
        mFragmentVisible = false;
    }

    private void changeVisible(boolean isVisible) {
        if (mFragmentVisible != isVisible) {
            mFragmentVisible = isVisible;
            onFragmentVisibleChange(isVisible);
        }
    }

    /**
     * @param isVisible true when the fragment has just become visible, false when it just stopped
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
