/*
 * Reads this app's versionCode from the PackageManager; the fallback of 0 is used only when its
 * own package cannot be found.
 */
package com.belsarel.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class FraCommUtil {

    private FraCommUtil() {
    }

    /**
     * 当前安装的versionCode，取不到时为0
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
