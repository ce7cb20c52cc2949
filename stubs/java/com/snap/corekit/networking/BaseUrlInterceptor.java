// Stand-in for the sign-in kit (com.snap; the sign-in service is not rebuilt): sends each request with the kit's headers.
package com.snap.corekit.networking;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {
    private final String baseUrl;

    public BaseUrlInterceptor(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(buildAuthorizedRequest(chain).build());
    }

    protected Request.Builder buildAuthorizedRequest(Interceptor.Chain chain) {
        return chain.request().newBuilder().headers(createHeadersBuilder().build());
    }

    protected Headers.Builder createHeadersBuilder() {
        return new Headers.Builder().add("X-Kit-Base-Url", baseUrl);
    }
}
