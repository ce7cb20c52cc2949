package com.minolin.live.utils;

import android.content.Context;

/** Opens an in-app link (JumpUtils.jumpByUrl). */
public class UriRouter {

    public static void route(Context context, String uri) {
        JumpUtils.jumpByUrl(context, uri);
    }
}
