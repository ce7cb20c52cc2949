// Stand-in for the NIM SDK's thumbnail URL helper: asks the image store for a resized copy by URL query.
package com.netease.nimlib.sdk.nos.util;

import com.netease.nimlib.sdk.nos.model.NosThumbParam;

public class NosThumbImageUtil {
    public static String makeImageThumbUrl(String url, NosThumbParam.ThumbType type, int width, int height) {
        String mode = type == NosThumbParam.ThumbType.Crop ? "y" : type == NosThumbParam.ThumbType.External ? "x" : "z";
        return url + (url.contains("?") ? "&" : "?") + "imageView&thumbnail=" + width + mode + height;
    }
}
