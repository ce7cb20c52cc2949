// Stand-in for the NIM SDK's server address settings (kept, never dialled: the IM is in memory).
package com.netease.nimlib.sdk;

public class ServerAddresses {
    public String defaultLink;
    public String lbs;
    public boolean nosSupportHttps;
    public String nosUploadLbs;
    public String nosUploadDefaultLink;
    public String nosDownloadUrlFormat;
    public String nosUpload;
}
