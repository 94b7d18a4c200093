package com.belsarel.recycle.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.belsarel.baselibrary.utils.Utils;

/**
 * Strings kept in the app's preferences file, the one baselibrary's SPUtil uses, so logging out
 * (SPUtil.clear) clears them too.
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    public static void putString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    private static SharedPreferences getSp() {
        return Utils.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
