/*
 * A deprecated screen that only calls super.onCreate and sets no content view or behaviour of its
 * own.
 */
package com.belsarel.recycle.android.activity.order;

import android.os.Bundle;

import com.belsarel.recycle.android.base.BaseActivity;

/**
 * 描述：申请退货页面Activity
 */
@Deprecated
public class OrderApplyReturnActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
