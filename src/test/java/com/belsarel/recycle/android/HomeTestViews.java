package com.belsarel.recycle.android;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Finding, clicking and pulling the views of the home tab's screens in tests. */
final class HomeTestViews {

    private HomeTestViews() {
    }

    /** The shown TextView whose text is exactly this, or null. */
    static TextView text(View root, String text) {
        for (TextView view : texts(root)) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        return null;
    }

    /** Every shown TextView below root, in layout order. */
    static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<TextView> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Clicks like a finger: idles the looper (ButterKnife) and lets a second past (click filters). */
    static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Drags a finger over the view by dy pixels (positive pulls down) and lifts it. */
    static void pull(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }
}
