/*
 * Serializable so TakePhotoImpl can save it in the instance state; correctImage defaults to false,
 * so rotation stays off unless it is set.
 */
package com.belsarel.baselibrary.frame.takephoto.model;

import java.io.Serializable;

public class TakePhotoOptions implements Serializable {
    /**
     * 按 EXIF 方向旋转，在压缩时进行（未开启压缩时不处理）
     */
    private boolean correctImage;

    public TakePhotoOptions() {
    }

    public boolean isCorrectImage() {
        return correctImage;
    }

    public void setCorrectImage(boolean correctImage) {
        this.correctImage = correctImage;
    }
}
