package com.baidu.sapi2;

/**
 * Stand-in for the account service's request callback. SapiHelper calls it later on the main
 * thread with a result code and the answer (a response object, image bytes or null).
 */
public interface SapiCallBack {

    void onEvent(int code, Object obj);
}
