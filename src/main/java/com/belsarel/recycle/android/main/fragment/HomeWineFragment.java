/*
 * Shows a wine list screen: onCreateView inflates the layout, binds the RecyclerView field through
 * ButterKnife and builds sample list entries, and onDestroyView releases that binding so the field
 * is cleared when the view goes away.
 */
package com.belsarel.recycle.android.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.LazyBaseFragment;
import com.belsarel.recycle.android.main.bean.HotRecycleDataBean;

import java.util.ArrayList;
import java.util.List;

public class HomeWineFragment extends LazyBaseFragment {
    RecyclerView mRvHomeWineFragment;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.home_wine_fragment,null);
        unbinder = ButterKnife.bind(this, view);
        initWineList();
        return view;
    }

    private void initWineList() {
        // Builds four entries that all carry the same title.
        List<HotRecycleDataBean> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
        HotRecycleDataBean hotRecycleDataBean = new HotRecycleDataBean();
            hotRecycleDataBean.setTitle("飞天茅台 53度");
            list.add(hotRecycleDataBean);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound RecyclerView field; the binder throws if unbind is called a second time.
        unbinder.unbind();
    }
}
