package com.belrorix.loginkit.internal.networking;

import com.belrorix.loginkit.i_2;
import com.belrorix.loginkit.internal.c_2;
import com.belrorix.loginkit.internal.d_2;

public class UserDataClient {

    private final CanvasApi api;

    final c_2 analytics;

    UserDataClient(CanvasApi api, c_2 analytics) {
        this.api = api;
        this.analytics = analytics;
    }

    /**
     * The start time is taken before enqueue, so the reported latency includes queueing. The
     * result reaches the callback asynchronously through UserDataCallback.
     */
    public final void fetchUserData(String str, i_2 fetchUserDataCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        this.analytics.b("fetchUserDataFromCanvasApi");
        this.api.fetchUserData(new d_2(str, null)).enqueue(new UserDataCallback(this, currentTimeMillis, fetchUserDataCallback));
    }
}
