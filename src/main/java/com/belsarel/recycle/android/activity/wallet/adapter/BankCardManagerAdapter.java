/*
 * Shows a list of bank cards. Each row gets the card image as the background of a layout, the bank
 * name, and the card number as formatted by RegexUtils.formatCard4. Only the first row shows a top
 * divider.
 */
package com.belsarel.recycle.android.activity.wallet.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.baselibrary.utils.RegexUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.BankCardManagerBean;
import com.belsarel.recycle.android.utils.GlideUtils;

import java.util.List;

public class BankCardManagerAdapter extends BaseQuickAdapter<BankCardManagerBean.DataBean, BaseViewHolder>{


    public BankCardManagerAdapter(int layoutResId, List<BankCardManagerBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Rows are recycled, so the divider is set in both branches. Position 0 shows it and any
        // other position, such as 3, hides it before super binds the item through convert.
        if (position == 0) {
            holder.getView(R.id.view_line_top).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.view_line_top).setVisibility(View.GONE);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardManagerBean.DataBean item) {
        String bankName = item.getBankName();
        String bankImg = item.getBankCardImg();
        // A null or empty number becomes "" so formatCard4 never receives null. The bank name gets
        // the same treatment when it is set below.
        String bankNo = TextUtils.isEmpty(item.getBankNo()) ? "" : item.getBankNo();
        String bankNo0 = RegexUtils.formatCard4(bankNo);

        RelativeLayout rlBackground = helper.getView(R.id.rl_background);
        TextView tvBankName = helper.getView(R.id.tv_bank_name);
        TextView tvBankNumber = helper.getView(R.id.tv_bank_number);

        // The image is loaded into the RelativeLayout itself, not into an ImageView, using the
        // adapter's mContext.
        GlideUtils.load(mContext, bankImg, rlBackground);
        tvBankName.setText(TextUtils.isEmpty(bankName) ? "" : bankName);
        tvBankNumber.setText(bankNo0);
    }

}
