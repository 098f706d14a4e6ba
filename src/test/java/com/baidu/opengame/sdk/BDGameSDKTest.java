/*
 * Robolectric tests of BDGameSDK used as a game would use it, with a bare Activity as the game.
 * setUp reinitialises the shared singleton through TestHost.initSdk and builds a fresh game
 * activity. The tests cover the login page orientation, first login through the screens, the
 * welcome-back dialog and account change, reading and clearing the saved login, the pay flow and
 * exit. register and save prepare an account-service login or a saved game login.
 */
package com.baidu.opengame.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.info.LoginInfo;
import com.baidu.opengame.sdk.info.PayInfo;
import com.baidu.opengame.sdk.utils.FileUtil;
import com.baidu.opengame.sdk.widget.AccountProgressDialog;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.loginshare.Keystore;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BDGameSDKTest {

    /**
     * Shared by register and the typed login, so the login matches the account just registered.
     */
    private static final String PASSWORD = "secret123";

    /**
     * The same singleton object in every test; setUp re-runs its setup.
     */
    private final BDGameSDK sdk = BDGameSDK.getInstance();
    private Activity game;

    /**
     * Keeps the call count plus the last code and object. code starts at 0, the success code, so
     * tests check calls to tell a success from no call at all.
     */
    private static class Recorder<T> implements BDCallbackListener<T> {
        int calls;
        int code;
        T obj;

        @Override
        public void callback(int resultCode, T o) {
            calls++;
            code = resultCode;
            obj = o;
        }
    }

    @Before
    public void setUp() {
        TestHost.initSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void screensFollowTheConfiguredOrientation() throws Exception {
        // Config 0 must give a landscape login page (SCREEN_ORIENTATION_LANDSCAPE is 0), and 1,
        // portrait, must not.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, loginPageOrientation(0));
        assertNotEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, loginPageOrientation(1));
    }

    @Test
    public void firstLoginSignsInOnTheScreensAndSavesTheLogin() throws Exception {
        try {
            // A null listener must throw before any screen opens.
            sdk.login(game, null);
            fail();
        } catch (BDCallbackListenerNullException expected) {
        }
        String name = register();
        Recorder<LoginInfo> listener = new Recorder<LoginInfo>();
        // There is no saved login yet, so this opens LoginContainerActivity instead of a welcome
        // dialog.
        sdk.login(game, listener);
        ActivityController<LoginContainerActivity> controller = TestHost.startNext(LoginContainerActivity.class);
        LoginContainerActivity page = controller.get();
        page.findViewById(R.id.login_btn).performClick();
        ((EditText) page.findViewById(R.id.account)).setText(name);
        ((EditText) page.findViewById(R.id.account_password)).setText(PASSWORD);
        page.findViewById(R.id.account_login).performClick();
        // The page must finish on its own after the login click; the test then destroys it.
        assertTrue(TestHost.idleUntil(page::isFinishing));
        controller.pause().stop().destroy();

        // The listener is expected only after the page is destroyed, with code 0 and the
        // registered name. The saved login must then match it and hold a non-empty token.
        assertTrue(TestHost.idleUntil(() -> listener.calls > 0));
        assertEquals(0, listener.code);
        assertEquals(name, listener.obj.getDisplayName());
        LoginInfo saved = sdk.getLoginInfo(game);
        assertEquals(name, saved.getDisplayName());
        assertEquals(listener.obj.getUid(), saved.getUid());
        assertFalse(saved.getAccessToken().isEmpty());
    }

    @Test
    public void savedLoginIsWelcomedBackAndCanChangeAccount() throws Exception {
        // A saved login makes login show the welcome dialog instead of the screens.
        save("42", "tok42", "alice");
        Recorder<LoginInfo> listener = new Recorder<LoginInfo>();
        sdk.login(game, listener);
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof AccountProgressDialog);
        assertEquals("欢迎回来，alice",
                ((TextView) welcome.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
        // Nothing is reported while the 2000 ms welcome delay is pending.
        assertEquals(0, listener.calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, listener.code);
        assertEquals("alice", listener.obj.getDisplayName());
        assertFalse(welcome.isShowing());

        Recorder<LoginInfo> changed = new Recorder<LoginInfo>();
        sdk.login(game, changed);
        // Change account must clear the saved login at once and open the screens. Idling 3 s, past
        // the 2 s delay, proves that the cancelled welcome never calls back.
        ShadowDialog.getLatestDialog().findViewById(R.id.change_account).performClick();
        assertNull(sdk.getLoginInfo(game));
        TestHost.startNext(LoginContainerActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, changed.calls);
    }

    @Test
    public void getLoginInfoGivesTheSavedLoginUntilLogout() {
        // register leaves a bduss in Keystore, so the test can show that logout clears it too.
        register();
        assertNotNull(Keystore.getBduss());
        save("7", "tok7", "carol");
        LoginInfo info = sdk.getLoginInfo(game);
        assertEquals("7", info.getUid());
        assertEquals("tok7", info.getAccessToken());
        assertEquals("carol", info.getDisplayName());

        sdk.logout(game);
        assertNull(sdk.getLoginInfo(game));
        assertNull(Keystore.getBduss());
    }

    @Test
    public void savedLoginThatIsNotJsonOrEmptyReadsAsNone() {
        // Truncated JSON hits the JSONException branch, and an empty file hits the empty check;
        // both read as no login.
        FileUtil.writeString(game, "{\"token\":\"t\",");
        assertNull(sdk.getLoginInfo(game));
        FileUtil.writeString(game, "");
        assertNull(sdk.getLoginInfo(game));
    }

    @Test
    public void payOpensThePayPageWithTheOrderAndReportsItsResult() throws Exception {
        PayInfo order = new PayInfo();
        order.setOrderId("order-1");
        order.setProductName("gold");
        order.setOrderAmount(100);
        try {
            sdk.pay(game, order, null);
            fail();
        } catch (BDCallbackListenerNullException expected) {
        }
        Recorder<PayInfo> loggedOut = new Recorder<PayInfo>();
        // Without a saved login, -1 must arrive synchronously; it is checked with no idling.
        sdk.pay(game, order, loggedOut);
        assertEquals(-1, loggedOut.code);

        save("77", "tok77", "dave");
        // The assertions below expect this query to report a balance of 30 and no cards.
        TestHost.standIn("set?balance=30");
        Recorder<PayInfo> listener = new Recorder<PayInfo>();
        sdk.pay(game, order, listener);
        // peek, unlike get, leaves the intent queued for startNext below.
        assertTrue(TestHost.idleUntil(
                () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        PayInfo sent = (PayInfo) asked.getSerializableExtra("order_info");
        assertEquals("order-1", sent.getOrderId());
        assertEquals(100, sent.getOrderAmount());
        assertNull(asked.getSerializableExtra("card_info"));
        assertEquals(30, sdk.getUserBalance(), 0);

        PayActivity page = TestHost.startNext(PayActivity.class).get();
        // Back, then quit on the dialog, is a cancel: the game must get -6 and the page must
        // finish.
        page.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.quitButton).performClick();
        assertEquals(-6, listener.code);
        assertTrue(page.isFinishing());
    }

    @Test
    public void exitCompletesTheGamesListener() {
        // A one-element array lets the anonymous listener set a flag. exit completes
        // synchronously, so no idling is needed.
        boolean[] completed = {false};
        sdk.exit(game, new BDExitCompleteListener() {
            @Override
            protected void onComplete() {
                completed[0] = true;
            }
        });
        assertTrue(completed[0]);
    }

    /**
     * Re-initialises the SDK with the given orientation. With no saved login, it reads the
     * orientation of the login page that login opens.
     */
    private int loginPageOrientation(int configured) throws Exception {
        BDGameSDKConfig config = new BDGameSDKConfig();
        config.setAppId(1001);
        config.setCpId("2001");
        config.setChannelId("test");
        config.setRequestedOrientation(configured);
        sdk.init(RuntimeEnvironment.getApplication(), config);
        sdk.login(game, new Recorder<LoginInfo>());
        return TestHost.startNext(LoginContainerActivity.class).get().getRequestedOrientation();
    }

    /** Registers a new account with the account service, which signs it in; returns its name. */
    private static String register() {
        // nanoTime modulo 1e9 gives a suffix of up to nine digits, such as user123456789, so
        // repeated registrations in one run differ.
        String name = "user" + System.nanoTime() % 1000000000L;
        // Starts at -1 so the wait ends only once kuaiTuiReg reports 0.
        int[] code = {-1};
        SapiHelper.getInstance().kuaiTuiReg((c, obj) -> code[0] = c, name, PASSWORD, null, null);
        assertTrue(TestHost.idleUntil(() -> code[0] == 0));
        return name;
    }

    /**
     * Writes the same keys that getLoginInfo reads. Values are inserted raw, so they must not
     * contain quotes or backslashes.
     */
    private void save(String uid, String token, String displayName) {
        FileUtil.writeString(game, "{\"token\":\"" + token + "\",\"user_id\":\"" + uid
                + "\",\"displayname\":\"" + displayName + "\"}");
    }
}
