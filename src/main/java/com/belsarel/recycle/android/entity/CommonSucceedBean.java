package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/order/updateApplyReturnInfo.
 */
public class CommonSucceedBean extends BaseBean<Object> {

}
