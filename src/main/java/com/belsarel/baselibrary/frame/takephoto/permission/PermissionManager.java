/*
 * Runtime permission flow for the proxy. checkPermission reads the method's TPermission list and
 * requests the missing permissions. onRequestPermissionsResult turns the activity's callback into
 * a TPermissionType. handlePermissionsResult replays the held call or reports the denial. The
 * caller keeps the InvokeParam between the first step and the last.
 */
package com.belsarel.baselibrary.frame.takephoto.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.belsarel.baselibrary.frame.takephoto.app.TakePhoto;
import com.belsarel.baselibrary.frame.takephoto.model.InvokeParam;
import com.belsarel.baselibrary.frame.takephoto.model.TContextWrap;
import com.belsarel.baselibrary.frame.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照/选图的运行时权限
 */
public class PermissionManager {
    /**
     * Marks requests made here; onRequestPermissionsResult ignores any other code.
     */
    private static final int REQUEST_CODE = 2000;

    public enum TPermissionType {
        GRANTED("已授权"), DENIED("没有相机或存储权限，请在设置中开启"), WAIT("等待授权"), NOT_NEED("无需授权");

        private final String stringValue;

        TPermissionType(String stringValue) {
            this.stringValue = stringValue;
        }

        public String stringValue() {
            return stringValue;
        }
    }

    /**
     * 缺权限时发起申请并返回 WAIT，结果回到 Activity 的 onRequestPermissionsResult
     */
    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        // Read from the Method the proxy receives, which is the interface method, so the
        // annotations declared on TakePhoto apply.
        TPermission annotation = method.getAnnotation(TPermission.class);
        if (annotation == null) return TPermissionType.NOT_NEED;
        Activity activity = contextWrap.getActivity();
        List<String> missing = new ArrayList<>();
        // Only permissions not yet granted are requested; for example, with camera granted and
        // storage not, only storage is asked for.
        for (String permission : annotation.value()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) return TPermissionType.GRANTED;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        // The request runs asynchronously; WAIT makes the proxy skip the call for now.
        return TPermissionType.WAIT;
    }

    /**
     * 不是本类发起的申请返回 WAIT（不处理）
     */
    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return TPermissionType.WAIT;
        // An empty result array, as when the request is interrupted, counts as denied.
        if (grantResults == null || grantResults.length == 0) return TPermissionType.DENIED;
        // A single refusal makes the whole request DENIED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return TPermissionType.DENIED;
        }
        return TPermissionType.GRANTED;
    }

    /**
     * 授权后通过代理重新调用被挂起的方法；被拒绝时提示并回调 takeFail
     */
    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam, TakePhoto.TakeResultListener listener) {
        if (invokeParam == null) return;
        if (type == TPermissionType.GRANTED) {
            try {
                // Invoked on the proxy, not the delegate, so the call passes the permission check
                // again; now that it returns GRANTED, the call reaches the implementation.
                invokeParam.getMethod().invoke(invokeParam.getProxy(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                listener.takeFail(TResult.of(null), "调用失败：" + e.getMessage());
            }
        } else if (type == TPermissionType.DENIED) {
            Toast.makeText(activity, type.stringValue(), Toast.LENGTH_SHORT).show();
            listener.takeFail(TResult.of(null), type.stringValue());
        }
    }
}
