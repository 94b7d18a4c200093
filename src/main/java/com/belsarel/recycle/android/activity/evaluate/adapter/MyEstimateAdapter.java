/*
 * Lists the user's quotation requests. Each row shows the brand name, a status badge and, when the
 * request has photos, a nested three-column grid of them. onBindViewHolder first sets the top
 * divider by position, then hands off to the base class, which calls convert with the row's data.
 * convert builds a fresh inner image adapter for every bound row that has photos.
 */
package com.belsarel.recycle.android.activity.evaluate.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.QuotationListBean;
import com.belsarel.recycle.android.utils.CommonUtils;
import com.belsarel.recycle.android.utils.GlideUtils;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.custom.helper.RTextViewHelper;
import com.belsarel.recycle.android.widget.view.CustomGridLayoutManager;

import java.util.List;

/**
 * @description: 我的报价
 */
public class MyEstimateAdapter extends BaseQuickAdapter<QuotationListBean.DataBean, BaseViewHolder> {


    public MyEstimateAdapter(@LayoutRes int layoutResId, @Nullable List<QuotationListBean.DataBean> data) {
        super(layoutResId, data);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // This is done here because convert receives no position. Visibility is set both ways
        // because a recycled holder keeps its last state.
        if (position == 0) {
            holder.getView(R.id.view_line_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_line_top).setVisibility(View.GONE);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuotationListBean.DataBean item) {
        List<QuotationListBean.DataBean.PhotosBean> photosBean = item.getPhotos();
        int status = item.getStatus();
        String brandName = item.getBrandName();
        helper.setText(R.id.tv_wine_name, TextUtils.isEmpty(brandName) ? "" : brandName);
        RTextView tv_estimate = helper.getView(R.id.tv_estimate);
        RecyclerView rv_images = helper.getView(R.id.rv_images);
        helper.addOnClickListener(R.id.view_click);
        // getPhotos must not return null here. An empty list clears the grid so a recycled row
        // does not keep another request's photos.
        if (photosBean.size() > 0) {
            CustomGridLayoutManager fullyGridLayoutManager = new CustomGridLayoutManager(mContext, 3);
            // Both scroll switches are turned off so the inner grid does not scroll on its own
            // inside the outer list.
            fullyGridLayoutManager.setScrollEnabled(false);
            rv_images.setLayoutManager(fullyGridLayoutManager);
            rv_images.setNestedScrollingEnabled(false);
            MyEstimateImageAdapter adapter = new MyEstimateImageAdapter(R.layout.list_item_image, photosBean);
            rv_images.setAdapter(adapter);
        } else {
            rv_images.setAdapter(null);
        }

        RTextViewHelper estimateHelper = tv_estimate.getHelper();
        estimateHelper.setIconDirection(RTextViewHelper.ICON_DIR_LEFT);
        // Only status 1 shows the waiting icon and the to-be-estimated text; any other value,
        // including 0 or unknown codes, shows the estimated icon and text.
        if (status == 1) {
            estimateHelper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_wait));
            tv_estimate.setText(CommonUtils.getString(R.string.myestimate_to_estimate));

        } else {
            estimateHelper.setIconNormal(CommonUtils.getDrawable(R.mipmap.icon_yi));
            tv_estimate.setText(CommonUtils.getString(R.string.myestimate_estimate));
        }
    }

    private class MyEstimateImageAdapter extends BaseQuickAdapter<QuotationListBean.DataBean.PhotosBean, BaseViewHolder> {

        private MyEstimateImageAdapter(int layoutResId, @Nullable List<QuotationListBean.DataBean.PhotosBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QuotationListBean.DataBean.PhotosBean item) {
            // The shared list_item_image layout holds two image views; this adapter hides the
            // frame view and shows the photo view in its place.
            helper.getView(R.id.iv_img).setVisibility(View.GONE);//背景框
            ImageView ivImg = helper.getView(R.id.iv_img_my_estimate);
            ivImg.setVisibility(View.VISIBLE);//图片展示
            GlideUtils.load(mContext, item.getImagePathUser(), ivImg);
        }
    }
}
