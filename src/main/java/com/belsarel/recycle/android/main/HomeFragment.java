/*
 * Loads the home page sections from the API into a single-column RecyclerView, shows the user's
 * city from Baidu location, and fades a top toolbar as the list scrolls. initData registers with
 * EventBus, builds the list with its refresh and scroll listeners, then asks for location
 * permission; a grant starts a LocationClient whose listener writes the city into the address
 * label and the adapter. A shared preference flag "isCheckInt" links the permission callbacks to
 * onResume, which checks the permission once more after a denial. Cities picked in
 * SelectCityActivity arrive as EventBus events, and onDestroy stops the location client, EventBus
 * registration and banner timer.
 */
package com.belsarel.recycle.android.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.belsarel.baselibrary.net.NetUtils;
import com.belsarel.baselibrary.utils.SPUtil;
import com.belsarel.baselibrary.utils.ToastUtils;
import com.belsarel.baselibrary.utils.Utils;
import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.activity.SelectCityActivity;
import com.belsarel.recycle.android.activity.search.SearchWineActivity;
import com.belsarel.recycle.android.base.BaseFragment;
import com.belsarel.recycle.android.base.ViewHolder;
import com.belsarel.recycle.android.https.ApiService;
import com.belsarel.recycle.android.https.RetrofitManager;
import com.belsarel.recycle.android.main.adapter.HomeAdapter;
import com.belsarel.recycle.android.main.bean.HomeBean;
import com.belsarel.recycle.android.utils.AnimationUtils;
import com.belsarel.recycle.android.widget.ErrorPageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeFragment extends BaseFragment {

    /**
     * The location bar and the search box are hidden on pull-to-refresh, shown again by each list
     * response and faded by showOrHideTopView; the location bar is also toggled by scroll
     * position.
     */
    @BindView(R.id.ll_mainfragment)
    LinearLayout mLlMainfragment;
    @BindView(R.id.search_main)
    RelativeLayout mSearchMain;
    @BindView(R.id.fragment_main_address)
    TextView mFragmentMainAddress;
    @BindView(R.id.edtext_search)
    TextView mEdtextSearch;
    @BindView(R.id.toorbar)
    LinearLayout mToorbar;//滚动工具条背景
    @BindView(R.id.mErrorPageView)
    ErrorPageView mMErrorPageView;
    @BindView(R.id.recycleView_home)
    RecyclerView mRecycleViewHome;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mMSmartRefreshLayout;
    @BindView(R.id.rl_root)
    ViewGroup viewRoot;

    /**
     * Replaced by every initBaiduLoc call; onDestroy stops and unregisters whichever client it
     * holds at that time.
     */
    private LocationClient mLocClient;
    /**
     * Created together with the client, which is why onDestroy destroys it inside the client's
     * null check.
     */
    private GeoCoder mGeoCoder;
    private MyLocationListenner myListenner;
    /**
     * Section list handed to HomeAdapter; setData clears and refills it on each successful load.
     */
    List<Object> list_home;//首页列表数据
    boolean  check = false;
    private HomeAdapter adapter_home;
    /**
     * Last city from a location fix, or the label text when the city picker is opened; it may be
     * empty or null, because a fix's city is stored before it is checked.
     */
    private String city;
    /**
     * Running sum of vertical scroll deltas since the scroll listener was added; it drives the
     * toolbar fade.
     */
    private int totalDy =0;
    /**
     * Copy of the "isCheckInt" preference read in onResume: 1 means check the location permission
     * on this resume, 0 means skip the check.
     */
    private int isCheckInt;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews(ViewHolder holder, View mRootView, ViewGroup container) {

    }


    @Override
    protected void initData() {
        // Guarded because onCreateView registers too, and EventBus rejects registering the same
        // subscriber twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // initView must run before Permission: it creates myListenner, which initBaiduLoc
        // registers on the location client.
        initView();
        Permission();
    }

    private void initView() {
        list_home = new ArrayList<>();
        // The first load starts before any location is known, so the adapter is built with
        // whatever text the address label holds then.
        showHomeList();
        myListenner = new MyLocationListenner();
        mMSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh fades the location bar and search box out and sets them GONE;
                // the next list response sets them VISIBLE again.
                showOrHideTopView(true);
                if(mSearchMain.getVisibility()==View.VISIBLE){
                    mSearchMain.setVisibility(View.GONE);
                }
                if(mLlMainfragment.getVisibility()==View.VISIBLE){
                    mLlMainfragment.setVisibility(View.GONE);
                }
                showHomeList();
                // The refresh indicator finishes at once as a success, without waiting for the
                // request started just above.
                mMSmartRefreshLayout.finishRefresh(true);
            }
        });
        //设置滚动背景
        setLayoutBackgroud();
    }

    private void Permission() {
        // Asks for coarse and fine location through BaseFragment; both callbacks also write the
        // isCheckInt flag that onResume reads.
        requestPermission(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        //定位权限获取成功
                        initBaiduLoc();
                        mLocClient.start();
                        // Keeps the first resume from starting a second client.
                        SPUtil.put(getActivity(),"isCheckInt",0);
                    }
                    @Override
                    public void onDenied() {
                        super.onDenied();
                        // On denial the label shows a not-located text and the flag becomes 1, so
                        // the next onResume checks the permission again.
                        mFragmentMainAddress.setText("未定位");
                        SPUtil.put(getActivity(),"isCheckInt",1);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mainfragment://定位城市功能
                // The label's current text, whether a located city, a picked city or the denial
                // text, is passed to the city picker as "city".
                city = mFragmentMainAddress.getText().toString();
                Intent  intent_home_location = new Intent(getActivity(), SelectCityActivity.class);
                intent_home_location.putExtra("city",city);
               startActivity(intent_home_location);
                break;
            case R.id.search_main://搜索功能
                startActivity(SearchWineActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mLocClient stays null when location never started, and the geocoder is made in the same
        // method, so both are released only inside this check.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListenner);
            mLocClient.stop();
            mGeoCoder.destroy();
        }
        EventBus.getDefault().unregister(this);
        //广告适配器的定时器停止
        if (adapter_home != null) {
            adapter_home.stopBannerView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
       // An unset flag defaults to 1, so the first resume checks the permission unless location
       // was already started on a grant.
       isCheckInt  = (Integer) SPUtil.get(getActivity(),"isCheckInt",1);
        if(isCheckInt==1){
            try {
                // Blocks the calling thread for 500 ms before the check; an interrupt only prints
                // the trace and the check still runs.
                Thread.sleep(500); //休眠0.5秒
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            checkLocationPermission();
        }
    }

    private void checkLocationPermission() {
        //判断是否已经获取定位权限
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Still not granted: the flag is cleared so later resumes stop checking until onDenied
            // sets it again.
            SPUtil.put(getActivity(),"isCheckInt",0);
        } else {
            // Granted since the last denial: build and start the client here, as onGranted would.
            initBaiduLoc();
            SPUtil.put(getActivity(),"isCheckInt",0);
            mLocClient.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
       // Guarded for the same reason as in initData; whichever of the two runs first does the
       // registering.
       if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Subscribe
    public void onEventMainThread(NetUtils.MessageEvent messageEvent){
        String ctrl = messageEvent.ctrl;
       if("SelectCityActivity".equals(ctrl)){
           String message = (String) messageEvent.message;
           if(!TextUtils.isEmpty(message)){
               mFragmentMainAddress.setText(message);
               if(adapter_home !=null){
                   adapter_home.setCity(message);
               }
           }

       }
    }

    /**
     * Receives fixes from the LocationClient. Example: a fix whose city is null or empty still
     * overwrites the city field but leaves the label and the adapter unchanged.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            city = location.getCity();
            if(!TextUtils.isEmpty(city)){
                mFragmentMainAddress.setText(city);
            }
            if (adapter_home != null&&!TextUtils.isEmpty(city)) {
                adapter_home.setCity(city);
            }
        }
    }

    OnGetGeoCoderResultListener codeListening = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                result.getAddress();
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            result.getAddress();

        }

    };

    /**
     * Builds a fresh client on the application context with GPS on, bd09ll coordinates and address
     * lookup enabled, which lets the listener read a city; callers start the client afterwards.
     */
    private void initBaiduLoc() {
        mLocClient = new LocationClient(Utils.getContext());
        mLocClient.registerLocationListener(myListenner);
        LocationClientOption opt = new LocationClientOption();
        opt.setOpenGps(true); // 打开GPS
        opt.setCoorType("bd09ll");     //设置坐标类型
        opt.setIsNeedAddress(true);
        mLocClient.setLocOption(opt);
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(codeListening);
    }

    /**
     * 首页列表显示
     */
    private void showHomeList() {
        // The loading view is hidden again in onCompleted, or replaced by the error page in
        // onError.
        mMErrorPageView.showLoading();
        RetrofitManager.getInstance().createReq(ApiService.class)
                .showHomeList()
                .subscribeOn(Schedulers.io())
                .compose(this.bindUntilEvent(FragmentEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomeBean>() {
                    @Override
                    public void onCompleted() {
                        mMErrorPageView.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The retry button hides the error page and calls showHomeList again,
                        // which shows loading and sends a fresh request.
                        mMErrorPageView.setData(R.mipmap.no_network, "数据获取失败,请重新尝试～", "重新加载", new ErrorPageView.OnErrorBtnClickListener() {
                            @Override
                            public void onClickListener(View v) {
                                mMErrorPageView.hideErrorView();
                                showHomeList();
                            }
                        });
                        mMErrorPageView.showErrorView();
                    }

                    @Override
                    public void onNext(HomeBean bean) {
                        if (bean != null) {
                            // Code 0 means success; any other code only toasts the server message
                            // and leaves the current list as it was. Every non-null response then
                            // fades the top bar in.
                            if (bean.getCode() == 0) {
                                setData(bean);
                            } else {
                                if (!TextUtils.isEmpty(bean.getMsg())) {
                                    ToastUtils.showShort(bean.getMsg());
                                }
                            }
                            showOrHideTopView(false);
                        }
                        // Runs for any response, including a null one, and undoes the GONE set by
                        // pull-to-refresh.
                        if(mSearchMain.getVisibility()==View.GONE){
                            mSearchMain.setVisibility(View.VISIBLE);
                        }
                        if(mLlMainfragment.getVisibility()==View.GONE){
                            mLlMainfragment.setVisibility(View.VISIBLE);
                        }

                    }
                });

    }

    /**
     * 首页上面定位栏和搜索框
     * @param isInvisiable  为true时 渐隐，否则渐显
     */
    private void showOrHideTopView(boolean isInvisiable) {
        // Both bars animate over 2000 ms in the same direction.
        if(!isInvisiable){
            AnimationUtils.showAndHiddenAnimation(mSearchMain, AnimationUtils.AnimationState.STATE_SHOW,2000);
            AnimationUtils.showAndHiddenAnimation(mLlMainfragment, AnimationUtils.AnimationState.STATE_SHOW,2000);
        }else {
            AnimationUtils.showAndHiddenAnimation(mSearchMain, AnimationUtils.AnimationState.STATE_HIDDEN,2000);
            AnimationUtils.showAndHiddenAnimation(mLlMainfragment, AnimationUtils.AnimationState.STATE_HIDDEN,2000);
        }

    }

    //首页数据加载
    private void setData(HomeBean bean) {
        // The four sections are added in a fixed order: banners, check-in, category-and-brand,
        // categories. Each is one list item, even when its value is null.
        list_home.clear();
        HomeBean.DataBean data = bean.getData();
        if (data != null) {
            list_home.add(data.getBanners());
            list_home.add(data.getCheckIn());
            list_home.add(data.getCategoryAndBrands());
            list_home.add(data.getCategorys());
            String city = mFragmentMainAddress.getText().toString();
            // Every successful load makes a new single-column GridLayoutManager and a new
            // HomeAdapter, which takes the label's current city.
            mRecycleViewHome.setLayoutManager(new GridLayoutManager(getContext(), 1));
            adapter_home = new HomeAdapter(getActivity(), list_home,city);
            mRecycleViewHome.setAdapter(adapter_home);
            adapter_home.notifyDataSetChanged();
        }

    }

    //设置滚动背景动态变化
    private void setLayoutBackgroud() {
        mRecycleViewHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
               // Example: after scrolls of 150 and 50 px, totalDy is 200, so alpha is 200/400*255
               // = 127.5, cast to 127 for a half-opaque white toolbar.
               totalDy=totalDy+dy;
                // At or above the top: the location bar is shown, the search box has its white
                // background and the toolbar is fully transparent.
                if (totalDy <=0) {
                    mLlMainfragment.setVisibility(View.VISIBLE);
                    mSearchMain.setBackgroundResource(R.drawable.main_search_bg);
                    mToorbar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if(totalDy>0&&totalDy<=400){
                    // 滚动 0~400 像素时工具条透明度随之渐变
                    float  alpha  = (float) (totalDy / 400.0) * 255;
                    mLlMainfragment.setVisibility(View.GONE);
                    mSearchMain.setBackgroundResource(R.drawable.main_search_bg_gray);
                    mToorbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                }else{
                    // Past 400 px the toolbar is opaque white, while the other views keep what the
                    // middle branch set.
                    mToorbar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }
            }

        });
    }
}
