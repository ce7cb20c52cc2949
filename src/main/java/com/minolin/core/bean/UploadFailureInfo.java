/*
 * Holds the error text and local path of a failed upload in public mutable fields, with a toString
 * that prints both values quoted.
 */
package com.minolin.core.bean;

/**
 * 上传失败:msg
 */
public class UploadFailureInfo {

    public String errorStr;
    public String localUrl;

    /**
     * Leaves both fields null, so toString then prints errorStr='null' and localUrl='null'.
     */
    public UploadFailureInfo() {
    }

    public UploadFailureInfo(String errorStr, String localUrl) {
        this.errorStr = errorStr;
        this.localUrl = localUrl;
    }

    @Override
    public String toString() {
        return "UploadFailureInfo{" +
                "errorStr='" + errorStr + '\'' +
                ", localUrl='" + localUrl + '\'' +
                '}';
    }
}
