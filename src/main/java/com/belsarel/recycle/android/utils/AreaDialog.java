/*
 * Shows a three-level province, city and district picker in a separate bottom-anchored dialog
 * built from layout_dialog_address; the outer Dialog only owns it and forwards show and hide. The
 * province wheel is filled from the first list, the city wheel from the first province's cities,
 * and the area wheel from the first entry of the city list. Wheel change listeners rebuild the
 * lower wheels from list_province and track the current texts in whereProvince, whereCity and
 * whereArea. The sure button hands these texts to the OnSureListening callback and then dismisses
 * the dialog.
 */
package com.belsarel.recycle.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.entity.MapsCityBean;
import com.belsarel.recycle.android.widget.wheelview.OnWheelChangedListener;
import com.belsarel.recycle.android.widget.wheelview.WheelView;
import com.belsarel.recycle.android.widget.wheelview.adapter.AbstractWheelTextAdapter1;

import java.util.List;

/**
 * 描述：地址选择dialog
 */
public class AreaDialog extends Dialog {
    /**
     * The dialog actually displayed; this object's own window is never given content, so all
     * showing, hiding and dismissing goes through this field.
     */
    private Dialog mCameraDialog;
    private TextView mTvSure,mTvCancel;
    private WheelView mWheelViewProvince,mWheelViewCity,mWheelViewArea;
    private CityAdapter adapter_city;
    private ProvinceAdapter adapter_province;
    private AreaAdapter adapter_area;
    /**
     * Texts passed to onSure; they keep these starting values until a wheel change listener
     * overwrites them, so tapping sure without moving any wheel reports them as they are.
     */
    private String whereArea="东城区",whereCity="北京市",whereProvince="北京市";
    private String diapathType,flowId;
    private Context ctx;
    /**
     * Indexes of the selected province and city, written by their wheel listeners and read by the
     * city listener to walk from list_province down to the area list.
     */
    private int currentItem,city_currentItem;
    private int storeId;
    private List<MapsCityBean.DataBean> list_province;
    private List<MapsCityBean.DataBean.MapCityBean> list_city;
    private List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> list_area;
    /**
     * list_city is used only for the first area wheel; after that, cities and areas come from
     * list_province.
     */
    public AreaDialog(Context context, List<MapsCityBean.DataBean> list_province, List<MapsCityBean.DataBean.MapCityBean> list_city, List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> list_area){
        super(context);
        this.ctx=context;
        this.list_province=list_province;
        this.list_city=list_city;
        this.list_area=list_area;
        init(context);
    }
    public void init(Context context) {
        mCameraDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Inflates the layout and wires the wheels and buttons through initView before the view is
        // attached to the inner dialog.
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.layout_dialog_address, null);
        initView(root);
        mCameraDialog.setContentView(root);
        root.setBottom(20);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        // With BOTTOM gravity, lp.y is an offset up from the bottom edge, so the sheet sits 20
        // pixels above the screen bottom.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        if (mCameraDialog != null && !mCameraDialog.isShowing()) {
        }
        // The context must be an Activity, since it is cast to reach the window manager; any other
        // Context throws ClassCastException here.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams=mCameraDialog.getWindow().getAttributes();
        // Height is 32% and width 95% of the display, truncated to int; for a 1080 by 1920 display
        // that gives 1026 by 614 pixels.
        layoutParams.height = (int) (display.getHeight() *0.32);
        layoutParams.width = (int) (display.getWidth() * 0.95);
        mCameraDialog.getWindow().setAttributes(layoutParams);
    }
    @Override
    public void show() {
        // Shows the inner dialog only when it is not already visible, so repeated calls do
        // nothing.
        if (mCameraDialog != null && !mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }
    @Override
    public void hide() {
        // hide keeps the inner dialog and its wheel positions, unlike the two buttons, which
        // dismiss it.
        if (mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.hide();
        }
    }
    private void initView(LinearLayout root) {
        mWheelViewProvince=root.findViewById(R.id.mWheelViewProvince);
        mWheelViewCity=root.findViewById(R.id.mWheelViewCity);
        mWheelViewArea=root.findViewById(R.id.mWheelViewArea);
        mTvSure=root.findViewById(R.id.tv_distribution_sure);
        mTvCancel=root.findViewById(R.id.tv_distribution_cancel);
        // Each wheel only gets an adapter when its source list is non-empty, so with null or empty
        // data that wheel is left without one.
        if(list_province!=null&&list_province.size()>0){
            adapter_province = new ProvinceAdapter(ctx, list_province);
            mWheelViewProvince.setViewAdapter(adapter_province);
            mWheelViewProvince.setVisibleItems(5);
            mWheelViewProvince.setCurrentItem(0);
        }
        if(list_province!=null&&list_province.size()>0){
            // The city wheel starts on the first province's cities, matching the province wheel's
            // initial index 0.
            List<MapsCityBean.DataBean.MapCityBean> cityBeans=list_province.get(0).getMapCity();
            if(cityBeans!=null&&cityBeans.size()>0){
                adapter_city=new CityAdapter(ctx,cityBeans);
                mWheelViewCity.setViewAdapter(adapter_city);
                mWheelViewCity.setVisibleItems(5);
                mWheelViewCity.setCurrentItem(0);
            }
        }

        if(list_city!=null&&list_city.size()>0){
            List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> areaBeans=list_city.get(0).getMapArea();
            if(areaBeans!=null&&areaBeans.size()>0){
                adapter_area = new AreaAdapter(ctx, areaBeans);
                mWheelViewArea.setViewAdapter(adapter_area);
                mWheelViewArea.setVisibleItems(5);
                mWheelViewArea.setCurrentItem(0);
            }
        }

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the texts tracked by the wheel listeners; mOnSureListening must be set
                // beforehand, or this call throws NullPointerException.
                mOnSureListening.onSure(whereProvince,whereCity,whereArea);
                mCameraDialog.dismiss();
            }
        });
        mWheelViewProvince.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // currentItem is stored so the city listener can later find this province's city
                // list.
                currentItem=wheelView.getCurrentItem();
                whereProvince= (String) adapter_province.getItemText(wheelView.getCurrentItem());
                if(list_province!=null&&list_province.size()>0){
                    // Choosing a province rebuilds the city wheel from its cities, resets it to
                    // the first one and records that city's name; for example moving to index 3
                    // shows list_province.get(3).getMapCity() starting at entry 0.
                    List<MapsCityBean.DataBean.MapCityBean> cityBeans=list_province.get(currentItem).getMapCity();
                    if(cityBeans!=null&&cityBeans.size()>0){
                        adapter_city=new CityAdapter(ctx,cityBeans);
                        mWheelViewCity.setViewAdapter(adapter_city);
                        mWheelViewCity.setVisibleItems(5);
                        mWheelViewCity.setCurrentItem(0);
                        whereCity=cityBeans.get(0).getCityName();
                    }else{
                        // A province without cities empties the lower wheels and reports no city
                        // or area, instead of the previous province's.
                        mWheelViewCity.setViewAdapter(null);
                        mWheelViewArea.setViewAdapter(null);
                        whereCity="";
                        whereArea="";
                    }

                    if(cityBeans!=null&&cityBeans.size()>0){
                        List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> areaBeans=cityBeans.get(city_currentItem).getMapArea();
                        if(areaBeans!=null&&areaBeans.size()>0){
                            adapter_area = new AreaAdapter(ctx, areaBeans);
                            mWheelViewArea.setViewAdapter(adapter_area);
                            mWheelViewArea.setVisibleItems(5);
                            mWheelViewArea.setCurrentItem(0);
                            whereArea=areaBeans.get(0).getAreaName();
                        }
                    }
                }
            }
        });
        mWheelViewCity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // On a city change the areas are found through both saved indexes: with province 2
                // and city 1 selected this reads
                // list_province.get(2).getMapCity().get(1).getMapArea().
                city_currentItem=wheelView.getCurrentItem();
                if(list_province!=null&&list_province.size()>0){
                    List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> areaBeans=list_province.get(currentItem).getMapCity().get(city_currentItem).getMapArea();
                    // whereCity and whereArea are only updated when the city has areas; otherwise
                    // the area wheel and both texts keep their previous values.
                    if(areaBeans!=null&&areaBeans.size()>0){
                        adapter_area = new AreaAdapter(ctx, areaBeans);
                        mWheelViewArea.setVisibleItems(5);
                        mWheelViewArea.setViewAdapter(adapter_area);
                        mWheelViewArea.setCurrentItem(0);
                        whereCity= (String) adapter_city.getItemText(wheelView.getCurrentItem());
                        whereArea=areaBeans.get(0).getAreaName();
                    }
                }
            }
        });
        mWheelViewArea.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                // The area text is read from the adapter currently on the area wheel, which the
                // province and city listeners replace.
                whereArea= (String) adapter_area.getItemText(wheelView.getCurrentItem());
            }
        });
    }
    /**
     * Each adapter draws rows from dialog_area_item, fills the tempValue text view with the name
     * at that index and counts rows by its list size; the getItem overrides only delegate to the
     * superclass.
     */
    private class ProvinceAdapter extends AbstractWheelTextAdapter1 {
        List<MapsCityBean.DataBean> list;

        ProvinceAdapter(Context context, List<MapsCityBean.DataBean> list) {
            super(context, R.layout.dialog_area_item);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getName();
        }
    }
    private class CityAdapter extends AbstractWheelTextAdapter1 {
        List<MapsCityBean.DataBean.MapCityBean> cityList;

        CityAdapter(Context context, List<MapsCityBean.DataBean.MapCityBean> cityList) {
            super(context, R.layout.dialog_area_item);
            this.cityList = cityList;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return cityList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return cityList.get(index).getCityName();
        }

        public void getValue() {
        }
    }
    private class AreaAdapter extends AbstractWheelTextAdapter1 {
        List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> areaList;

        protected AreaAdapter(Context context, List<MapsCityBean.DataBean.MapCityBean.MapAreaBean> areaList) {
            super(context, R.layout.dialog_area_item);
            this.areaList = areaList;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return areaList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return areaList.get(index).getAreaName();
        }

        public void getValue() {
        }
    }

    OnSureListening mOnSureListening;
    /**
     * Receives the selected province, city and area names; city and area are empty strings when
     * the chosen province has no cities.
     */
    public interface OnSureListening{
        void onSure(String province,String city,String area);
    }

    public OnSureListening getmOnSureListening() {
        return mOnSureListening;
    }

    public void setmOnSureListening(OnSureListening mOnSureListening) {
        this.mOnSureListening = mOnSureListening;
    }
}
