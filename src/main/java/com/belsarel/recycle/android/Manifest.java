/*
 * Holds the JPUSH_MESSAGE permission name string, scoped to this application package.
 */
package com.belsarel.recycle.android;

public final class Manifest {

    public static final class permission {

        public static final java.lang.String JPUSH_MESSAGE = "com.belsarel.recycle.android.permission.JPUSH_MESSAGE";
    }
}
