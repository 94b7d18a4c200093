/*
 * Binds each store entry to a row of a BaseQuickAdapter list, showing its name and an address
 * built from province, city, area and street address.
 */
package com.belsarel.recycle.android.activity.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.CityStoreBean;

import java.util.List;

public class CityStoreAdapter extends BaseQuickAdapter<CityStoreBean.DataBean, BaseViewHolder> {


    public CityStoreAdapter(int layoutResId, List<CityStoreBean.DataBean> data) {
        super(layoutResId, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, CityStoreBean.DataBean item) {
        helper.setText(R.id.storeName_store_city_item, item.getName());
        String address = item.getAddress();
        String area = item.getArea();
        String city = item.getCity();
        String province = item.getProvince();
        // The address is shown only when all four parts are non-empty, else it is left blank. The
        // parts are joined with no separator.
        if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(address)) {
            helper.setText(R.id.storeAddress_store_city_item, province + city + area + address);
        } else {
            // Clearing is needed because the row's holder may be reused and still hold an earlier
            // store's address.
            helper.setText(R.id.storeAddress_store_city_item, "");
        }
    }
}
