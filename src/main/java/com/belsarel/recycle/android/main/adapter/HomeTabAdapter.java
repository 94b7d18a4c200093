/*
 * Shows each HomeTabBean as a row of the given layout: BaseQuickAdapter inflates and recycles the
 * rows and calls convert, which writes the tab's name into the row's text view on every bind.
 */
package com.belsarel.recycle.android.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.HomeTabBean;

import java.util.List;

public class HomeTabAdapter extends BaseQuickAdapter<HomeTabBean, BaseViewHolder> {

    public HomeTabAdapter(int layoutResId, List<HomeTabBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final HomeTabBean homeTab) {
        holder.setText(R.id.text_tab_home_item,homeTab.getTabName());
    }

}
