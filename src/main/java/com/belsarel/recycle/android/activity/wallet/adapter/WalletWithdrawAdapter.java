/*
 * Lists bank cards to withdraw to. Each row shows the bank icon, the name, a label built around
 * the formatted card number, and a check mark driven by the item's own checkd flag. Only the first
 * row shows a top divider.
 */
package com.belsarel.recycle.android.activity.wallet.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.baselibrary.utils.RegexUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.BankCardManagerBean;
import com.belsarel.recycle.android.utils.GlideUtils;

import java.util.List;

public class WalletWithdrawAdapter extends BaseQuickAdapter<BankCardManagerBean.DataBean, BaseViewHolder>{


    public WalletWithdrawAdapter(int layoutResId, List<BankCardManagerBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Recycled rows need both branches: position 0 shows the divider and any later position
        // hides it, then super binds the item through convert.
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
        // The icon comes from getBankImg, not the getBankCardImg value the card manager list uses.
        String bankImg = item.getBankImg();
        // Selection lives in the bean, so code that changes checkd must refresh the adapter for
        // the check mark to follow.
        boolean checkd = item.isCheckd();
        // A null or empty number becomes "" before RegexUtils.formatCardEndFour. The result is
        // wrapped in the fixed prefix and suffix text on the number view.
        String bankNo = TextUtils.isEmpty(item.getBankNo()) ? "" : item.getBankNo();
        String bankNo0 = RegexUtils.formatCardEndFour(bankNo);

        ImageView ivBank = helper.getView(R.id.iv_bank);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        TextView tvBankName = helper.getView(R.id.tv_bank_name);
        TextView tvBankNumber = helper.getView(R.id.tv_bank_number);
        GlideUtils.load(mContext, bankImg ,ivBank);
        tvBankName.setText(TextUtils.isEmpty(bankName) ? "" : bankName);
        tvBankNumber.setText("尾号" + bankNo0 + "储蓄卡");

        if (checkd) {
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            ivCheck.setVisibility(View.GONE);
        }
    }
}
