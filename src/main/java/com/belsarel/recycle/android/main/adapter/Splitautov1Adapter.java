/*
 * Adapts a list of CategorysBean beans to rows of the given layout through BaseQuickAdapter;
 * convert binds no fields, so each row shows its layout as inflated.
 */
package com.belsarel.recycle.android.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.main.bean.HomeBean;

import java.util.List;

public class Splitautov1Adapter extends BaseQuickAdapter<HomeBean.DataBean.CategorysBean,BaseViewHolder>{

    private String imagePath;

    public Splitautov1Adapter(int layoutResId, List<HomeBean.DataBean.CategorysBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeBean.DataBean.CategorysBean categorys) {
    }
}
