package com.baidu.opengame.sdk.alipay;

import android.content.Context;

/**
 * Stand-in for the payment client's check that its secure-pay service is on the device. That
 * service is MobileSecurePayer here, in this process, so it is always present.
 */
public class MobileSecurePayHelper {

    public MobileSecurePayHelper(Context context) {
    }

    public boolean detectMobile_sp() {
        return true;
    }
}
