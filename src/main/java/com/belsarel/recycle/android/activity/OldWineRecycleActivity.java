/*
 * Shows a two-pane picker: categories on the left in a vertical list, and the brands of the
 * selected category on the right in a three-column grid. onCreate binds the views and builds both
 * adapters over list_left and list_right, then starts the network load. setData fills the lists
 * from the response and selects the first category. Tapping a category swaps the right list for
 * that category's brands, and tapping a brand opens WriteEvaluateActivity with its brand id. The
 * adapters keep the same list objects throughout, so each change is made in place and followed by
 * notifyDataSetChanged.
 */
package com.belsarel.recycle.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.adapter.OldWineRecycleLeftAdapter;
import com.belsarel.recycle.android.activity.adapter.OldWineRecycleRightAdapter;
import com.belsarel.recycle.android.activity.evaluate.WriteEvaluateActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.OldWineBean;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OldWineRecycleActivity extends BaseActivity {
    FraToolBar mToolBar;
    RecyclerView mRecycleOldwineLeft;
    RecyclerView mRecycleOldwineRight;
    ErrorPageView mMErrorPageView;

    /**
     * Both lists are handed to the adapters when they are created, so they are only cleared and
     * refilled, never reassigned.
     */
    private List<OldWineBean.DataBean> list_left;
    private List<OldWineBean.DataBean.BrandsBean> list_right;
    private OldWineRecycleLeftAdapter adapter_left;
    private OldWineRecycleRightAdapter adapter_right;
    /**
     * The raw response data is kept so that a category tap can look up that category's brands by
     * its left-list position.
     */
    private List<OldWineBean.DataBean> data;

    public static void start(Context context) {
        Intent intent = new Intent(context, OldWineRecycleActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_wine_recycle);
        ButterKnife.bind(this);
        // initView has to run before the load, because setData and the listeners use the adapters
        // it creates.
        initView();

        initOldWineRecyclerList();
    }

    private void initView() {
        mToolBar.setLeftFinish(this);

        list_left = new ArrayList<>();
        list_right = new ArrayList<>();

        mRecycleOldwineLeft.setLayoutManager(new LinearLayoutManager(OldWineRecycleActivity.this));
        adapter_left = new OldWineRecycleLeftAdapter(R.layout.old_wine_left_item, list_left);
        mRecycleOldwineLeft.setAdapter(adapter_left);

        mRecycleOldwineRight.setLayoutManager(new GridLayoutManager(OldWineRecycleActivity.this, 3));
        adapter_right = new OldWineRecycleRightAdapter(R.layout.old_wine_right_item, list_right);
        mRecycleOldwineRight.setAdapter(adapter_right);

        initListener();
    }

    private void initOldWineRecyclerList() {
        mMErrorPageView.showLoading();
        Observable<OldWineBean> observable = RetrofitManager.getInstance().getDefaultReq().getCategoryAndBrand();
        // The request runs on the IO scheduler and results arrive on the main thread. The
        // lifecycle binding unsubscribes on destroy, so no callback touches the views of a
        // finished activity.
        observable.subscribeOn(Schedulers.io())
                .compose(this.<OldWineBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OldWineBean>() {

                    @Override
                    public void onCompleted() {
                        // onCompleted and onError are exclusive in RxJava, so the loading view is
                        // hidden here only after a stream that ended without error.
                        mMErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mMErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View view) {
                                // Retry runs the whole load again, including showLoading.
                                initOldWineRecyclerList();
                            }
                        });
                        mMErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(OldWineBean netBean) {
                        if (netBean != null) {
                            // Code 0 means success; any other code only shows the server message
                            // as a toast, if there is one, and leaves the lists unchanged.
                            if (netBean.getCode() == 0) {
                                setData(netBean);
                            } else {
                                if (!TextUtils.isEmpty(netBean.getMsg())) {
                                    ToastUtils.showShort(netBean.getMsg());
                                }
                            }
                        }
                    }
                });

    }

    private void setData(OldWineBean netBean) {
        // The right list is emptied first so that it ends up holding only the first category's
        // brands.
        list_right.clear();
        data = netBean.getData();
        //品牌分类和品牌数据
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                OldWineBean.DataBean dataBean = data.get(i);
                list_left.add(dataBean);
            }
            List<OldWineBean.DataBean.BrandsBean> brands = data.get(0).getBrands();
            list_right.addAll(brands);
        }
        // Flagging the first category lets the left adapter mark it as selected, which matches the
        // brands shown on the right. With an empty response both lists stay empty and the adapters
        // just redraw.
        if (!list_left.isEmpty()) {
            list_left.get(0).setFlag(true);
        }
        adapter_left.notifyDataSetChanged();
        adapter_right.notifyDataSetChanged();
    }

    private void initListener() {
        adapter_left.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                list_right.clear();
                //1.把其他选项改成false，只把触摸项改成true
                for (int i = 0; i < list_left.size(); i++) {
                    if (i == position) {
                        list_left.get(i).setFlag(true);
                    } else {
                        list_left.get(i).setFlag(false);
                    }
                }
                //2.右边的数据源也要跟着变化
                if (list_left.get(position).isFlag()) {
                    if (data != null && data.size() > 0) {
                        List<OldWineBean.DataBean.BrandsBean> brands_right = data.get(position).getBrands();
                        list_right.addAll(brands_right);
                    }
                }
                adapter_left.notifyDataSetChanged();
                adapter_right.notifyDataSetChanged();
            }
        });

        adapter_right.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes list_right, which at this moment holds the brands of the
                // selected category.
                int brandId = list_right.get(position).getBrandId();
                WriteEvaluateActivity.start(mContext, brandId);

            }
        });
    }
}
