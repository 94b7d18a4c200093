/*
 * Overlay that covers its area with either an error page or a loading indicator, both inflated
 * into this container at construction and started hidden. Showing one child hides the other. The
 * container stays visible while either child is visible and becomes GONE only when both are
 * hidden. Error content is staged with setData and applied when showErrorView runs.
 */
package com.belsarel.recycle.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsarel.recycle.android.R;

public class ErrorPageView extends RelativeLayout {



    private View mErrorView, mLoadingView;

    private ImageView mIvErrorImage;

    private TextView mTvErrorMsg;

    private TextView mBtnError;

    private OnErrorBtnClickListener mOnErrorBtnClickListener;

    private Context mContext;


    public ErrorPageView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initViews();
    }

    public ErrorPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initViews();
    }
    /**
     * All three constructors end here; the container starts GONE with both children hidden, so
     * nothing appears until a show method is called.
     */
    void initViews() {
        mErrorView = LayoutInflater.from(mContext).inflate(R.layout.layout_error_msg, this, false);//初始化错误文本框
        mIvErrorImage = mErrorView.findViewById(R.id.mIvErrorImage);
        mTvErrorMsg = mErrorView.findViewById(R.id.mTvErrorMsg);
        mBtnError = mErrorView.findViewById(R.id.mBtnError);
        // The button forwards to whichever listener showErrorView last installed; before that, a
        // tap does nothing.
        mBtnError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnErrorBtnClickListener != null) {
                    mOnErrorBtnClickListener.onClickListener(view);
                }
            }
        });
        addView(mErrorView);
        mErrorView.setVisibility(GONE);
        mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_progress, this, false);//初始化loading框
        ProgressBar progressBar = mLoadingView.findViewById(R.id.mProgressBar);
        ErrorPageView.this.setGravity(Gravity.CENTER);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.custom_progress));
        mLoadingView.setVisibility(GONE);
        addView(mLoadingView);
        ErrorPageView.this.setGravity(Gravity.CENTER);
        ErrorPageView.this.setClickable(true);//页面可点击，使其他页面不可点击
        ErrorPageView.this.setVisibility(GONE);

    }
    /**
     * Values staged by setData; they reach the views only on the next showErrorView call.
     */
    private int id;
    private String msg;
    private String btnMsg;
    private OnErrorBtnClickListener listener;
    public void setData(int id, String msg, String btnMsg, OnErrorBtnClickListener listener) {
        this.id = id;
        this.msg = msg;
        this.btnMsg = btnMsg;
        this.listener = listener;
    }
    public void showErrorView() {
        mIvErrorImage.setImageResource(id);
        mTvErrorMsg.setText(msg);
        // The button appears only when there is both non-empty text and a listener; otherwise it
        // is hidden.
        if (!TextUtils.isEmpty(btnMsg) && listener != null) {
            mBtnError.setVisibility(VISIBLE);
            mBtnError.setText(btnMsg);
            mOnErrorBtnClickListener = listener;
        } else {
            mBtnError.setVisibility(GONE);
        }
        this.setVisibility(VISIBLE);
        mErrorView.setVisibility(VISIBLE);
        // Hiding the loading view leaves the error page as the only visible child.
        if (mLoadingView != null && mLoadingView.getVisibility() == VISIBLE) {
            mLoadingView.setVisibility(GONE);
        }
    }

    /**
     * 隐藏错误页面
     */
    public void hideErrorView() {
        mErrorView.setVisibility(GONE);
        // The container stays visible while loading is still showing, so hiding the error does not
        // cut off a running load indicator.
        if (mLoadingView == null || mLoadingView.getVisibility() == GONE) {
            this.setVisibility(GONE);
        }
    }

    /**
     * The passed view, typically the page content, is hidden while loading and restored by
     * hideLoading(View); null skips that step.
     */
    public void showLoading(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
        // Inflates and attaches a loading view if none exists, the same way initViews does.
        if(mLoadingView ==null){
            mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_progress, this, false);//初始化loading框
            ProgressBar progressBar = mLoadingView.findViewById(R.id.mProgressBar);

            ErrorPageView.this.setGravity(Gravity.CENTER);
            progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.custom_progress));
            addView(mLoadingView);
        }
        mLoadingView.setVisibility(VISIBLE);
        this.setVisibility(VISIBLE);
        if (mErrorView != null && mErrorView.getVisibility() == VISIBLE) {
            mErrorView.setVisibility(GONE);
        }
    }

    public void hideLoading(View view) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
        mLoadingView.setVisibility(GONE);
        // Mirrors hideErrorView: the container stays visible while the error page is showing.
        if (mErrorView == null || mErrorView.getVisibility() == GONE) {
            this.setVisibility(GONE);
        }
    }

    /**
     * Overloads for callers with no content view to hide or restore.
     */
    public void showLoading() {
        showLoading(null);
    }

    public void hideLoading() {
        hideLoading(null);
    }

    public interface OnErrorBtnClickListener {
        void onClickListener(View v);
    }

}
