package com.belsarel.recycle.android;

/**
 * @级别：弃用
 * @说明：项目中集中管理的变量
 */
@Deprecated
public class Contant {

    /**
     * 登录状态记录sharepreference中使用的key
     */
    public static final String SP_LOGINSTATE = "loginstate";

}
