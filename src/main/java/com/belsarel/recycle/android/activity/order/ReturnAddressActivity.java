/*
 * Lets the user review and edit the return address for one order, then sends it to the server. On
 * creation it reads the order id from the intent and fetches any saved return info to prefill the
 * form. Only after that request completes does it load the province, city and area tree that feeds
 * the picker dialog. Every edit re-runs a check that enables the send button only when all four
 * fields are filled and the phone passes a mobile-number check. A successful submit returns
 * RESULT_OK, posts a refresh event addressed to OrderFragment and finishes, while a load failure
 * shows an error page whose retry restarts the whole load chain.
 */
package com.belsarel.recycle.android.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.RegexUtils;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.CommonSucceedBean;
import com.belsarel.recycle.android.entity.MapsCityBean;
import com.belsarel.recycle.android.entity.UserAddressBean;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.main.OrderFragment;
import com.belsarel.recycle.android.utils.AreaDialog;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself as the TextWatcher on all four input views, so one implementation revalidates
 * the form for any of them.
 */
public class ReturnAddressActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.mToolBar)
    FraToolBar mToolBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_adress)
    EditText etAdress;
    @BindView(R.id.btn_send_back)
    TextView btnSendBack;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.mLlTips)
    LinearLayout mLlTips;

    private String mPhone;
    private String orderId;
    /**
     * These three lists are flat. list_city holds the cities of every province in province order,
     * and list_area holds the areas of every city, all handed to AreaDialog unchanged.
     */
    private List<MapsCityBean.DataBean> list_province = new ArrayList<>();
    private List<MapsCityBean.DataBean.MapCityBean> list_city = new ArrayList<>();
    private List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> list_area = new ArrayList<>();
    /**
     * These start as empty strings, so submitOrder sends "" rather than null when the server had
     * no info and nothing was picked. They are filled either from the loaded return info or from a
     * dialog selection.
     */
    private String mProvince = "";
    private String mCity = "";
    private String mArea = "";
    private String mAddress = "";
    private String mContacts = "";

    /**
     * The context is cast to Activity, so passing any other kind of Context throws a
     * ClassCastException. The caller receives RESULT_OK under requestCode only after a successful
     * submit.
     */
    public static void start(Context context, String orderId, int requestCode) {
        Intent intent = new Intent(context, ReturnAddressActivity.class);
        intent.putExtra("orderId", orderId);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_address);
        // Binding must happen before initView and initData, because both use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mToolBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Watching all four views means any edit, including programmatic setText calls from the
        // loaded data, re-runs checkSubmitButton.
        etName.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        tvAddress.addTextChangedListener(this);
        etAdress.addTextChangedListener(this);
    }

    private void initData() {
        orderId = getIntent().getStringExtra("orderId");
        initApplyForData();
    }

    /**
     * The city tree request is started from onCompleted, so it runs only after this request
     * finishes without error. On error the picker lists stay empty and the error page is shown
     * instead.
     */
    private void initApplyForData() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().applyReturnInfo(new RequestParams().put("orderId", orderId).getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<UserAddressBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<UserAddressBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                        getCityData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        checkSubmitButton();
                        showError();
                    }

                    @Override
                    public void onNext(UserAddressBean bean) {
                        UserAddressBean.DataBean data = bean.getData();
                        // Each missing value becomes "", so nothing below handles null. Pieces are
                        // joined with spaces and then trimmed. For example, an empty province and
                        // city with area "A" give "  A", which trims to "A"; a missing middle
                        // piece leaves a double space.
                        if (bean.getCode() == 0 && data != null) {
                            String province = TextUtils.isEmpty(data.getProvince()) ? "" : data.getProvince();
                            String city = TextUtils.isEmpty(data.getCity()) ? "" : data.getCity();
                            String area = TextUtils.isEmpty(data.getArea()) ? "" : data.getArea();
                            String address = TextUtils.isEmpty(data.getAddress()) ? "" : data.getAddress();
                            String contacts = TextUtils.isEmpty(data.getContacts()) ? "" : data.getContacts();
                            String tel = TextUtils.isEmpty(data.getTel()) ? "" : data.getTel();
                            etName.setText(contacts);
                            etPhone.setText(tel);
                            tvAddress.setText((province + " " + city + " " + area).trim());
                            etAdress.setText(address);
                            mPhone = tel;
                            mContacts = contacts;
                            mAddress = address;
                            mProvince = province;
                            mCity = city;
                            mArea = area;
                        } else {
                            // With no usable data, the fields stay empty and show hints instead,
                            // so the send button remains disabled.
                            tvAddress.setHint("省/市/区");
                            etAdress.setHint("请输入详细地址");
                        }
                        // Runs once more after all fields are set, so the button reflects the
                        // final combined state.
                        checkSubmitButton();
                    }
                });
    }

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
                    public void onNext(MapsCityBean bean) {
                        // Only code 0 with data fills the picker lists. Code 1 with a message
                        // shows it and the error page, and any other response is ignored silently,
                        // leaving the lists as they were.
                        if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                            setData(bean.getData());
                        } else if (bean != null && bean.getCode() == 1 && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShort(bean.getMsg());
                            showError();
                        }

                    }
                });
    }

    private void setData(List<MapsCityBean.DataBean> map) {
        // The lists are cleared first, so reloading after a retry replaces the old entries instead
        // of appending duplicates.
        list_province.clear();
        list_city.clear();
        list_area.clear();
        for (int i = 0; i < map.size(); i++) {
            MapsCityBean.DataBean dataBean = map.get(i);
            list_province.add(dataBean);
            List<MapsCityBean.DataBean.MapCityBean> mapCity = dataBean.getMapCity();
            for (int j = 0; j < mapCity.size(); j++) {
                MapsCityBean.DataBean.MapCityBean mapCityBean = mapCity.get(j);
                list_city.add(mapCityBean);
                List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> mapArea = mapCityBean.getMapArea();
                if (mapArea.size() > 0) {
                    list_area.addAll(mapArea);
                }
            }

        }
    }

    private void mTvChoseArea() {
        // The dialog receives the lists as they are at click time. If the city tree has not loaded
        // yet, it opens with empty lists.
        AreaDialog areaDialog = new AreaDialog(this, list_province, list_city, list_area);
        areaDialog.show();
        areaDialog.setmOnSureListening(new AreaDialog.OnSureListening() {
            @Override
            public void onSure(String provinceName, String cityName, String areaName) {
                // A selection is applied only when all three names are non-empty. Otherwise the
                // previous province, city and area values and the displayed text are kept.
                if (!TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(areaName)) {
                    mProvince = provinceName;
                    mCity = cityName;
                    mArea = areaName;
                    // Uses the same single-space joining as the prefilled display, so both sources
                    // produce the same text format.
                    tvAddress.setText(String.format("%s %s %s", provinceName, cityName, areaName));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then this switch acts only on the send button
        // and the address text.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_send_back:
                submitOrder();
                break;
            case R.id.tv_address:
                mTvChoseArea();
                break;
        }
    }

    /**
     * Province, city and area come from the stored fields, set either by the prefill or by the
     * dialog. Address, contact name and phone are read live from the edit texts at submit time.
     */
    private void submitOrder() {
        mErrorPageView.showLoading();
        RetrofitManager.getInstance().getDefaultReq().updateApplyReturnInfo(new RequestParams().put("orderId", orderId)
                .put("returnProvince", mProvince)
                .put("returnCity", mCity)
                .put("returnArea", mArea)
                .put("returnAddress", etAdress.getText().toString())
                .put("returnContacts", etName.getText().toString())
                .put("returnTel", etPhone.getText().toString())
                .getBody())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonSucceedBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Subscriber<CommonSucceedBean>() {
                    @Override
                    public void onCompleted() {
                        mErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mErrorPageView.hideLoading();
                        ToastUtils.showShort("操作失败,请重新尝试");
                    }

                    @Override
                    public void onNext(CommonSucceedBean bean) {
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        if (code == 0) {
                            // On code 0 the result is set and the refresh event is posted before
                            // finish, so both the caller and OrderFragment learn of the change.
                            // Any other code only shows the server message, or an empty toast when
                            // there is none.
                            setResult(RESULT_OK);
                            EventBus.getDefault().post(new NetUtils.MessageEvent(OrderFragment.class.getSimpleName(), "refreshUI"));
                            finish();
                        } else {
                            ToastUtils.showShort(TextUtils.isEmpty(msg) ? "" : msg);
                        }
                    }
                });
    }

    /**
     * The retry action calls initApplyForData rather than the failed step alone, so both the
     * return info and the city tree are fetched again.
     */
    private void showError() {
        mErrorPageView.setData(R.mipmap.no_network, "网络连接失败，请检查网络～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
            @Override
            public void onClickListener(View v) {
                initApplyForData();
            }
        });
        mErrorPageView.showErrorView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        checkSubmitButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        checkSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void checkSubmitButton() {
        // The button is reset to unclickable grey on every call, then switched to clickable red
        // only if all checks pass. For example, a filled form with phone "123" is non-empty but
        // fails isMobileSimple, so the button stays grey.
        btnSendBack.setClickable(false);
        btnSendBack.setBackgroundResource(R.drawable.bg_btn_grey_cc_radius);
        if (TextUtils.isEmpty(tvAddress.getText().toString()) ||
                TextUtils.isEmpty(etAdress.getText().toString()) ||
                TextUtils.isEmpty(etPhone.getText().toString()) ||
                TextUtils.isEmpty(etName.getText().toString()) || !RegexUtils.isMobileSimple(etPhone.getText().toString())) {
            return;
        } else {
            btnSendBack.setClickable(true);
            btnSendBack.setBackgroundResource(R.drawable.bg_btn_red_radius);
        }
    }
}
