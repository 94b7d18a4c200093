/*
 * Gives activities lifecycle registration and shared helpers. requestPermission checks each
 * permission, stores the handler in mPermissionHandler only when some are missing, and asks for
 * just those under REQUEST_CODE_PERMISSION. onRequestPermissionsResult then takes the handler,
 * clears it and answers it. The photo helpers only configure a TakePhoto object passed in, so they
 * keep no state here.
 */
package com.belsarel.recycle.android.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.belsarel.baselibrary.engine.ActivityStack;
import com.belsarel.baselibrary.frame.takephoto.app.TakePhoto;
import com.belsarel.baselibrary.frame.takephoto.compress.CompressConfig;
import com.belsarel.baselibrary.frame.takephoto.model.TakePhotoOptions;
import com.belsarel.recycle.android.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Every activity of the app: registers itself with App and ActivityStack for its lifetime, and
 * offers the shared start, permission, keyboard and photo helpers.
 */
public class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * onRequestPermissionsResult ignores results that arrive under any other request code.
     */
    private static final int REQUEST_CODE_PERMISSION = 1001;

    protected Context mContext;

    /**
     * Handler of the request in flight; calling requestPermission again before the answer replaces
     * it, so only the latest handler hears back.
     */
    private PermissionHandler mPermissionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        App.addActivity(this);
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.removeActivity(this);
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Starts cls with the extras already put on intent.
     */
    public void startActivity(Intent intent, Class<?> cls) {
        // setClass replaces any component already on the intent, while its action, data and extras
        // stay.
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * Calls onGranted at once when every permission is held; otherwise asks for the missing ones
     * and answers in onRequestPermissionsResult.
     */
    public void requestPermission(String[] permissions, PermissionHandler handler) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When nothing is missing, including when permissions is empty, onGranted runs
        // synchronously and no handler is stored.
        if (denied.isEmpty()) {
            handler.onGranted();
            return;
        }
        mPermissionHandler = handler;
        ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION || mPermissionHandler == null) {
            return;
        }
        PermissionHandler handler = mPermissionHandler;
        // Cleared before the call so each handler is answered once, and a handler that requests
        // again can store its successor.
        mPermissionHandler = null;
        if (isAllGranted(grantResults)) {
            handler.onGranted();
        } else {
            handler.onDenied();
        }
    }

    private static boolean isAllGranted(int[] grantResults) {
        // An empty result array, which the platform delivers when the request is cancelled, counts
        // as denied.
        if (grantResults.length == 0) {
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
     * 隐藏软键盘
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the view's window token is used, so any view attached to the same window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 获取焦点并弹出软键盘
     */
    public void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Acts on the activity passed in, which need not be this one.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 配置压缩. maxSize may be written as a product ("1000*1024"), in bytes; width and height in
     * pixels. useLuban has no other compressor to choose, so it is not read.
     */
    public void configCompress(TakePhoto takePhoto, String maxSize, String width, String height,
                               boolean showProgressBar, boolean enableRawFile, boolean useLuban) {
        // Multiplies the '*'-separated factors, starting from 1: "1000*1024" gives 1024000 and
        // "500" gives 500. Non-numeric text throws NumberFormatException, and a product past the
        // int range wraps.
        int size = 1;
        for (String factor : maxSize.split("\\*")) {
            size *= Integer.parseInt(factor.trim());
        }
        CompressConfig config = new CompressConfig(size, Integer.parseInt(width.trim()), Integer.parseInt(height.trim()));
        config.setEnableReserveRaw(enableRawFile);
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * 拍照选项: rotate the picture upright.
     */
    public void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions options = new TakePhotoOptions();
        options.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(options);
    }

    /**
     * Answer to requestPermission, on the main thread.
     */
    public abstract static class PermissionHandler {

        /**
         * Called when every permission asked for is held, either at once or after the system
         * dialog.
         */
        public abstract void onGranted();

        /**
         * Does nothing unless overridden, so a denial otherwise goes unanswered.
         */
        public void onDenied() {
        }
    }
}
