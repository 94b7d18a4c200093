/*
 * Lets the user pick a city in one of three ways: from a list header holding the located city and
 * a grid of hot cities, from an A–Z list with a letter side bar, or from a server search driven by
 * the edit box. onCreate binds the views and calls initCityView. That method adds the header,
 * fills in the located city from the "city" intent extra, and calls initListener and then
 * showCityList. Typed text passes the input filter and is debounced for one second before going to
 * getSearchAddressData, whose results replace the A–Z list with a search list. Every pick goes
 * through initLocationName, which posts the name on EventBus and finishes the activity.
 */
package com.belsarel.recycle.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.NetUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.adapter.AllCityItemAdapter;
import com.belsarel.recycle.android.activity.adapter.HotCityAdapter;
import com.belsarel.recycle.android.activity.adapter.SearKeyAddressAdapter;
import com.belsarel.recycle.android.base.BaseActivity;
import com.belsarel.recycle.android.entity.AllCityBean;
import com.belsarel.recycle.android.entity.CityBean;
import com.belsarel.recycle.android.entity.HotCityBean;
import com.belsarel.recycle.android.https.ApiService;
import com.belsarel.recycle.android.https.RequestParams;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.widget.ErrorPageView;
import com.belsarel.recycle.android.widget.SideBar;
import com.belsarel.recycle.android.widget.custom.RTextView;
import com.belsarel.recycle.android.widget.view.FraToolBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectCityActivity extends BaseActivity {


    @BindView(R.id.edit_search_activity)
    EditText mEditSearchActivity;
    @BindView(R.id.recycleview_search)
    RecyclerView mRecycleviewSearch;
    @BindView(R.id.list_place_activity)
    ListView mListPlaceActivity;
    @BindView(R.id.toolBar)
    FraToolBar mToolBar;
    @BindView(R.id.mErrorPageView)
    ErrorPageView mMErrorPageView;
    @BindView(R.id.ErrorPageView)
    ErrorPageView mErrorPageView;
    @BindView(R.id.select_rl)
    RelativeLayout mSelectRl;
    @BindView(R.id.linearlayout_search)
    View mLinearlayoutSearch;
    @BindView(R.id.sidrbar)
    SideBar mSidrbar;
    @BindView(R.id.mSildeText)
    RTextView mMSildeText;
    /**
     * Last text read from the search box, updated on each debounced change.
     */
    private String tempStr;
    /**
     * Latest search results. The search list's click handler indexes into this list, so it must
     * match what addressAdapter shows.
     */
    private List<CityBean.DataBean> data;
    /**
     * Lives in the list header rather than the activity layout, so initCityView looks it up by
     * hand instead of binding it.
     */
    TextView mTextLocationCity;
    RecyclerView mRecyclerViewHotCityActivity;
    /**
     * Hot cities behind the grid adapter; the grid's click handler reads names from it by
     * position.
     */
    private List<HotCityBean.DataBean.HotListBean> hotList;
    /**
     * Flattened A–Z cities, each tagged with its letter. It is cleared and refilled on each
     * successful load and indexed by ListView row minus the header.
     */
    private List<AllCityBean> list_AllCity = new ArrayList<AllCityBean>();
    /**
     * Null until the first city list arrives, which the side bar checks before looking up a
     * letter.
     */
    private AllCityItemAdapter adapter_all;
    /**
     * Kept so that initListener can unsubscribe an earlier text watcher before it adds a new one.
     */
    private Subscription searchSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(this);

        initCityView();
    }

    private void initCityView() {

        //设置半透明背景
        mLinearlayoutSearch.getBackground().setAlpha(80);

        //适配listView添加头部
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_header_select_city, null);
        mTextLocationCity = headerView.findViewById(R.id.text_location_city);
        mRecyclerViewHotCityActivity = headerView.findViewById(R.id.recyclerView_hotCity_activity);
        // Adding the header shifts every list row down by one, which the side bar and item click
        // handlers undo.
        mListPlaceActivity.addHeaderView(headerView);

        mToolBar.setLeftFinish(this);


        //设置当前定位城市
        Intent intent = getIntent();
        String city = intent.getStringExtra("city");
        if (!TextUtils.isEmpty(city)) {
            mTextLocationCity.setText(city);
        }

        //edt_search , lin layout 的点击监听
        mLinearlayoutSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay hides the keyboard and the overlay itself; the text in the
                // search box stays.
                hideKeyboard(mEditSearchActivity);
                mLinearlayoutSearch.setVisibility(View.GONE);
            }
        });

        initListener();

        showCityList();
    }

    private void initListener() {
//        提交过滤条件
        mEditSearchActivity.setCursorVisible(false);
        // The custom filter runs first and rejects a whole inserted chunk if it holds emoji,
        // listed punctuation or a space. LengthFilter then caps the box at 12 characters.
        mEditSearchActivity.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(12)});


//       搜索监听
        // A failed search calls this again, so the earlier subscription is dropped first.
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
        // textChanges emits the current text at subscribe time, and skip(1) drops it. debounce
        // waits for one quiet second, so quickly typing three letters sends one request, not
        // three. debounce emits on a computation thread, hence observeOn before any view is
        // touched.
        searchSubscription = RxTextView.textChanges(mEditSearchActivity).skip(1).debounce(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CharSequence charSequence) {
                tempStr = charSequence + "";
                if (!TextUtils.isEmpty(tempStr)) {
                    getSearchAddressData(tempStr);
                } else {
                    //输入为空还原显示
                    mListPlaceActivity.setClickable(true);
                    mErrorPageView.hideErrorView();
                    mRecycleviewSearch.setVisibility(View.GONE);
                    mListPlaceActivity.setVisibility(View.VISIBLE);
                    mEditSearchActivity.setCursorVisible(false);
                }
            }
        });


        //lin 的识别编辑的的点击监听
        mEditSearchActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditSearchActivity.setCursorVisible(true);
                mLinearlayoutSearch.setVisibility(View.VISIBLE);
            }
        });


        //单击定位文本选为当前城市
        mTextLocationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cityName = mTextLocationCity.getText().toString();
                initLocationName(cityName);
            }
        });


        //筛选字母触摸事件
        mSidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // getPositionForSection returns -1 when no city starts with that letter, and the
                // list then stays where it is; so does it while the list has not loaded.
                int position = -1;
                if (adapter_all != null) {
                    position = adapter_all.getPositionForSection(s.charAt(0));
                    adapter_all.notifyDataSetChanged();
                }

                if (position != -1) {
                    //点击右侧向上滚动(列表头占第0行)
                    mListPlaceActivity.setSelection(position + mListPlaceActivity.getHeaderViewsCount());
                }
                //设置显示
                mSidrbar.setTextView(mMSildeText);
            }
        });
    }

    private void getSearchAddressData(String cityStr) {
        // Loading is hidden in onCompleted, which Rx does not call after onError. On failure,
        // onError replaces it with the error page or a reset list.
        mMErrorPageView.showLoading();

        // The city name goes into a request body built by RequestParams under the key cityName.
        RetrofitManager.getInstance().createReq(ApiService.class).showSearchCity(new RequestParams().put("cityName", cityStr).getBody())
                .subscribeOn(Schedulers.io())
                .compose(this.<CityBean>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CityBean>() {
                    @Override
                    public void onCompleted() {

                        mMErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With a network present, a failed search rebuilds the text watcher and
                        // reloads the full city list. Without one, the error page offers a reload
                        // button that does the same.
                        if (NetUtil.isNetWork(SelectCityActivity.this)) {

                            initListener();

                            showCityList();

                            mMErrorPageView.hideErrorView();


                        } else {
                            mMErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                                @Override
                                public void onClickListener(View v) {
                                    // If there is still no network, the click does nothing and the
                                    // error page stays.
                                    if (NetUtil.isNetWork(SelectCityActivity.this)) {
                                        mMErrorPageView.hideErrorView();

                                        initListener();

                                        showCityList();
                                    }
                                }
                            });

                            mMErrorPageView.showErrorView();

                        }

                    }

                    @Override
                    public void onNext(CityBean cityBean) {
                        // A non-zero code means the server refused. Its message, if any, is
                        // toasted, and the shown lists are left as they are.
                        if (cityBean != null) {
                            if (cityBean.getCode() == 0) {
                                setSearchData(cityBean);
                            } else {
                                if (!TextUtils.isEmpty(cityBean.getMsg())) {
                                    ToastUtils.showShort(cityBean.getMsg());
                                }
                            }
                        }

                    }
                });


    }

    private void initLocationName(String str) {
        if (!TextUtils.isEmpty(str)) {
            // An empty name does nothing. Otherwise the name is posted with this activity's name
            // as the event's first argument, and the screen closes.
            NetUtils.MessageEvent messageEvent = new NetUtils.MessageEvent("SelectCityActivity", str);
            EventBus.getDefault().post(messageEvent);
            finish();
        }
    }


    private void setSearchData(CityBean cityBean) {
        // Stored in the field because the item click handler below reads names from it by
        // position.
        data = cityBean.getData();

        if (data != null && data.size() > 0) {

            mLinearlayoutSearch.setVisibility(View.GONE);
            mErrorPageView.hideErrorView();

            mListPlaceActivity.setVisibility(View.GONE);

            mRecycleviewSearch.setVisibility(View.VISIBLE);

            // A new layout manager and adapter are created on each successful search, so the list
            // starts at the top of the fresh results.
            mRecycleviewSearch.setLayoutManager(new LinearLayoutManager(this));
            SearKeyAddressAdapter addressAdapter = new SearKeyAddressAdapter(R.layout.activity_city_select_item, data);

            mRecycleviewSearch.setAdapter(addressAdapter);
            //设置选择事件
            addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    String cityName = data.get(position).getCityName();
                    //设置选择事件

                    initLocationName(cityName);
                }
            });

        } else {
            // An empty or null result shows the empty-result page without a button. Views from any
            // earlier search are left as they were.
            mErrorPageView.setData(R.mipmap.empty_search_result, "没有找到相关结果", "", null);
            mErrorPageView.showErrorView();
        }
    }

    private void showCityList() {
        // Here bindUntilEvent comes after observeOn, unlike in the search. Either way the
        // subscription ends when the activity is destroyed.
        mMErrorPageView.showLoading();
        RetrofitManager.getInstance().createReq(ApiService.class).showHotAndAllCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<HotCityBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<HotCityBean>() {
                    @Override
                    public void onCompleted() {

                        mMErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure shows the retry page, and the retry reloads only when a
                        // network is present.
                        mMErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                if (NetUtil.isNetWork(SelectCityActivity.this)) {
                                    mMErrorPageView.hideErrorView();
                                    showCityList();
                                }
                            }
                        });

                        mMErrorPageView.showErrorView();

                    }

                    @Override
                    public void onNext(HotCityBean hotCityBean) {
                        if (hotCityBean != null) {
                            if (hotCityBean.getCode() == 0) {
                                setCityData(hotCityBean);

                            } else {
                                if (!TextUtils.isEmpty(hotCityBean.getMsg())) {
                                    ToastUtils.showShort(hotCityBean.getMsg());
                                }
                            }
                        }

                    }
                });
    }

    private void setCityData(HotCityBean hotCityBean) {
        // A null data object leaves the hot-city grid and the A–Z list untouched.
        HotCityBean.DataBean cityInfo = hotCityBean.getData();    //解析
        if (cityInfo != null) {

            hotList = cityInfo.getHotList();


            // Lays out the hot cities in four columns.
            mRecyclerViewHotCityActivity.setLayoutManager(new GridLayoutManager(this, 4));

            HotCityAdapter hotCityAdapter = new HotCityAdapter(R.layout.hotcity_recycle_selectcity_item, hotList);
            mRecyclerViewHotCityActivity.setAdapter(hotCityAdapter);

            //点击列表项进行事件
            hotCityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                    String cityName = hotList.get(position).getCityName();

                    //设置选择事件
                    initLocationName(cityName);

                }
            });


            HotCityBean.DataBean.AllListBean allListBean = cityInfo.getAllList();
            list_AllCity.clear();
            // AllListBean is read through one field per capital letter via reflection. For 'C',
            // getDeclaredField("C") returns its list, and each entry becomes an AllCityBean keyed
            // "C". The letters run in order, so list_AllCity comes out grouped from A to Z.
            for (char i = 'A'; i <= 'Z'; i++) {
                try {

                    Class cls = allListBean.getClass();
                    Field field = cls.getDeclaredField(String.valueOf(i));
                    @SuppressWarnings("unchecked")
                    List<HotCityBean.DataBean.AllListBean.AZBean> currentList = (List<HotCityBean.DataBean.AllListBean.AZBean>) field.get(allListBean);

                    if (currentList != null) {

                        for (int j = 0; j < currentList.size(); j++) {
                            HotCityBean.DataBean.AllListBean.AZBean azBean = currentList.get(j);
                            AllCityBean allCityBean = new AllCityBean();
                            allCityBean.setKey(i + "");
                            allCityBean.setCityName(azBean.getCityName());
                            list_AllCity.add(allCityBean);
                        }
                    }

                } catch (Exception e) {
                    // Any failure for one letter, such as a missing field, is printed and that
                    // letter is skipped; the loop goes on to the next.
                    e.printStackTrace();
                }
            }

            // From here on the side bar can jump within the list, since adapter_all is no longer
            // null.
            adapter_all = new AllCityItemAdapter(SelectCityActivity.this, list_AllCity);
            mListPlaceActivity.setAdapter(adapter_all);
            adapter_all.notifyDataSetChanged();

            //点击监听
            mListPlaceActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //位置 0 是头部
                    if (i < 1) {
                        return;
                    }

                    //点击列表项进行事件
                    String cityName = list_AllCity.get(i - 1).getCityName();

                    //设置选择事件
                    initLocationName(cityName);
                }
            });
        }
    }

    //搜索输入框限制
    InputFilter inputFilter = new InputFilter() {
        // Any one of these characters anywhere in the inserted text causes rejection. The pattern
        // is compiled again on each filter call.
        String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Returning "" discards the whole inserted chunk, so pasting "ab c" inserts nothing,
            // while returning null accepts the text unchanged. Checks run in the order emoji,
            // punctuation, space, and only the first match shows its toast.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUtils.showShort("不支持输入表情");
                return "";
            }
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            if (matcher.find()) {
                ToastUtils.showShort("不支持输入特殊字符");
                return "";
            }
            if (source.toString().contains(" ")) {
                ToastUtils.showShort("不支持输入空格");
                return "";
            }
            return null;
        }
    };

}
