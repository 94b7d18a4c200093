/*
 * Binds the left-hand category list of the old-wine screen: each entry shows its name, and its
 * flag decides whether the row is drawn as selected.
 */
package com.belsarel.recycle.android.activity.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.OldWineBean;

import java.util.List;

public class OldWineRecycleLeftAdapter extends BaseQuickAdapter<OldWineBean.DataBean, BaseViewHolder>{

    public OldWineRecycleLeftAdapter(int layoutResId, List<OldWineBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OldWineBean.DataBean item) {
        helper.setText(R.id.text_oldwine_left_item,item.getName());
        TextView textView =  helper.getView(R.id.text_oldwine_left_item);
        TextView tvSelected = helper.getView(R.id.tvSelected);
        // Each branch sets the marker, the selected state and the background together. A reused
        // row therefore never keeps the look of the entry it showed before. Selected rows get a
        // white background and the rest get grayF6.
        if (item.isFlag()){
            tvSelected.setVisibility(View.VISIBLE);
            textView.setSelected(true);
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else {
            tvSelected.setVisibility(View.GONE);
            textView.setSelected(false);
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.grayF6));
        }
    }
}
