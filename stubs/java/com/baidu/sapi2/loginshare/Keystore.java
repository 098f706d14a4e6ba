package com.baidu.sapi2.loginshare;

import com.baidu.sapi2.SapiHelper;

/**
 * Stand-in for the account service's session store.
 */
public class Keystore {

    /**
     * @return the signed-in session's bduss, or null when no one is signed in
     */
    public static String getBduss() {
        return SapiHelper.getInstance().getBduss();
    }
}
