/*
 * Configures an OkHttp client step by step and hands it, with the base URL, to RxNetClient.setUp
 * in build; the constructor already gives RxNetClient its context. Setters return this for
 * chaining, and the static create(Class) only works after build has run.
 */
package com.minolin.libcommon.net.rxnet;

import android.content.Context;

import com.minolin.framework.util.util.log.LogUtil2;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import netconfig.RxNetConfig;

/**
 * Sets RxNetClient up: base URL, timeouts from RxNetConfig, interceptors.
 */
public class RxNetBuilder {
    private final OkHttpClient.Builder client = new OkHttpClient.Builder();
    private boolean debug;
    private String baseUrl;
    private RxNetConfig config = new RxNetConfig();

    private RxNetBuilder(Context context) {
        RxNetClient.getInstance().init(context);
    }

    public static RxNetBuilder create(Context context) {
        return new RxNetBuilder(context);
    }

    /** The caller's Retrofit interface on the app's base URL (set up by build()). */
    public static <T> T create(Class<T> service) {
        return RxNetClient.getInstance().create(service);
    }

    public RxNetBuilder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public RxNetBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RxNetBuilder setConfig(RxNetConfig config) {
        this.config = config;
        return this;
    }

    /** Applies the config's timeouts; in debug mode each request's URL is logged. */
    public RxNetBuilder applyDefaults() {
        // Reads config and debug at call time, with values in seconds, so setConfig and setDebug
        // must come before this call to take effect.
        client.connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
        if (debug) {
            // Interceptors run in the order they were added, so this one's place among those from
            // addInterceptor depends on when applyDefaults is called.
            client.addInterceptor(chain -> {
                LogUtil2.debug("RxNet", chain.request().method() + " " + chain.request().url());
                return chain.proceed(chain.request());
            });
        }
        return this;
    }

    public RxNetBuilder addInterceptor(Interceptor interceptor) {
        client.addInterceptor(interceptor);
        return this;
    }

    public void build() {
        // baseUrl must be set, or this throws a NullPointerException; Retrofit rejects a base URL
        // whose path lacks a trailing slash, so one ending in "/api" becomes "/api/".
        RxNetClient.getInstance().setUp(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/", client.build());
    }
}
