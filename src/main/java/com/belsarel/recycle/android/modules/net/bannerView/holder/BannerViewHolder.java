package com.belsarel.recycle.android.modules.net.bannerView.holder;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills one banner page.
 */
public interface BannerViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
