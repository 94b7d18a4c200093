package com.belsarel.recycle.android.activity.evaluate;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** What the estimate tests share: reading a screen, clicking, pictures and report data. */
final class EstimateScreens {

    private EstimateScreens() {
    }

    /** The texts of the shown TextViews under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Clicks after the 1 s the click guards wait, then lets the main thread run. */
    static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Writes a JPEG of that size, as a camera or the gallery would hand it over. */
    static File jpeg(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(new Color(0xCC3333));
        g.fillOval(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** An appraiser's report as BackOffice takes it. */
    static Map<String, Map<String, List<String>>> report() {
        Map<String, List<String>> defects = new HashMap<>();
        defects.put("封口", Arrays.asList("封膜完好"));
        defects.put("酒标", Arrays.asList("轻微磨损", "边角褪色"));
        defects.put("生产日期", Arrays.asList("1998年"));
        defects.put("存酒量", Arrays.asList("满瓶"));
        Map<String, List<String>> attachments = new HashMap<>();
        attachments.put("无", Arrays.asList("酒杯"));
        attachments.put("有", Arrays.asList("原装盒"));
        Map<String, Map<String, List<String>>> report = new HashMap<>();
        report.put("瑕疵情况", defects);
        report.put("附件情况", attachments);
        return report;
    }

    /** The device's media scanner, which an IMAGE_CAPTURE intent asks about its file:// output. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
