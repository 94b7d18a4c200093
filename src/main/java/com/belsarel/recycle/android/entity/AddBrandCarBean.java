package com.belsarel.recycle.android.entity;

/**
 * Answer of /app/customer/bankcard/addBankCard: data is the text to show.
 */
public class AddBrandCarBean extends BaseBean<String> {

}
