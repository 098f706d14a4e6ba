package com.baidu.opengame.sdk.framework;

/**
 * 请求回调：onStart，然后 onSuccess(String) 或 onFailure(Throwable, String)，最后 onFinish
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
}
