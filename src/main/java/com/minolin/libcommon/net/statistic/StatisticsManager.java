package com.minolin.libcommon.net.statistic;

import com.minolin.libcommon.net.rxnet.RxNetClient;

import java.util.Map;

/**
 * Sends statistics records (the room's periodic presence record) to the server; the answer is
 * not looked at.
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public void report(String url, Map<String, String> params) {
        RxNetClient.getInstance().post(url, params, null);
    }
}
