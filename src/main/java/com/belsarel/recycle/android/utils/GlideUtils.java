/*
 * Starts Glide loads tied to the given context's lifecycle: straight into an ImageView, the same
 * with a placeholder drawable, or into any view as its background through a custom target.
 */
package com.belsarel.recycle.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载
 */
public class GlideUtils {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Shows placeholderId until the image has loaded.
     */
    public static void load(Context context, String url, ImageView imageView, int placeholderId) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholderId)).into(imageView);
    }

    /**
     * Loads the image as the view's background.
     */
    public static void load(Context context, String url, View view) {
        // The ViewTarget takes the request size from the view; only onResourceReady is overridden,
        // so the view's background changes only once a drawable has arrived.
        Glide.with(context).load(url).into(new ViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }
        });
    }
}
