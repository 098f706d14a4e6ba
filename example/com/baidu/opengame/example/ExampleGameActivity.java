/*
 * Sample game screen that drives the SDK end to end. onCreate configures and initialises the
 * singleton, then asks it to log in. The login callback starts a payment only on result 0. Both
 * callbacks just print what they receive, so the whole flow can be followed in standard output.
 */
package com.baidu.opengame.example;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.baidu.opengame.sdk.BDCallbackListener;
import com.baidu.opengame.sdk.BDCallbackListenerNullException;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.BDGameSDKConfig;
import com.baidu.opengame.sdk.info.LoginInfo;
import com.baidu.opengame.sdk.info.PayInfo;

/**
 * 示例游戏：初始化 SDK 并登录，登录成功后支付一个小订单，打印各回调收到的结果
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BDGameSDKConfig config = new BDGameSDKConfig();
        config.setAppId(1001);
        config.setCpId("2001");
        config.setChannelId("example");
        // Portrait is 1, while the config treats 0 as landscape, so the SDK screens open upright
        // for this game.
        config.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BDGameSDK.getInstance().init(this, config);
        try {
            BDGameSDK.getInstance().login(this, new BDCallbackListener<LoginInfo>() {
                public void callback(int resultCode, LoginInfo info) {
                    // info is null on a failed login, so the uid and name are printed only when it
                    // is present.
                    System.out.println("login result: " + resultCode
                            + (info == null ? "" : " uid=" + info.getUid() + " name=" + info.getDisplayName()));
                    if (resultCode == 0) {
                        pay();
                    }
                }
            });
        } catch (BDCallbackListenerNullException e) {
            // login throws this only for a null listener, which this call never passes.
            e.printStackTrace();
        }
    }

    private void pay() {
        PayInfo order = new PayInfo();
        // Putting the current time in the id makes each run's order id different.
        order.setOrderId("example-" + System.currentTimeMillis());
        order.setProductId("gold10");
        order.setProductName("金币");
        order.setProductDescription("10金币");
        order.setProductCount(10);
        // The amount is in 分 per OrderInfo, so 600 is 6.00 yuan for the 10 coins.
        order.setOrderAmount(600);
        order.setTransdata("example");
        try {
            BDGameSDK.getInstance().pay(this, order, new BDCallbackListener<PayInfo>() {
                public void callback(int resultCode, PayInfo info) {
                    System.out.println("pay result: " + resultCode);
                }
            });
        } catch (BDCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }
}
