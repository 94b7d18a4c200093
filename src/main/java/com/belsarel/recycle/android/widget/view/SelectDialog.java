/*
 * Builds, in code, a dialog pinned to the bottom of the screen: a rounded white list of option
 * strings with a separate rounded 取消 button under it. The constructor only stores the activity,
 * listener and names. onCreate, which runs when the dialog is first shown, creates the views, then
 * widens the window to the screen width and pins it to the bottom. Clicking a row dismisses the
 * dialog and then passes the click's parent, view, position and id to the SelectDialogListener, if
 * one was given. The cancel button only dismisses.
 */
package com.belsarel.recycle.android.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 底部选择框：一列选项（如 拍照 / 我的相册）加一个"取消"。Tapping an option closes the dialog and
 * hands its position in the list to the listener; 取消 only closes it.
 */
public class SelectDialog extends Dialog {

    /**
     * Used as the Context for every view built here and as the source of display metrics for dp
     * conversion.
     */
    private Activity mActivity;
    private SelectDialogListener mListener;
    /**
     * The adapter is built over this list as given, so positions reported to the listener are
     * indices into it.
     */
    private List<String> mNames;

    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.mNames = names;
        // A touch outside the dialog's window also closes it, without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for a window without a title bar; window features must be requested before
        // setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A 10 dp gap at the sides and bottom and none at the top, so the white cards sit apart
        // from the screen edges on the transparent window.
        root.setPadding(dp(10), 0, dp(10), dp(10));

        ListView listView = new ListView(mActivity);
        listView.setBackground(roundBackground());
        // A light-grey line between rows; the height set next is 1 raw pixel, not 1 dp.
        listView.setDivider(new ColorDrawable(0xFFE5E5E5));
        listView.setDividerHeight(1);
        listView.setAdapter(new ArrayAdapter<String>(mActivity, android.R.layout.simple_list_item_1, mNames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The root of simple_list_item_1 is a TextView, so the cast holds. The styling is
                // reapplied on every call because convertView may be a recycled row.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(0xFF333333);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Rows are at least 50 dp high, the same height as the cancel button.
                view.setMinHeight(dp(50));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the listener runs, so it is already closing when
                // the callback is made.
                dismiss();
                if (mListener != null) {
                    mListener.onItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(mActivity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(0xFF333333);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancel.setBackground(roundBackground());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(50));
        // A 10 dp gap separates the list card from the cancel card.
        cancelParams.topMargin = dp(10);
        root.addView(cancel, cancelParams);

        setContentView(root);

        Window window = getWindow();
        // A transparent window background lets only the rounded cards show, not the default dialog
        // frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A full-width, content-height window; together with the bottom gravity this places the
        // cards along the screen's lower edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Each call returns a new drawable, so the list and the cancel button do not share one
     * drawable's state.
     */
    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(8));
        return drawable;
    }

    /**
     * Converts dp to px with the activity's density and truncates the result. For example, at
     * density 3, dp(10) gives 30 and dp(8.5) gives 25.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mActivity.getResources().getDisplayMetrics());
    }

    /**
     * Callback for a picked row; position is an index into the names list passed to the
     * constructor.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
