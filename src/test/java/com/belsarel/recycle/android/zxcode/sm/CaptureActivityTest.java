/*
 * Feeds synthetic camera frames to the QR scanner through Robolectric's ShadowCamera. setUp grants
 * the camera permission; openCamera calls surfaceCreated so the scanner opens its camera. frame
 * builds NV21 preview bytes with an optional QR code drawn into the luma plane. One test follows
 * the login screen's scan button until the code lands in the invite field through the activity
 * result. The other calls decode and handleResult directly for frames and results without a code.
 */
package com.belsarel.recycle.android.zxcode.sm;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.widget.EditText;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.activity.login.SimpleCaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.belsarel.recycle.android.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /** ShadowCamera's preview size. */
    private static final int W = 640;
    private static final int H = 480;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void scannedInviteCodeFillsTheLoginField() throws Exception {
        TestSupport.server();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.txt_sm).performClick();
        // The login screen starts the scanner for a result, so the result intent can be handed
        // back below.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(SimpleCaptureActivity.class.getName(), request.intent.getComponent().getClassName());

        SimpleCaptureActivity scanner = Robolectric.buildActivity(SimpleCaptureActivity.class, request.intent).setup().get();
        ShadowCamera camera = openCamera(scanner);
        // A blank frame must not end the scan; only the following frame carries a code.
        camera.invokePreviewCallback(frame(null));
        camera.invokePreviewCallback(frame("7203"));
        waitFor(scanner::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        // Robolectric does not return results by itself, so the scanner's result is delivered to
        // the login screen by hand.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        assertEquals("7203", ((EditText) login.findViewById(R.id.invite_login_edit)).getText().toString());
    }

    @Test
    public void framesWithoutACodeKeepScanning() throws Exception {
        SimpleCaptureActivity scanner = Robolectric.setupActivity(SimpleCaptureActivity.class);
        ShadowCamera camera = openCamera(scanner);
        // Null for a white frame, and for a 10-byte buffer far shorter than the W × H × 3 / 2 a
        // frame needs.
        assertNull(scanner.decode(frame(null), W, H));
        assertNull(scanner.decode(new byte[10], W, H));
        // The decoded text is returned unchanged, whatever its form.
        assertEquals("https://api.example/invite?code=9", scanner.decode(frame("https://api.example/invite?code=9"), W, H));

        // An empty result toasts and starts the preview again.
        Camera real = ReflectionHelpers.getField(scanner, "mCamera");
        // Stopped first, so the isPreviewing check proves handleResult restarted the preview.
        real.stopPreview();
        ((CaptureActivity) scanner).handleResult("");
        assertEquals("失败", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isPreviewing());
        assertFalse(scanner.isFinishing());
    }

    /** The surface comes up and the scanner opens the camera, as on a device. */
    private static ShadowCamera openCamera(CaptureActivity scanner) {
        // A null holder is passed; only the callback's effect of opening the camera matters here.
        scanner.surfaceCreated(null);
        // Lets camera opening posted to the main thread run before the field is read.
        ShadowLooper.idleMainLooper();
        Camera camera = ReflectionHelpers.getField(scanner, "mCamera");
        return shadowOf(camera);
    }

    /** An NV21 preview frame: a QR code of text on white (or plain white), grey chroma. */
    private static byte[] frame(String text) throws Exception {
        // NV21 layout: W × H luma bytes, then W × H / 2 interleaved chroma bytes, so 640 × 480 × 3
        // / 2 = 460800 bytes.
        byte[] data = new byte[W * H * 3 / 2];
        // Luma 0xFF makes every pixel white.
        Arrays.fill(data, (byte) 0xFF);
        // Chroma 0x80 is neutral, which leaves the image grey-scale.
        Arrays.fill(data, W * H, data.length, (byte) 0x80);
        if (text != null) {
            // A 300 × 300 module matrix that fits inside the 640 × 480 frame.
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (qr.get(x, y)) {
                        // Centres the code: (480 − 300) / 2 = 90 rows down and (640 − 300) / 2 =
                        // 170 columns across. Dark modules get luma 0.
                        data[(y + 90) * W + x + 170] = 0;
                    }
                }
            }
        }
        return data;
    }
}
