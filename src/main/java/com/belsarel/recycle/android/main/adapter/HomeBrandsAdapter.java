/*
 * Adapts a list of strings to rows of the given layout through BaseQuickAdapter; convert binds
 * nothing, so each row shows the layout as inflated.
 */
package com.belsarel.recycle.android.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeBrandsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeBrandsAdapter(int layoutResId, List<String> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, String o) {
    }
}
