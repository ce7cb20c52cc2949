/*
 * Pairs a local path with its uploaded remote URL in public fields, and toString prints both.
 */
package com.minolin.core.bean;

/**
 * 上传成功:msg
 */
public class UploadSucceedInfo {

    public String localUrl;
    public String remoteUrl;

    @Override
    public String toString() {
        return "UploadSucceedInfo{" +
                "localUrl='" + localUrl + '\'' +
                ", remoteUrl='" + remoteUrl + '\'' +
                '}';
    }
}
