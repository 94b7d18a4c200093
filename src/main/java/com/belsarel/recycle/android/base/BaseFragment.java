package com.belsarel.recycle.android.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * A fragment built from getLayoutId(): the view is inflated, bound, set up in initViews and
 * filled in initData. The view is kept and handed back as it is when the fragment is shown
 * again, unless dataRefresh was set (a subclass sets it in onDestroyView), which builds and
 * loads it anew.
 */
public abstract class BaseFragment extends RxFragment implements View.OnClickListener {

    protected Context mContext;

    /**
     * 为true时，下次创建视图重新加载数据
     */
    protected boolean dataRefresh;

    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initViews(ViewHolder holder, View rootView, ViewGroup container);

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null || dataRefresh) {
            dataRefresh = false;
            mRootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, mRootView);
            initViews(new ViewHolder(mRootView), mRootView, container);
            initData();
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Asks through the hosting BaseActivity, which answers the handler.
     */
    public void requestPermission(String[] permissions, PermissionHandler handler) {
        ((BaseActivity) getActivity()).requestPermission(permissions, handler);
    }

    /**
     * Answer to requestPermission, on the main thread.
     */
    public abstract static class PermissionHandler extends BaseActivity.PermissionHandler {
    }
}
