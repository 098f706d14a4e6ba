package com.baidu.sapi2;

/**
 * Stand-in for the account service's settings: where fast-registration SMS go, and the account
 * that signed in last.
 */
public class SapiContext {

    private static final String FAST_REG_SMS_NUMBER = "1069000000";

    public String getFastRegSMSNumber() {
        return FAST_REG_SMS_NUMBER;
    }

    /**
     * @return the last account that signed in, or null when none has
     */
    public String getLastLoginAccount() {
        return SapiHelper.getInstance().getLastLoginAccount();
    }
}
