package com.baidu.opengame.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.info.PayInfo;
import com.baidu.sapi2.security.Md5;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the tests need of the host: the SDK's init, the main looper, started activities, the server stand-in. */
public final class TestHost {

    private TestHost() {
    }

    /** Inits the SDK as a game does, logged out, with the server stand-in reset. */
    public static void initSdk() {
        BDGameSDKConfig config = new BDGameSDKConfig();
        config.setAppId(1001);
        config.setCpId("2001");
        config.setChannelId("test");
        config.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        BDGameSDK.getInstance().init(RuntimeEnvironment.getApplication(), config);
        BDGameSDK.getInstance().logout(RuntimeEnvironment.getApplication());
        standIn("reset");
    }

    /** Runs the main looper until the condition holds, for 10 s at the most; returns the condition. */
    public static boolean idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return condition.getAsBoolean();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts, as Android does, the next activity that was asked for; it must be of the given class. */
    public static <T extends Activity> ActivityController<T> startNext(Class<T> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected a start of " + type.getSimpleName() + ", got " + next);
        }
        return Robolectric.buildActivity(type, next).setup();
    }

    /** The game's login as BDGameSDK opens it; each listener call is recorded as "code displayname". */
    public static ActivityController<LoginContainerActivity> openLogin(Activity game, List<String> calls)
            throws Exception {
        BDGameSDK.getInstance().login(game, (code, info) -> calls.add(code + " "
                + (info == null ? null : info.getDisplayName())));
        return startNext(LoginContainerActivity.class);
    }

    /** The game's payment of an order of amount fen as BDGameSDK opens it; each result code is recorded. */
    public static PayActivity openPay(Activity game, long amount, List<Integer> codes) throws Exception {
        PayInfo info = new PayInfo();
        info.setOrderId("cp" + amount);
        info.setProductId("p1");
        info.setProductName("金币 & 钻石");
        info.setProductCount(1);
        info.setOrderAmount(amount);
        BDGameSDK.getInstance().pay(game, info, (code, data) -> codes.add(code));
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext(PayActivity.class).get();
    }

    /** A page of the server stand-in, as text. */
    public static String get(String url) throws Exception {
        try (InputStream in = new URL(new URI(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Binds a card to the user at the server stand-in, as a paid first card payment does. */
    public static void bind(String uid, String cardNo) throws Exception {
        standIn("set?paid=1");
        get("https://pay.example/zfb_yibao_onekey/yibaoonekeyapi.php?cardno=" + cardNo
                + "&phone=13800138000&cvv2=123&validthru=1230&icode=123456&user_id=" + uid
                + "&key=" + Md5.md5s("YOUR_SIGN_SALT" + uid));
        standIn("set?paid=0");
    }

    /** Calls the server stand-in's test controls (reset, set?paid=1, set?balance=N), waiting for it to be up. */
    public static void standIn(String control) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL("https://pay.example/standin/" + control).openConnection();
                try (InputStream in = c.getInputStream()) {
                    in.readAllBytes();
                }
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw new RuntimeException("server stand-in not reachable", e);
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new RuntimeException(ie);
                }
            }
        }
    }
}
