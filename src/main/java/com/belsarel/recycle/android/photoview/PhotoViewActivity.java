package com.belsarel.recycle.android.photoview;

import com.belsarel.baselibrary.ui.FraBigPicActivity;

/**
 * Full-screen pager over the "imageUrls" extra, opened at "currentPosition". A tap closes it.
 */
public class PhotoViewActivity extends FraBigPicActivity {

    @Override
    protected String listExtra() {
        return "imageUrls";
    }

    @Override
    protected String positionExtra() {
        return "currentPosition";
    }
}
