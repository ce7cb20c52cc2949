package com.minolin.live.config;

import com.minolin.core.UriProvider;

import app.urls.WebUrls;

/**
 * Web pages the room, login and home screens open by these names.
 */
public final class AppUrls {
    public static final String AGREEMENT_URL = WebUrls.AGREEMENT;
    public static final String PLANT_CUCUMBER_URL = WebUrls.SEED_MELON;
    public static final String CONTRIBUTION_RANK_URL = WebUrls.ROOM_RANK;
    public static final String ROOM_RULE_URL = UriProvider.JAVA_WEB_URL + "/front/roomRule/index.html";

    private AppUrls() {
    }
}
