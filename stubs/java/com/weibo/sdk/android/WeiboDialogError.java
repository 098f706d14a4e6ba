package com.weibo.sdk.android;

/**
 * Stand-in for the social sign-in client's error of an authorisation that came back without a
 * result.
 */
public class WeiboDialogError extends Exception {

    private static final long serialVersionUID = 1L;

    public WeiboDialogError(String message) {
        super(message);
    }
}
