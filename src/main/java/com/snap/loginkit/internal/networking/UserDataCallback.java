/*
 * Turns Retrofit's reply to the user-data request into calls on the public UserDataCallback. A
 * successful reply with a body records the fetch latency and passes the profile on. Any other
 * reply, or a transport failure, records a failure event and passes on a UserDataException whose
 * status reflects the cause.
 */
package com.snap.loginkit.internal.networking;

import com.snap.loginkit.exceptions.UserDataException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.profile.MeApiResponse;

class UserDataCallback implements Callback<MeApiResponse> {

    final UserDataClient client;

    final long requestStartMillis;

    final com.snap.loginkit.UserDataCallback listener;

    UserDataCallback(UserDataClient client, long j, com.snap.loginkit.UserDataCallback listener) {
        this.client = client;
        this.requestStartMillis = j;
        this.listener = listener;
    }

    @Override
    public final void onFailure(Call<MeApiResponse> call, Throwable th) {
        UserDataException.Status status = UserDataException.Status.UNKNOWN_ERROR;
        // A transport failure always gets UNKNOWN_ERROR; extras records the throwable's message
        // and whether it was an IOException, the kind Retrofit raises for network errors.
        status.extras = String.format("%s (isNetworkError: %s)", new Object[]{
                th.getMessage(),
                Boolean.valueOf(th instanceof IOException)
        });
        this.client.analytics.recordLoginEvent("fetchUserDataFailureFromCanvasApi");
        this.listener.onFailure(new UserDataException(status));
    }

    @Override
    public final void onResponse(Call<MeApiResponse> call, Response<MeApiResponse> response) {
        MeApiResponse meApiResponse = (MeApiResponse) response.body();
        // A successful status with a null body, such as a 204, still counts as a failure and falls
        // through to UNKNOWN_ERROR.
        if (response.isSuccessful() && meApiResponse != null) {
            // Latency runs from the start time given at construction and is recorded only on
            // success.
            this.client.analytics.recordFetchUserDataLatency(System.currentTimeMillis() - this.requestStartMillis);
            this.listener.onSuccess(meApiResponse);
            return;
        }
        int code = response.code();
        // Only 401, 422 and 500 to 599 get their own status: 503 maps to INTERNAL_SERVER_ERROR,
        // while 404 stays UNKNOWN_ERROR.
        UserDataException.Status status = UserDataException.Status.UNKNOWN_ERROR;
        if (code == 401) {
            status = UserDataException.Status.UNAUTHORIZED_ACCESS_ERROR;
        } else if (code == 422) {
            status = UserDataException.Status.QUERY_VALIDATION_ERROR;
        } else if (500 <= code && code <= 599) {
            status = UserDataException.Status.INTERNAL_SERVER_ERROR;
        }
        status.extras = String.format("httpResponseCode=%s", new Object[]{Integer.valueOf(response.code())});
        this.client.analytics.recordLoginEvent("fetchUserDataFailureFromCanvasApi");
        this.listener.onFailure(new UserDataException(status));
    }
}
