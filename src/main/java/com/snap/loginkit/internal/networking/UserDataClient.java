/*
 * Sends a user data query through CanvasApi without blocking, recording a login metric named
 * fetchUserDataFromCanvasApi for each request.
 */
package com.snap.loginkit.internal.networking;

import com.snap.loginkit.internal.GraphQLRequest;
import com.snap.loginkit.internal.LoginMetrics;

public class UserDataClient {

    private final CanvasApi api;

    final LoginMetrics analytics;

    UserDataClient(CanvasApi api, LoginMetrics analytics) {
        this.api = api;
        this.analytics = analytics;
    }

    public final void fetchUserData(String str, com.snap.loginkit.UserDataCallback fetchUserDataCallback) {
        // Taken before the metric and the request, so the wrapper callback gets the moment the
        // fetch began.
        long currentTimeMillis = System.currentTimeMillis();
        this.analytics.recordLoginEvent("fetchUserDataFromCanvasApi");
        // enqueue returns at once; the wrapper gets the response and the caller's callback.
        this.api.fetchUserData(new GraphQLRequest(str, null)).enqueue(new UserDataCallback(this, currentTimeMillis, fetchUserDataCallback));
    }
}
