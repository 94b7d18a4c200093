/*
 * Shows the logistics timeline of a shipment. The caller passes a name, a tracking number and an
 * image path as extras. These fill the header, and the tracking number is sent to the express
 * details request. A successful reply (code 0) becomes the data of a new adapter, which draws each
 * entry as a row of a vertical timeline. The first row is highlighted and the connecting lines are
 * hidden at both ends. A request error shows an error page whose button repeats the request.
 */
package com.belsarel.recycle.android.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.utils.MyDateUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.LogisticsInfoBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.GlideUtils;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：物流信息Activity
 */
public class LogisticsInfoActivity extends BaseActivity {
    /**
     * Package-visible so LogisticsInfoActivity_ViewBinding can assign them during
     * ButterKnife.bind.
     */
    FraToolBar mToolBar;
    ImageView mIvImage;
    TextView mTvName;
    TextView mTvNum;
    RecyclerView mRecyclerViewLogistics;
    ErrorPageView mErrorPageView;
    RelativeLayout mRlLogisticsInfo;
    /**
     * The empty defaults are replaced in initData by the intent extras, which are null when the
     * caller did not supply them.
     */
    private String expressNo = "";
    private String name = "";
    private String imagePath = "";

    /**
     * The extra keys "name", "num" and "imagePath" must match the ones initData reads back.
     */
    public static void start(Context context, String name, String num, String imagePath) {
        Intent intent = new Intent(context, LogisticsInfoActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("num", num);
        intent.putExtra("imagePath", imagePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        // Binding must happen after setContentView and before initData, which uses every bound
        // view it touches.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        name = getIntent().getStringExtra("name");
        expressNo = getIntent().getStringExtra("num");
        imagePath = getIntent().getStringExtra("imagePath");
        GlideUtils.load(mContext, imagePath, mIvImage);
        mTvName.setText(name);
        // If the "num" extra is missing, expressNo is null and the label shows the text "null"
        // after the prefix.
        mTvNum.setText(String.format("快递单号: %s", expressNo));
        // Without a layout manager the RecyclerView would lay out no rows once the adapter is set.
        mRecyclerViewLogistics.setLayoutManager(new LinearLayoutManager(this));
        getExpressDetails();
    }

    private void getExpressDetails() {
        // Also the retry entry point, so each call shows the loading state again before issuing a
        // new request.
        mErrorPageView.showLoading();
        //设置请求参数
        RequestParams params = new RequestParams().put("expressNo", expressNo);
        // Runs on the IO scheduler, delivers on the main thread, and is unsubscribed when the
        // activity is destroyed, so callbacks do not reach views after that.
        RetrofitManager.getInstance().getDefaultReq()
                .expressDetails(params.getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<LogisticsInfoBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // Retries immediately whenever the button is pressed, with no
                                // network check.
                                getExpressDetails();
                            }
                        });
                        mErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(LogisticsInfoBean logisticsInfoBean) {
                        // The bean is read without a null check. Each successful reply builds a
                        // new adapter, so a retry replaces the previous list instead of adding to
                        // it.
                        if (logisticsInfoBean.getCode() == 0) {
                            mLogisticsAdapter mAdapter = new mLogisticsAdapter(R.layout.recycle_item_logistics_info, logisticsInfoBean.getData());
                            mRecyclerViewLogistics.setAdapter(mAdapter);
                        } else {
                            ToastUtils.showShort(logisticsInfoBean.getMsg());
                        }
                    }
                });
    }

    /**
     * The adapter keeps its own reference to the list so convert can tell which row is last.
     */
    private class mLogisticsAdapter extends BaseQuickAdapter<LogisticsInfoBean.DataBean, BaseViewHolder> {
        private List<LogisticsInfoBean.DataBean> data;

        mLogisticsAdapter(int layoutResId, List<LogisticsInfoBean.DataBean> data) {
            super(layoutResId, data);
            this.data = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, LogisticsInfoBean.DataBean dataBean) {

            // Rows are recycled, so both branches below set visibility, icon and colours
            // explicitly; otherwise a reused row could keep the first-row or last-row styling.
            View mViewTopDivider = helper.getView(R.id.mViewTopDivider);
            ImageView mIvLogisticsIcon = helper.getView(R.id.mIvLogisticsIcon);
            View mViewBottomDivider = helper.getView(R.id.mViewBottomDivider);
            TextView mTvContent = helper.getView(R.id.mTvContent);
            TextView mTvTime = helper.getView(R.id.mTvTime);

            // The address and remark are joined with no separator.
            mTvContent.setText(String.format("%s%s", dataBean.getAcceptAddress(), dataBean.getRemark()));
            mTvTime.setText(MyDateUtils.getLongTime(dataBean.getAcceptTime()));

            // Example with three entries: row 0 hides its top line and is highlighted; row 1 shows
            // both lines; row 2 shows its top line and hides its bottom line. A single entry hides
            // both lines and is highlighted.
            if (helper.getAdapterPosition() == 0) {
                // 第一行头的竖线不显示
                mViewTopDivider.setVisibility(View.INVISIBLE);
                //展示对应的状态图标
                mIvLogisticsIcon.setImageResource(R.mipmap.order_logistics_current_status);
                // 内容和时间的文字颜色
                mTvContent.setTextColor(getResources().getColor(R.color.YellowFF9936));
                mTvTime.setTextColor(getResources().getColor(R.color.YellowFF9936));
            } else {
                //展示默认的竖线
                mViewTopDivider.setVisibility(View.VISIBLE);
                //展示对应的状态图标
                mIvLogisticsIcon.setImageResource(R.mipmap.order_logistics_default_status);
                // Non-first rows use the default status icon and grey text.
                mTvContent.setTextColor(getResources().getColor(R.color.black66));
                mTvTime.setTextColor(getResources().getColor(R.color.black66));
            }

            // Compared with the adapter's own list size, so the last entry drawn ends the timeline
            // without a trailing line.
            if (helper.getAdapterPosition() == (data.size() - 1)) {
                // 最后一行底部的竖线不显示
                mViewBottomDivider.setVisibility(View.INVISIBLE);
            } else {
                //展示默认的竖线
                mViewBottomDivider.setVisibility(View.VISIBLE);
            }
        }
    }
}
