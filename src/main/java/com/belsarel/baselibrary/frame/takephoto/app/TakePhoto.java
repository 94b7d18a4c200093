/*
 * Contract for picking an image by camera or gallery, with optional compression. The host activity
 * forwards its lifecycle and result callbacks, and the outcome comes back through
 * TakeResultListener. The TPermission annotations only take effect at runtime, when calls go
 * through the proxy built by TakePhotoInvocationHandler.
 */
package com.belsarel.baselibrary.frame.takephoto.app;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.belsarel.baselibrary.frame.takephoto.compress.CompressConfig;
import com.belsarel.baselibrary.frame.takephoto.model.TResult;
import com.belsarel.baselibrary.frame.takephoto.model.TakePhotoOptions;
import com.belsarel.baselibrary.frame.takephoto.permission.TPermission;

/**
 * 拍照/选图。带 {@link TPermission} 的方法经 TakePhotoInvocationHandler 代理时会先检查权限。
 */
public interface TakePhoto {

    /**
     * 拍照，照片写入 outPutUri
     */
    @TPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPickFromCapture(Uri outPutUri);

    /**
     * 从相册选一张图片
     */
    @TPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onPickFromGallery();

    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void setTakePhotoOptions(TakePhotoOptions options);

    /**
     * Restores what onSaveInstanceState stored, so a result that arrives after the activity was
     * recreated can still be handled.
     */
    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    /**
     * The host forwards every result here; requests this object did not start are left alone.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
