/*
 * Picks the server endpoints: init uses the domain from UriProvider when it is non-empty, and
 * otherwise initializes the URIs for the environment getEnv returns, through the single eager
 * instance.
 */
package com.minolin.core;

/**
 * 用于配置，测试环境，预发环境，线上环境
 */
public class Env {

    // URL-0, 1, 2分别代表测试,预发,线上
    public static final int ENV_TEST = 0;
    public static final int ENV_PRE = 1;
    public static final int ENV_PUBLISH = 2;

    private static final Env mEnv = new Env();

    private Env() {

    }

    public static Env instance() {
        return mEnv;
    }

    public int getEnv() {
        // Fixed at ENV_PUBLISH, so without a user domain init takes the publish branch.
        return ENV_PUBLISH;

    }

    public void init() {
        String domain = UriProvider.getUserDomain();
        if (!domain.isEmpty()) {
            UriProvider.initDomain(domain);
        } else {
            switch (getEnv()) {
                case ENV_TEST:
                    UriProvider.initDevUri();
                    break;
                case ENV_PRE:
                    UriProvider.initPreUri();
                    break;
                case ENV_PUBLISH:
                    UriProvider.initPublishUri();
                    break;
                default:
                    break;
            }
        }
    }
}
