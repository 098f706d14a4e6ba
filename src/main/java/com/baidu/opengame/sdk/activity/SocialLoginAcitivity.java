/*
 * Shows a third-party login or binding web page in a WebView and turns the HTML of its final page
 * into a login for the game. getIntentInfo picks between SSO completion (the intent carries a
 * bundle with an access token and osuid) and regular binding, and initData loads the matching bind
 * URL. When a result page finishes loading, the WebViewClient injects a script that hands the page
 * HTML to InJavaScriptLocalObj.showSource. That method parses the HTML into a SocialResponse and
 * posts it to MyHandler on the UI thread. On success MyHandler exchanges the bduss with a game
 * server for an access token, stores it, reports to the static mLoginCallbackListener and closes;
 * on any failure it reports -1 and closes.
 */
package com.baidu.opengame.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDCallbackListener;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.opengame.sdk.framework.RequestParams;
import com.baidu.opengame.sdk.info.LoginInfo;
import com.baidu.opengame.sdk.utils.FileUtil;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.loginshare.FileStorage;
import com.baidu.sapi2.loginshare.Keystore;
import com.baidu.sapi2.loginshare.Utils;
import com.baidu.sapi2.security.Md5;
import com.baidu.sapi2.social.config.SocialType;
import com.baidu.sapi2.social.model.SocialResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录、绑定页
 */
@SuppressLint("SetJavaScriptEnabled")
public class SocialLoginAcitivity extends TitleActivity {

    /**
     * 第三方选择
     */
    public final static String KEY_SOCIAL_TYPE = "sapi_social_type";

    /**
     * SSO登录时返回的信息
     */
    public final static String KEY_SOCIAL_SSO_INFO = "sapi_social_sso_info";

    /**
     * SSO登录时返回acessToken
     */
    public static final String KEY_SOCIAL_ACCESSTOKEN = "sapi_social_accesstoken";

    /**
     * SSO登录时返回的第三方登录uid 例如 qq或weibouid
     */
    public static final String KEY_SOCIAL_OSUID = "sapi_social_osuid";

    public static final String QQ_APPID = "YOUR_QQ_APP_ID";

    public static final String QQ_SCOPE = "get_user_info,get_simple_userinfo,get_user_profile";

    public static final String SINA_REDIRECTURL = "http://redirect.example";

    public static final String SINA_APPKEY = "YOUR_SINA_APP_KEY";
    private TextView mRefresh;
    private ViewSwitcher mViewSwitcher;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * Read from the intent in getIntentInfo; becomes SocialType.UNKNOWN when the extra is missing.
     */
    private SocialType mSocialType;
    private String accesToken;
    private String osuid;
    private Bundle ssoInfo;
    /**
     * True only when the intent carries an SSO bundle. It chooses both the URL loaded in initData
     * and which page URLs trigger HTML capture in onPageFinished.
     */
    private boolean isSSO = false;

    /**
     * Static, so the caller sets it before starting this activity. It receives 0 with login info
     * on success, or -1 with null; every call site checks it for null first.
     */
    public static BDCallbackListener<LoginInfo> mLoginCallbackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is forced only when the SDK config asks for it; otherwise the declared
        // orientation stays.
        if (BDGameSDK.getInstance().getBDGameSDKConfig().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.layout_sapi_social);

        // With no active network a toast is shown and finish is requested.
        if (!Utils.hasActiveNetwork(this)) {
            Toast.makeText(this, "网络异常，请您的检查网络", Toast.LENGTH_SHORT).show();
            finish();
        }

        // The order matters: getIntentInfo must fill isSSO, accesToken and osuid, and setupViews
        // must bind mViewSwitcher, mRefresh and mWebView, before initData reads them.
        getIntentInfo();
        setupViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops session cookies from the process-wide CookieManager, so a later login page does
        // not reuse this page's session.
        CookieManager manager = CookieManager.getInstance();
        manager.removeSessionCookie();
        super.onDestroy();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // Only the left (back) title button is shown; the right one is hidden.
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setBtnText(R.string.sapi_back, R.string.sapi_social_desc);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.sapi_social_start_viewswitcher);
        mRefresh = (TextView) findViewById(R.id.sapi_social_start_refresh);

        mProgressBar = (ProgressBar) findViewById(R.id.sapi_social_start_progressbar);
        mWebView = (WebView) findViewById(R.id.sapi_social_start_wv_show);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Keeps the WebView from storing form input or passwords typed into the login page.
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setSavePassword(false);

        // The handler is created here on the main thread, so its messages run on the main looper
        // even though showSource is called from the WebView's JavaScript thread.
        InJavaScriptLocalObj obj = new InJavaScriptLocalObj(new MyHandler(
                SocialLoginAcitivity.this));
        obj.showSource(null);


        // The name "local_obj" must match window.local_obj in the scripts injected by
        // onPageFinished.
        mWebView.addJavascriptInterface(obj, "local_obj");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(ProgressBar.GONE);
                // HTML is captured only on result pages. Regular binding looks for the after-auth
                // or finish-bind URL; SSO looks for the SSO finish or finish-bind URL. Other pages
                // load without any capture.
                if (!isSSO) {// 常规绑定：需要识别 BIND_AFTER_AUTH_URL 和 FINISH_BIND_URL

                    if (url.contains(SapiHelper.getInstance().getSocialAfterAuthUrl())
                            || url.contains(SapiHelper.getInstance().getSocialFinishBindUrl())) {
                        // Sends the root element's inner HTML to showSource, which builds the
                        // SocialResponse from it.
                        view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
                    }
                } else {// SSO资料补充登录:需要识别SSO_FINISH_URL 和 FINISH_BIND_URL

                    if (url.contains(SapiHelper.getInstance().getSocialSSOFinishUrl())
                            || url.contains(SapiHelper.getInstance().getSocialFinishBindUrl())) {
                        view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Resets the bar for each new page, since onPageFinished hid it.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(ProgressBar.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default implementation cancels the load
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Shows the same child that initData shows, but with the error refresh text;
                // tapping mRefresh calls initData to reload.
                mViewSwitcher.setDisplayedChild(0);
                mRefresh.setText(getString(R.string.sapi_social_loading_error_refresh));
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Values below 100 only; onPageFinished hides the bar instead of drawing it full.
                if (newProgress < 100) {
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // A script closing its window ends the whole activity.
                finish();
            }
        });
        mWebView.requestFocus(View.FOCUS_DOWN);
        // Focus is requested on press and release so page inputs can take keyboard input.
        // Returning false lets the WebView still handle the touch.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });

        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    /**
     * isSSO becomes true whenever the bundle is present, even if its token or osuid is empty. In
     * that case initData falls back to the regular bind URL.
     */
    private void getIntentInfo() {
        Intent intent = getIntent();
        mSocialType = SocialType.getSocialType(intent.getIntExtra(KEY_SOCIAL_TYPE,
                SocialType.UNKNOWN.getType()));
        ssoInfo = getIntent().getBundleExtra(KEY_SOCIAL_SSO_INFO);
        isSSO = ssoInfo != null;
        if (ssoInfo != null) {
            accesToken = ssoInfo.getString(SocialLoginAcitivity.KEY_SOCIAL_ACCESSTOKEN);
            osuid = ssoInfo.getString(SocialLoginAcitivity.KEY_SOCIAL_OSUID);
        }
    }

    private void initData() {
        // The title is cleared on every load, including reloads through mRefresh.
        setTitleText("");
        mViewSwitcher.setDisplayedChild(0);
        mRefresh.setText(getString(R.string.sapi_social_loading_refresh));
        // Both the token and the osuid must be non-empty for the SSO URL; for example, a bundle
        // with a token but no osuid loads the regular bind URL.
        if (isSSO && !TextUtils.isEmpty(accesToken) && !TextUtils.isEmpty(osuid)) {// SSO资料补充登陆
            mWebView.loadUrl(SapiHelper.getInstance().getSocialBindUrl(mSocialType, accesToken,
                    osuid));
        } else {
            mWebView.loadUrl(SapiHelper.getInstance().getSocialBindUrl(mSocialType));// 常规绑定
        }

    }

    @Override
    protected void onLeftBtnClick() {
        // Hides the soft keyboard of the focused window before closing; the finally block ensures
        // finish runs even if hiding throws.
        try {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } finally {
            finish();
        }
        super.onLeftBtnClick();
    }

    /**
     * Exposed to page scripts as local_obj. Its annotated method is called on the WebView's
     * background thread, so it only builds a message and leaves UI work to MyHandler.
     */
    final class InJavaScriptLocalObj {

        MyHandler handler;

        InJavaScriptLocalObj(MyHandler handler) {
            this.handler = handler;
        }

        @JavascriptInterface
        public void showSource(String html) {
            // A null html, as in the call made in setupViews, or an unknown social type sends
            // nothing.
            if (null != html && mSocialType != null) {
                SocialResponse response = SapiHelper.getInstance().authResult(html, mSocialType);
                Message m = new Message();
                m.obj = response;
                handler.sendMessage(m);
            }
        }
    }

    class MyHandler extends Handler {

        /**
         * A weak reference, so a queued message does not by itself keep the activity alive.
         */
        private WeakReference<SocialLoginAcitivity> activity = null;

        public MyHandler(SocialLoginAcitivity activity) {
            this.activity = new WeakReference<SocialLoginAcitivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SocialResponse response = (SocialResponse) msg.obj;

            // Only errorCode 0 counts as a successful authorization; every other code takes the
            // else branch.
            if (null != activity && null != response && response.getErrorCode() == 0) {

                // RESULT_OK is set before the game server replies, so the caller sees OK even if
                // the server step then fails.
                activity.get().setResult(Activity.RESULT_OK);

                // 登录成功
                AsyncHttpClient httpClient = new AsyncHttpClient();
                // 设置参数
                HashMap<String, String> userParam = new HashMap<String, String>();
                // Appending "" turns the app id into a string for the parameter map.
                userParam.put("app_id", BDGameSDK.getInstance().getBDGameSDKConfig().getAppId()
                        + "");
                userParam.put("bduss", response.getBduss());
                userParam.put("from_id", BDGameSDK.getInstance().getBDGameSDKConfig().getChannelId());
                // The key is the MD5 of the app id followed by a fixed salt string.
                userParam.put("key",
                        Md5.md5s(BDGameSDK.getInstance().getBDGameSDKConfig().getAppId()
                                + "YOUR_SIGN_KEY_SALT"));
                RequestParams params = new RequestParams(userParam);

                // Asynchronous GET; exactly one of onSuccess or onFailure completes the login and
                // finishes the activity.
                httpClient.get("https://gameserver.example/sdk_server/login/", params,
                        new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(String content) {
                                try {
                                    JSONObject jsonObj = new JSONObject(content);
                                    String token = jsonObj.optString("access_token");

                                    // A non-empty access_token is the only success case. The token
                                    // goes to SapiHelper, to FileStorage under the bduss key, and,
                                    // with user_id and displayname, into a JSON string written by
                                    // FileUtil. Storage is committed before the listener gets 0
                                    // and the login info read back through BDGameSDK.
                                    if (!TextUtils.isEmpty(token)) {
                                        SapiHelper.getInstance().setAccessToken(token);
                                        FileStorage mDataStorage = new FileStorage(
                                                SocialLoginAcitivity.this);
                                        mDataStorage.put(Keystore.getBduss(), token);

                                        JSONObject localObj = new JSONObject();
                                        localObj.put("token", token);
                                        localObj.put("user_id", jsonObj.optString("user_id"));
                                        localObj.put("displayname",
                                                jsonObj.optString("displayname"));

                                        FileUtil.writeString(SocialLoginAcitivity.this,
                                                localObj.toString());

                                        mDataStorage.commit();

                                        if (mLoginCallbackListener != null) {
                                            mLoginCallbackListener
                                                    .callback(0,
                                                            BDGameSDK.getInstance().getLoginInfo(
                                                                    SocialLoginAcitivity.this));
                                        }
                                    } else {
                                        // A reply without access_token is treated as failure: -1
                                        // is reported and the SDK session is logged out.
                                        if (mLoginCallbackListener != null) {
                                            mLoginCallbackListener.callback(
                                                    -1, null);
                                        }
                                        BDGameSDK.getInstance().logout(SocialLoginAcitivity.this);
                                    }
                                } catch (JSONException e) {
                                    // Thrown by a reply that is not JSON, or by the local put
                                    // calls; handled the same as a missing token.
                                    e.printStackTrace();
                                    if (mLoginCallbackListener != null) {
                                        mLoginCallbackListener.callback(-1,
                                                null);
                                    }
                                    BDGameSDK.getInstance().logout(SocialLoginAcitivity.this);
                                }
                                // 游戏服务器应答并回调之后再关闭，登录页随之关闭时游戏已登录
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable error, String content) {
                                // A network or HTTP failure reports -1, logs out and closes
                                // without showing a message.
                                if (mLoginCallbackListener != null) {
                                    mLoginCallbackListener.callback(-1, null);
                                }
                                BDGameSDK.getInstance().logout(SocialLoginAcitivity.this);
                                finish();
                            }
                        });
            } else {
                if (null != activity) {
                    // Error code -100, or a null response, shows the generic "unknown error" text;
                    // any other code shows the response's own message.
                    if (null != response && response.getErrorCode() != -100) {
                        Toast.makeText(activity.get(), response.getErrorMsg(), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Toast.makeText(activity.get(), "未知错误", Toast.LENGTH_SHORT).show();
                    }
                }

                // After the toast, the other child is shown, -1 is reported and the activity
                // closes.
                activity.get().mViewSwitcher.setDisplayedChild(1);
                if (mLoginCallbackListener != null) {
                    mLoginCallbackListener.callback(-1, null);
                }
                activity.get().finish();
            }
        }
    }
}
