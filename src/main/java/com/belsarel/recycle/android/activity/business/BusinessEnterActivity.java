/*
 * Screen that shows a single business image under a toolbar whose back button closes it. onCreate
 * binds the views through ButterKnife and builds the image URL from RetrofitManager's base URL.
 * loadImage then fetches the bitmap with Glide and sizes the ImageView to the screen width while
 * keeping the image's aspect ratio. onDestroy releases the bindings.
 */
package com.belsarel.recycle.android.activity.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.view.FraToolBar;

public class BusinessEnterActivity extends BaseActivity {

    /**
     * These fields are filled by BusinessEnterActivity_ViewBinding and set back to null on unbind.
     */
    FraToolBar mToolBar;
    ImageView mBusinessImg;

    private Unbinder unbinder;
    /**
     * Starts this screen from any context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BusinessEnterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_business);

        ButterKnife.bind(this);
        unbinder = ButterKnife.bind(this);
        mToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The image path is appended to the base URL, so it depends on whatever base URL
        // RetrofitManager returns.
        String url = RetrofitManager.getBaseUrl() + "g1/M00/00/00/CgEACFsvc8OAB1zAAATaRA8srZk595.png";
        loadImage(url);

    }

    /**
     * 加载商务合作图片
     */
    private void loadImage(String url) {
        RequestOptions requestOptions = new RequestOptions();
        // Glide's disk cache is turned off for this request, so the image is not read from or
        // written to disk.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int w = dm.widthPixels;
                        // The height keeps the bitmap's aspect ratio at full screen width.
                        // Example: a 750x1500 bitmap on a 1080-pixel-wide screen gives h = 1080 *
                        // 1500 / 750 = 2160. Multiplying before dividing keeps the integer result
                        // exact here.
                        int h = w * height / width;
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
                        mBusinessImg.setLayoutParams(layoutParams);
                        mBusinessImg.setImageBitmap(resource);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the view fields to null once the screen is gone.
        unbinder.unbind();
    }
}
