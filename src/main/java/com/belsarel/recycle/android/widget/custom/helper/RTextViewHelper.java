/*
 * Keeps the icon and its side so either can be set first: setIconNormal applies at once, while
 * setIconDirection reapplies only when an icon exists. Every setter returns the helper for
 * chaining, and the border is written straight onto the view's background.
 */
package com.belsarel.recycle.android.widget.custom.helper;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Sets the icon (on the side given by the direction) and the border colour of a TextView.
 */
public class RTextViewHelper {

    /**
     * Any other direction value shows no icon, since no side matches it.
     */
    public static final int ICON_DIR_LEFT = 1, ICON_DIR_TOP = 2, ICON_DIR_RIGHT = 3, ICON_DIR_BOTTOM = 4;

    private TextView mView;
    private int mIconDirection = ICON_DIR_LEFT;
    private Drawable mIconNormal;

    public RTextViewHelper(TextView view) {
        this.mView = view;
    }

    public RTextViewHelper setIconDirection(int iconDirection) {
        this.mIconDirection = iconDirection;
        if (mIconNormal != null) {
            setIcon();
        }
        return this;
    }

    public RTextViewHelper setIconNormal(Drawable icon) {
        this.mIconNormal = icon;
        setIcon();
        return this;
    }

    /**
     * A shape background keeps its fill and corners and gets a 1dp border of this colour; any
     * other background is replaced by a bordered transparent one.
     */
    public RTextViewHelper setBorderColorNormal(int color) {
        int width = dp(1);
        Drawable background = mView.getBackground();
        if (background instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so a shape shared through resources
            // is not restroked on the other views using it.
            GradientDrawable shape = (GradientDrawable) background.mutate();
            shape.setStroke(width, color);
            mView.setBackground(shape);
        } else {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(Color.TRANSPARENT);
            // Example: at density 2 the 1dp border is 2px and the 4dp corners are 8px.
            shape.setCornerRadius(dp(4));
            shape.setStroke(width, color);
            mView.setBackground(shape);
        }
        return this;
    }

    private void setIcon() {
        Drawable icon = mIconNormal;
        // Intrinsic bounds size the icon from its own width and height; the other three sides get
        // null, so a change of direction removes the icon from its old side.
        mView.setCompoundDrawablesWithIntrinsicBounds(
                mIconDirection == ICON_DIR_LEFT ? icon : null,
                mIconDirection == ICON_DIR_TOP ? icon : null,
                mIconDirection == ICON_DIR_RIGHT ? icon : null,
                mIconDirection == ICON_DIR_BOTTOM ? icon : null);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mView.getResources().getDisplayMetrics());
    }
}
