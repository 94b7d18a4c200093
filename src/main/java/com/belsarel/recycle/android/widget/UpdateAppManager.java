/*
 * Prompt and download run in turn: checkUpdateInfo shows a dialog that cannot be cancelled, and
 * its positive button either asks for storage permission or starts downloadApk. The download runs
 * on a new thread with OkHttp, writing the body to a file and posting progress through
 * runOnUiThread. When it ends, the UI thread dismisses the progress dialog and either opens the
 * installer or shows a toast. mProgressDialog is the state the two threads share, and it is read
 * only on the UI thread.
 */
package com.belsarel.recycle.android.widget;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.belsarel.recycle.android.entity.UpdateAppBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows the new version's notes and, on 更新, downloads the apk and opens the installer.
 * Without the storage permission it asks for it with request code 1; the activity calls
 * checkUpdateInfo again once it is granted.
 */
public class UpdateAppManager {

    public static final int REQUEST_CODE_PERMISSION = 1;

    private Activity mActivity;
    private ProgressDialog mProgressDialog;

    public UpdateAppManager(Activity activity) {
        this.mActivity = activity;
    }

    public void checkUpdateInfo(final UpdateAppBean.DataBean data) {
        // Showing a dialog on a finishing activity can fail with a window token error, so the
        // prompt is skipped.
        if (data == null || mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本")
                .setMessage(data.getContent())
                .setCancelable(false)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes either way, so after a grant the prompt has to be
                        // shown again before anything downloads.
                        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(mActivity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
                        } else {
                            downloadApk(data.getDownloadUrl(), data.getVersion());
                        }
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void downloadApk(final String url, String version) {
        // getExternalFilesDir returns null when shared storage is not available; the internal
        // cache directory is the fallback.
        File dir = mActivity.getExternalFilesDir(null);
        if (dir == null) {
            dir = mActivity.getCacheDir();
        }
        // The version in the name keeps releases apart; downloading the same version again
        // overwrites the file.
        final File apk = new File(dir, "update_" + version + ".apk");
        mProgressDialog = new ProgressDialog(mActivity);
        mProgressDialog.setTitle("正在下载");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMax(100);
        // Not cancellable, so the dialog stays up while the thread still posts progress to it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // execute() blocks until the response headers arrive, which is why the call
                    // runs off the UI thread.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        long total = body.contentLength();
                        InputStream in = body.byteStream();
                        OutputStream out = new FileOutputStream(apk);
                        byte[] buf = new byte[8192];
                        long done = 0;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            // contentLength is -1 when the server sends no length; the bar then
                            // stays at 0 while the download still completes. Example: 4,000,000 of
                            // 8,000,000 bytes posts 50, and the long arithmetic keeps done * 100
                            // from overflowing an int.
                            if (total > 0) {
                                setProgress((int) (done * 100 / total));
                            }
                        }
                        // ok turns true only after the whole body is written; an exception or an
                        // unsuccessful response leaves it false and leads to the toast.
                        out.close();
                        ok = true;
                    }
                    response.close();
                } catch (Exception e) {
                    ok = false;
                }
                // A final copy is needed because the UI runnable captures it.
                final boolean success = ok;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                        }
                        if (success) {
                            installApk(apk);
                        } else {
                            Toast.makeText(mActivity, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void setProgress(final int progress) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.setProgress(progress);
                }
            }
        });
    }

    private void installApk(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7 a file:// uri may not leave the app: the installer reads it through the provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest as the package name
            // plus ".fileprovider", with paths covering the download directory, or getUriForFile
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }
}
