/*
 * Immutable login value that getLoginInfo builds from the saved file's user_id, token and
 * displayname fields, and that login callbacks receive.
 */
package com.baidu.opengame.sdk.info;

/**
 * 登录信息
 */
public class LoginInfo {

    private String uid;
    private String accessToken;
    private String displayName;

    public LoginInfo(String uid, String accessToken, String displayName) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }
}
