/*
 * Creates its RTextViewHelper with itself in the constructor and hands it out through getHelper,
 * so the icon and border are applied in code once the view exists.
 */
package com.belsarel.recycle.android.widget.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.belsarel.recycle.android.widget.custom.helper.RTextViewHelper;

/**
 * TextView whose icon and border are set in code through its helper.
 */
public class RTextView extends AppCompatTextView {

    private RTextViewHelper mHelper;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHelper = new RTextViewHelper(this);
    }

    public RTextViewHelper getHelper() {
        return mHelper;
    }
}
