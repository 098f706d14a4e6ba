/*
 * Wraps a string map as the HTTP library's request parameters for the token request.
 */
package com.baidu.opengame.sdk.framework;

import java.util.Map;

/**
 * 请求参数，GET 时拼接为编码后的查询串
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    public RequestParams(Map<String, String> source) {
        super(source);
    }
}
