package com.baidu.sapi2.model;

/**
 * Stand-in for the account service's login answer.
 */
public class LoginResponse {

    /**
     * With codes 257 and 6: the vcodeStr of the verify code the next login must carry. Otherwise
     * null.
     */
    public String mVcodeStr;

    public LoginResponse(String vcodeStr) {
        mVcodeStr = vcodeStr;
    }
}
