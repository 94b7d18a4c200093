/*
 * Shows a styled message dialog whose texts are given to the constructors and applied only when
 * the dialog builds its views.
 */
package com.belsarel.recycle.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsarel.recycle.android.R;

/**
 * Dialog with an optional title and message, each hidden when empty. The confirm area calls the
 * confirm listener, if one is set, and dismisses it.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private String mMassage;

    private TextView messageTextView;
    private LinearLayout mConfirm;
    private TextView titleTextView;
    private ConfirmListener listener;
    /**
     * Message-only form; mTitle stays null, so the title view is hidden.
     */
    public MessageDialog(Context context, String massage) {
        super(context, R.style.MessageDelDialog);
        this.mMassage=massage;
    }
    public MessageDialog(Context context, String title, String massage) {
        super(context, R.style.MessageDelDialog);
        this.mTitle=title;
        this.mMassage=massage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_dialog_layout);
        messageTextView = findViewById(R.id.message_message);
        titleTextView = findViewById(R.id.title_message);

        if(!TextUtils.isEmpty(mMassage)){
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(mMassage);
        }else{
            messageTextView.setVisibility(View.GONE);
        }
        messageTextView.setText(mMassage);
        if(!TextUtils.isEmpty(mTitle)){
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(mTitle);
        }else{
            titleTextView.setVisibility(View.GONE);
        }
        mConfirm = findViewById(R.id.message_confirm);
        mConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only the confirm area is registered with this listener, so it is the only id handled;
        // the callback runs before dismiss.
        switch (v.getId()){
            case R.id.message_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    /**
     * May be called before or after show, since onClick reads the field at tap time; with null,
     * confirm only dismisses.
     */
    public void setConfirmListener(ConfirmListener listener){
        this.listener = listener;
    }

    public interface ConfirmListener{
        void onConfirm();
    }
}
