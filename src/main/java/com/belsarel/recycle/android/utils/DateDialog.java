/*
 * Builds a bottom-anchored dialog from distribution_new_dialog, shows it immediately during
 * construction, and then sizes it to 32 percent of the display height and 95 percent of its width.
 * The outer Dialog only holds this inner one. The nested callback interface describes a
 * confirmation carrying a store id, a day, a time slot and its type.
 */
package com.belsarel.recycle.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.recycle.android.R;
import com.belsarel.recycle.android.widget.wheelview.WheelView;

public class DateDialog extends Dialog {
    private Context ctx;
    private Dialog mCameraDialog;
    private WheelView day,time;
    private String whereTime="09:00-10:00",whereTimeType="One",whereDay="今天";
    private String diapathType,flowId;
    private int storeId,pos,month,day1;

    public DateDialog(Context context){
        super(context);
        this.ctx=context;
        init(context);

    }
    public void init(Context context) {
        mCameraDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.distribution_new_dialog, null);
        mCameraDialog.setContentView(root);
        root.setBottom(20);
        mCameraDialog.setContentView(root);
        /*
         * 将对话框的大小按屏幕大小的百分比设置
         */
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.y = 20; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        if (mCameraDialog != null && !mCameraDialog.isShowing()) {
            // Unlike AreaDialog, the inner dialog is shown here, so creating a DateDialog puts it
            // on screen without any show() call.
            mCameraDialog.show();
        }
        // The context must be an Activity because of this cast; for a 1080 by 1920 display the
        // sheet becomes 1026 by 614 pixels.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams=mCameraDialog.getWindow().getAttributes();
        layoutParams.height = (int) (display.getHeight() *0.32);
        layoutParams.width = (int) (display.getWidth() * 0.95);
        mCameraDialog.getWindow().setAttributes(layoutParams);

    }

    private TextView sure,cancel;
    OnSureListening mOnSureListening;
    public interface OnSureListening{
        void onSure(int storeId,int day1,String whereDay,String whereTime,String whereTimeType,String diapathType,String flowId);
    }

    public OnSureListening getmOnSureListening() {
        return mOnSureListening;
    }

    public void setmOnSureListening(OnSureListening mOnSureListening) {
        this.mOnSureListening = mOnSureListening;
    }
}
