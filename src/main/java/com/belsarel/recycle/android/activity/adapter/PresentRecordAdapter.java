/*
 * Binds each transaction entry to a record row showing its name, amount, order id and time.
 */
package com.belsarel.recycle.android.activity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.baselibrary.utils.StringUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.TransactionDetailBeanList;

import java.util.List;

public class PresentRecordAdapter extends BaseQuickAdapter<TransactionDetailBeanList.DataBean, BaseViewHolder> {
    public PresentRecordAdapter(int layoutResId, List<TransactionDetailBeanList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionDetailBeanList.DataBean item) {

        helper.setText(R.id.tv_wine_name_item,item.getTransName());
        // The amount is formatted by StringUtils.getThePrice and then shown with a leading minus
        // sign.
        helper.setText(R.id.tv_money_item,"-"+ StringUtils.getThePrice(item.getAmount()));
        helper.setText(R.id.tv_order_number_item,item.getOrderId());
        // Concatenating with the empty string turns the time value into text before it is passed
        // to setText.
        helper.setText(R.id.tv_time_item,""+item.getCtime());
    }
}
