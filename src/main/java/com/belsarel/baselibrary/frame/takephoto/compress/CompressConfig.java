/*
 * Serializable compression limits, so TakePhotoImpl can keep them in a Bundle: a pixel box for the
 * output, the largest JPEG size in bytes, and whether the original file is kept.
 */
package com.belsarel.baselibrary.frame.takephoto.compress;

import java.io.Serializable;

/**
 * 压缩配置：宽高不超过 maxPixelWidth*maxPixelHeight，文件不超过 maxSize 字节
 */
public class CompressConfig implements Serializable {
    /**
     * Compared with the encoded JPEG byte count; quality stops dropping at 10 even if the output
     * is still above this.
     */
    private final int maxSize;
    private final int maxPixelWidth;
    private final int maxPixelHeight;
    /**
     * 是否保留原图，false 时压缩成功后删除原图
     */
    private boolean enableReserveRaw = true;

    public CompressConfig(int maxSize, int maxPixelWidth, int maxPixelHeight) {
        this.maxSize = maxSize;
        this.maxPixelWidth = maxPixelWidth;
        this.maxPixelHeight = maxPixelHeight;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixelWidth() {
        return maxPixelWidth;
    }

    public int getMaxPixelHeight() {
        return maxPixelHeight;
    }

    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public void setEnableReserveRaw(boolean enableReserveRaw) {
        this.enableReserveRaw = enableReserveRaw;
    }
}
