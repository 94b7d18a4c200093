package com.belsarel.recycle.android.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * 渐显 / 渐隐动画. Only the alpha is animated; the caller sets the view's visibility.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    public static void showAndHiddenAnimation(View view, AnimationState state, long duration) {
        float start = state == AnimationState.STATE_SHOW ? 0f : 1f;
        AlphaAnimation animation = new AlphaAnimation(start, 1f - start);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
