package com.baidu.opengame.sdk.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * Stand-in for the social sign-in client's SSO handler: it asks the platform's app on the device
 * to sign the user in, and hands the user's uid and access_token back to the listener.
 */
public class SsoHandler {

    /** The action the platform's app answers; the request carries "app_key" and "redirect_uri". */
    private static final String ACTION_SSO = "com.weibo.sdk.android.sso.AUTHORIZE";

    /** Request code of the SSO request; it must differ from the activity's own codes (3). */
    private static final int REQUEST_CODE_SSO = 32973;

    private final Activity mActivity;
    private final Weibo mWeibo;
    private WeiboAuthListener mListener;

    public SsoHandler(Activity activity, Weibo weibo) {
        mActivity = activity;
        mWeibo = weibo;
    }

    public void authorize(WeiboAuthListener listener) {
        mListener = listener;
        Intent intent = new Intent(ACTION_SSO);
        intent.putExtra("app_key", mWeibo.getAppKey());
        intent.putExtra("redirect_uri", mWeibo.getRedirectUrl());
        try {
            mActivity.startActivityForResult(intent, REQUEST_CODE_SSO);
        } catch (ActivityNotFoundException e) {
            listener.onWeiboException(new WeiboException("没有可以登录的微博客户端"));
        }
    }

    /**
     * Call from onActivityResult; results of other requests are ignored. RESULT_OK with data gives
     * onComplete with the data's "uid" and "access_token", RESULT_CANCELED gives onCancel, and
     * anything else onError.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO || mListener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle values = new Bundle();
            values.putString("uid", data.getStringExtra("uid"));
            values.putString("access_token", data.getStringExtra("access_token"));
            mListener.onComplete(values);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            mListener.onCancel();
        } else {
            mListener.onError(new WeiboDialogError("授权失败"));
        }
    }
}
