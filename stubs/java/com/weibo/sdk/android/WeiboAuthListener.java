package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * Stand-in for the social sign-in client's listener of an authorisation.
 */
public interface WeiboAuthListener {

    /**
     * @param values "uid" and "access_token" of the signed-in user
     */
    void onComplete(Bundle values);

    void onError(WeiboDialogError error);

    void onWeiboException(WeiboException e);

    void onCancel();
}
