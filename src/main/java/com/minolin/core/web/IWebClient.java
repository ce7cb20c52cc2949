/*
 * Callback for playing MP4 effects from a URL; the constant holds that method's name.
 */
package com.minolin.core.web;

import com.minolin.framework.coremanager.ICoreClient;

public interface IWebClient extends ICoreClient {
    public static final String METHOD_ON_PLAY_MP4_EFFECTS = "playMp4Effects";

    void playMp4Effects(String url);
}
