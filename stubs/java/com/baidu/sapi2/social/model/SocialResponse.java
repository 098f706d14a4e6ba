package com.baidu.sapi2.social.model;

/**
 * Stand-in for the account service's social sign-in answer, read from the result page by
 * SapiHelper.authResult: error code 0 with the session's bduss, or an error code and message.
 */
public class SocialResponse {

    private final int mErrorCode;
    private final String mErrorMsg;
    private final String mBduss;

    public SocialResponse(int errorCode, String errorMsg, String bduss) {
        mErrorCode = errorCode;
        mErrorMsg = errorMsg;
        mBduss = bduss;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public String getBduss() {
        return mBduss;
    }
}
