/*
 * Binds each city search result to a BaseQuickAdapter row showing only the city name.
 */
package com.belsarel.recycle.android.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.CityBean;

import java.util.List;

public class SearKeyAddressAdapter extends BaseQuickAdapter<CityBean.DataBean,BaseViewHolder> {
    public SearKeyAddressAdapter(int layoutResId, List<CityBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityBean.DataBean item) {
        // The row text is the city name alone; no other field of the entry is shown.
        helper.setText(R.id.txt_keyAddress,item.getCityName());
    }
}
