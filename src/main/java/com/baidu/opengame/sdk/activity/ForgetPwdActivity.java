/*
 * Shows a web page whose address comes in the launching intent under URL_KEY, inside a titled
 * screen where only the left back button is visible. setupViews must run before initData, because
 * it creates the WebView that initData loads into. setupViews turns JavaScript on and installs a
 * client that passes sms: links to the system messaging app instead of loading them. The hardware
 * back key steps back through the WebView history before it leaves the screen, while the left
 * button closes the screen at once.
 */
package com.baidu.opengame.sdk.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;

/**
 * 忘记密码,打开此页的时候需要携带url
 */
public class ForgetPwdActivity extends TitleActivity {

    /**
     * Intent extra key the caller must set; if it is absent, loadUrl receives null.
     */
    public static final String URL_KEY = "url";

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is forced only when the SDK config asks for it; any other value leaves the
        // default orientation handling in place.
        if (BDGameSDK.getInstance().getBDGameSDKConfig().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setContentView(R.layout.layout_sapi_forgetpwd);
        setupViews();
        initData();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnText(R.string.sapi_back, R.string.button_ok);
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);

        mWebView = (WebView) findViewById(R.id.sapi_forgetpwd_wv_page);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Returning true marks a URL as handled here, so the WebView does not try to load it;
        // every URL that is not an sms: link returns false and loads normally.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean overrided = false;
                if (!TextUtils.isEmpty(url)){
                    if (url.startsWith("sms:")){
                        // Rewrites the scheme for ACTION_SENDTO, e.g. "sms:123" becomes
                        // "smsto:123"; replace removes every "sms:" in the string, not just the
                        // prefix.
                        Uri smsToUri = Uri.parse("smsto:" + url.replace("sms:", ""));
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                        startActivity(sendIntent);
                        overrided = true;
                    }
                }
                return overrided;
            }
        });
    }

    private void initData() {
        String url = getIntent().getStringExtra(URL_KEY);
        mWebView.loadUrl(url);
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Back walks the page history first, and only when there is nothing left to go back to
            // does the default handling run; any exception also falls through to the default.
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        } catch (Exception ignore) {}

        return super.onKeyDown(keyCode, event);
    }
}
