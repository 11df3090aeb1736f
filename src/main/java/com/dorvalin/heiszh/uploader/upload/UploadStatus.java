/*
 * Integer codes for an upload's state, also used as Handler message codes by UploadTask1; codes 1
 * to 6 are states and 7 and 8 are error kinds.
 */
package com.dorvalin.heiszh.uploader.upload;

public class UploadStatus {

    public static final int UPLOAD_STATUS_INIT = 1;//初始化的状态
    public static final int UPLOAD_STATUS_UPLOADING = 2;//上传中的状态
    public static final int UPLOAD_STATUS_CANCEL = 3;//取消的状态
    public static final int UPLOAD_STATUS_ERROR = 4;//出错的状态
    public static final int UPLOAD_STATUS_COMPLETED = 5;//完成的状态
    public static final int UPLOAD_STATUS_PAUSE = 6;//暂停
    public static final int UPLOAD_ERROR_FILE_NOT_FOUND = 7;
    public static final int UPLOAD_ERROR_IO_ERROR = 8;

}
