/*
 * Plain holder for the values the game passes to init: app id, cp id, channel id and screen
 * orientation.
 */
package com.baidu.opengame.sdk;

/**
 * 游戏接入 SDK 时的配置
 */
public class BDGameSDKConfig {

    /**
     * Sent as app_id in the token request and mixed into its key.
     */
    private int appId;
    private String cpId;
    /**
     * Sent as from_id in the token request.
     */
    private String channelId;
    /** 0 为横屏 */
    private int requestedOrientation;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * The tests expect 0 to give a landscape login page and 1 not to.
     */
    public int getRequestedOrientation() {
        return requestedOrientation;
    }

    public void setRequestedOrientation(int requestedOrientation) {
        this.requestedOrientation = requestedOrientation;
    }
}
