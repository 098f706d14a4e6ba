package com.baidu.sapi2;

/**
 * Stand-in for the account service's manager; it hands out the service's settings.
 */
public class BDAccountManager {

    private static BDAccountManager sInstance;

    private final SapiContext mSapiContext = new SapiContext();

    public static synchronized BDAccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new BDAccountManager();
        }
        return sInstance;
    }

    public SapiContext getSapiContext() {
        return mSapiContext;
    }
}
