/*
 * Opens the screen matching a banner's numeric type code, passing along the URL or store id where
 * that destination needs one.
 */
package com.belsarel.recycle.android.widget;

import android.content.Context;
import android.text.TextUtils;

import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.activity.OldWineRecycleActivity;
import com.belsarel.recycle.android.activity.RecyclingGuideActivity;
import com.belsarel.recycle.android.activity.StoreMessageActivity;
import com.belsarel.recycle.android.activity.business.BusinessEnterActivity;
import com.belsarel.recycle.android.activity.web.H5WebActivity;

public class JHSDataUtils {


    /**
     * A null context returns at once. Type 1 needs a non-empty url and type 5 a non-empty id, or
     * nothing happens. Codes other than 1 to 5 only show a toast.
     */
    public static void handleBannerType(Context mContext, int type, String url, String id) {
        if (mContext == null) {
            return;
        }
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(url)) {
                    H5WebActivity.start(mContext, url);
                }
                break;

            case 2://老酒回收
                OldWineRecycleActivity.start(mContext);
                break;
            case 3://商家入驻
                BusinessEnterActivity.start(mContext);
                break;
            case 4://回收引导
                RecyclingGuideActivity.start(mContext);
                break;
            case 5://店铺
                if (!TextUtils.isEmpty(id)) {
                    StoreMessageActivity.start(mContext, id);
                }
                break;
            default:
                ToastUtils.showShort("当前版本不支持此功能");
                break;
        }
    }

}
