/*
 * Tests login through the social entries in the account login view's grid. Choosing an entry
 * starts SocialLoginAcitivity for a result, and its WebView loads the bind URL for that social
 * type. finishPage reports the page as finished on a given path. The client should then load a
 * javascript: call to local_obj.showSource, and the test calls that bridge method with its own
 * HTML. errno=0 records code 0 with the displayname. Any other errno shows errmsg as a toast and
 * records -1 with null info. The SINA_WEIBO entry first starts an SSO activity, whose uid and
 * access_token go into the bind URL.
 */
package com.baidu.opengame.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.TestHost;
import com.baidu.opengame.sdk.adapter.SocialAdapter;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.social.config.SocialType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    /**
     * Listener calls recorded by TestHost.openLogin as "code displayname".
     */
    private final List<String> calls = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        TestHost.initSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void qqPageSignsInOnce() throws Exception {
        ActivityController<LoginContainerActivity> c = openLogin();
        LoginContainerActivity a = c.get();
        GridView grid = a.findViewById(R.id.sapi_phone_social_ways);
        SocialAdapter ways = (SocialAdapter) grid.getAdapter();
        // The adapter lists exactly two entries: the SINA_WEIBO entry at position 0 and the QZONE
        // entry at position 1.
        assertEquals(2, ways.getCount());
        assertEquals("新浪微博", itemText(ways, grid, 0));
        assertEquals("QQ空间", itemText(ways, grid, 1));
        // performItemClick takes no view; position 1 and id 1 select the QZONE entry.
        grid.performItemClick(null, 1, 1);
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        ActivityController<SocialLoginAcitivity> social = Robolectric.buildActivity(SocialLoginAcitivity.class,
                started.intent).setup();
        WebView page = social.get().findViewById(R.id.sapi_social_start_wv_show);
        assertEquals(SapiHelper.getInstance().getSocialBindUrl(SocialType.QZONE), shadowOf(page).getLastLoadedUrl());
        finishPage(page, SapiHelper.getInstance().getSocialAfterAuthUrl(), "<body>errno=0 displayname=qq_x</body>");
        assertTrue(TestHost.idleUntil(social.get()::isFinishing));
        assertEquals(List.of("0 qq_x"), calls);

        // The social page's result is handed back to the container, which then finishes with
        // RESULT_OK.
        shadowOf(a).receiveResult(started.intent, shadowOf(social.get()).getResultCode(),
                shadowOf(social.get()).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        social.pause().stop().destroy();
        c.pause().stop().destroy();
        // After both activities are destroyed, no second listener call arrives. idleUntil returns
        // false only after its full 10 s wait.
        assertFalse(TestHost.idleUntil(() -> calls.size() > 1));
    }

    @Test
    public void sinaSsoFailingPageGivesMinusOneAndQqRetrySignsIn() throws Exception {
        LoginContainerActivity a = openLogin().get();
        GridView grid = a.findViewById(R.id.sapi_phone_social_ways);
        grid.performItemClick(null, 0, 0);
        IntentForResult sso = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(32973, sso.requestCode);
        // The SSO result supplies the uid and access_token extras that the bind URL asserted below
        // is built from.
        shadowOf(a).receiveResult(sso.intent, Activity.RESULT_OK,
                new Intent().putExtra("uid", "u12").putExtra("access_token", "tok12"));
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        ActivityController<SocialLoginAcitivity> failed = Robolectric.buildActivity(SocialLoginAcitivity.class,
                started.intent).setup();
        SocialLoginAcitivity social = failed.get();
        WebView page = social.findViewById(R.id.sapi_social_start_wv_show);
        assertEquals(SapiHelper.getInstance().getSocialBindUrl(SocialType.SINA_WEIBO, "tok12", "u12"),
                shadowOf(page).getLastLoadedUrl());
        finishPage(page, SapiHelper.getInstance().getSocialSSOFinishUrl(), "<body>errno=1 errmsg=denied</body>");
        assertTrue(TestHost.idleUntil(social::isFinishing));
        assertEquals("denied", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("-1 null"), calls);
        // The failed page's result comes back with no data, and the container stays open so the
        // user can choose again.
        shadowOf(a).receiveResult(started.intent, shadowOf(social).getResultCode(), null);
        assertFalse(a.isFinishing());
        failed.pause().stop().destroy();

        // Retrying with the QZONE entry adds a second call, "0 qq_y", after the earlier "-1 null".
        grid.performItemClick(null, 1, 1);
        SocialLoginAcitivity retry = Robolectric.buildActivity(SocialLoginAcitivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        finishPage(retry.findViewById(R.id.sapi_social_start_wv_show), SapiHelper.getInstance().getSocialAfterAuthUrl(),
                "<body>errno=0 displayname=qq_y</body>");
        assertTrue(TestHost.idleUntil(() -> calls.size() == 2));
        assertEquals("0 qq_y", calls.get(1));
    }

    @Test
    public void gameServerDownGivesMinusOne() throws Exception {
        // With the set?down=1 control in place, a page reporting errno=0 still ends with -1 and
        // null info.
        TestHost.standIn("set?down=1");
        LoginContainerActivity a = openLogin().get();
        ((GridView) a.findViewById(R.id.sapi_phone_social_ways)).performItemClick(null, 1, 1);
        SocialLoginAcitivity social = Robolectric.buildActivity(SocialLoginAcitivity.class,
                shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
        finishPage(social.findViewById(R.id.sapi_social_start_wv_show), SapiHelper.getInstance().getSocialAfterAuthUrl(),
                "<body>errno=0 displayname=qq_z</body>");
        assertTrue(TestHost.idleUntil(social::isFinishing));
        assertEquals(List.of("-1 null"), calls);
    }

    /**
     * The social grid is looked up only after login_btn has switched the container to the account
     * login view.
     */
    private ActivityController<LoginContainerActivity> openLogin() throws Exception {
        ActivityController<LoginContainerActivity> c = TestHost.openLogin(game, calls);
        c.get().findViewById(R.id.login_btn).performClick();
        return c;
    }

    /**
     * Builds the item view straight from the adapter, so the check does not depend on the grid
     * having laid out its children.
     */
    private String itemText(SocialAdapter ways, GridView grid, int position) {
        TextView text = ways.getView(position, null, grid).findViewById(R.id.sapi_social_item_text);
        return text.getText().toString();
    }

    /**
     * The finished URL is built from a fixed host plus the given path and a query. The client must
     * react by loading the javascript: bridge call, and only then is showSource invoked by
     * reflection with the supplied HTML.
     */
    private void finishPage(WebView page, String path, String html) throws Exception {
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://passport.baidu.com" + path + "?x=1");
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.local_obj.showSource("));
        Object bridge = shadowOf(page).getJavascriptInterface("local_obj");
        Method showSource = bridge.getClass().getDeclaredMethod("showSource", String.class);
        showSource.setAccessible(true);
        showSource.invoke(bridge, html);
    }
}
