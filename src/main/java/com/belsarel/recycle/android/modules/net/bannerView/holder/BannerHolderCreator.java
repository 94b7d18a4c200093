package com.belsarel.recycle.android.modules.net.bannerView.holder;

/**
 * Gives a new holder for each banner page.
 */
public interface BannerHolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
