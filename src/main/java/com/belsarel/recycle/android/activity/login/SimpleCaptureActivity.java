/*
 * Scanner screen that hands its decoded text back to the caller. An empty scan result shows a
 * toast and restarts the preview so scanning continues. A non-empty result is returned with
 * RESULT_OK under the extra "Invert_code" and the screen closes.
 */
package com.belsarel.recycle.android.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.zxcode.sm.CaptureActivity;

/**
 * 描述：二维码扫描
 */
public class SimpleCaptureActivity extends CaptureActivity {


    /**
     * Already set by the initializer; onCreate assigns it again before calling super.onCreate.
     */
    protected Activity mActivity = this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handleResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            ToastUtils.showShort("失败");
            // Keeps the scanner open for another attempt instead of returning an empty result to
            // the caller.
            restartPreview();
        } else {
            Intent intent = new Intent();
            intent.putExtra("Invert_code", rawResult);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
