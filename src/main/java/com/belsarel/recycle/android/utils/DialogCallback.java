/*
 * Callback pair that receives the dialog on confirm and on cancel.
 */
package com.belsarel.recycle.android.utils;

import android.app.Dialog;

public interface DialogCallback {
    void onConfirm(Dialog dialog);
    void onCancle(Dialog dialog);
}
