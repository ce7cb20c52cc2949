// Stand-in for the NIM SDK's thumbnail options of stored images.
package com.netease.nimlib.sdk.nos.model;

public class NosThumbParam {
    public enum ThumbType {
        Internal, Crop, External
    }
}
