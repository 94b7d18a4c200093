package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/login/logout.
 */
public class LoginOutBean extends BaseBean<Object> {

}
