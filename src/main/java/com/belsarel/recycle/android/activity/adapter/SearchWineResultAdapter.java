/*
 * Binds each wine search result to a row with the brand name and image. The row's sell button
 * opens WriteEvaluateActivity for that result's brand id.
 */
package com.belsarel.recycle.android.activity.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.evaluate.WriteEvaluateActivity;
import com.belsarel.recycle.android.entity.SearchResultBean;
import com.belsarel.recycle.android.utils.GlideUtils;

import java.util.List;

public class SearchWineResultAdapter extends BaseQuickAdapter<SearchResultBean.DataBean, BaseViewHolder> {
    public SearchWineResultAdapter(int layoutResId, List<SearchResultBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchResultBean.DataBean item) {
        String title = item.getBrandName();
        helper.setText(R.id.text_title_item, title);
        ImageView imageView = helper.getView(R.id.img_sellwine_item);
        GlideUtils.load(mContext, item.getImagePath(), imageView);

        helper.setOnClickListener(R.id.btn_sellwine_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The brand id is read when the button is clicked, from the item this row was
                // bound with.
                int brandId = item.getBrandId();
                WriteEvaluateActivity.start(mContext, brandId);
            }
        });
    }

}
