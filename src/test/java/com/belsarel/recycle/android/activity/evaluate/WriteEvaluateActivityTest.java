/*
 * Robolectric tests of WriteEvaluateActivity, where a member photographs the three template rows
 * of a brand and submits a quote. open() builds the page for a brand and waits for its rows.
 * pick() taps a row, chooses camera or album in the dialog, answers the started intent with a JPEG
 * written by EstimateScreens.jpeg, and waits until the row shows the picture or a toast appears.
 * setUp grants camera and storage permissions, registers the media provider and empties the
 * AntiShake click queue, which tearDown empties again. The stored photos are then read back
 * through Quotes to check their compressed size.
 */
package com.belsarel.recycle.android.activity.evaluate;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.TestSupport;
import com.belsarel.recycle.android.activity.login.LoginActivity;
import com.belsarel.recycle.android.utils.click.AntiShake;
import com.belsarel.recycle.android.utils.click.LimitQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.Quotes;

import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.click;
import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WriteEvaluateActivityTest {

    /** The size of the picture each row gets, and that size fitted into 480×480. */
    private static final int[][] SIZES = {{1600, 1200, 480, 360}, {1200, 1600, 360, 480}, {1000, 1000, 480, 480}};

    private final Application app = RuntimeEnvironment.getApplication();
    private WriteEvaluateActivity activity;
    private RecyclerView rows;
    private String server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // Granted up front so the page's camera and storage permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under the authority "media"; its call() answers with a file Uri for the path
        // given as arg.
        Robolectric.setupContentProvider(EstimateScreens.MediaScanner.class, "media");
        clearClickGuard();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.server();
        // Emptied again so no click kept from this test holds back the first taps of the next one.
        clearClickGuard();
    }

    @Test
    public void photographsEveryRowAndSubmitsTheQuote() throws Exception {
        String member = TestSupport.login("13570000101").id;
        open(1);
        assertTrue(texts(rows).contains("请拍摄酒瓶背面，背标文字清晰"));
        for (int row = 0; row < 3; row++) {
            // Rows 0 and 2 use the camera and row 1 the album, and row i gets a picture of
            // SIZES[i].
            pick(row, row != 1, row);
            assertEquals("重新上传", button(row).getText().toString());
            // The following row shows no picture until its own pick, so one row's upload never
            // fills the next row.
            assertTrue(row == 2 || !shows(row + 1));
        }

        ((TextView) activity.findViewById(R.id.et_content)).setText("  九十年代老酒  ");
        click(activity.findViewById(R.id.btn_cordeles));
        TestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ValuationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("vd_succeed_type", 0));

        // The first quote that Quotes holds for this member is taken as the one just submitted.
        Quotes.Quote quote = Quotes.of(member).get(0);
        assertEquals("九十年代老酒", quote.description());
        assertEquals(3, quote.photos().size());
        for (int i = 0; i < 3; i++) {
            // Each row's own picture, compressed to fit 480×480 within 1000*1024 bytes.
            URL url = new URL(quote.photos().get(i));
            BufferedImage image = ImageIO.read(url);
            assertEquals(Arrays.asList(SIZES[i][2], SIZES[i][3]), Arrays.asList(image.getWidth(), image.getHeight()));
            // The served byte count must fit the 1000*1024 limit.
            assertTrue(url.openConnection().getContentLength() <= 1000 * 1024);
        }
    }

    @Test
    public void submitWantsEveryRowUploadedBeforeTheLogin() throws Exception {
        open(2);
        // Submitting with no pictures yet only toasts the shoot string.
        click(activity.findViewById(R.id.btn_cordeles));
        assertEquals(app.getString(R.string.shoot), ShadowToast.getTextOfLatestToast());
        for (int row = 0; row < 3; row++) {
            pick(row, row != 1, row);
        }
        // Replacing row 0 fails: the server cannot be reached.
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        // Here pick's wait ends on the failure toast, not on a shown picture.
        pick(0, false, 1);
        assertEquals(app.getString(R.string.fail_to_upload_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.fail_to_upload), button(0).getText().toString());
        // The failed row falls back to the reupload_pic placeholder and the fail_to_upload label,
        // and it counts as not uploaded. So the submit below toasts shoot again and starts
        // nothing.
        assertEquals(R.mipmap.reupload_pic, shadowOf(image(0).getDrawable()).getCreatedFromResId());
        // Restores the real base URL so the next upload can reach the server.
        System.setProperty("recycle.baseUrl", server);
        click(activity.findViewById(R.id.btn_cordeles));
        assertEquals(app.getString(R.string.shoot), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Uploaded again, the logged-out member is sent to log in.
        pick(0, true, 2);
        assertTrue(shows(0));
        click(activity.findViewById(R.id.btn_cordeles));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBrandWithoutTemplateCannotBeSubmitted() {
        // Brand 99 has no template. The page shows its error view with a reload button and toasts
        // that the brand is not supported, and submitting only toasts fail_data.
        activity = Robolectric.buildActivity(WriteEvaluateActivity.class,
                new Intent(app, WriteEvaluateActivity.class).putExtra("brandId", 99)).setup().get();
        View page = activity.findViewById(R.id.mErrorPageView);
        TestSupport.waitFor(() -> texts(page).equals(Arrays.asList("数据获取异常,请重新尝试", "重新加载")));
        assertEquals("该品牌暂不支持估价", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.btn_cordeles));
        assertEquals(app.getString(R.string.fail_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadStaysWithItsRowWhenAnotherRowIsTapped() throws Exception {
        open(3);
        answer(0, true, 0);
        // The picture is compressed; once its upload starts, the member taps row 1.
        Dialog compressing = ShadowDialog.getLatestDialog();
        // Runs main-looper tasks one at a time until the compression dialog closes, sleeping 10 ms
        // between tasks so the background compression can go on.
        while (compressing.isShowing()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The tap on row 1 comes while row 0's upload is running; the picture must still land in
        // row 0 and leave row 1 empty.
        click(image(1));
        TestSupport.waitFor(() -> shows(0));
        assertFalse(shows(1));
    }

    private void open(int brandId) {
        activity = Robolectric.buildActivity(WriteEvaluateActivity.class,
                new Intent(app, WriteEvaluateActivity.class).putExtra("brandId", brandId)).setup().get();
        rows = activity.findViewById(R.id.rv_write_evaluate_list);
        // Waits until the RecyclerView has laid out all three template rows.
        TestSupport.waitFor(() -> rows.getChildCount() == 3);
    }

    /** Taps the row, picks 拍照 or 我的相册 and answers the intent with a picture of SIZES[size]. */
    private void pick(int row, boolean camera, int size) throws Exception {
        // The current drawable is kept so the wait below can tell when a new one replaces it.
        Drawable before = image(row).getDrawable();
        answer(row, camera, size);
        // The wait ends when the row holds a new drawable that is not from a resource, or when any
        // toast appears, as in the failure case. answer() resets toasts, so an older toast cannot
        // end the wait.
        TestSupport.waitFor(() -> image(row).getDrawable() != before && shows(row) || ShadowToast.getTextOfLatestToast() != null);
        // A further 100 ms idle lets the main looper finish any tasks posted after the upload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** pick without waiting for the upload. */
    private void answer(int row, boolean camera, int size) throws Exception {
        // When the row's image is disabled, the row's upload button is tapped instead.
        click(image(row).isEnabled() ? image(row) : button(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("拍照", "我的相册", "取消"), texts(dialog.getWindow().getDecorView()));
        // The list of choices is the first child of the first child of the dialog's content view.
        ListView choices = (ListView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Position 0 is the camera choice and position 1 the album.
        choices.performItemClick(choices.getChildAt(camera ? 0 : 1), camera ? 0 : 1, 0);
        ShadowLooper.idleMainLooper();

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request for a result was also recorded as a started activity; this assert checks
        // both records match and takes it off the started queue.
        assertEquals(asked, shadowOf(activity).getNextStartedActivity());
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
        // A camera picture is written to the EXTRA_OUTPUT path the page chose. An album picture
        // goes to a cache file named from the row and size, for example row 0 and size 2 give
        // gallery/02.jpg, and it comes back as the result's data Uri.
        File file = camera ? new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(app.getCacheDir(), "gallery/" + row + size + ".jpg");
        EstimateScreens.jpeg(file, SIZES[size][0], SIZES[size][1]);
        // Toasts are cleared so the wait in pick() only reacts to a toast raised by this upload.
        ShadowToast.reset();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
    }

    /** True when the row shows a loaded picture rather than a placeholder. */
    private boolean shows(int row) {
        // getCreatedFromResId returns -1 for a drawable that was not made from a resource.
        return shadowOf(image(row).getDrawable()).getCreatedFromResId() == -1;
    }

    private ImageView image(int row) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out; open() waits
        // for all three rows.
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_img_write);
    }

    private TextView button(int row) {
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_upload);
    }

    /** AntiShake keeps each view id's last click for the whole JVM, while the clock restarts each test. */
    private static void clearClickGuard() throws Exception {
        // The static field "queue" is read by reflection, and its list is emptied.
        Field queue = AntiShake.class.getDeclaredField("queue");
        queue.setAccessible(true);
        ((LimitQueue<?>) queue.get(null)).getArrayList().clear();
    }
}
