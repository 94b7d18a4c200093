package com.belsarel.recycle.android.activity.evaluate;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.Quotes;

import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.click;
import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.near;
import static com.belsarel.recycle.android.activity.evaluate.EstimateScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteEvaluateActivityTest {

    private static final int[] COLOURS = {0xCC3333, 0x33CC33, 0x3333CC};

    private final Application app = RuntimeEnvironment.getApplication();
    private WriteEvaluateActivity activity;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(EstimateScreens.MediaScanner.class, "media");
        clearClickGuard();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.server();
        clearClickGuard();
    }

    @Test
    public void photographsEveryRowAndSubmitsTheQuote() throws Exception {
        String member = TestSupport.login("13570000101").id;
        open(1);
        assertTrue(texts(rows).contains("请拍摄酒瓶背面，背标文字清晰"));
        pick(0, true, COLOURS[0]);
        pick(1, false, COLOURS[1]);
        pick(2, true, COLOURS[2]);
        for (int row = 0; row < 3; row++) {
            assertEquals("重新上传", button(row).getText().toString());
            assertTrue(shows(row, COLOURS[row]));
        }

        ((TextView) activity.findViewById(R.id.et_content)).setText("  九十年代老酒  ");
        click(activity.findViewById(R.id.btn_cordeles));
        TestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ValuationDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("vd_succeed_type", 0));

        Quotes.Quote quote = Quotes.of(member).get(0);
        assertEquals("九十年代老酒", quote.description());
        assertEquals(3, quote.photos().size());
        for (int i = 0; i < 3; i++) {
            // 1600×1200 compressed to fit 480×480 within 1000*1024 bytes; each row its own picture.
            URL url = new URL(quote.photos().get(i));
            BufferedImage image = ImageIO.read(url);
            assertEquals(Arrays.asList(480, 360), Arrays.asList(image.getWidth(), image.getHeight()));
            assertTrue(url.openConnection().getContentLength() <= 1000 * 1024);
            assertTrue(near(COLOURS[i], image.getRGB(240, 180)));
        }
    }

    @Test
    public void submitWantsEveryRowUploadedBeforeTheLogin() throws Exception {
        open(2);
        click(activity.findViewById(R.id.btn_cordeles));
        assertEquals(app.getString(R.string.shoot), ShadowToast.getTextOfLatestToast());
        for (int row = 0; row < 3; row++) {
            pick(row, row != 1, COLOURS[row]);
        }
        // Replacing row 0 fails: the server cannot be reached.
        System.setProperty("recycle.baseUrl", "http://127.0.0.1:1/");
        pick(0, false, COLOURS[1]);
        assertEquals(app.getString(R.string.fail_to_upload_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.fail_to_upload), button(0).getText().toString());
        assertEquals(R.mipmap.reupload_pic, shadowOf(image(0).getDrawable()).getCreatedFromResId());
        TestSupport.server();
        click(activity.findViewById(R.id.btn_cordeles));
        assertEquals(app.getString(R.string.shoot), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Uploaded again, the logged-out member is sent to log in.
        pick(0, true, COLOURS[2]);
        click(activity.findViewById(R.id.btn_cordeles));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBrandWithoutTemplateCannotBeSubmitted() {
        activity = Robolectric.buildActivity(WriteEvaluateActivity.class,
                new Intent(app, WriteEvaluateActivity.class).putExtra("brandId", 99)).setup().get();
        View page = activity.findViewById(R.id.mErrorPageView);
        TestSupport.waitFor(() -> texts(page).equals(Arrays.asList("数据获取异常,请重新尝试", "重新加载")));
        assertEquals("该品牌暂不支持估价", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.btn_cordeles));
        assertEquals(app.getString(R.string.fail_data), ShadowToast.getTextOfLatestToast());
    }

    private void open(int brandId) {
        activity = Robolectric.buildActivity(WriteEvaluateActivity.class,
                new Intent(app, WriteEvaluateActivity.class).putExtra("brandId", brandId)).setup().get();
        rows = activity.findViewById(R.id.rv_write_evaluate_list);
        TestSupport.waitFor(() -> rows.getChildCount() == 3);
    }

    /** Taps the row, picks 拍照 or 我的相册 and answers the intent with a picture of that colour. */
    private void pick(int row, boolean camera, int rgb) throws Exception {
        click(image(row).isEnabled() ? image(row) : button(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("拍照", "我的相册", "取消"), texts(dialog.getWindow().getDecorView()));
        ListView choices = (ListView) ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        choices.performItemClick(choices.getChildAt(camera ? 0 : 1), camera ? 0 : 1, 0);
        ShadowLooper.idleMainLooper();

        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(asked, shadowOf(activity).getNextStartedActivity());
        assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
        File file = camera ? new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(app.getCacheDir(), "gallery/" + row + rgb + ".jpg");
        EstimateScreens.jpeg(file, rgb);
        ShadowToast.reset();
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(file)));
        TestSupport.waitFor(() -> shows(row, rgb) || ShadowToast.getTextOfLatestToast() != null);
    }

    private boolean shows(int row, int rgb) {
        if (!(image(row).getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) image(row).getDrawable()).getBitmap();
        return near(rgb, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
    }

    private ImageView image(int row) {
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.iv_img_write);
    }

    private TextView button(int row) {
        return rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_upload);
    }

    /** AntiShake keeps each view id's last click for the whole JVM, while the clock restarts each test. */
    private static void clearClickGuard() throws Exception {
        Field queue = AntiShake.class.getDeclaredField("queue");
        queue.setAccessible(true);
        ((LimitQueue<?>) queue.get(null)).getArrayList().clear();
    }
}
