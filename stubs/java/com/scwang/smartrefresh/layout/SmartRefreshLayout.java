// Stand-in for SmartRefreshLayout 1.0.x (not served): a layout around one content view. Pulling
// the content down at its top refreshes; pulling it up at the end of its list (or, with auto
// load-more on, scrolling the list to its end) loads more. The listeners end both with finish*().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.view.ScrollingView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the library, this stub draws no refresh header and no load-more footer. Its only
 * animation is the 200 ms slide of the content back to rest after a pull.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private final int mTriggerOffset;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mLoadmoreFinished;
    private boolean mEnableAutoLoadmore = true;
    private View mContent;
    private View mScrollTarget;
    private RecyclerView mHookedList;
    private float mDownY;
    /** 1 while the content is pulled down, -1 while it is pulled up, 0 otherwise. */
    private int mDragging;

    private final RecyclerView.OnScrollListener mListScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) {
                checkAutoLoadmore();
            }
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener mTreeScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkAutoLoadmore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerOffset = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadmore(boolean enable) {
        mEnableAutoLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        mRefreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        mLoading = false;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return startRefresh();
    }

    private boolean startRefresh() {
        if (mRefreshListener == null || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
        return true;
    }

    private boolean startLoadmore() {
        if (mLoadmoreListener == null || mLoadmoreFinished || mLoading || mRefreshing) {
            return false;
        }
        mLoading = true;
        mLoadmoreListener.onLoadmore(this);
        return true;
    }

    private void checkAutoLoadmore() {
        View target = getScrollTarget();
        if (mEnableAutoLoadmore && target != null
                && target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            startLoadmore();
        }
    }

    /** The first child holding a list or scroll view, else the first child. */
    private View getContent() {
        if (mContent == null || mContent.getParent() != this) {
            mContent = getChildCount() > 0 ? getChildAt(0) : null;
            mScrollTarget = null;
            for (int i = 0; i < getChildCount(); i++) {
                View target = findScrollTarget(getChildAt(i));
                if (target != null) {
                    mContent = getChildAt(i);
                    mScrollTarget = target;
                    break;
                }
            }
        }
        return mContent;
    }

    private View getScrollTarget() {
        getContent();
        if (mScrollTarget instanceof RecyclerView && mHookedList != mScrollTarget) {
            if (mHookedList != null) {
                mHookedList.removeOnScrollListener(mListScrollListener);
            }
            mHookedList = (RecyclerView) mScrollTarget;
            mHookedList.addOnScrollListener(mListScrollListener);
        }
        return mScrollTarget;
    }

    private static View findScrollTarget(View view) {
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findScrollTarget(group.getChildAt(i));
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mTreeScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mTreeScrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getScrollTarget();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragging == 0) {
            startDragIfPulled(ev.getY());
        }
        return mDragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 0) {
                    startDragIfPulled(ev.getY());
                }
                if (mDragging != 0) {
                    float offset = (ev.getY() - mDownY) * DRAG_RATE;
                    mContent.setTranslationY(mDragging > 0 ? Math.max(offset, 0) : Math.min(offset, 0));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging != 0) {
                    int dragging = mDragging;
                    mDragging = 0;
                    boolean reached = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(mContent.getTranslationY()) >= mTriggerOffset;
                    mContent.animate().translationY(0).setDuration(200).start();
                    if (reached) {
                        if (dragging > 0) {
                            startRefresh();
                        } else {
                            startLoadmore();
                        }
                    }
                }
                break;
        }
        return true;
    }

    private void startDragIfPulled(float y) {
        View content = getContent();
        if (content == null) {
            return;
        }
        View target = getScrollTarget();
        float dy = y - mDownY;
        if (dy > mTouchSlop && mRefreshListener != null && !mRefreshing
                && !(target != null ? target : content).canScrollVertically(-1)) {
            mDragging = 1;
        } else if (dy < -mTouchSlop && mLoadmoreListener != null && !mLoadmoreFinished && !mLoading
                && !mRefreshing && target != null && !target.canScrollVertically(1)) {
            mDragging = -1;
        }
        if (mDragging != 0) {
            mDownY = y;
        }
    }
}
