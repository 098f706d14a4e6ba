/*
 * Process-wide entry point the game calls to configure the SDK, log in, pay and exit. login either
 * welcomes back the user saved in the token file, or opens the login screens with the game's
 * listener parked in a field. onLoginPageDestroy later exchanges the bduss from Keystore for a
 * game token, saves it through FileUtil and answers that parked listener. pay needs the saved
 * login: it queries the balance and bound cards over HTTP, then opens the pay page with the order
 * and the cards. init must run before a token request, because that request reads the stored
 * config.
 */
package com.baidu.opengame.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.activity.SocialLoginAcitivity;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.opengame.sdk.framework.RequestParams;
import com.baidu.opengame.sdk.info.LoginInfo;
import com.baidu.opengame.sdk.info.PayInfo;
import com.baidu.opengame.sdk.model.CardInfo;
import com.baidu.opengame.sdk.model.UserCardList;
import com.baidu.opengame.sdk.utils.FileUtil;
import com.baidu.opengame.sdk.widget.AccountProgressDialog;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.loginshare.FileStorage;
import com.baidu.sapi2.loginshare.Keystore;
import com.baidu.sapi2.security.Md5;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏调用 SDK 的入口：初始化、登录、支付、退出
 */
public class BDGameSDK {

    /**
     * Created lazily by getInstance and never replaced, so every caller shares one config, balance
     * and pending listener.
     */
    private static BDGameSDK instance;

    private BDGameSDKConfig mConfig;
    /**
     * Balance from the most recent successful pay query, or 0 when the response has no balance. It
     * stays 0 until a query succeeds.
     */
    private double mUserBalance;
    /** 等待账号登录、注册结果的游戏回调 */
    private BDCallbackListener<LoginInfo> mLoginCallbackListener;

    /**
     * synchronized so two threads calling first at once can't create two instances.
     */
    public static synchronized BDGameSDK getInstance() {
        if (instance == null) {
            instance = new BDGameSDK();
        }
        return instance;
    }

    /**
     * Only stores the config; calling it again swaps the config that the next token request uses.
     */
    public void init(Context context, BDGameSDKConfig config) {
        mConfig = config;
    }

    public BDGameSDKConfig getBDGameSDKConfig() {
        return mConfig;
    }

    /**
     * 已登录时显示欢迎框后回调 (0, LoginInfo)，否则打开登录页
     */
    public void login(final Activity activity, final BDCallbackListener<LoginInfo> listener)
            throws BDCallbackListenerNullException {
        if (listener == null) {
            throw new BDCallbackListenerNullException("login callback listener is null");
        }
        // A saved login skips the screens, and the user gets a welcome dialog instead.
        final LoginInfo loginInfo = getLoginInfo(activity);
        if (loginInfo == null) {
            openLoginPage(activity, listener);
            return;
        }
        final AccountProgressDialog dialog = AccountProgressDialog.createDialog(activity, listener);
        dialog.show();
        dialog.setMessage("欢迎回来，" + loginInfo.getDisplayName(), loginInfo.getDisplayName());
        // The Handler binds to the calling thread's looper, so login must be called on a thread
        // that has one, and the welcome runs there.
        final Handler handler = new Handler();
        final Runnable welcome = new Runnable() {
            public void run() {
                dialog.dismiss();
                listener.callback(0, loginInfo);
            }
        };
        // Change account cancels the pending welcome first, so the old login is never reported. It
        // then clears the saved login and opens the screens with the same listener.
        dialog.setChangeBtnListner(new View.OnClickListener() {
            public void onClick(View v) {
                handler.removeCallbacks(welcome);
                dialog.dismiss();
                logout(activity);
                openLoginPage(activity, listener);
            }
        });
        // After 2000 ms the dialog closes and the listener gets (0, saved login).
        handler.postDelayed(welcome, 2000);
    }

    /**
     * Each call replaces any earlier pending listener. The same listener is also handed to
     * SocialLoginAcitivity through its static field.
     */
    private void openLoginPage(Activity activity, BDCallbackListener<LoginInfo> listener) {
        mLoginCallbackListener = listener;
        SocialLoginAcitivity.mLoginCallbackListener = listener;
        activity.startActivity(new Intent(activity, LoginContainerActivity.class));
    }

    /**
     * 登录页关闭时，若账号服务已登录而游戏尚未登录，用其 bduss 换取游戏 token
     */
    public void onLoginPageDestroy(Context context) {
        final String bduss = Keystore.getBduss();
        // There is nothing to do without a pending listener, without a bduss, or when a login is
        // already saved.
        if (mLoginCallbackListener == null || TextUtils.isEmpty(bduss) || getLoginInfo(context) != null) {
            return;
        }
        final BDCallbackListener<LoginInfo> listener = mLoginCallbackListener;
        // Cleared before the request, so a later page close won't send a second request for this
        // listener.
        mLoginCallbackListener = null;
        // The application context outlives the closing page, and it is what the response callbacks
        // use.
        final Context appContext = context.getApplicationContext();
        HashMap<String, String> userParam = new HashMap<String, String>();
        userParam.put("app_id", mConfig.getAppId() + "");
        userParam.put("bduss", bduss);
        userParam.put("from_id", mConfig.getChannelId());
        // key is the Md5.md5s digest of the app id followed by a fixed salt string.
        userParam.put("key", Md5.md5s(mConfig.getAppId() + "YOUR_SIGN_KEY_SALT"));
        new AsyncHttpClient().get(BDConst.SESSION_URL, new RequestParams(userParam),
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(String content) {
                        try {
                            JSONObject jsonObj = new JSONObject(content);
                            String token = jsonObj.optString("access_token");
                            // optString gives "" for a missing token, so a response without one
                            // takes the failure path below.
                            if (!TextUtils.isEmpty(token)) {
                                SapiHelper.getInstance().setAccessToken(token);
                                // The token goes to SapiHelper, then to FileStorage keyed by
                                // bduss, then into the JSON file that getLoginInfo reads. That
                                // order lets the callback below receive the login that was just
                                // written.
                                FileStorage dataStorage = new FileStorage(appContext);
                                dataStorage.put(bduss, token);
                                JSONObject localObj = new JSONObject();
                                localObj.put("token", token);
                                localObj.put("user_id", jsonObj.optString("user_id"));
                                localObj.put("displayname", jsonObj.optString("displayname"));
                                FileUtil.writeString(appContext, localObj.toString());
                                dataStorage.commit();
                                listener.callback(0, getLoginInfo(appContext));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached on bad JSON or an empty token, and reported the same way as a
                        // network failure.
                        onFailure(null, content);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Answers (-1, null), then logs out, which deletes the saved file and logs
                        // out of SapiHelper.
                        listener.callback(-1, null);
                        logout(appContext);
                    }
                });
    }

    /**
     * @return 保存的登录信息，未登录时返回null
     */
    public LoginInfo getLoginInfo(Context context) {
        // A missing file and an empty file both read as not logged in.
        String saved = FileUtil.readString(context);
        if (TextUtils.isEmpty(saved)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(saved);
            // optString turns missing fields into "", so {} gives a LoginInfo of empty strings,
            // not null.
            return new LoginInfo(obj.optString("user_id"), obj.optString("token"),
                    obj.optString("displayname"));
        } catch (JSONException e) {
            return null;
        }
    }

    public void logout(Context context) {
        // Deletes the file that FileUtil reads, so getLoginInfo returns null afterwards.
        context.deleteFile(BDConst.TOKEN);
        SapiHelper.getInstance().logout();
    }

    /**
     * 查询余额与已绑定的银行卡后打开支付页，结果码：0 成功，-1 失败，-6 取消，-7 已提交
     */
    public void pay(final Activity activity, final PayInfo payInfo,
            final BDCallbackListener<PayInfo> listener) throws BDCallbackListenerNullException {
        if (listener == null) {
            throw new BDCallbackListenerNullException("pay callback listener is null");
        }
        LoginInfo loginInfo = getLoginInfo(activity);
        if (loginInfo == null) {
            // When not logged in, the listener is answered at once with -1 and no request is sent.
            listener.callback(-1, null);
            return;
        }
        String uid = loginInfo.getUid();
        // The query is built by concatenation; key is the Md5.md5s digest of a fixed salt followed
        // by the uid.
        String url = BDConst.PAY_GET_USERINFO_URL + "?m=get_userinfo&user_id=" + uid
                + "&access_token=" + loginInfo.getAccessToken()
                + "&key=" + Md5.md5s("YOUR_SIGN_SALT" + uid);
        new AsyncHttpClient().get(url, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject jsonObj = new JSONObject(content);
                    mUserBalance = jsonObj.optDouble("balance", 0);
                    // cardList stays null when data is missing or empty, and that null goes into
                    // the Intent extra.
                    UserCardList cardList = null;
                    JSONArray cards = jsonObj.optJSONArray("data");
                    for (int i = 0; cards != null && i < cards.length(); i++) {
                        JSONObject card = cards.getJSONObject(i);
                        if (cardList == null) {
                            cardList = new UserCardList();
                        }
                        cardList.getUserCardsList().add(new CardInfo(card.getInt("bindid"),
                                card.getString("card_name"), card.getString("card_last")));
                    }
                    // Set before startActivity; each pay call replaces the previous page listener.
                    PayActivity.mPayCallbackListener = listener;
                    Intent intent = new Intent(activity, PayActivity.class);
                    intent.putExtra(BDConst.PAY_ORDER_INFO, payInfo);
                    intent.putExtra(BDConst.USER_CARD_INFO, cardList);
                    activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.callback(-1, null);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                listener.callback(-1, null);
            }
        });
    }

    public double getUserBalance() {
        return mUserBalance;
    }

    /**
     * Calls onComplete at once, on the calling thread.
     */
    public void exit(Activity activity, BDExitCompleteListener listener) {
        listener.onComplete();
    }
}
