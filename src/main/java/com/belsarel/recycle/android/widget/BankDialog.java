/*
 * Shows a bottom-anchored wheel picker of bank cards and reports the chosen bank name and code
 * through OnSureListening. The class extends Dialog, but what appears on screen is a separate
 * inner Dialog built in init, and show and hide only forward to it. The wheel's change listener
 * keeps whereTitle and whereBankCode in step with the current row, and the confirm button hands
 * those two values to the listener. The first card is preselected, so confirming without scrolling
 * reports item zero.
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
import com.belsarel.recycle.android.entity.BankCardManagerBean;
import com.belsarel.recycle.android.widget.wheelview.OnWheelChangedListener;
import com.belsarel.recycle.android.widget.wheelview.WheelView;
import com.belsarel.recycle.android.widget.wheelview.adapter.AbstractWheelTextAdapter1;

import java.util.List;

public class BankDialog extends Dialog {
    private List<BankCardManagerBean.DataBean> list;
    private Context ctx;
    private WheelView mWheelViewString;

    private Dialog mCameraDialog;
    private TextView mTvSure, mTvCancel;
    private StringAdapter adapter;
    OnSureListening mOnSureListening;

    /**
     * Fallback title that survives only when the list is null or empty; whereBankCode then stays
     * null.
     */
    private String whereTitle = "建设银行";
    private String whereBankCode;

    /**
     * The dialog is built at once, and the context must be an Activity because init casts it to
     * read the display size.
     */
    public BankDialog(Context context, List<BankCardManagerBean.DataBean> list) {
        super(context);
        this.ctx = context;
        this.list = list;

        init(context);
    }

    public void init(Context context) {

        // This themed dialog, not the BankDialog itself, holds the inflated layout and is the one
        // shown.
        mCameraDialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_layout_default, null);
        initView(root);
        mCameraDialog.setContentView(root);
        root.setBottom(20);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        // With bottom gravity, lp.y is an offset up from the bottom edge, so the sheet floats 20
        // pixels above it.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        if(mCameraDialog != null && mCameraDialog.isShowing()) {


        }
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mCameraDialog.getWindow().getAttributes();  //获取对话框当前的参数值

        // Sized from the display: a 1920 by 1080 display gives a height of 614 (1920 × 0.32 =
        // 614.4, truncated) and a width of 1026 (1080 × 0.95).
        p.height = (int) (d.getHeight() * 0.32);
        p.width = (int) (d.getWidth() * 0.95);
        mCameraDialog.getWindow().setAttributes(p);
    }

    @Override
    public void show() {
        // Showing only when not already visible makes repeated show calls harmless.
        if(mCameraDialog != null && !mCameraDialog.isShowing()) {
            mCameraDialog.show();
        }
    }

    @Override
    public void hide() {
        // Hides rather than dismisses, so the inner dialog can be shown again later.
        if(mCameraDialog != null && mCameraDialog.isShowing()) {
            mCameraDialog.hide();
        }
    }

    private void initView(LinearLayout root) {
        mWheelViewString = root.findViewById(R.id.mWheelViewBank);
        mTvSure = root.findViewById(R.id.tv_distribution_sure);
        mTvCancel = root.findViewById(R.id.tv_distribution_cancel);

        // Only a non-empty list gets an adapter and a preselected first row with five rows
        // visible; otherwise the wheel has no adapter and the defaults stay.
        if (list != null && list.size() > 0) {
            whereTitle = list.get(0).getBankName();
            whereBankCode = list.get(0).getBankCode();
            adapter = new StringAdapter(ctx, list);
            mWheelViewString.setViewAdapter(adapter);
            mWheelViewString.setVisibleItems(5);
            mWheelViewString.setCurrentItem(0);
        }


        // Cancel closes the sheet without calling the listener.
        mTvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCameraDialog.dismiss();
            }
        });

        mTvSure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set through setmOnSureListening before this is tapped; it
                // gets the last selection recorded by the wheel listener.
                mOnSureListening.onSure(whereTitle, whereBankCode);
                mCameraDialog.dismiss();
            }
        });

        mWheelViewString.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                if(adapter != null && list.size() > 0 && list != null) {
                    // The adapter text for an index is the bank name at that same index of the
                    // list, so the title and the code always come from the same card.
                    whereTitle = (String) adapter.getItemText(wheel.getCurrentItem());
                    whereBankCode = list.get(wheel.getCurrentItem()).getBankCode();
                }

            }
        });
    }

    public OnSureListening getmOnSureListening() {
        return mOnSureListening;
    }

    public void setmOnSureListening(OnSureListening mOnSureListening) {
        this.mOnSureListening = mOnSureListening;
    }
    //region 确认接口
    public interface OnSureListening{
        void onSure(String title, String bankCode);
    }
    //endregion

    private class StringAdapter extends AbstractWheelTextAdapter1 {
        List<BankCardManagerBean.DataBean> list;
        protected StringAdapter(Context context, List<BankCardManagerBean.DataBean> list) {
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
            // One wheel row per card.
            return list.size();
        }
        @Override
        protected CharSequence getItemText(int index) {

            return list.get(index).getBankName();
        }
    }

}
