/*
 * Wraps the support library's runtime-permission calls. A check reads the granted state with
 * ContextCompat and, for each missing permission, asks ActivityCompat whether a rationale should
 * be shown, and that answer picks the callback. A request hands the permissions to the activity,
 * and its onRequestPermissionsResult receives the outcome under the same request code. There,
 * isPermissionRequestSuccess reads the grant array, or onRequestMorePermissionsResult checks the
 * permissions again.
 */
package com.belsarel.recycle.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限: checks, requests (the context must be an Activity) and reading the answers.
 */
public class PermissionUtils {

    public interface PermissionRequestSuccessCallBack {
        void onHasPermission();
    }

    public interface PermissionCheckCallBack {
        void onHasPermission();

        /**
         * 用户拒绝过，可再次申请（应先说明原因）
         */
        void onUserHasAlreadyTurnedDown(String... permission);

        /**
         * 首次申请，或用户已拒绝并勾选不再询问
         */
        void onUserHasAlreadyTurnedDownAndDontAsk(String... permission);
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The cast makes an Activity necessary whenever a check finds a permission missing; a false
     * answer is what sends callers to onUserHasAlreadyTurnedDownAndDontAsk.
     */
    private static boolean shouldExplain(Context context, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }

    /**
     * Calls back when the permission is held, else requests it with requestCode.
     */
    public static void checkAndRequestPermission(Context context, String permission, int requestCode,
                                                 PermissionRequestSuccessCallBack callBack) {
        if (hasPermission(context, permission)) {
            callBack.onHasPermission();
        } else {
            // No callback fires on this path; the outcome arrives later in the activity's
            // onRequestPermissionsResult under requestCode.
            requestPermission(context, permission, requestCode);
        }
    }

    public static void checkPermission(Context context, String permission, PermissionCheckCallBack callBack) {
        if (hasPermission(context, permission)) {
            callBack.onHasPermission();
        } else if (shouldExplain(context, permission)) {
            callBack.onUserHasAlreadyTurnedDown(permission);
        } else {
            callBack.onUserHasAlreadyTurnedDownAndDontAsk(permission);
        }
    }

    /**
     * Only the missing permissions are passed to the callbacks: for {CAMERA, LOCATION} with CAMERA
     * already granted, the callback receives {LOCATION}.
     */
    public static void checkMorePermissions(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            callBack.onHasPermission();
            return;
        }
        String[] neededArr = needed.toArray(new String[0]);
        // One missing permission that wants a rationale is enough to report the whole missing set
        // as turned down; the don't-ask callback is used only when none of them does.
        for (String permission : neededArr) {
            if (shouldExplain(context, permission)) {
                callBack.onUserHasAlreadyTurnedDown(neededArr);
                return;
            }
        }
        callBack.onUserHasAlreadyTurnedDownAndDontAsk(neededArr);
    }

    public static void requestPermission(Context context, String permission, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
    }

    public static void requestMorePermissions(Context context, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
    }

    /**
     * True when every result is granted (and there is at least one).
     */
    public static boolean isPermissionRequestSuccess(int[] grantResults) {
        // A request the user cancels can deliver an empty array, which counts as not granted.
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * After requestMorePermissions: looks at all the permissions again, as checkMorePermissions.
     */
    public static void onRequestMorePermissionsResult(Context context, String[] permissions, PermissionCheckCallBack callBack) {
        checkMorePermissions(context, permissions, callBack);
    }

    /**
     * 打开应用的设置页
     */
    public static void toAppSetting(Context context) {
        // The package: uri names this app, so the settings screen opens on its details; NEW_TASK
        // lets a non-Activity context start it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
