package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/user/updateUser: data is the text to show.
 */
public class UserMessageBean extends BaseBean<String> {

}
