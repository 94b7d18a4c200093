/*
 * Shows the camera preview on a SurfaceView built in code and scans it for codes with ZXing. The
 * camera opens only once the surface exists and permission is granted, so both surfaceCreated and
 * the permission result try openCamera. Each frame is requested with a one-shot callback and
 * decoded on one background thread. The result returns to the main thread: found text goes to the
 * subclass's handleResult and no further frame is requested, while an empty frame requests the
 * next one. restartPreview scans again; surfaceDestroyed and onDestroy release the camera.
 */
package com.belsarel.recycle.android.zxcode.sm;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera preview that decodes one frame at a time off the main thread until a code is found,
 * then hands its text to handleResult on the main thread. restartPreview scans again.
 */
public abstract class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code that onRequestPermissionsResult matches.
     */
    private static final int REQUEST_CAMERA = 1;

    private SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed; the camera needs the surface as its
     * preview display.
     */
    private boolean mSurfaceReady;
    /**
     * One reader serves every decode. The single-thread executor runs decodes one after another,
     * so the reader is used by one call at a time.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ExecutorService mDecodeExecutor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single thread, so decodes run one at a time off the main thread.
        mDecodeExecutor = Executors.newSingleThreadExecutor();
        mSurfaceView = new SurfaceView(this);
        mSurfaceView.getHolder().addCallback(this);
        setContentView(mSurfaceView);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Without permission, asks for it. The camera then opens from
            // onRequestPermissionsResult if the surface is ready, otherwise from surfaceCreated.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    protected abstract void handleResult(String rawResult);

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // An empty grantResults array, as when the request is interrupted, is treated as a
            // denial and closes the screen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "没有相机权限，无法扫码", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // openCamera checks the permission again, so this does nothing while the request is
        // pending.
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        // The camera is released along with the surface and opens again the next time
        // surfaceCreated runs.
        closeCamera();
    }

    private void openCamera() {
        // Prevents opening twice, since surfaceCreated and the permission result may both arrive,
        // and prevents opening without a surface or permission.
        if (mCamera != null || !mSurfaceReady
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // Camera.open() returns null when there is no back-facing camera; that case is turned
            // into the same failure path.
            mCamera = Camera.open();
            if (mCamera == null) {
                throw new RuntimeException("no camera");
            }
            // Rotates the displayed preview by 90° for portrait; the frame bytes passed to
            // onPreviewFrame are not rotated.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
            requestFrame();
        } catch (Exception e) {
            // Releases any partly opened camera before closing the screen.
            closeCamera();
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Clears the frame callback before stopping, so no frame arrives for a released
            // camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void requestFrame() {
        if (mCamera != null) {
            // A one-shot callback receives a single frame and is then cleared, so each further
            // frame must be requested again.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    /**
     * Starts the preview again and waits for the next frame with a code.
     */
    protected void restartPreview() {
        if (mCamera == null) {
            openCamera();
            return;
        }
        // Starts the preview again in case it was stopped, then asks for a frame.
        mCamera.startPreview();
        requestFrame();
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // The size is read here and passed along with the frame, so the decode thread needs no
        // camera access.
        Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result that arrives after finish has started is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        if (text != null) {
                            handleResult(text);
                        } else {
                            // No code was found in this frame, so the next frame is requested.
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /**
     * Decodes one NV21 preview frame; returns the code's text, or null when the frame has none.
     */
    protected String decode(byte[] data, int width, int height) {
        // An NV21 frame begins with a width × height luminance plane, so a shorter array cannot
        // hold it. For example, 640×480 needs at least 307200 bytes.
        if (data == null || data.length < width * height) {
            return null;
        }
        // Uses only that luminance plane, with the whole frame as the crop area and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            return mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Resets the reader after each attempt, whether or not a code was found.
            mReader.reset();
        }
    }

    @Override
    protected void onDestroy() {
        closeCamera();
        // shutdownNow interrupts a running decode; any result posted anyway is dropped by the
        // isFinishing check.
        mDecodeExecutor.shutdownNow();
        super.onDestroy();
    }
}
