/*
 * Binds each photo of a valuation record into a grid cell. The user's image path is loaded into
 * the cell's image view through GlideUtils, and taps on that image go to the adapter's child-click
 * listener so the hosting screen can react.
 */
package com.belsarel.recycle.android.activity.evaluate.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.ValuationDetailsBean;
import com.belsarel.recycle.android.utils.GlideUtils;

import java.util.List;

/**
 * @description:鉴定报告图片
 */
public class AssessmentReportImgAdapter extends BaseQuickAdapter<ValuationDetailsBean.DataBean.PhotosBean, BaseViewHolder> {
    private final List<ValuationDetailsBean.DataBean.PhotosBean> data;

    public AssessmentReportImgAdapter(int layoutResId, @Nullable List<ValuationDetailsBean.DataBean.PhotosBean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ValuationDetailsBean.DataBean.PhotosBean item) {
        String imagePathUser = item.getImagePathUser();
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtils.load(mContext, imagePathUser, iv_img);
        // The host must set an item-child-click listener to receive this tap; otherwise tapping
        // the image does nothing.
        helper.addOnClickListener(R.id.iv_img);
    }
}
