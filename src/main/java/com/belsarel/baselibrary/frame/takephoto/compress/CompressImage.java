/*
 * Reads the image's bounds, picks a power-of-two sample size, decodes, then scales and rotates the
 * bitmap to fit the configured box. It then re-encodes as JPEG with falling quality until the
 * output fits the byte limit, and writes it to dest.
 */
package com.belsarel.baselibrary.frame.takephoto.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 按 CompressConfig 压缩图片：先缩到宽高限制之内，再逐步降低 JPEG 质量直到不超过 maxSize
 */
public class CompressImage {

    /**
     * EXIF 记录的旋转角度，读不到时为 0
     */
    public static int readDegree(File file) {
        try {
            // A missing orientation tag reads as normal. Mirrored and transposed orientations also
            // give 0, so only the three pure rotations are applied.
            int orientation = new ExifInterface(file.getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * 把 src 压缩写入 dest，degree 不为 0 时同时旋转
     */
    public static void compress(File src, File dest, CompressConfig config, int degree) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(src, options);
        // This first pass reads only the size; a zero or negative size means the file could not be
        // decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("无法识别的图片");
        // At 90 or 270 degrees, width and height swap after rotation, so the limits are checked
        // against the rotated size.
        boolean swap = degree == 90 || degree == 270;
        float scale = fitScale(config, swap ? options.outHeight : options.outWidth, swap ? options.outWidth : options.outHeight);
        // The sample size doubles while it stays at or under 1/scale. Example: 4000x3000 with a
        // 1280x1280 box gives scale 0.32 and 1/scale 3.125, so sampleSize is 2 and the decode is
        // 2000x1500.
        int sampleSize = 1;
        while (sampleSize * 2 <= 1 / scale) sampleSize *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(src, options);
        if (bitmap == null) throw new IOException("无法识别的图片");

        // 采样只能按 2 的倍数缩小，这里再精确缩放到限制之内
        float exact = fitScale(config, swap ? bitmap.getHeight() : bitmap.getWidth(), swap ? bitmap.getWidth() : bitmap.getHeight());
        // Continuing the example, exact is min(1, 0.64, 0.853) = 0.64, giving 1280x960; the matrix
        // step is skipped when no shrink and no rotation is needed.
        if (exact < 1f || degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postScale(exact, exact);
            matrix.postRotate(degree);
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap may return the same bitmap, which must not be recycled here.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality goes 100, 90, and so on down to 10, for at most ten encodings; if quality 10 is
        // still over maxSize, that output is written anyway.
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        // dest is opened only after encoding is finished, so a failure at any earlier step leaves
        // no file behind.
        FileOutputStream fos = new FileOutputStream(dest);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
    }

    /**
     * 按流解码（不经文件描述符），各平台一样
     */
    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static float fitScale(CompressConfig config, int width, int height) {
        // Capped at 1, so images smaller than the box are never enlarged.
        return Math.min(1f, Math.min(config.getMaxPixelWidth() / (float) width, config.getMaxPixelHeight() / (float) height));
    }
}
