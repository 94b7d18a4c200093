/*
 * Shows a list of items as pages of a ViewPager it creates itself, one page per item, each built
 * by a holder from the given creator. setPages supplies the data and creator and installs a new
 * adapter. start() posts a looping runnable on a Handler that advances one page per delay, and
 * pause() cancels it. Touches and window attach or detach stop or restart that runnable without
 * changing the running flag.
 */
package com.belsarel.recycle.android.modules.net.bannerView;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belsarel.recycle.android.modules.net.bannerView.holder.BannerHolderCreator;
import com.belsarel.recycle.android.modules.net.bannerView.holder.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 的页面由 holder 生成。After start() it moves to the next page every
 * DEFAULT_DELAY ms (from the last page back to the first) until pause(); a finger on the pager
 * holds it while touching.
 */
public class BannerView<T> extends FrameLayout {

    private static final int DEFAULT_DELAY = 3000;

    private ViewPager mViewPager;
    private List<T> mData = new ArrayList<>();
    private BannerHolderCreator mHolderCreator;
    private BannerPageClickListener mBannerPageClickListener;

    private Handler mHandler = new Handler();
    private int mDelay = DEFAULT_DELAY;
    private boolean mIsRunning;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mData.size();
            // With zero or one page the loop does not repost, so it stops; mIsRunning stays true,
            // and a later start() or touch release posts it again.
            if (count > 1) {
                // With 3 pages, from page 2 the index is (2 + 1) % 3 = 0, so the loop wraps to the
                // first page.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                mHandler.postDelayed(this, mDelay);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPages(List<T> data, BannerHolderCreator holderCreator) {
        // A null list becomes an empty one, so getCount and the loop never dereference null.
        mData = data == null ? new ArrayList<T>() : data;
        mHolderCreator = holderCreator;
        mViewPager.setAdapter(new BannerPagerAdapter());
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    public void start() {
        // pause() first removes any pending loop post, so calling start() twice never queues two
        // loops that would advance two pages per delay.
        pause();
        mIsRunning = true;
        mHandler.postDelayed(mLoopRunnable, mDelay);
    }

    public void pause() {
        mIsRunning = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsRunning) {
            int action = ev.getAction();
            // A finger going down cancels the pending advance, so the page does not move under the
            // touch.
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mLoopRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mLoopRunnable);
                // On release or cancel, the full delay restarts from now rather than from the
                // earlier schedule.
                mHandler.postDelayed(mLoopRunnable, mDelay);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the post so the Handler stops running the loop for a detached view; mIsRunning
        // stays set, so reattaching resumes the loop.
        mHandler.removeCallbacks(mLoopRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIsRunning) {
            mHandler.removeCallbacks(mLoopRunnable);
            mHandler.postDelayed(mLoopRunnable, mDelay);
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a fresh holder because each instantiated page needs its own view; the
            // raw creator type makes this assignment unchecked.
            BannerViewHolder<T> holder = mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), position, mData.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
