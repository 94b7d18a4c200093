/*
 * Builds three TextViews in the constructor: back pinned left and right text pinned right, both as
 * tall as the bar, with the title centred. After that the public setters only change the text,
 * listeners and visibility of those views, and dp converts sizes with the display density. The
 * back arrow is an ArrowDrawable stroked from a path, not an image.
 */
package com.belsarel.recycle.android.widget.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回（箭头 + "返回"），中间标题，右边文字按钮，全部在代码里建。
 * The title can be given in the layout with android:text. The back button stays hidden until a
 * back action is set (setLeftFinish or setBackOnClickListener); the right text stays hidden until
 * setRightTextViewVisible(true).
 */
public class FraToolBar extends RelativeLayout {

    private static final int BLACK_33 = 0xFF333333;

    private TextView mTvBack, mTvTitle, mTvRight;

    public FraToolBar(Context context) {
        this(context, null);
    }

    public FraToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // A background given in the layout is kept; only a bar without one turns white.
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        int padding = dp(12);

        mTvBack = new TextView(context);
        mTvBack.setText("返回");
        mTvBack.setTextColor(BLACK_33);
        mTvBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvBack.setGravity(Gravity.CENTER_VERTICAL);
        mTvBack.setPadding(padding, 0, padding, 0);
        Drawable arrow = new ArrowDrawable(BLACK_33, dp(2));
        // setCompoundDrawables needs explicit bounds: the arrow fills a 12dp by 20dp box left of
        // the text, 4dp away from it.
        arrow.setBounds(0, 0, dp(12), dp(20));
        mTvBack.setCompoundDrawables(arrow, null, null, null);
        mTvBack.setCompoundDrawablePadding(dp(4));
        mTvBack.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(mTvBack, backParams);

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(BLACK_33);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setSingleLine(true);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // CENTER_IN_PARENT ignores the side views, so this 220dp cap (440px at density 2) with an
        // end ellipsis is what limits how far a long title spreads toward them.
        mTvTitle.setMaxWidth(dp(220));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTvTitle, titleParams);

        mTvRight = new TextView(context);
        mTvRight.setTextColor(BLACK_33);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvRight.setGravity(Gravity.CENTER_VERTICAL);
        mTvRight.setPadding(padding, 0, padding, 0);
        mTvRight.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mTvRight, rightParams);

        if (attrs != null) {
            // Only android:text is read, so index 0 is that attribute; recycle returns the array
            // to its pool and must come after the read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            // Without android:text the title stays empty until setTitle is called.
            if (title != null) {
                mTvTitle.setText(title);
            }
        }
    }

    /**
     * 返回键关闭当前页面
     */
    public void setLeftFinish(final Activity activity) {
        // Goes through setBackOnClickListener, so it also makes the back button visible.
        setBackOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setBackOnClickListener(OnClickListener listener) {
        mTvBack.setOnClickListener(listener);
        mTvBack.setVisibility(VISIBLE);
    }

    /**
     * Can hide the back button again after a listener made it visible; the listener stays set.
     */
    public void setBackTextViewVisable(boolean visible) {
        mTvBack.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setRightText(CharSequence text) {
        mTvRight.setText(text);
    }

    public void setRightTextViewVisible(boolean visible) {
        mTvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextViewClickListener(OnClickListener listener) {
        mTvRight.setOnClickListener(listener);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 返回箭头 "<"
     */
    private static class ArrowDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        ArrowDrawable(int color, float strokeWidth) {
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // Insetting by the stroke width keeps the round caps inside the bounds, where they
            // would otherwise be clipped. Example: 12dp by 20dp at density 2 is 24 by 40px with a
            // 4px stroke, so the path runs from (20,4) to (4,20) to (20,36).
            float inset = mPaint.getStrokeWidth();
            // The path is rebuilt on each draw, so it follows any new bounds.
            mPath.reset();
            mPath.moveTo(b.right - inset, b.top + inset);
            mPath.lineTo(b.left + inset, b.exactCenterY());
            mPath.lineTo(b.right - inset, b.bottom - inset);
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the stroke is painted and the rest of the bounds stays see-through, hence
            // TRANSLUCENT.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
