/*
 * Receives the outcome of a file upload, with one method for success and one for failure.
 */
package com.minolin.core.bean;

public  interface FileManagerCallback {
    /**
     * 文件上传成功回调
     */
    void success(UploadSucceedInfo uploadSucceedInfo);

    /**
     * 文件上传失败回调
     *
     */
    void failure(UploadFailureInfo uploadFailureInfo);
}
