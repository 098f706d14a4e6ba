package com.baidu.sapi2.callback;

import android.app.Activity;

import com.baidu.sapi2.SapiCallBack;

/**
 * Stand-in for the account service's login callback. onOptionalProtectEvent is the account
 * protection step the service may ask for after a login; this stand-in never asks for it.
 */
public abstract class LoginCallBack implements SapiCallBack {

    /**
     * The activity is where the protection page would open; the stand-in has none, so it is not
     * kept.
     */
    public LoginCallBack(Activity activity) {
    }

    /**
     * @return true when the callback opened the protection page itself
     */
    public boolean onOptionalProtectEvent(int resultCode, String url) {
        return false;
    }
}
