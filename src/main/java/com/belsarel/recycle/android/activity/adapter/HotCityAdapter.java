/*
 * Binds each hot-city entry to a BaseQuickAdapter row that shows only the city name.
 */
package com.belsarel.recycle.android.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.HotCityBean;

import java.util.List;

public class HotCityAdapter extends BaseQuickAdapter<HotCityBean.DataBean.HotListBean, BaseViewHolder>{

    public HotCityAdapter(int layoutResId, List<HotCityBean.DataBean.HotListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HotCityBean.DataBean.HotListBean item) {
        // Only the name is bound, so any other view in the layout keeps whatever the layout or an
        // earlier binding set.
        helper.setText(R.id.text_hotcity_recycle_item,item.getCityName());
    }
}
