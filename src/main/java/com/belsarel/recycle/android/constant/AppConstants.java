/*
 * Gathers fixed values used across the app into nested interfaces: string keys under Login, a
 * location int, an event name string, user-facing error texts with an error image resource id, and
 * integer order status codes. Callers read them statically, e.g.
 * AppConstants.OrderConstants.WAIT_APPRAISAL, so each value has a single definition.
 */
package com.belsarel.recycle.android.constant;

import com.belsarel.recycle.android.R;

/**
 * Interface fields are implicitly public, static and final, so none can be reassigned and no
 * instance is ever needed; the nested interfaces are implicitly static too.
 */
public interface AppConstants {

    interface Login {

        String SP_LOGINSTATE = "loginstate";
        String SP_LOGINTOKEN = "logintoken";
        String SP_LOGINMOBILE = "loginmobile";
        String SP_JPUSH_ALIAS = "alias";
        String LOGIN_SUCCESS = "login_success";
        String KEY_LOGIN = "loginActivity";
        String SP_LOGINName = "loginName";
        String SP_LOGINISREAL = "loginisReal";
    }

    /**
     * 定位
     */
    interface location{
        int isCheckInt = 0;

    }


    interface EventConstants {
        String REFRESH_DATA = "REFRESH_DATA";

    }

    interface AppTips {
        /**
         * Holds an int resource id from the generated R class rather than an image; pass it to a
         * view or resources call to get the drawable.
         */
        int DATA_ERROR_IMG = R.mipmap.no_network;
        String DATA_ERROR_NODATA = "暂无更多数据";
        String DATA_ERROR_STR = "数据获取失败,请重新尝试";
        String DATA_ERROR_STR1 = "数据获取异常,请重新尝试";
        String RELOAD_DATA = "重新加载";
        String ERROR_NO_NETWORK = "网络连接失败，请检查网络～";

        String FAIL_AND_TRY_AGAIN = "操作失败,请重新尝试";
    }

    /**
     * Values fall in bands (1–4, 10–11, 20–23, 30–34, 40–43, 50–51, 60) that match the stage
     * groups in the comments; declarations are not in numeric order, e.g. 30 and 31 come after 60,
     * so find a status by its number, not its position.
     */
    interface OrderConstants {

        // 待评估
        int WAIT_EVALUATION = 1;

        // 评估不合格 用户不确认估价
        int BUSINESS_CLOSE_EVALUATE_UNQUALIFIED = 2;

        // 待用户确认评估 用户不同意评估
        int WAIT_USER_CONFIRM_EVALUATE = 3;

        // 用户不确认估价 商家关闭订单
        int BUSINESS_CLOSE_USER_NO_CONFIRM_EVALUATE = 4;

        // 用户回寄 顺丰待上门取件
        int EXPRESS_WAIT_SF_PICK_UP = 11;

        // 用户回寄 顺丰未打包
        int EXPRESS_NO_CALL_SF = 10;

        // 待送店 送件方式 用户不同意所有评估
        int SHOP_WAIT_SEND_TO_SHOP = 20;

        // 待送店 送件方式 顺丰未打包
        int SHOP_WAIT_CALL_SF = 21;

        // 待送店 送件方式 顺丰待上门取件
        int SHOP_WAIT_SF_PICK_UP = 22;

        // 送检中（送件方式合并为同一种状态）
        int SEND_TO_APPRAISAL = 23;

        // 鉴定不合格 待用户填写退货地址
        int APPRAISAL_UNQUALIFIED_WAIT_WRITE_ADDRESS = 33;

        // 鉴定不合格 已填写退货地址(页面同上)
        int APPRAISAL_UNQUALIFIED_HAS_ADDRESS = 34;

        // 商家关闭订单 评估不合格 / 用户不同意评估
        int BUSINESS_CLOSE_UNQUALIFIED = 50;

        // 商家关闭订单 用户放弃鉴定 / 鉴定不合格
        int BUSINESS_CLOSE_BY_USER = 51;

        // 订单成功 鉴定合格
        int BUSINESS_SUCCESS = 60;

        // 待鉴定
        int WAIT_APPRAISAL = 30;

        // 待用户确认鉴定
        int WAIT_USER_CONFIRM_APPRAISAL = 31;

        // 待逆向物流 顺丰待上门取件
        int RETURN_WAIT_SHUNFENG_PICK_UP = 41;

        // 待逆向物流 顺丰未“上门取件”
        int RETURN_WAIT_NO_CALL_SF = 40;

        // 已发货 待发货物签收
        int RETURN_WAIT_SIGN = 43;

        // 待鉴定关闭订单 用户不确认鉴定
        int CLOSE_BY_USER_BOFROE_START = 4;




    }
}
