/*
 * Binds each order bean in the list to one row of a BaseQuickAdapter list. It fills the title and
 * price, loads the product photo with Glide, and chooses the label, colour and visibility of the
 * operate button from the order status. Both row buttons get per-row click listeners that pass the
 * bound item to private handlers. BaseQuickAdapter reuses view holders, so every visibility is set
 * again on each bind rather than left as inflated.
 */
package com.belsarel.recycle.android.activity.order.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.constant.AppConstants.OrderConstants;
import com.belsarel.recycle.android.entity.OrderListBean;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBeanX.DataBean, BaseViewHolder> {


    /**
     * The layout id is the row layout inflated for every item, and the list becomes the adapter's
     * mData, whose size convert compares with the holder position.
     */
    public OrderListAdapter(int layoutResId, List<OrderListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final OrderListBean.DataBeanX.DataBean item) {

        ImageView mIvIcon = holder.getView(R.id.mIvIcon);
        TextView mTvTitle = holder.getView(R.id.mTvTitle);
        TextView mTvPrice = holder.getView(R.id.mTvPrice);
        TextView mTvOrderStatus = holder.getView(R.id.mTvOrderStatus);
        View mViewDivider = holder.getView(R.id.mViewDivider);
        Button mBtnCheckOrder = holder.getView(R.id.mBtnCheckOrder);
        Button mBtnOperateOrder = holder.getView(R.id.mBtnOperateOrder);
        View mViewUp = holder.getView(R.id.mViewUp);

        // The title joins the two name fields with a hyphen, so values A and B give "A-B"; the
        // price is the quote price after the yuan sign.
        holder.setText(R.id.mTvTitle, item.getCname() + "-" + item.getBname());
        holder.setText(R.id.mTvPrice, "¥" + item.getQuotePrice());

        Glide.with(mContext)
                .load(item.getQnPhotoImagePath())
                .into(mIvIcon);

        // The listener captures this row's item through the final parameter, so a reused holder's
        // button acts on the item bound to it most recently.
        mBtnCheckOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnCheckOrder(item);
            }
        });

        // The top view is shown only when the holder's adapter position equals the size of the
        // data list, and it is hidden in every other case so a reused holder does not keep it.
        if (holder.getAdapterPosition() == mData.size()) {
            mViewUp.setVisibility(View.VISIBLE);
        } else {
            mViewUp.setVisibility(View.GONE);
        }

        // The button is made visible again before the switch because the default branch hides it,
        // and a reused holder would otherwise stay hidden for a status that needs the button.
        mBtnOperateOrder.setVisibility(View.VISIBLE);
        // Three waiting statuses get a grey cancel-order button, the awaiting-confirmation status
        // gets a red confirm-sale button, and the two unqualified statuses get a red
        // fill-in-return-address button; any other status hides it.
        switch (item.getStatus()) {
            case OrderConstants.EXPRESS_NO_CALL_SF:
            case OrderConstants.EXPRESS_WAIT_SF_PICK_UP:
            case OrderConstants.SHOP_WAIT_SEND_TO_SHOP:
                mBtnOperateOrder.setText("取消订单");
                mBtnOperateOrder.setTextColor(mContext.getResources().getColor(R.color.gray99));
                mBtnOperateOrder.setBackgroundResource(R.drawable.shap_border_gray);
                break;
            case OrderConstants.WAIT_USER_CONFIRM_APPRAISAL:
                mBtnOperateOrder.setText("确认卖出");
                mBtnOperateOrder.setTextColor(mContext.getResources().getColor(R.color.red4C49));
                mBtnOperateOrder.setBackgroundResource(R.drawable.shap_border_redc49);
                break;
            case OrderConstants.APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS:
            case OrderConstants.APPRAISAL_UNQUALIFIED_HAS_ADDRESS:
                mBtnOperateOrder.setText("填写退货地址");
                mBtnOperateOrder.setTextColor(mContext.getResources().getColor(R.color.red4C49));
                mBtnOperateOrder.setBackgroundResource(R.drawable.shap_border_redc49);
                break;
            default:
                mBtnOperateOrder.setVisibility(View.GONE);
                break;
        }

        mBtnOperateOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnOperateOrder(item);
            }
        });
    }

    private void mBtnCheckOrder(OrderListBean.DataBeanX.DataBean item) {

    }

    private void mBtnOperateOrder(OrderListBean.DataBeanX.DataBean item) {

    }
}
