package com.baidu.opengame.sdk.framework;

/**
 * HTTP 客户端，请求在后台线程发出，回调在创建 handler 的线程（主线程）执行
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
