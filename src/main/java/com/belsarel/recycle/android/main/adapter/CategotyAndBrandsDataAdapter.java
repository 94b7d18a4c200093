/*
 * Renders each category-and-brand item with its name, an image loaded through GlideUtils, and its
 * high price prefixed with "￥". The layout id is passed in by the caller, so the view ids used in
 * convert must exist in that layout.
 */
package com.belsarel.recycle.android.main.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.baselibrary.utils.StringUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.main.bean.HomeBean;
import com.belsarel.recycle.android.utils.GlideUtils;

import java.util.List;

public class CategotyAndBrandsDataAdapter extends BaseQuickAdapter<HomeBean.DataBean.CategoryAndBrandsBean.ItemsBean, BaseViewHolder> {

    public CategotyAndBrandsDataAdapter(int layoutResId, List<HomeBean.DataBean.CategoryAndBrandsBean.ItemsBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeBean.DataBean.CategoryAndBrandsBean.ItemsBean item) {
        helper.setText(R.id.title_hotrecycle_home_item, item.getGoodsName());
        ImageView imageView = helper.getView(R.id.img_hotrecycle_home_item);
        GlideUtils.load(mContext, item.getImagePath(), imageView);
        // Only priceHigh is shown, formatted by StringUtils.getThePrice and prefixed with the yuan
        // sign.
        helper.setText(R.id.price_hotrecycle_home_item, "￥" + StringUtils.getThePrice(item.getPriceHigh()));
    }

}
