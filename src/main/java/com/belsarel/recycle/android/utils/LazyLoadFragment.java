package com.belsarel.recycle.android.utils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Inflates setContentView() and calls lazyLoad() once per view, as soon as that view exists and
 * the fragment is visible to the user (a ViewPager page is loaded when it is turned to).
 */
public abstract class LazyLoadFragment extends RxFragment {

    private View mContentView;
    private boolean isInit;
    private boolean isLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(setContentView(), container, false);
        isInit = true;
        isLoad = false;
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCanLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (isInit && !isLoad && getUserVisibleHint()) {
            isLoad = true;
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    protected View getContentView() {
        return mContentView;
    }

    /**
     * 布局id
     */
    protected abstract int setContentView();

    /**
     * 当视图已创建且对用户可见时加载数据，每个视图一次
     */
    protected abstract void lazyLoad();
}
