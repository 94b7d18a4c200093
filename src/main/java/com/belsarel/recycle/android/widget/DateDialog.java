/*
 * Lets the user pick a day and then one of that day's times from two linked wheels in a bottom
 * sheet, and reports the choice through a callback. The constructor builds a separate inner dialog
 * with the styled layout, sizes and anchors it, and binds the wheels. show and hide act on that
 * inner dialog rather than on this one. The fields whereDay, whereTime and timeStamp hold the
 * current selection. They start from the first day and its first time, both wheel listeners
 * rewrite them, and they are handed to OnSureListening when the sure button is tapped.
 */
package com.belsarel.recycle.android.widget;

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
import com.belsarel.recycle.android.entity.DateBean;
import com.belsarel.recycle.android.widget.wheelview.OnWheelChangedListener;
import com.belsarel.recycle.android.widget.wheelview.WheelView;
import com.belsarel.recycle.android.widget.wheelview.adapter.AbstractWheelTextAdapter1;

import java.util.List;

public class DateDialog extends Dialog {

    private TimeAdapter adapter_time;
    private DayAdapter adapter_day;
    private List<DateBean.DataBean> list;
    private List<DateBean.DataBean.TimesBean> time_list;
    private WheelView mWheelViewDate;
    private WheelView mWheelViewTime;
    private TextView mTvSure;
    private TextView mTvCancel;
    /**
     * Label of the selected day, in the same date(week) form the day wheel displays; setup always
     * replaces this default.
     */
    private String whereDay = "今天";
    /**
     * Text of the selected time; the value "time" stands for no time and is kept while the
     * selected day has none.
     */
    private String whereTime = "time";
    /**
     * Time stamp of the selected time as a decimal string, or null while the selected day has no
     * times.
     */
    private String timeStamp;
    private Context ctx;
    OnSureListening mOnSureListening;

    /**
     * Inner dialog that actually appears on screen; all showing, hiding and dismissing goes
     * through it.
     */
    private Dialog mCameraDialog;

    /**
     * The list must hold at least one day and the context must be an Activity, because setup reads
     * the first entry and casts the context to reach the window manager.
     */
    public DateDialog(Context context, List<DateBean.DataBean> list) {
        super(context);
        ctx= context;
        this.list = list;
        init(context);


    }

    public void init(Context context) {
        // The inner dialog, not this one, receives the layout and the window settings below.
        mCameraDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_layout_time, null);
        initView(root);
        mCameraDialog.setContentView(root);
        root.setBottom(20);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        // Gravity BOTTOM with a y of 20 places the sheet 20 pixels above the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);

        if (mCameraDialog != null) {
            mCameraDialog.isShowing();
        }
        // The cast needs an Activity context; any other kind of context throws ClassCastException
        // here.
        WindowManager windowManager = ((Activity) context).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp1 = mCameraDialog.getWindow()
                .getAttributes();
        // Size is a fraction of the default display, truncated to int: on a 1080 by 1920 screen
        // the sheet is 1026 wide and 614 high (1920 × 0.32 = 614.4).
        lp1.height = (int) (display.getHeight() * 0.32); // 高度设置为屏幕的0.32
        lp1.width = (int) (display.getWidth() * 0.95); // 宽度设置为屏幕的0.95
        mCameraDialog.getWindow()
                .setAttributes(lp1);
    }

    /**
     * Shows the inner dialog only when it is not already showing, so repeated calls do nothing
     * extra.
     */
    public void show() {
        if (mCameraDialog != null) {
            if (!mCameraDialog.isShowing()) {
                mCameraDialog.show();
            }
        }
    }

    /**
     * Uses Dialog.hide rather than dismiss, so the wheel positions are kept and show() brings back
     * the same sheet; the cancel and sure buttons dismiss instead.
     */
    public void hide() {
        if (mCameraDialog != null) {
            if (mCameraDialog.isShowing()) {
                mCameraDialog.hide();
            }
        }
    }

    private void initView(LinearLayout parent) {
        mWheelViewDate = parent.findViewById(R.id.mWheelViewDay);
        mWheelViewTime = parent.findViewById(R.id.mWheelViewTime);
        mTvSure = parent.findViewById(R.id.tv_distribution_sure);
        mTvCancel = parent.findViewById(R.id.tv_distribution_cancel);
        adapter_day = new DayAdapter(ctx,list);
        mWheelViewDate.setViewAdapter(adapter_day);
        mWheelViewDate.setVisibleItems(5);
        mWheelViewDate.setCurrentItem(0);
        // Both wheels start at item 0, so the selection is seeded from the first day; an empty
        // list throws IndexOutOfBoundsException here.
        time_list = list.get(0).getTimes();

        String date = list.get(0).getDate();
        String week = list.get(0).getWeek();

        // When the first day has no times, whereTime stays "time" and timeStamp stays null.
        if(time_list!=null&&time_list.size()>0){
            whereTime = time_list.get(0).getTime();
            timeStamp = String.valueOf(time_list.get(0).getTimeStamp());
        }
        whereDay = date+"("+week+ ")";
        // TimeAdapter accepts a null list and then shows no items.
        adapter_time = new TimeAdapter(ctx,time_list);
        mWheelViewTime.setViewAdapter(adapter_time);
        mWheelViewTime.setVisibleItems(5);
        mWheelViewTime.setCurrentItem(0);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback is read without a null check, so setmOnSureListening must be called
                // before the user can tap sure.
                mOnSureListening.onSure(whereDay, whereTime,timeStamp);
                mCameraDialog.dismiss();
            }
        });

        // Changing the day rebuilds the time wheel from that day's times and selects the first
        // one. A day with no times empties the time wheel and drops the time chosen before, as
        // when the first day has none.
        mWheelViewDate.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int currentItem = wheel.getCurrentItem();
                // getItemText builds the same date(week) string as setup, so whereDay keeps one
                // format whichever way it was set.
                whereDay = (String) adapter_day.getItemText(currentItem);

                // The time wheel's listener reads this same field, so it always indexes the list
                // of the day now selected.
                time_list = list.get(currentItem).getTimes();
                if(time_list!=null&&time_list.size()>0){
                    timeStamp = String.valueOf(time_list.get(0).getTimeStamp());

                    whereTime = time_list.get(0).getTime();
                    adapter_time = new TimeAdapter(ctx,time_list);
                    mWheelViewTime.setViewAdapter(adapter_time);
                    mWheelViewTime.setVisibleItems(5);
                    mWheelViewTime.setCurrentItem(0);
                }else{
                    whereTime = "time";
                    timeStamp = null;
                    adapter_time = new TimeAdapter(ctx,time_list);
                    mWheelViewTime.setViewAdapter(adapter_time);
                }


            }
        });

        // Text and time stamp are both taken from the same index: selecting item 2 reads
        // time_list.get(2) for each.
        mWheelViewTime.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int currentItem = wheel.getCurrentItem();
                whereTime = (String) adapter_time.getItemText(currentItem);
                timeStamp = String.valueOf(time_list.get(currentItem).getTimeStamp());


            }
        });


    }

    /**
     * Day wheel items read "date(week)" from each entry; unlike TimeAdapter, it expects a non-null
     * list.
     */
    private class DayAdapter extends AbstractWheelTextAdapter1 {

        List<DateBean.DataBean> list;

        protected DayAdapter(Context context, List<DateBean.DataBean> list) {
            super(context, R.layout.dialog_area_item);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {

            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }


        @Override
        protected CharSequence getItemText(int index) {
            String date =list.get(index).getDate() + "(" + list.get(index).getWeek() + ")";

            return date;
        }
    }

    /**
     * Time wheel items show each entry's time text.
     */
    private class TimeAdapter extends AbstractWheelTextAdapter1 {

        List<DateBean.DataBean.TimesBean> list;

        TimeAdapter(Context context, List<DateBean.DataBean.TimesBean> list) {

            super(context, R.layout.dialog_area_item);
            this.list = list;

            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {

            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return list == null ? 0 : list.size();
        }


        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getTime();
        }

    }

    public OnSureListening getmOnSureListening() {
        return mOnSureListening;
    }

    public void setmOnSureListening(OnSureListening mOnSureListening) {
        this.mOnSureListening = mOnSureListening;
    }

    /**
     * The first argument carries the day label. The second carries the time text, or "time" when
     * the day has none. The third carries the time stamp string, or null.
     */
    public interface OnSureListening {
        void onSure(String time, String distributionTime,String timeStamp);
    }

}
