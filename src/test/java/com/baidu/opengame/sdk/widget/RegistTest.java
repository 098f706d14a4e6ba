/*
 * Drives the login container's two sign-up paths under Robolectric and checks what the game is
 * told afterwards. Each test opens the login screen over a bare host activity, fills in and
 * submits forms, then waits on asynchronous replies with TestHost.idleUntil. The calls list
 * collects the sign-in callbacks passed to openLogin, each recorded as a string such as "0 " plus
 * the account name. The phone path runs through a bad number, the SMS-code screen, the 60-second
 * resend countdown, a stale code and then success. The username path takes a suggested name and
 * then shows that reusing it is refused.
 */
package com.baidu.opengame.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.TestHost;
import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.sapi2.SapiHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistTest {

    /**
     * The test reads SapiHelper.codeFor(PHONE) before and after a resend, and only the later code
     * is accepted.
     */
    private static final String PHONE = "13910000010";

    /**
     * JUnit 4 makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        TestHost.initSdk();
        // setup() takes the host through create, start and resume, so it can launch the login
        // screen and later be passed to logout.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void phoneRegistrationWithSmsCodeSignsIn() throws Exception {
        ActivityController<LoginContainerActivity> c = TestHost.openLogin(game, calls);
        LoginContainerActivity a = c.get();
        a.findViewById(R.id.fast_regist_btn).performClick();
        EditText phone = a.findViewById(R.id.phone);
        // Seven digits, four short of PHONE's eleven, so submitting must bring up the phone format
        // error instead of sending a request.
        phone.setText("1391000");
        ((EditText) a.findViewById(R.id.password)).setText("secret10");
        assertEquals(a.getString(R.string.sapi_phone_format_error2), submit(a, R.id.regist, R.id.error_text));
        phone.setText(PHONE);
        a.findViewById(R.id.regist).performClick();
        // The code field appears only after the asynchronous register step, and asserting
        // idleUntil's result makes a timeout fail the test.
        assertTrue(TestHost.idleUntil(() -> a.findViewById(R.id.smscode) != null));
        assertEquals(PHONE, ((TextView) a.findViewById(R.id.send_phone_number)).getText().toString());

        Button resend = a.findViewById(R.id.resent);
        // The resend button starts disabled, with the countdown text at 60.
        assertEquals(a.getString(R.string.sapi_smscode_resent_after_60s, "60"), resend.getText().toString());
        assertFalse(resend.isEnabled());
        // Advancing the paused main looper's clock by 60 seconds runs the whole countdown without
        // any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(a.getString(R.string.sapi_smscode_resent), resend.getText().toString());
        String firstCode = SapiHelper.codeFor(PHONE);
        resend.performClick();
        assertTrue(TestHost.idleUntil(() -> !resend.isEnabled()));
        assertEquals(a.getString(R.string.sapi_smscode_resent_after_60s, "60"), resend.getText().toString());

        EditText smsCode = a.findViewById(R.id.smscode);
        smsCode.setText("12345");
        // A five-digit code keeps done disabled, so nothing is sent.
        assertFalse(a.findViewById(R.id.done).isEnabled());
        smsCode.setText(firstCode);
        assertEquals(a.getString(R.string.sapi_smscode_error), submit(a, R.id.done, R.id.error_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.error_tip).getVisibility());
        smsCode.setText(SapiHelper.codeFor(PHONE));
        a.findViewById(R.id.done).performClick();
        // A successful sign-up finishes the container, and the success toast is checked after it
        // does so.
        assertTrue(TestHost.idleUntil(a::isFinishing));
        assertEquals(a.getString(R.string.sapi_regist_success), ShadowToast.getTextOfLatestToast());
        // The container is taken through pause, stop and destroy before the test waits for the
        // callback.
        c.pause().stop().destroy();
        assertTrue(TestHost.idleUntil(() -> !calls.isEmpty()));
        assertEquals(List.of("0 " + PHONE), calls);
    }

    @Test
    public void usernameRegistrationWithSuggestedNameSignsIn() throws Exception {
        ActivityController<LoginContainerActivity> c = TestHost.openLogin(game, calls);
        LoginContainerActivity a = c.get();
        // suggestedName switches to the username tab and returns the name it is prefilled with.
        String name = suggestedName(a);
        assertTrue(name.startsWith("bdgame"));
        ((EditText) a.findViewById(R.id.password)).setText("secret11");
        a.findViewById(R.id.regist).performClick();
        assertTrue(TestHost.idleUntil(a::isFinishing));
        assertEquals(a.getString(R.string.sapi_regist_success), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
        assertTrue(TestHost.idleUntil(() -> !calls.isEmpty()));
        assertEquals(List.of("0 " + name), calls);

        // Logging out lets the login screen open again for the same host, and the new suggestion
        // must differ from the name just taken.
        BDGameSDK.getInstance().logout(game);
        LoginContainerActivity again = TestHost.openLogin(game, calls).get();
        assertNotEquals(name, suggestedName(again));
        ((EditText) again.findViewById(R.id.username)).setText(name);
        ((EditText) again.findViewById(R.id.password)).setText("secret11");
        // Registering the taken name again must come back with sapi_username_exist.
        assertEquals(again.getString(R.string.sapi_username_exist), submit(again, R.id.regist, R.id.error_text));
    }

    private String suggestedName(LoginContainerActivity a) {
        a.findViewById(R.id.username_regist_btn).performClick();
        EditText username = a.findViewById(R.id.username);
        // The name is filled in asynchronously, so the wait runs until the field holds at least
        // one character.
        assertTrue(TestHost.idleUntil(() -> username.length() > 0));
        return username.getText().toString();
    }

    /**
     * Returns the first message that is non-empty and different from what the view showed before
     * the click. If the new message matches the old one, the wait's result is ignored and the
     * unchanged text is returned.
     */
    private String submit(LoginContainerActivity a, int button, int text) {
        TextView message = a.findViewById(text);
        String before = message.getText().toString();
        a.findViewById(button).performClick();
        TestHost.idleUntil(() -> message.length() > 0 && !before.contentEquals(message.getText()));
        return message.getText().toString();
    }
}
