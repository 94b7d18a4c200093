package com.belsarel.recycle.android.https;

/**
 * The constants are declared in the order the Activity callbacks fire, so ordinal() follows the
 * lifecycle.
 */
public enum ActivityLifeCycleEvent {
    /**
     * Trigger when Activity.onCreate called.
     */
    CREATE,
    /**
     * Trigger when Activity.onStart called.
     */
    START,
    /**
     * Trigger when Activity.onResume called.
     */
    RESUME,
    /**
     * Trigger when Activity.onPause called.
     */
    PAUSE,
    /**
     * Trigger when Activity.onStop called.
     */
    STOP,
    /**
     * Trigger when Activity.onDestroy called.
     */
    DESTROY
}
