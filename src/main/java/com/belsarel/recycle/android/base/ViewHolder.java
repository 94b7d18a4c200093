package com.belsarel.recycle.android.base;

import android.util.SparseArray;
import android.view.View;

/**
 * The root view of a BaseFragment, with its child views looked up once by id.
 */
public class ViewHolder {

    private final View mRootView;
    private final SparseArray<View> mViews = new SparseArray<>();

    public ViewHolder(View rootView) {
        mRootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mRootView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }
}
