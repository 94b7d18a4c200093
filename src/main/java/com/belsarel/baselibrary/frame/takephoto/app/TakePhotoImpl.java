/*
 * Starts the camera or a gallery picker for the host activity. When the result is forwarded back,
 * it turns the returned image into a local file, optionally compresses and rotates it on a worker
 * thread, and reports to the listener on the main thread. The output Uri, compression config,
 * dialog flag and options are kept in fields that the host saves and restores through
 * onSaveInstanceState and onCreate, because the activity can be recreated while the other app is
 * open.
 */
package com.belsarel.baselibrary.frame.takephoto.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.belsarel.baselibrary.frame.takephoto.compress.CompressConfig;
import com.belsarel.baselibrary.frame.takephoto.compress.CompressImage;
import com.belsarel.baselibrary.frame.takephoto.model.TImage;
import com.belsarel.baselibrary.frame.takephoto.model.TResult;
import com.belsarel.baselibrary.frame.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照/选图后把图片落成文件，按配置压缩，在主线程回调 TakeResultListener
 */
public class TakePhotoImpl implements TakePhoto {
    /**
     * Private request codes; onActivityResult reacts only to these two, so the host may also pass
     * it results of unrelated requests.
     */
    private static final int RC_PICK_FROM_GALLERY = 1005;
    private static final int RC_PICK_FROM_CAPTURE = 1006;
    private static final String KEY_OUT_PUT_URI = "takephoto_outPutUri";
    private static final String KEY_COMPRESS_CONFIG = "takephoto_compressConfig";
    private static final String KEY_SHOW_COMPRESS_DIALOG = "takephoto_showCompressDialog";
    private static final String KEY_OPTIONS = "takephoto_options";

    private final Activity activity;
    private final TakeResultListener listener;
    /**
     * Bound to the main looper, so deliver can post from the worker thread and the listener and
     * dialog run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Uri outPutUri;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TakePhotoOptions takePhotoOptions;
    private ProgressDialog compressDialog;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        // Stored before launching, so it is saved with the instance state if the activity is
        // destroyed while the camera is open; the capture result reads the photo location from
        // this field, not from the returned intent.
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        try {
            activity.startActivityForResult(intent, RC_PICK_FROM_CAPTURE);
        } catch (ActivityNotFoundException e) {
            // Reported at once, with a result whose image is null.
            listener.takeFail(TResult.of(null), "没有找到相机应用");
        }
    }

    @Override
    public void onPickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            activity.startActivityForResult(intent, RC_PICK_FROM_GALLERY);
        } catch (ActivityNotFoundException e) {
            // Fallback for when no app handles ACTION_PICK; it uses the same request code, so the
            // result is processed the same way.
            Intent content = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
            try {
                activity.startActivityForResult(content, RC_PICK_FROM_GALLERY);
            } catch (ActivityNotFoundException e1) {
                listener.takeFail(TResult.of(null), "没有找到相册应用");
            }
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // A null config turns compression off; the dialog flag only matters when a config is set.
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the fields keep whatever was set before.
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable(KEY_OUT_PUT_URI);
        compressConfig = (CompressConfig) savedInstanceState.getSerializable(KEY_COMPRESS_CONFIG);
        showCompressDialog = savedInstanceState.getBoolean(KEY_SHOW_COMPRESS_DIALOG);
        takePhotoOptions = (TakePhotoOptions) savedInstanceState.getSerializable(KEY_OPTIONS);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUT_PUT_URI, outPutUri);
        outState.putSerializable(KEY_COMPRESS_CONFIG, compressConfig);
        outState.putBoolean(KEY_SHOW_COMPRESS_DIALOG, showCompressDialog);
        outState.putSerializable(KEY_OPTIONS, takePhotoOptions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return without any callback.
        if (requestCode != RC_PICK_FROM_CAPTURE && requestCode != RC_PICK_FROM_GALLERY) return;
        // Any result other than RESULT_OK, including RESULT_CANCELED, counts as a cancel.
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        final boolean capture = requestCode == RC_PICK_FROM_CAPTURE;
        final Uri uri = capture ? outPutUri : (data == null ? null : data.getData());
        if (uri == null) {
            listener.takeFail(TResult.of(null), capture ? "拍照失败" : "图片获取失败");
            return;
        }
        // The dialog is shown only when compressing with the dialog requested and the activity not
        // finishing; it is indeterminate and the user cannot cancel it.
        if (compressConfig != null && showCompressDialog && !activity.isFinishing()) {
            compressDialog = ProgressDialog.show(activity, null, "正在压缩照片...", true, false);
        }
        // Copied into locals so the worker uses the settings in force now, even if the fields
        // change later.
        final CompressConfig config = compressConfig;
        final boolean correctImage = takePhotoOptions != null && takePhotoOptions.isCorrectImage();
        new Thread(new Runnable() {
            @Override
            public void run() {
                TImage image = null;
                String error = null;
                try {
                    File original = toFile(uri);
                    // The image is built before compressing, so a compression failure still
                    // delivers the original path along with the error message.
                    image = TImage.of(original.getPath());
                    if (config != null) {
                        File dest = new File(cacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
                        try {
                            CompressImage.compress(original, dest, config, correctImage ? CompressImage.readDegree(original) : 0);
                        } catch (IOException | RuntimeException e) {
                            // Runtime errors from decoding are wrapped, so the single catch below
                            // turns every compression failure into a takeFail message and keeps
                            // the cause.
                            throw new IOException("图片压缩失败：" + e.getMessage(), e);
                        }
                        image.setCompressPath(dest.getPath());
                        // The original is deleted only after compression succeeded and the config
                        // says not to keep it. For a file Uri that is the caller's own file; for
                        // other schemes it is the cached copy.
                        if (!config.isEnableReserveRaw()) original.delete();
                    }
                } catch (IOException e) {
                    error = e.getMessage();
                }
                // Success and failure both go through deliver; image stays null when the file
                // could not be obtained.
                deliver(TResult.of(image), error);
            }
        }).start();
    }

    /**
     * Runs on the main thread through handler: it closes any compress dialog first, then calls
     * takeSuccess when error is null and takeFail otherwise.
     */
    private void deliver(final TResult result, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (compressDialog != null) {
                    compressDialog.dismiss();
                    compressDialog = null;
                }
                if (error == null) {
                    listener.takeSuccess(result);
                } else {
                    listener.takeFail(result, error);
                }
            }
        });
    }

    /**
     * file:// 直接取文件，content:// 把内容复制到缓存文件
     */
    private File toFile(Uri uri) throws IOException {
        // A file Uri is used in place and must point to an existing, non-empty regular file.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            if (!file.isFile() || file.length() == 0) throw new IOException("图片获取失败：" + file.getPath());
            return file;
        }
        // Any other scheme is read through the ContentResolver and copied into a cache file named
        // by the current time in milliseconds.
        File file = new File(cacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        // openInputStream can return null, which is treated like a missing image.
        if (in == null) throw new IOException("图片获取失败：" + uri);
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private File cacheDir() {
        // Picked copies and compressed files both go into a takephoto folder inside the app cache,
        // which is created on demand.
        File dir = new File(activity.getCacheDir(), "takephoto");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }
}
