package com.baidu.opengame.sdk.alipay;

import android.app.Activity;
import android.os.Handler;

/**
 * Stand-in for the payment client's secure-pay service (a billing stand-in). It answers unpaid,
 * as a user who cancels, unless a test has called setPaid(true).
 */
public class MobileSecurePayer {

    private static boolean sPaid = false;

    /**
     * For the project's tests only: whether payments answer paid.
     */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    /**
     * Sends handler a message with what and the result string
     * "resultStatus={N};memo={...};result={...}" (9000 paid, 6001 cancelled), later on the
     * handler's thread.
     */
    public boolean pay(String orderInfo, Handler handler, int what, Activity activity) {
        String result = sPaid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户取消};result={}";
        handler.sendMessage(handler.obtainMessage(what, result));
        return true;
    }
}
