/*
 * Lazily created singleton that keeps Activity references in insertion order and can finish every
 * one whose runtime class matches a given class.
 */
package com.belsarel.baselibrary.engine;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The open activities, oldest first. BaseActivity adds each one on create and removes it on destroy.
 */
public final class ActivityStack {

    private static ActivityStack sInstance;

    private final Stack<Activity> mActivities = new Stack<>();

    private ActivityStack() {
    }

    /**
     * Synchronized so that two threads calling it first at the same moment still get one instance.
     */
    public static synchronized ActivityStack getInstance() {
        if (sInstance == null) {
            sInstance = new ActivityStack();
        }
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * 结束该类的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Matches are collected first and removed in a second loop, because removing from the
        // stack while iterating it would throw ConcurrentModificationException. Classes are
        // compared with equals, so subclasses of cls do not match.
        List<Activity> found = new ArrayList<>();
        for (Activity activity : mActivities) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            mActivities.remove(activity);
            activity.finish();
        }
    }
}
