/*
 * Tests how LoginContainerActivity moves between its views and hands links to other activities.
 * setUp initialises the SDK and calls login with an empty listener from a throwaway activity. It
 * then starts the LoginContainerActivity that the call asked for. The forget-password link opens
 * ForgetPwdActivity, whose WebView loads the https URL passed as the "url" extra. Terms links open
 * the agreement through ACTION_VIEW. Pressing back on any sub-view returns to LoginSelectDialog,
 * and pressing back on that view finishes the activity.
 */
package com.baidu.opengame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.ForgetPwdActivity;
import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.opengame.sdk.widget.CheckSmsDialog;
import com.baidu.opengame.sdk.widget.KuituiRegistUserDialog;
import com.baidu.opengame.sdk.widget.LoginAccountDialog;
import com.baidu.opengame.sdk.widget.LoginSelectDialog;
import com.baidu.opengame.sdk.widget.RegistUserDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {

    private LoginContainerActivity page;

    @Before
    public void setUp() throws Exception {
        // initSdk must run before login. TestHost.startNext throws unless the next requested start
        // is for LoginContainerActivity.
        TestHost.initSdk();
        BDGameSDK.getInstance().login(Robolectric.buildActivity(Activity.class).setup().get(), (code, info) -> {
        });
        page = TestHost.startNext(LoginContainerActivity.class).get();
    }

    @Test
    public void forgetLinkOpensThePageAndHandsSmsLinksToMessaging() {
        page.findViewById(R.id.login_btn).performClick();
        page.findViewById(R.id.account_forget_password).performClick();
        // Peeking leaves the intent queued, so startNext on the next line can still take it and
        // build ForgetPwdActivity from it.
        String url = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra("url");
        ForgetPwdActivity forget = TestHost.startNext(ForgetPwdActivity.class).get();
        WebView web = forget.findViewById(R.id.sapi_forgetpwd_wv_page);
        assertTrue(url.startsWith("https://"));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // A sms: link is consumed (true) and turned into an ACTION_SENDTO intent whose scheme is
        // rewritten to smsto: with the same number.
        assertTrue(client.shouldOverrideUrlLoading(web, "sms:10690"));
        Intent sms = shadowOf(forget).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10690", sms.getDataString());
        // An ordinary http link returns false, so the WebView loads it itself and no activity
        // start is queued.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://wappass.example/next"));
        assertNull(shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void termsLinkOpensTheAgreement() {
        page.findViewById(R.id.sapi_fastreg_tv_baidu_rules).performClick();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("/passport/agreement"));

        // The "agree" control on the fast-registration view opens the same agreement page as the
        // terms link on the select view.
        page.findViewById(R.id.fast_regist_btn).performClick();
        page.findViewById(R.id.agree).performClick();
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().contains("/passport/agreement"));
    }

    @Test
    public void backReturnsFromEachSubViewToTheSelectViewAndThenCloses() {
        page.findViewById(R.id.login_btn).performClick();
        backToSelect(LoginAccountDialog.class);
        page.findViewById(R.id.username_regist_btn).performClick();
        backToSelect(KuituiRegistUserDialog.class);
        page.findViewById(R.id.fast_regist_btn).performClick();
        backToSelect(RegistUserDialog.class);

        // For a non-negative nanoTime the suffix lies in 100000000..999999999, giving an 11-digit
        // number that starts with 13 and changes between runs.
        page.findViewById(R.id.fast_regist_btn).performClick();
        ((EditText) page.findViewById(R.id.phone)).setText("13" + (100000000 + System.nanoTime() % 900000000L));
        ((EditText) page.findViewById(R.id.password)).setText("secret123");
        page.findViewById(R.id.regist).performClick();
        // Registration completes asynchronously, so idleUntil runs the main looper for up to 10 s
        // until CheckSmsDialog is the shown view.
        assertTrue(TestHost.idleUntil(() -> shown() instanceof CheckSmsDialog));
        backToSelect(CheckSmsDialog.class);

        // By this point every sub-view has been left with back, and back on the select view
        // finishes the activity.
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /**
     * The current view's type is asserted before back is pressed, so a wrong navigation fails here
     * and not at a later step.
     */
    private void backToSelect(Class<? extends View> subView) {
        assertTrue(subView.isInstance(shown()));
        page.onBackPressed();
        assertTrue(shown() instanceof LoginSelectDialog);
    }

    /**
     * Takes the first child of the content frame, which the tests treat as the single view the
     * container currently shows.
     */
    private View shown() {
        return ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }
}
