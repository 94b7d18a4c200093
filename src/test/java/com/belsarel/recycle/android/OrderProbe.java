package com.belsarel.recycle.android;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.belsarel.recycle.android.activity.order.adapter.LogisticInfoAdapter;
import com.belsarel.recycle.android.activity.order.adapter.OrderListAdapter;
import com.belsarel.recycle.android.entity.OrderListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderProbe {
    @Test
    public void probe() {
        FragmentActivity a = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout parent = new FrameLayout(a);
        OrderListAdapter ad = new OrderListAdapter(R.layout.app_recycle_item_order, Arrays.asList(new OrderListBean.DataBeanX.DataBean()));
        try {
            RecyclerView.ViewHolder h = ad.onCreateViewHolder(parent, 0);
            ad.onBindViewHolder((com.chad.library.adapter.base.BaseViewHolder) h, 0);
            System.out.println("ORDERLIST OK");
        } catch (Throwable t) { System.out.println("ORDERLIST " + t); }
        LogisticInfoAdapter l = new LogisticInfoAdapter(a, Arrays.asList("x"));
        try {
            l.onBindViewHolder(l.onCreateViewHolder(parent, 0), 0);
            System.out.println("LOGISTIC OK");
        } catch (Throwable t) { System.out.println("LOGISTIC " + t); }
    }
}
