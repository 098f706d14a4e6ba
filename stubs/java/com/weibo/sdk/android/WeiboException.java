package com.weibo.sdk.android;

/**
 * Stand-in for the social sign-in client's error of an authorisation that could not start.
 */
public class WeiboException extends Exception {

    private static final long serialVersionUID = 1L;

    public WeiboException(String message) {
        super(message);
    }
}
