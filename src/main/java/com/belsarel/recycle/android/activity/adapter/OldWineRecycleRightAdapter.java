/*
 * Binds each brand entry to a BaseQuickAdapter row showing the brand name and its image, loaded
 * through GlideUtils.
 */
package com.belsarel.recycle.android.activity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.OldWineBean;
import com.belsarel.recycle.android.utils.GlideUtils;

import java.util.List;

public class OldWineRecycleRightAdapter extends BaseQuickAdapter<OldWineBean.DataBean.BrandsBean, BaseViewHolder> {
    public OldWineRecycleRightAdapter(int layoutResId, List<OldWineBean.DataBean.BrandsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OldWineBean.DataBean.BrandsBean item) {
        helper.setText(R.id.text_oldwine_right_item, item.getBrandName());

        ImageView imageView = helper.getView(R.id.img_oldwine_right_item);
        // The image is loaded anew for every bind, using the adapter's context and the entry's
        // image path.
        GlideUtils.load(mContext,item.getImagePath(),imageView);
    }
}
