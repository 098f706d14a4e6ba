package com.baidu.sapi2.social.config;

/**
 * Stand-in for the account service's social sign-in platforms, each with the number it travels
 * as in an Intent.
 */
public enum SocialType {
    UNKNOWN(0), QZONE(1), RENREN(2), TENCENT_WEIBO(3), SINA_WEIBO(4);

    private final int mType;

    SocialType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * @return the platform with that number, or UNKNOWN
     */
    public static SocialType getSocialType(int type) {
        for (SocialType t : values()) {
            if (t.mType == type) {
                return t;
            }
        }
        return UNKNOWN;
    }
}
