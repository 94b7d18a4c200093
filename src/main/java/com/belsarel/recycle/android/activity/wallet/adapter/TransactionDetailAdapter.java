/*
 * Binds one wallet transaction per row: its name, an amount prefixed with a plus sign, an
 * order-number label, the creation time, and a status label chosen by the transaction type.
 */
package com.belsarel.recycle.android.activity.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.baselibrary.utils.MyDateUtils;
import com.belsarel.baselibrary.utils.StringUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.TransactionDetailBeanList;

import java.util.List;

public class TransactionDetailAdapter extends BaseQuickAdapter<TransactionDetailBeanList.DataBean, BaseViewHolder> {

    public TransactionDetailAdapter(int layoutResId, List<TransactionDetailBeanList.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransactionDetailBeanList.DataBean item) {
        helper.setText(R.id.tv_wine_name, item.getTransName());
        helper.setText(R.id.tv_money, "+" + StringUtils.getThePrice(item.getAmount()));
        helper.setText(R.id.tv_order_number, "订单号：" + item.getOrderId());
        // ctime is handed to MyDateUtils.getLongTime, and the string it returns is what the row
        // shows.
        helper.setText(R.id.tv_time, MyDateUtils.getLongTime(item.getCtime()));
        // Only type 0 leaves the status label visible. Types 1 and 2 still set their own text but
        // hide the label, and any other type hides it without touching the text, so a recycled row
        // may keep an earlier row's hidden text.
        int transType = item.getTransType();
        TextView tvStatus = helper.getView(R.id.tv_status);
        if (transType == 0) { //待入账
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText("待入账");
        } else if (transType == 1) { //已入账
            tvStatus.setVisibility(View.GONE);
            tvStatus.setText("已入账");
        } else if (transType == 2) {  //已提现
            tvStatus.setVisibility(View.GONE);
            tvStatus.setText("已提现");
        } else { //无状态
            tvStatus.setVisibility(View.GONE);
        }

    }

}
