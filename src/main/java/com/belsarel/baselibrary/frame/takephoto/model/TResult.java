/*
 * Wraps the picked image for listener callbacks; failures that happen before a file exists pass a
 * null image.
 */
package com.belsarel.baselibrary.frame.takephoto.model;

public class TResult {
    private TImage image;

    public static TResult of(TImage image) {
        TResult result = new TResult();
        result.image = image;
        return result;
    }

    public TImage getImage() {
        return image;
    }
}
