package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/login/getCode.
 */
public class GetCodeBean extends BaseBean<Object> {

}
