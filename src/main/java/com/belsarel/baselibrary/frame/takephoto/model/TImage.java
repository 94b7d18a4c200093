/*
 * Mutable result record: TakePhotoImpl creates it from the original file path and sets the
 * compressed path only after compression succeeded.
 */
package com.belsarel.baselibrary.frame.takephoto.model;

/**
 * 取得的图片：原图路径和压缩后的路径（未压缩时为 null）
 */
public class TImage {
    private String originalPath;
    private String compressPath;

    public static TImage of(String originalPath) {
        TImage image = new TImage();
        image.originalPath = originalPath;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
