/*
 * Draws an adapter's text rows as a vertical wheel. onDraw binds the rows around mCurrentItem,
 * shifts each one by mScrollingOffset, then paints fading gradients at the top and bottom and two
 * lines around the centre slot. Touches go through a GestureDetector. Drags call doScroll
 * directly, while flings, taps on another row and the final settle each start the Scroller;
 * mScrollRunnable plays the Scroller back, posting itself every 16 ms and feeding position changes
 * to doScroll. During scrolling, only doScroll moves the current item, and it tells the changing
 * listeners at once; settle then animates the leftover offset back to zero.
 */
package com.belsarel.recycle.android.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.belsarel.recycle.android.widget.wheelview.adapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：竖直排列适配器的各项，当前项居中（两条线之间），上下渐隐。
 * Dragging, flinging or tapping a row changes the current item; each change is told to the
 * changing listeners as it happens, and the wheel then settles with the current item centred.
 */
public class WheelView extends View {

    /**
     * Frame interval of the scroll loop, about 60 frames a second.
     */
    private static final int SCROLL_FRAME_MS = 16;
    /**
     * Durations in ms for the settle animation and for the scroll to a tapped row.
     */
    private static final int SETTLE_DURATION = 200;
    private static final int TAP_SCROLL_DURATION = 300;

    private AbstractWheelTextAdapter1 mAdapter;
    /**
     * Number of rows in the measured height. onDraw draws one extra row on each side, so partly
     * scrolled rows at the edges are filled.
     */
    private int mVisibleItems = 5;
    /**
     * Index of the row in the centre slot. It starts at 0 and changes only through
     * changeCurrentItem.
     */
    private int mCurrentItem;
    /** How far the rows are moved down from their resting place, in px. */
    private int mScrollingOffset;
    /**
     * Row height in px, measured from the first row and cached. A value of 0 means not yet known;
     * setViewAdapter resets it to 0.
     */
    private int mItemHeight;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    /** Never shown: lets the adapter inflate rows with layout params. */
    private LinearLayout mItemsParent;
    /**
     * Row views kept per slot (index k + half in onDraw), so the adapter can rebind them instead
     * of inflating new rows each frame.
     */
    private View[] mCachedViews = new View[0];

    private GestureDetector mGestureDetector;
    private Scroller mScroller;
    /**
     * Last Scroller y read by the scroll loop. Every fling and startScroll begins at y 0, so this
     * is reset to 0 first; the loop then turns absolute positions into deltas.
     */
    private int mLastScrollY;
    /**
     * True only while a fling runs, so reaching an end stops a fling but not a tap scroll or a
     * settle.
     */
    private boolean mFlinging;

    private Paint mLinePaint;
    private GradientDrawable mTopShadow, mBottomShadow;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemsParent = new LinearLayout(context);
        mItemsParent.setOrientation(LinearLayout.VERTICAL);
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, mGestureListener);
        mGestureDetector.setIsLongpressEnabled(false);
        mLinePaint = new Paint();
        mLinePaint.setColor(0xFFE5E5E5);
        mLinePaint.setStrokeWidth(dp(1));
        // Fades from mostly opaque white at the outer edge to transparent toward the centre; the
        // bottom drawable uses the same colours in the opposite direction.
        int[] shadowColors = {0xEEFFFFFF, 0x99FFFFFF, 0x00FFFFFF};
        mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    public void setViewAdapter(AbstractWheelTextAdapter1 adapter) {
        mAdapter = adapter;
        mItemHeight = 0;
        // Keeps the cache size but drops the old adapter's views, so the new adapter never rebinds
        // them.
        mCachedViews = new View[mCachedViews.length];
        // Any running animation belongs to the old rows, so it is stopped and the offset cleared;
        // mCurrentItem is left unchanged.
        stopScrolling();
        mScrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Moves straight to the item; an index outside the adapter is ignored.
     */
    public void setCurrentItem(int index) {
        // With 10 items, for example, the indices -1 and 10 are ignored; every index is ignored
        // while no adapter is set.
        if (getItemsCount() == 0 || index < 0 || index >= getItemsCount()) {
            return;
        }
        // Cancels any fling or settle, so the scroll loop cannot move away from the new item
        // afterwards.
        stopScrolling();
        mScrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private void changeCurrentItem(int index) {
        // Setting the same index again is dropped, so listeners hear only real changes.
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        // Loops over a copy, so a listener may add listeners during its callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private int getItemHeight() {
        if (mItemHeight == 0) {
            // Measures row 0 with no constraints. With no items, or a measured height of 0, 40 dp
            // is used instead; that fallback is also cached until setViewAdapter clears it.
            View view = getItemsCount() > 0 ? mAdapter.getItem(0, null, mItemsParent) : null;
            if (view != null) {
                measureItem(view, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                mItemHeight = view.getMeasuredHeight();
            }
            if (mItemHeight <= 0) {
                mItemHeight = dp(40);
            }
        }
        return mItemHeight;
    }

    private void measureItem(View view, int widthSpec) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A row layout with a fixed positive height is measured at exactly that height.
        // MATCH_PARENT, WRAP_CONTENT (both negative constants) or missing params leave the height
        // unspecified.
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
        } else {
            // When the width is not exact, it is the padding plus the widest row. Every item is
            // bound into one reused view to find that width, and resolveSize then applies the
            // parent's limit.
            width = getPaddingLeft() + getPaddingRight();
            int widest = 0;
            View view = null;
            for (int i = 0; i < getItemsCount(); i++) {
                view = mAdapter.getItem(i, view, mItemsParent);
                measureItem(view, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                widest = Math.max(widest, view.getMeasuredWidth());
            }
            width = resolveSize(width + widest, widthMeasureSpec);
        }
        // Asks for mVisibleItems rows plus padding. For example, 5 rows of 40 px with 10 px
        // padding top and bottom give 220 px, which resolveSize then limits.
        int height = resolveSize(getItemHeight() * mVisibleItems + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Y of the middle of the centre slot within the padding; every row is placed relative to
        // it.
        int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        // For example, 5 visible items give half = 3 and 7 slots: the 5 rows plus one extra on
        // each side for scrolling.
        int half = mVisibleItems / 2 + 1;
        // Recreates the cache when mVisibleItems has changed, discarding the old views.
        if (mCachedViews.length != half * 2 + 1) {
            mCachedViews = new View[half * 2 + 1];
        }
        if (getItemsCount() > 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            for (int k = -half; k <= half; k++) {
                int index = mCurrentItem + k;
                // Slots before the first item or after the last item stay empty.
                if (index < 0 || index >= getItemsCount()) {
                    continue;
                }
                View view = mAdapter.getItem(index, mCachedViews[k + half], mItemsParent);
                mCachedViews[k + half] = view;
                measureItem(view, widthSpec);
                // Each row is measured at the content width and laid out at the origin. It is then
                // drawn through a canvas translation instead of being attached to a parent.
                view.layout(0, 0, width, view.getMeasuredHeight());
                // Slot k's top is the centre slot's top, plus k rows, plus the scroll offset, plus
                // half of any height difference so a shorter row is centred. For example, centerY
                // 100, row height 40, k = 1, offset -10 and a 40 px row give 100 - 20 + 40 - 10 =
                // 110.
                int top = centerY - itemHeight / 2 + k * itemHeight + mScrollingOffset
                        + (itemHeight - view.getMeasuredHeight()) / 2;
                canvas.save();
                canvas.translate(getPaddingLeft(), top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // 上下渐隐，当前项在两条线之间
        int shadowHeight = Math.max(0, centerY - itemHeight / 2);
        // Each fade covers the band from its edge up to the centre slot's line; centerY 100 with
        // 40 px rows gives 80 px. There is no fade when the slot reaches the edge.
        mTopShadow.setBounds(0, 0, getWidth(), shadowHeight);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        mBottomShadow.draw(canvas);
        // The two lines mark the top and bottom of the centre slot.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed but ignored while the view is disabled or has no items, so nothing
        // scrolls then.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // On release, the wheel settles here only if no animation was started. If a fling or tap
        // scroll began, the scroll loop settles when it finishes.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settle();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any running fling or settle, so the finger takes over at the
            // current offset.
            stopScrolling();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current y. Dragging down gives a negative
            // distanceY and therefore a positive delta, which moves the rows down.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            mLastScrollY = 0;
            mFlinging = true;
            // Flings from y 0 with the finger's velocity over a very wide range. The range does
            // not stop the fling; doScroll reaching an end does.
            mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            startScrolling();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int itemHeight = getItemHeight();
            int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
            // Counts the rows from the centre slot to the tapped row, including the current
            // offset; floor keeps taps above the slot negative. For example, centerY 100, row
            // height 40, offset 0 and a tap at y 165 give (165 - 100 + 20) / 40 = 2.1, so 2 rows
            // down.
            int rows = (int) Math.floor((e.getY() - centerY + itemHeight / 2f - mScrollingOffset) / itemHeight);
            int target = mCurrentItem + rows;
            if (rows != 0 && target >= 0 && target < getItemsCount()) {
                mLastScrollY = 0;
                // Moves up by rows × row height and also cancels the current offset, so the target
                // row ends up centred. For example, 2 rows of 40 px with offset 5 gives -85.
                mScroller.startScroll(0, 0, 0, -rows * itemHeight - mScrollingOffset, TAP_SCROLL_DURATION);
                startScrolling();
            }
            return true;
        }
    };

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances the scroller to the present time. getCurrY is measured from the start, so
            // only its difference from mLastScrollY is applied.
            mScroller.computeScrollOffset();
            int y = mScroller.getCurrY();
            int delta = y - mLastScrollY;
            mLastScrollY = y;
            // doScroll returns false when clamped at an end; only a fling is cut short there.
            if (delta != 0 && !doScroll(delta) && mFlinging) {
                // 到头了，不再惯性滚动
                mScroller.forceFinished(true);
            }
            if (!mScroller.isFinished()) {
                postDelayed(this, SCROLL_FRAME_MS);
            } else {
                mFlinging = false;
                // When the animation ends, settle centres the row. If the offset is already 0,
                // settle does nothing, so the loop stops.
                settle();
            }
        }
    };

    /**
     * Moves the rows by delta px; the current item follows the row nearest the centre. Past the
     * first or last item the rows move at most one row further. Returns false when it hit an end.
     */
    private boolean doScroll(int delta) {
        // For example, with a row height of 40, current item 3, offset 0 and delta 50: 50 > 20, so
        // the current item becomes 2 and the offset 10.
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        int offset = mScrollingOffset + delta;
        int current = mCurrentItem;
        // Steps one item for each half row of offset, so the current item is the row nearest the
        // centre. Stepping stops at item 0 and at the last item.
        while (offset > itemHeight / 2 && current > 0) {
            current--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2 && current < count - 1) {
            current++;
            offset += itemHeight;
        }
        boolean inside = true;
        // At an end the offset cannot fold into another row, so it is clamped to one row either
        // way. For example, at item 0 an offset of 60 becomes 40 and the call returns false.
        if (offset > itemHeight) {
            offset = itemHeight;
            inside = false;
        } else if (offset < -itemHeight) {
            offset = -itemHeight;
            inside = false;
        }
        mScrollingOffset = offset;
        changeCurrentItem(current);
        invalidate();
        return inside;
    }

    /**
     * Brings the current item back to the centre.
     */
    private void settle() {
        // There is nothing to do when the row is already centred; this is also how the scroll loop
        // ends.
        if (mScrollingOffset == 0) {
            return;
        }
        mLastScrollY = 0;
        // Animates from 0 to -offset; the loop applies this as deltas, bringing mScrollingOffset
        // to 0. For example, an offset of 15 gives a -15 px scroll over 200 ms.
        mScroller.startScroll(0, 0, 0, -mScrollingOffset, SETTLE_DURATION);
        startScrolling();
    }

    private void startScrolling() {
        // Removing first keeps only one loop posted, even when a new scroll starts while another
        // is running.
        removeCallbacks(mScrollRunnable);
        post(mScrollRunnable);
    }

    private void stopScrolling() {
        // Stops the scroller and the posted loop together, so no pending frame moves the rows
        // afterwards.
        mScroller.forceFinished(true);
        mFlinging = false;
        removeCallbacks(mScrollRunnable);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
