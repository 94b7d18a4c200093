// Stand-in for the JPush client (not served), a plain stand-in for the push service: it keeps
// the alias it is given and answers the callback with 0 on the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    private static String sAlias;

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }

    /** A null alias leaves the kept alias as it is. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (alias != null) {
            sAlias = alias;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }
}
