/*
 * Callback pair that receives the password string, through onProcess and onFinish.
 */
package com.belsarel.baselibrary.widget.keyboard;

public interface OnKeyActionListener {

    /**
     * 密码文本框内容更新时调用
     */
    void onProcess(String psw);

    void onFinish(String psw);

}
