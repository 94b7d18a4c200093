/*
 * Binds each HotRecycleBean to a row of the given layout through BaseQuickAdapter. convert sets
 * the row's title, stores the row's tab and data RecyclerViews in fields, then calls
 * initRecycleList, which builds a local list of three tab beans that all carry the same title.
 */
package com.belsarel.recycle.android.main.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.main.bean.HotRecycleBean;
import com.belsarel.recycle.android.main.bean.HotRecycleTabBean;

import java.util.ArrayList;
import java.util.List;

public class HotRecycleAdapter extends BaseQuickAdapter<HotRecycleBean,BaseViewHolder> {

    /**
     * Overwritten on every convert, so these refer to the views of the most recently bound row.
     */
    private RecyclerView recyclerView_tab;
    private RecyclerView recyclerView_data;

    public HotRecycleAdapter(int layoutResId, List<HotRecycleBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotRecycleBean hotRecycle) {
        recyclerView_tab = holder.getView(R.id.rv_tab_hotrecycle_item);
        recyclerView_data = holder.getView(R.id.rv_data_hotrecycle_item);
        holder.setText(R.id.title_bb,hotRecycle.getTitle());

            initRecycleList();


    }

    private void initRecycleList() {
        List<HotRecycleTabBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HotRecycleTabBean tab = new HotRecycleTabBean();
            tab.setTitle("白酒");
            list.add(tab);
        }

    }
}
