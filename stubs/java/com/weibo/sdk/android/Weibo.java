package com.weibo.sdk.android;

/**
 * Stand-in for the social sign-in client's entry point: it holds the app key and the redirect URL
 * that an SSO request names.
 */
public class Weibo {

    private static Weibo sInstance;

    private String mAppKey;
    private String mRedirectUrl;

    public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
        if (sInstance == null) {
            sInstance = new Weibo();
        }
        sInstance.mAppKey = appKey;
        sInstance.mRedirectUrl = redirectUrl;
        return sInstance;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }
}
