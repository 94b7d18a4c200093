/*
 * Shows each HotRecycleTabBean as a row of the given layout, with convert writing the bean's title
 * into the row's text view each time BaseQuickAdapter binds or rebinds it.
 */
package com.belsarel.recycle.android.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.main.bean.HotRecycleTabBean;

import java.util.List;

public class HotRecycleTabAdapter extends BaseQuickAdapter<HotRecycleTabBean,BaseViewHolder> {

    public HotRecycleTabAdapter(int layoutResId, List<HotRecycleTabBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotRecycleTabBean hotRecycleTab) {
        holder.setText(R.id.text_tab_hotRecycle_home_item,hotRecycleTab.getTitle());
        final int adapterPosition = holder.getAdapterPosition();
    }
}
