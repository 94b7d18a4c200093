package com.belsarel.recycle.android.entity;

/**
 * Answer of /upload/img (data: the stored image's URL) and of addQuoteAnswer.
 */
public class UploadFileEntity extends BaseBean<String> {

}
