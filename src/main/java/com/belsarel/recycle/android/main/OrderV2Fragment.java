/*
 * Hosts five order tabs in a ViewPager with a sliding tab strip. Each tab is an
 * OrderStateV2Fragment that gets its index through the position argument. initData builds the
 * pages in mTitles order, so argument i matches title i, and then attaches the pager to the tab
 * layout.
 */
package com.belsarel.recycle.android.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseFragment;
import com.belsarel.recycle.android.base.ViewHolder;
import com.belsarel.recycle.android.main.fragment.OrderStateV2Fragment;
import com.belsarel.recycle.android.widget.adapter.InnerPagerAdapter;

import java.util.ArrayList;

/**
 * 订单页面
 *
 */

public class OrderV2Fragment extends BaseFragment {

    @Override
    public void onClick(View v) { }

    private String[] mTitles = {"全部", "待寄出", "待鉴定", "待确认", "已完成"};
    ViewPager mViewPager;
    SlidingTabLayout mTabLayout;

    /**
     * Holds only the last page created in the loop; all pages live in mFragments.
     */
    private OrderStateV2Fragment orderStateV2Fragment;

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public OrderV2Fragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_v2;
    }

    @Override
    protected void initViews(ViewHolder holder, View rootView, ViewGroup container) {
    }

    @Override
    protected void initData() {

        for (int i = 0; i < mTitles.length; i++){
            orderStateV2Fragment = new OrderStateV2Fragment();
            Bundle bundle = new Bundle();
            // The index is the only argument each page receives; values 0 to 4 follow the order of
            // mTitles.
            bundle.putInt("position", i);
            orderStateV2Fragment.setArguments(bundle);
            mFragments.add(orderStateV2Fragment);
        }

        // The child fragment manager nests the pages under this fragment's lifecycle.
        InnerPagerAdapter adapter = new InnerPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(adapter);
        //保留两侧各4个页面不销毁
        mViewPager.setOffscreenPageLimit(4);
        mTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
         super.onDestroy();
    }
}
