/*
 * Lets a user confirm a recycling order for one item, choose courier pickup or drop-off at a
 * nearby store, and then submit it. On creation it reads the item id, price and names from the
 * launching Intent. It then starts requests for the saved user address, the pickup time slots, the
 * province/city/area tree and the rule text shown before submitting. In store mode, the chosen
 * area and street are geocoded, and the coordinates go to a nearest-shop request whose result sets
 * shopId, which gates submission. Text watchers, the debounced address stream, tab changes and
 * dialog callbacks all call checkSubmitButton, which recolors the submit button from shared fields
 * such as mCurType, mTimeStamp and shopId.
 */
package com.belsarel.recycle.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.KLog;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.baselibrary.utils.RegexUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.order.SubmitOrderSuccessActivity;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.BaseBean;
import com.belsarel.recycle.android.entity.DateBean;
import com.belsarel.recycle.android.entity.MapsCityBean;
import com.belsarel.recycle.android.entity.ShopInfoBean;
import com.belsarel.recycle.android.entity.UserAddressBean;
import com.belsarel.recycle.android.entity.WebBean;
import com.belsarel.recycle.android.https.ApiService;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.utils.AreaDialog;
import com.belsarel.recycle.android.utils.ClauseDialog;
import com.belsarel.recycle.android.widget.CustomDialog;
import com.belsarel.recycle.android.widget.DateDialog;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Desc:确认订单
 */
public class SureOrderActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.mTvChoseArea)
    TextView mTvChoseArea;//地址选择
    @BindView(R.id.mEtAddressInfo)
    EditText mEtAddressInfo;//详细地址
    @BindView(R.id.mEtContact)
    EditText mEtContact;//联系人
    @BindView(R.id.mEtPhone)
    EditText mEtPhone;//手机
    @BindView(R.id.mTvTime)
    TextView mTvTime;//取件时间
    @BindView(R.id.mRlShop)
    RelativeLayout mRlShop;
    @BindView(R.id.mTvRecycleRule)
    TextView mTvRecycleRule;//回收规则
    @BindView(R.id.mTvSubmitOrder)
    TextView mTvSubmitOrder;//提交订单
    @BindView(R.id.mLlExpress)
    LinearLayout mLlExpress;//快递回收时用的布局
    @BindView(R.id.mTvShopName)
    TextView mTvShopName;//存放商家门店名称
    @BindView(R.id.mTvPrice)
    TextView mTvPrice;//价格
    @BindView(R.id.mTvPriceTips)
    TextView mTvPriceTips;//预收款描述
    @BindView(R.id.mTvShopAddress)
    TextView mTvShopAddress;//商家地址
    @BindView(R.id.mLlTips)
    LinearLayout mLlTips;
    @BindView(R.id.mScrollView)
    ScrollView mScrollView;
    @BindView(R.id.mTvShopImageTips)
    TextView mTvShopImageTips;//门店回收tips
    @BindView(R.id.mRlPlsAddAddress)
    RelativeLayout mRlPlsAddAddress;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;

    /**
     * Tab item icons and labels are assigned in addTabView and recolored in selectTab, so
     * selectTab must not run before addTabView has filled them.
     */
    private ImageView mIvTabItemImage1;
    private ImageView mIvTabItemImage2;
    /**
     * These tags serve both as TabLayout tab tags and as the values of mCurType; submitOrder sends
     * the store tag as expressType 1 and the express tag as 0.
     */
    public static final String TAG_EXPRESS = "express";
    public static final String TAG_STORE = "store";
    /**
     * Price string from the Intent, shown as-is and passed on to the success screen.
     */
    private String value;
    private String id;
    private String bName;
    private String cName;
    /**
     * Starts as express to match the tab that addTabView selects first.
     */
    String mCurType = TAG_EXPRESS;// 快递回收、门店回收
    private TextView mIvTabItemText1;
    private TextView mIvTabItemText2;
    /**
     * Id of the shop found near the geocoded address; 0 means no shop, which blocks store-mode
     * submission in both checkSubmitData and checkSubmitButton. Every failed geocode or shop
     * lookup resets it to 0.
     */
    private int shopId;
    /**
     * Filled only when the rules request returns code 0; until then it stays null, and that value
     * is what ClauseDialog receives.
     */
    private String content;//回收规则协议
    /**
     * Set from the found shop, reset to "" when none is found, and forwarded to the success
     * screen.
     */
    private String tel;//门店电话
    /**
     * These three lists are flattened copies of the city tree, rebuilt by setData and handed to
     * AreaDialog; they stay empty until the city request succeeds.
     */
    private List<MapsCityBean.DataBean> list_province = new ArrayList<>(); //省数据集合
    private List<MapsCityBean.DataBean.MapCityBean> list_city = new ArrayList<>(); //市数据集合
    private List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> list_area = new ArrayList<>(); //区数据集合
    /**
     * Set either from the saved address or from AreaDialog, and sent as the receiving fields of
     * the order.
     */
    private String mProvince = "";//选择的省
    private String mCity = "";//选择的市
    private String mArea = "";//选择的区
    /**
     * Stays empty until a slot is picked in DateDialog; in express mode the submit button stays
     * grey while it is empty.
     */
    private String mTimeStamp = "";//时间
    /**
     * Stays null until getDate succeeds; while it is null, showDate opens nothing.
     */
    private List<DateBean.DataBean> data;//取件日期
    /**
     * Created in initView and released in onDestroy.
     */
    private GeoCoder mSearch;

    /**
     * Puts the four extras that initData reads back; note that the price travels under the key
     * "value".
     */
    public static void start(Context context, String id, String price, String bName, String cName) {
        Intent starter = new Intent(context, SureOrderActivity.class);
        starter.putExtra("id", id);
        starter.putExtra("value", price);
        starter.putExtra("bName", bName);
        starter.putExtra("cName", cName);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_order);
        ButterKnife.bind(this);
        // initView runs before initData so that the geocoder, watchers and tab views exist before
        // any load result can reach searchAddress or checkSubmitButton.
        initView();
        initData();
        initWebview();
    }

    private void initWebview() {
        mErrorPageView.showLoading();
        // Requests the rule text with type 3. bindUntilEvent(DESTROY) unsubscribes when the
        // activity is destroyed, so no callback touches views after that.
        RetrofitManager.getInstance().getDefaultReq().recycling(new RequestParams().put("type", 3).getBody()).subscribeOn(Schedulers.io())
                .compose(this.<WebBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<WebBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }


                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                // Retry only reloads when a network is reported; otherwise the tap
                                // leaves the error view in place.
                                if (NetUtil.isNetWork(SureOrderActivity.this)){
                                    mErrorPageView.hideErrorView();
                                    initWebview();
                                }
                            }
                        });
                        mErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(WebBean webBean) {
                        // A non-zero code with an empty message is ignored silently, and content
                        // keeps its previous value.
                        if (null != webBean) {
                            if (webBean.getCode() == 0) {
                                setWebData(webBean);
                            } else if (!TextUtils.isEmpty(webBean.getMsg())) {
                                ToastUtils.showShort(webBean.getMsg());
                            }
                        }

                    }
                });
    }

    private void setWebData(WebBean webBean) {
        WebBean.DataBean data = webBean.getData();
        if (data != null) {
            content = data.getContent();
        }
    }

    private void initView() {
        // 初始化一个地址解码实例
        mSearch = GeoCoder.newInstance();
        // 设置地址解码监听器
        mSearch.setOnGetGeoCodeResultListener(listener);
        mToolBar.setLeftFinish(this);
        // debounce waits for one second without typing before emitting, so geocoding is not run
        // per keystroke. textChanges emits the current text on subscribe, and skip(1) drops the
        // first value that gets past the debounce, normally that initial text. debounce delivers
        // on a background scheduler, which is why observeOn moves work to the main thread before
        // any view is touched.
        RxTextView.textChanges(mEtAddressInfo)
                .debounce(1, TimeUnit.SECONDS)
                .skip(1)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CharSequence>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<CharSequence>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CharSequence charSequence) {
                        checkSubmitButton();
                        // Geocodes only in store mode, once an area other than the placeholder has
                        // been chosen and the detail field is not empty.
                        if (mCurType.equals(TAG_STORE) && !"省/市/区".equals(mTvChoseArea.getText().toString()) && !TextUtils.isEmpty(mEtAddressInfo.getText().toString())) {//门店附近回收
                            searchAddress();
                        }
                    }
                });
        // This watcher is attached to the area, contact, phone and time views; the detail address
        // field is handled only by the debounced stream above.
        mTvChoseArea.addTextChangedListener(this);
        mEtContact.addTextChangedListener(this);
        mEtPhone.addTextChangedListener(this);
        mTvTime.addTextChangedListener(this);
        // addTabView ends by calling selectTab(TAG_EXPRESS), which gives the submit button its
        // first (grey) state.
        addTabView();
    }

    /**
     * Also used as the retry action of showError, so a retry re-reads the extras and repeats the
     * address, time and city requests, but not the rules request.
     */
    private void initData() {
        value = getIntent().getStringExtra("value");
        id = getIntent().getStringExtra("id");
        bName = getIntent().getStringExtra("bName");
        cName = getIntent().getStringExtra("cName");
        mTvPrice.setText(value);
        // For example, a value of "25" produces 成功下单后，您将优先获得¥25元的预收款.
        mTvPriceTips.setText(String.format("成功下单后，您将优先获得¥%s元的预收款", value));
        // All three requests run at once, and each shows and hides the same shared loading view on
        // its own.
        getUserAddress();
        getDate();
        getCityData();
    }

    //获取用户收货地址
    private void getUserAddress() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().selectByMemberId(new RequestParams().getBody()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserAddressBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UserAddressBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();

                    }

                    @Override
                    public void onNext(UserAddressBean userAddressBean) {
                        UserAddressBean.DataBean addressBean = userAddressBean.getData();
                        // With code 0 and data present, the area text becomes province, city and
                        // area joined by single spaces, and the address fields and phone are
                        // filled. showNoShop keeps the shop prompt visible until setShop hides it,
                        // and searchAddress starts a geocode whichever tab is selected.
                        if (userAddressBean.getCode() == 0 && addressBean != null) {
                            mTvChoseArea.setText(addressBean.getProvince() + " " + addressBean.getCity() + " " + addressBean.getArea());
                            mTvChoseArea.setTextColor(getResources().getColor(R.color.black33));
                            mEtAddressInfo.setText(addressBean.getAddress());
                            mProvince = addressBean.getProvince();
                            mCity = addressBean.getCity();
                            mArea = addressBean.getArea();
                            // A null phone becomes an empty string, so the field is cleared rather
                            // than showing "null".
                            mEtPhone.setText(addressBean.getTel() != null ? addressBean.getTel() : "");
                            showNoShop();
                            searchAddress();
                        } else {
                            // Resets to the placeholder text and grey color; the "省/市/区"
                            // placeholder is what the validation checks compare against.
                            mTvChoseArea.setText("省/市/区");
                            mTvChoseArea.setTextColor(getResources().getColor(R.color.grayCC));
                            mEtAddressInfo.setText("");
                            //提示
                            showShopNoAddress();

                        }
                    }
                });
    }

    //获取可选取件时间
    private void getDate() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().expressTimeList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<DateBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<DateBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed time request shows the retry page, whose button calls initData.
                        showError();
                    }

                    @Override
                    public void onNext(DateBean dateBean) {
                        // A non-zero code leaves data null, so the time picker will not open.
                        if (dateBean != null) {
                            if (dateBean.getCode() == 0) {
                                data = dateBean.getData();
                            }
                        }
                    }
                });
    }

    //获取城市信息
    private void getCityData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().selectByMapCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<MapsCityBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<MapsCityBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError();
                    }

                    @Override
                    public void onNext(MapsCityBean mapsCityBean) {
                        // Code 0 with data builds the picker lists; code 1 with a message shows a
                        // toast and the error page; any other code changes nothing.
                        if (null != mapsCityBean && mapsCityBean.getCode() == 0 && mapsCityBean.getData() != null) {
                            List<MapsCityBean.DataBean> dataBean = mapsCityBean.getData();
                            setData(dataBean);
                        } else if (null != mapsCityBean && mapsCityBean.getCode() == 1 && !TextUtils.isEmpty(mapsCityBean.getMsg())) {
                            ToastUtils.showShort(mapsCityBean.getMsg());
                            showError();
                        }

                    }
                });
    }

    //处理数据
    private void setData(List<MapsCityBean.DataBean> data) {
        // Clearing first keeps a retry from appending duplicates. The loops flatten the tree:
        // provinces in order, every city of every province in one list, and every area of every
        // city in another. For example, two provinces with 3 and 2 cities give a list_city of 5.
        // getMapCity and getMapArea must be non-null.
        list_province.clear();
        list_city.clear();
        list_area.clear();
        for (int i = 0; i < data.size(); i++) {
            MapsCityBean.DataBean dataBeanProvince = data.get(i);//省
            list_province.add(dataBeanProvince);
            List<MapsCityBean.DataBean.MapCityBean> mapCity = dataBeanProvince.getMapCity();
            for (int j = 0; j < mapCity.size(); j++) {
                MapsCityBean.DataBean.MapCityBean mapCityBean = mapCity.get(j);//市
                list_city.add(mapCityBean);
                List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> mapArea = mapCityBean.getMapArea();
                // An empty area list adds nothing.
                if (mapArea.size() > 0) {
                    list_area.addAll(mapArea);
                }
            }
        }
    }

    //显示加载错误页面
    private void showError() {
        // Its retry button calls initData, which repeats the address, time and city requests.
        mErrorPageView.setData(R.mipmap.no_network, "网络连接失败，请检查网络～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                initData();
            }
        });
        mErrorPageView.showErrorView();
    }

    /**
     * 添加Tab item
     */
    private void addTabView() {

        // Both tabs inflate the same item layout with no parent; each tab's tag carries the mode
        // string that onTabSelected reads back.
        View inflate1 = LayoutInflater.from(this).inflate(R.layout.layout_tab_item_sure_order, null);
        mIvTabItemImage1 = inflate1.findViewById(R.id.mIvTabItemImage);
        mIvTabItemText1 = inflate1.findViewById(R.id.mIvTabItemText);
        mIvTabItemText1.setText("快递回收");
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(inflate1).setTag(TAG_EXPRESS));

        View inflate2 = LayoutInflater.from(this).inflate(R.layout.layout_tab_item_sure_order, null);
        mIvTabItemImage2 = inflate2.findViewById(R.id.mIvTabItemImage);
        mIvTabItemText2 = inflate2.findViewById(R.id.mIvTabItemText);
        mIvTabItemText2.setText("门店回收");
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(inflate2).setTag(TAG_STORE));
        // TabLayout selects the first added tab itself, but the listener is only registered
        // afterwards, so no callback fires; this explicit call sets the initial express state.
        selectTab(TAG_EXPRESS);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without a tag falls back to express mode.
                String tag = tab.getTag() != null ? tab.getTag().toString() : TAG_EXPRESS;
                selectTab(tag);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Swaps the label colors and icons, shows the courier form or the shop panel, updates mCurType
     * and rechecks the button. Switching to store mode with an area and detail already filled runs
     * a new geocode, so the shown shop follows the current address.
     */
    private void selectTab(String type) {
        boolean isExpress = TAG_EXPRESS.equals(type);
        mIvTabItemText1.setTextColor(getResources().getColor(isExpress ? R.color.red4C49 : R.color.black33));
        mIvTabItemText2.setTextColor(getResources().getColor(isExpress ? R.color.black33 : R.color.red4C49));
        mIvTabItemImage1.setImageResource(isExpress ? R.mipmap.icon_courier_selected : R.mipmap.icon_courier);
        mIvTabItemImage2.setImageResource(isExpress ? R.mipmap.icon_stores : R.mipmap.icon_stores_selected);
        mLlExpress.setVisibility(isExpress ? View.VISIBLE : View.GONE);
        mRlShop.setVisibility(isExpress ? View.GONE : View.VISIBLE);
        mCurType = isExpress ? TAG_EXPRESS : TAG_STORE;
        checkSubmitButton();
        if (!isExpress && null != mSearch && !"省/市/区".equals(mTvChoseArea.getText().toString()) && !TextUtils.isEmpty(mEtAddressInfo.getText().toString())) {
            searchAddress();
        }
    }


    @OnClick({R.id.mTvChoseArea, R.id.mTvTime, R.id.mTvRecycleRule, R.id.mTvSubmitOrder})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.mTvChoseArea:
                mTvChoseArea();
                break;
            case R.id.mTvTime:
                showDate();
                break;
            case R.id.mTvRecycleRule:
                mTvRecycleRule();
                break;
            case R.id.mTvSubmitOrder:
                // Validation runs with toasts before the clause dialog is shown; the order is only
                // submitted after the user confirms in ClauseDialog.
                if (!checkSubmitData()) {
                    return;
                }
                ClauseDialog clauseDialog = new ClauseDialog(this);
                clauseDialog.showDialog(content);
                clauseDialog.setmOnDialogClickListening(new CustomDialog.OnDialogClickListening() {
                    @Override
                    public void onDialogClick() {
                        submitOrder();
                    }
                });
                break;

        }
    }

    private void showDate() {
        if (data != null) {
            DateDialog dateDialog = new DateDialog(this, data);
            dateDialog.show();
            dateDialog.setmOnSureListening(new DateDialog.OnSureListening() {
                @Override
                public void onSure(String time, String hours, String time_stamp) {
                    // The shown text is the date and hours separated by two spaces, while
                    // mTimeStamp is the value actually submitted.
                    mTvTime.setText(String.format("%s  %s", time, hours));
                    mTvTime.setTextColor(getResources().getColor(R.color.black33));
                    mTimeStamp = time_stamp;
                    // setText above fires this activity's watcher synchronously, before mTimeStamp
                    // is assigned, so that check still sees the old stamp; this second call, after
                    // the assignment, sees the new one.
                    checkSubmitButton();
                }
            });
        }
    }

    //地址选择器
    private void mTvChoseArea() {
        // Receives the flattened lists; if the city request has not succeeded, they are empty.
        AreaDialog areaDialog = new AreaDialog(SureOrderActivity.this, list_province, list_city, list_area);
        areaDialog.show();
        areaDialog.setmOnSureListening(new AreaDialog.OnSureListening() {
            @Override
            public void onSure(String province, String city, String area) {
                // A selection with any empty part is ignored, and the previous area stays in
                // place.
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                    mProvince = province;
                    mCity = city;
                    mArea = area;
                    // The fields are assigned before setText because setText fires the watcher,
                    // which in store mode may call searchAddress and read mCity and mArea.
                    mTvChoseArea.setText(String.format("%s %s %s", province, city, area));
                    mTvChoseArea.setTextColor(getResources().getColor(R.color.black33));
                }

            }
        });
    }

    //打开回收规则页面
    private void mTvRecycleRule() {
        // Opens the recycling rules screen.
        startActivity(new Intent(this, ReclaimRulesActivity.class));
    }

    //提交订单
    private void submitOrder() {
        mErrorPageView.showLoading();
        ApiService defaultReq = RetrofitManager.getInstance().getDefaultReq();
        RequestParams requestParams = new RequestParams()
                .put("id", Integer.valueOf(id))
                .put("expressType", !mCurType.equals(TAG_EXPRESS) ? 1 : 0)
                .put("receivingProvince", mProvince)
                .put("receivingCity", mCity)
                .put("receivingArea", mArea)
                .put("receivingAddress", mEtAddressInfo.getText().toString())
                ;
        // Express orders add the contact, phone and chosen time stamp; store orders add only
        // shopId.
        if (mCurType.equals(TAG_EXPRESS)) {
            requestParams.put("receivingContacts", mEtContact.getText().toString())
                    .put("receivingTel", mEtPhone.getText().toString())
                    .put("expressTime", mTimeStamp);
        } else {
            requestParams.put("shopId", shopId);
        }
        defaultReq.submitOrder(requestParams.getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<BaseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("订单提交失败,请重新尝试..");

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0) {
                            //提交成功,跳转订单提交成功界面
                            String address = mCurType.equals(TAG_EXPRESS) ? mEtContact.getText().toString() + " " + mEtPhone.getText().toString() : mTvShopName.getText().toString();
                            // The parts are joined without separators, e.g. province, city, area
                            // and street run together into one string.
                            String addressDetails = mProvince + mCity + mArea + mEtAddressInfo.getText().toString();
                            // The response data's string form is used as the order number.
                            String orderNumber = baseBean.getData().toString();
                            String time = mCurType.equals(TAG_EXPRESS) ? mTvTime.getText().toString() : "";
                            String mTvShopAddressText = mCurType.equals(TAG_EXPRESS) ? addressDetails : mTvShopAddress.getText().toString();// 门店回收 显示 门店地址
                            // Posts a REFRESH_DATA event tagged with this class's simple name, for
                            // any EventBus subscribers.
                            EventBus.getDefault().post(new NetUtils.MessageEvent(SureOrderActivity.this.getClass().getSimpleName(), "REFRESH_DATA"));
                            SubmitOrderSuccessActivity.start(SureOrderActivity.this, mCurType, value, address, mTvShopAddressText, time, orderNumber, cName, bName, id, tel);
                            // Finishing removes this form, so going back from the success screen
                            // does not return to it.
                            finish();
                        } else {
                            // On a non-zero code the form stays open, and the server message is
                            // shown when present.
                            if (!TextUtils.isEmpty(baseBean.getMsg())) {
                                ToastUtils.showLong(baseBean.getMsg());
                            }
                        }
                    }


                });
    }

    //检查提交数据
    private boolean checkSubmitData() {
        // Checks stop at the first failure, which shows a toast and returns false: the location
        // first, then contact, phone format and pickup time for express, or a found shop for store
        // mode.
        if (TextUtils.isEmpty(mTvChoseArea.getText().toString()) || "省/市/区".equals(mTvChoseArea.getText().toString()) || TextUtils.isEmpty(mEtAddressInfo.getText().toString())) {
            ToastUtils.showShort("请先填写位置信息");
            return false;
        }
        if (mCurType.equals(TAG_EXPRESS)) {
            if (TextUtils.isEmpty(mEtContact.getText().toString())) {
                ToastUtils.showShort("请先填写联系人姓名");
                return false;
            } else if (TextUtils.isEmpty(mEtPhone.getText().toString()) || !RegexUtils.isMobileSimple(mEtPhone.getText().toString())) {
                ToastUtils.showShort("请正确填写手机号");
                return false;
            }
            // Rejects both an empty time and the "请选择" prompt text.
            if (TextUtils.isEmpty(mTvTime.getText().toString()) || "请选择".equals(mTvTime.getText().toString())) {
                ToastUtils.showShort("请选择取件时间");
                return false;
            }
        } else {
            if (shopId == 0) {
                ToastUtils.showShort("未找到符合的门店，可选择快递回收方式");
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the geocoder created in initView.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on any change in the area, contact, phone or time views, so in store mode editing
        // those can also start a new geocode.
        checkSubmitButton();
        if (mCurType.equals(TAG_STORE) && !"省/市/区".equals(mTvChoseArea.getText().toString()) && !TextUtils.isEmpty(mEtAddressInfo.getText().toString())) {//门店附近回收
            searchAddress();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void searchAddress() {
       // The city is used as the search city, and the area plus the detail text as the address,
       // e.g. mArea "X区" and detail "Y路1号" give "X区Y路1号"; the result arrives in listener.
       mSearch.geocode(new GeoCodeOption().city(mCity).address(mArea + mEtAddressInfo.getText().toString()));
    }

    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            // A null result or any error code means no shop: the prompt is shown, shopId is
            // cleared and the button goes grey.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //没有检索到结果
                showNoShop();
                KLog.d("没有检索到结果");
                shopId = 0;
                checkSubmitButton();
                return;
            }
            KLog.d("检索到结果");
            //按地理编码结果查找附近门店
            nearShopByAddress(result.getLocation().latitude, result.getLocation().longitude);
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
        }
    };

    /**
     * Returns whether the form is complete and paints the button to match; it only recolors, so
     * checkSubmitData still validates on tap, including the phone format. Store mode needs an
     * area, a detail address and a non-zero shopId. Express mode needs a non-placeholder area,
     * detail, contact, phone, time text and a non-empty mTimeStamp.
     */
    public boolean checkSubmitButton() {
        // Set grey first so every early return leaves the disabled look; only the final path
        // paints it red.
        mTvSubmitOrder.setBackgroundResource(R.drawable.bg_btn_grey_cc_radius);
        if (mCurType.equals(TAG_STORE)) {
            if (TextUtils.isEmpty(mTvChoseArea.getText().toString()) || TextUtils.isEmpty(mEtAddressInfo.getText().toString())) {
                // In store mode, a missing address also switches the shop panel to the "fill in
                // address" prompt.
                showShopNoAddress();
                if (mCurType.equals(TAG_STORE)) {
                    return false;
                }
            }
            if (shopId == 0) {
                return false;
            }

        } else {
            if (TextUtils.isEmpty(mTvChoseArea.getText().toString()) || "省/市/区".equals(mTvChoseArea.getText().toString()) || TextUtils.isEmpty(mEtAddressInfo.getText().toString()) || TextUtils.isEmpty(mEtContact.getText().toString()) ||
                    TextUtils.isEmpty(mEtPhone.getText().toString()) || TextUtils.isEmpty(mTvTime.getText().toString())) {
                return false;
            }
            if ("".equals(mTimeStamp)) {
                return false;
            }
        }
        mTvSubmitOrder.setBackgroundResource(R.drawable.bg_btn_red_radius);
        return true;
    }

    private void nearShopByAddress(double latitude, double longitude) {
        // Sends the geocoded longitude and latitude; a failed request is treated as no shop
        // nearby.
        RetrofitManager.getInstance().getDefaultReq().nearShopByAddress(new RequestParams()
                .put("longitude", longitude)
                .put("latitude", latitude)
                .getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ShopInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<ShopInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        //没找到店
                        showNoShop();
                        shopId = 0;
                        checkSubmitButton();
                    }

                    @Override
                    public void onNext(ShopInfoBean bean) {
                        setShop(bean);
                    }
                });
    }

    private void setShop(ShopInfoBean bean) {
        // On success it shows the shop name and its address parts joined without separators,
        // stores shopId and tel, and hides the prompt; otherwise it clears them and shows the
        // no-shop prompt. Either way the button is rechecked.
        if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
            ShopInfoBean.DataBean data = bean.getData();
            mTvShopName.setText(data.getName());
            mTvShopAddress.setText(String.format("%s%s%s%s", data.getProvince(), data.getCity(), data.getArea(), data.getAddress()));
            shopId = data.getId();
            mRlPlsAddAddress.setVisibility(View.GONE);
            tel = data.getTel();
        } else {
            showNoShop();
            shopId = 0;
            tel = "";
        }
        checkSubmitButton();
    }

    private void showNoShop() {
        mRlPlsAddAddress.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_queshengye_gray_01);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvShopImageTips.setCompoundDrawables(null, drawable, null, null);
        mTvShopImageTips.setText("您当前的位置暂时不支持门店回收");
    }

    /**
     * Uses the same panel and image as showNoShop, but with a message asking for an address first.
     */
    private void showShopNoAddress() {
        mRlPlsAddAddress.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_queshengye_gray_01);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvShopImageTips.setCompoundDrawables(null, drawable, null, null);
        mTvShopImageTips.setText("请先填写地址，我们将为您推荐附近门店");
    }
}
