package com.belsarel.recycle.android.entity;

/**
 * Answer of /upload/img (data: the stored image's URL) and of addQuoteAnswer.
 */
public class UploadFileEntity {

    private int code;
    private String msg;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
