/*
 * Callbacks that UploadTask1's main-thread Handler delivers for progress, error, success and
 * pause, each passing the task that raised it.
 */
package com.dorvalin.heiszh.uploader.upload;

import java.io.File;

public interface UploadTaskListener {

    /**
     * 上传中回调
     */
    void onUploading(UploadTask1 task, String progress,int postion);
    /**
     * 上传失败回调
     */
     void onError(UploadTask1 task, int erroCode,int position);
    /**
     * 上传成功回调
     */
    void onUploadSuccess(UploadTask1 task, File Nfile);
    /**
     * 暂停回调
     */
    void onPause(UploadTask1 task);




}
