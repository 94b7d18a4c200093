/*
 * Builds a confirmation dialog with a title and two buttons, sized to the whole screen and shown
 * on demand through showDialog. The constructor reads the screen size, inflates the layout and
 * wires both buttons. Cancel only closes the dialog, while OK first calls the
 * OnDialogClickListening callback and then closes it.
 */
package com.belsarel.recycle.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.recycle.android.R;

/**
 * 自定义确认对话框类
 *
 */
public class CustomDialog {

	private LayoutInflater mInflater;
	private Context ctx;
	OnDialogClickListening mOnDialogClickListening;
	private int screenHeight;
	private int screenWidth;
	private WindowManager wm;

	private Dialog mdialog;
	private TextView txt_title;
	private TextView txt_cancle;
	private TextView txt_ok;

	public CustomDialog(Context context){
		this.ctx = context;
		mInflater = LayoutInflater.from(ctx);
		wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		// The screen size is read once here and later becomes the dialog window's width and
		// height.
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		initDialog(context);
	}

	private void initDialog(Context context) {
		mdialog = new Dialog(context, R.style.progress_dialog);
		View dialogLayout = mInflater.inflate(R.layout.dialog_exitlogin, null);
		LinearLayout layout = dialogLayout.findViewById(R.id.dialog_rootview);
		Drawable drawable = layout.getBackground();
		// Drawable alpha runs from 0 to 255, so 160 gives about 63 percent opacity (160 / 255 ≈
		// 0.63) to the root background.
		drawable.setAlpha(160);
		txt_title = dialogLayout.findViewById(R.id.txt_title);
		txt_cancle = dialogLayout.findViewById(R.id.txt_cancle);
		txt_ok = dialogLayout.findViewById(R.id.txt_ok);
		mdialog.setContentView(dialogLayout);
		Window dl = mdialog.getWindow();
		WindowManager.LayoutParams params = dl.getAttributes();
		params.width = screenWidth;
		params.height = screenHeight;
		dl.setAttributes(params);
		// Listeners are attached only after the three text views are found, since they reference
		// them.
		initListening();
	}

	private void initListening() {
		txt_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelDialog();
			}
		});
		txt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback must be set before OK is tapped; the dialog is closed after it
				// returns.
				mOnDialogClickListening.onDialogClick();
				cancelDialog();
			}
		});
	}

	public void showDialog(String title, String left, String right){
		// The title changes only while the dialog is hidden, but both button labels are rewritten
		// on every call.
		if (this.mdialog != null && !this.mdialog.isShowing()){
			txt_title.setText(title);
		}
		txt_cancle.setText(left);
		txt_ok.setText(right);
		this.mdialog.show();
	}

	public void cancelDialog(){
		// Dismisses only a visible dialog, so extra calls do nothing.
		if (this.mdialog != null && this.mdialog.isShowing()){
			this.mdialog.dismiss();
		}
	}


	public OnDialogClickListening getmOnDialogClickListening() {
		return mOnDialogClickListening;
	}

	public void setmOnDialogClickListening(OnDialogClickListening mOnDialogClickListening) {
		this.mOnDialogClickListening = mOnDialogClickListening;
	}
//region 确认或者取消按钮侦监接口
	public interface OnDialogClickListening{
		void onDialogClick();
	}
	//endregion


}
