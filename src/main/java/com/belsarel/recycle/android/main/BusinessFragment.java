/*
 * Shows one picture: BusinessFragment_ViewBinding supplies the ImageView, and initData loads an
 * image into it through GlideUtils from a path under the Retrofit base URL. The view-setup and
 * click hooks that BaseFragment requires do nothing here.
 */
package com.belsarel.recycle.android.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseFragment;
import com.belsarel.recycle.android.base.ViewHolder;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.GlideUtils;

/**
 * 商家选购
 */
public class BusinessFragment extends BaseFragment {

    /**
     * Assigned by BusinessFragment_ViewBinding and set back to null by its unbind, so it is only
     * usable while bound.
     */
    @BindView(R.id.business_img)
    ImageView mBusinessImg;
    private View view;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business;
    }

    @Override
    protected void initViews(ViewHolder holder, View mRootView, ViewGroup container) {

    }

    @Override
    protected void initData() {
        // The URL is the API base URL with a fixed relative path appended, so the image comes from
        // whatever server RetrofitManager points at.
        String imagePath = RetrofitManager.getBaseUrl() + "group1/M00/00/1C/wKgyF1sgz_SAXDjRAASzjm7J6J8092.png";
        GlideUtils.load(getActivity(), imagePath, mBusinessImg);
    }

    @Override
    public void onClick(View v) {

    }


}
