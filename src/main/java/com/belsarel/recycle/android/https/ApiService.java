/*
 * Declares the backend HTTP endpoints for Retrofit. Each method is a POST to a server path, and
 * most take a JSON RequestBody, such as the one RequestParams.getBody builds. Each returns an
 * RxJava Observable that yields the parsed response bean. Callers get an implementation from a
 * Retrofit instance and subscribe to the returned Observable; with Retrofit's RxJava adapter the
 * request is sent on subscription, not when the method is called. The endpoints cover login and
 * verification codes, profile, wallet and bank cards, orders and their reports, quotation answers,
 * articles, cities, shops and file upload.
 */
package com.belsarel.recycle.android.https;

import com.belsarel.recycle.android.entity.AddBrandCarBean;
import com.belsarel.recycle.android.entity.BankCardManagerBean;
import com.belsarel.recycle.android.entity.BaseBean;
import com.belsarel.recycle.android.entity.CityBean;
import com.belsarel.recycle.android.entity.CityStoreBean;
import com.belsarel.recycle.android.entity.CommonSucceedBean;
import com.belsarel.recycle.android.entity.DateBean;
import com.belsarel.recycle.android.entity.GetCodeBean;
import com.belsarel.recycle.android.entity.HotCityBean;
import com.belsarel.recycle.android.entity.LoginBean;
import com.belsarel.recycle.android.entity.LoginOutBean;
import com.belsarel.recycle.android.entity.LogisticsInfoBean;
import com.belsarel.recycle.android.entity.MapsCityBean;
import com.belsarel.recycle.android.entity.OldWineBean;
import com.belsarel.recycle.android.entity.OrderDetailBean;
import com.belsarel.recycle.android.entity.OrderListBean;
import com.belsarel.recycle.android.entity.PayToBankBean;
import com.belsarel.recycle.android.entity.QuotationListBean;
import com.belsarel.recycle.android.entity.SearchResultBean;
import com.belsarel.recycle.android.entity.SelectByBrandIdBean;
import com.belsarel.recycle.android.entity.ShopInfoBean;
import com.belsarel.recycle.android.entity.TransactionDetailBeanList;
import com.belsarel.recycle.android.entity.UpdateAppBean;
import com.belsarel.recycle.android.entity.UploadFileEntity;
import com.belsarel.recycle.android.entity.UserAddressBean;
import com.belsarel.recycle.android.entity.UserMessageBean;
import com.belsarel.recycle.android.entity.ValuationDetailsBean;
import com.belsarel.recycle.android.entity.WalletBean;
import com.belsarel.recycle.android.entity.WebBean;
import com.belsarel.recycle.android.main.bean.HomeBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface ApiService {
    /**
     * 获取验证码
     * @return
     */
    @POST("/app/customer/login/getCode")
    Observable<GetCodeBean> getCode(@Body RequestBody content);
    /**
     * 获取验证码
     * @return
     */
    @POST("/app/customer/login/getCode")
    Observable<GetCodeBean> getCode1(@Header("cookie") String token, @Body RequestBody content);
    /**
     * 登录
     * @return
     */
    @POST("/app/customer/login/login")
    Observable<LoginBean> login(@Body RequestBody content);

    /**
     * 修改个人信息
     * @param content
     * @return
     */
    @POST("/app/customer/user/updateUser")
    Observable<UserMessageBean> insertUser(@Body RequestBody content);

    /**
     * 退出登录
     * @param content
     * @return
     */
    @POST("/app/customer/login/logout")
    Observable<LoginOutBean> loginOut(@Body RequestBody content);

    /**
     * Takes no arguments, so the request carries an empty body. The response is converted into
     * OldWineBean by the converter the Retrofit instance is built with.
     */
    @POST("/app/customer/quoteTemplate/categoryAndBrand")
    Observable<OldWineBean>  getCategoryAndBrand();

    /**
     * 钱包首页数据查询接口
     * @return
     */
    @POST("/app/customer/mine/wallet")
    Observable<WalletBean>  getWalletList(@Body RequestBody content);

    /**
     * 查询会员绑定的银行卡
     * @return
     */
    @POST("/app/customer/bank/getBankInfo")
    Observable<BankCardManagerBean>  getBankInfo();

    /**
     * 添加银行卡
     * @param content
     * @return
     */
    @POST("/app/customer/bankcard/addBankCard")
    Observable<AddBrandCarBean>  addBankCard(@Body RequestBody content);

    /**
     * 查询会员绑定的银行卡
     * @return
     */
    @POST("/app/customer/bankcard/selectBankInfoByMemberId")
    Observable<BankCardManagerBean>  selectBankInfoByMemberId(@Body RequestBody content);

    /**
     * 提现接口
     * @return
     */
    @POST("/app/customer/pay/payToBank")
    Observable<PayToBankBean>  payToBank(@Body RequestBody content);

    /**
     * The body holds the query criteria as JSON; this interface enforces no field names, so the
     * keys are whatever the caller puts.
     */
    @POST("/app/customer/order/queryOrders")
    Observable<OrderListBean>  queryOrders(@Body RequestBody content);

    /**
     * Returns only BaseBean, the shared response type also used by consoleOrder and confirmSale,
     * so callers get no order-specific data back from this call.
     */
    @POST("/app/customer/order/submitOrder")
    Observable<BaseBean>  submitOrder(@Body RequestBody content);

    /**
     * Like submitOrder, the response is only a BaseBean, so the caller gets nothing back beyond
     * what that shared type carries.
     */
    @POST("/app/customer/order/consoleOrder")
    Observable<BaseBean>  consoleOrder(@Body RequestBody content);//取消订单
    /**
     * Each subscription to the returned Observable runs a new HTTP call, and this interface caches
     * nothing, so subscribing twice fetches the detail twice.
     */
    @POST("/app/customer/order/orderDetail")
    Observable<OrderDetailBean> orderDetail(@Body RequestBody content);

    /**
     * Shares ValuationDetailsBean with showMyEstimateQuoteReport, so one bean type parses both
     * this order report and the daily estimate report.
     */
    @POST("/app/customer/order/queryConfirmReport")
    Observable<ValuationDetailsBean>  queryConfirmReport(@Body RequestBody content);
    /**
     * 获取用户地址列表
     * @param content
     * @return
     */
    @POST("/app/customer/receivingAddress/selectByMemberId")
    Observable<UserAddressBean>  selectByMemberId(@Body RequestBody content);
    /**
     * 快递时间列表
     * @return
     */
    @POST("/app/customer/order/expressTimeList")
    Observable<DateBean> expressTimeList();
    /**
     * 获取交易记录
     * @param content
     * @return
     */
    @POST("/app/customer/mine/transRecord")
    Observable<TransactionDetailBeanList>  selectTransactionData(@Body RequestBody content);

    /**
     * 上传文件
     * @return
     */
    @Multipart
    @POST("/upload/img")
    Observable<UploadFileEntity> uploadFile(@Part MultipartBody.Part file);

    /**
     * 提交估价答案
     * @return
     */
    @POST("/app/customer/quoteAnswer/addQuoteAnswer")
    Observable<UploadFileEntity> UpLoadWriteEvaluate(@Body RequestBody content);
    /**
     * 确认报价
     * @param content
     * @return
     */
    @POST("/app/customer/order/confirmSale")
    Observable<BaseBean> confirmSale(@Body RequestBody content);
    /**
     * 版本更新
     * @return
     */
    @POST("/app/customer/version/info")
    Observable<UpdateAppBean> updateVersion();
    
     /**
     * 查询快递物流信息
     * @param content
     * @return
     */
    @POST("/app/customer/sfOrder/ExpressDetails")
    Observable<LogisticsInfoBean> expressDetails(@Body RequestBody content);
    /**
     * 获取地址
     * @return
     */
    @POST("/app/customer/mapCity/area")
    Observable<MapsCityBean> selectByMapCity();

    /**
     * Returns WebBean, as recycleGuide and recyclingRule do; unlike recycleGuide, this method and
     * recyclingRule take a request body.
     */
    @POST("/app/customer/article/recycling")
    Observable<WebBean> recycling(@Body RequestBody content);

    /**
     * 回收指南
     * @return
     */
    @POST("/app/customer/article/recyclingGuide")
    Observable<WebBean> recycleGuide();
    /**
     * 回收规则
     * @return
     */
    @POST("/app/customer/article/recyclingRule")
    Observable<WebBean> recyclingRule(@Body RequestBody content);

    /**
     * 查询热门城市及全部城市
     * @return
     */
    @POST("/app/customer/mapCity/queryCityIndexDate")
    Observable<HotCityBean> showHotAndAllCity();

    /**
     *按城市名称查询匹配的城市列表
     * @return
     */
    @POST("/app/customer/mapCity/queryMapCityByName")
    Observable<CityBean> showSearchCity(@Body RequestBody content);

    /**
     * 搜索品牌列表
     * @param content
     * @return
     */
    @POST("/app/customer/appIndex/queryBrandByName")
    Observable<SearchResultBean> searchWine(@Body RequestBody content);

    /**
     * 首页展示
     * @return
     */
    @POST("/app/customer/appIndex/appIndex")
    Observable<HomeBean> showHomeList();

    /**
     * 每日估价列表
     * @param content
     * @return
     */
    @POST("/app/customer/quoteAnswer/queryQuoteList")
    Observable<QuotationListBean> showMyEstimate(@Body RequestBody content);

    /**
     * 我的每日估价 估价报告
     * @param content
     * @return
     */
    @POST("/app/customer/quoteAnswer/queryQuoteReport")
    Observable<ValuationDetailsBean> showMyEstimateQuoteReport(@Body RequestBody content);

    /**
     * 修改寄件人信息
     * @return
     */
    @POST("/app/customer/order/updateApplyReturnInfo")
    Observable<CommonSucceedBean> updateApplyReturnInfo(@Body RequestBody content);


    /**
     * 展示回收时写评估估价
     * @param content
     * @return
     */
    @POST("/app/customer/quoteTemplate/selectByBrandId")
    Observable<SelectByBrandIdBean> showWriteEvaluate(@Body RequestBody content);

    /**
     * 获取寄件人信息
     * @param content
     * @return
     */
    @POST("/app/customer/order/applyReturnInfo")
    Observable<UserAddressBean> applyReturnInfo(@Body RequestBody content);


    /**
     * 门店回收 获取店铺信息
     * @return
     */
    @POST("/app/customer/appIndex/queryShop")
    Observable<CityStoreBean> showStoreMessage(@Body RequestBody content);

    /**
     * 按地址获取附近店铺信息
     * @return
     */
    @POST("/app/customer/shop/nearShopByAddress")
    Observable<ShopInfoBean> nearShopByAddress(@Body RequestBody content);
}
