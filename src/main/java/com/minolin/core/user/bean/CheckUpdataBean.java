package com.minolin.core.user.bean;

import lombok.Data;

import java.io.Serializable;

/**
 * The check for a newer version: status, versions, text and the download url.
 */
@Data
public class CheckUpdataBean implements Serializable {
    private int status;
    private String updateVersion;
    private String updateVersionDesc;
    private String versionDesc;
    private String downloadUrl;
}
