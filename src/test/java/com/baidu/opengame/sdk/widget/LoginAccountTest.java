/*
 * Tests the account login view. register creates an account through the username registration view
 * and waits for the activity to finish and the listener call. It then clears the recorded calls
 * and logs out, so the next openLogin starts logged out with that name saved. One test covers the
 * saved-account prefill and list, the rules that enable the login button, the show/hide toggle for
 * the password, and removing a saved row. The other covers the error texts and the verify code
 * required after repeated wrong passwords.
 */
package com.baidu.opengame.sdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.TestHost;
import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.sapi2.SapiHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginAccountTest {

    private final List<String> calls = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        TestHost.initSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void savedAccountAndPasswordSignIn() throws Exception {
        // The registration leaves "t7saved" as the saved account that the login view prefills.
        register("t7saved", "secret77");
        ActivityController<LoginContainerActivity> c = openAccountLogin();
        LoginContainerActivity a = c.get();
        EditText account = a.findViewById(R.id.account);
        EditText password = a.findViewById(R.id.account_password);
        View login = a.findViewById(R.id.account_login);
        assertEquals("t7saved", account.getText().toString());
        a.findViewById(R.id.clear_account).performClick();
        assertEquals("", account.getText().toString());
        password.setText("secret77");
        // With the account cleared, login stays disabled even though a password is entered.
        assertFalse(login.isEnabled());

        // The saved-account list fills asynchronously, so the test waits until the "t7saved" row
        // exists.
        assertTrue(TestHost.idleUntil(() -> savedRow(a, "t7saved") != null));
        a.findViewById(R.id.sapi_login_show_display_account).performClick();
        savedRow(a, "t7saved").performClick();
        assertEquals("t7saved", account.getText().toString());
        // A 5-character password keeps login disabled and an 8-character one enables it, so the
        // threshold lies between these lengths.
        password.setText("sec77");
        assertFalse(login.isEnabled());
        password.setText("secret77");
        assertTrue(login.isEnabled());

        // The same control switches the password between shown and hidden on each click.
        a.findViewById(R.id.account_clear_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        a.findViewById(R.id.account_clear_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Removing a saved row needs the confirmation dialog's quitButton. The typed account and
        // password remain, and login still succeeds.
        savedRow(a, "t7saved").findViewById(R.id.sapi_login_display_account_item_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.quitButton).performClick();
        assertNull(savedRow(a, "t7saved"));

        login.performClick();
        assertTrue(TestHost.idleUntil(a::isFinishing));
        assertEquals(a.getString(R.string.sapi_login_success), ShadowToast.getTextOfLatestToast());
        // The test destroys the activity before it waits for the single "0 t7saved" listener call.
        c.pause().stop().destroy();
        assertTrue(TestHost.idleUntil(() -> !calls.isEmpty()));
        assertEquals(List.of("0 t7saved"), calls);
    }

    @Test
    public void loginResultCodesShowTheirErrorsAndTheVerifyCode() throws Exception {
        register("t7codes", "secret77");
        LoginContainerActivity a = openAccountLogin().get();
        EditText account = a.findViewById(R.id.account);
        EditText password = a.findViewById(R.id.account_password);
        EditText code = a.findViewById(R.id.account_verifycode);
        account.setText("t7nobody");
        password.setText("secret77");
        assertEquals(a.getString(R.string.sapi_account_not_exists), login(a));
        account.setText("t7codes");
        password.setText("wrong777");
        // Worked sequence: attempts 1 to 3 with a wrong password show the password-wrong text, and
        // attempt 4 asks for a verify code and shows its layout.
        for (int i = 0; i < 3; i++) {
            assertEquals(a.getString(R.string.sapi_password_wrong), login(a));
        }
        assertEquals(a.getString(R.string.sapi_verifycode_hint), login(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.account_verifycode_layout).getVisibility());
        ImageView image = a.findViewById(R.id.account_verifycodeImg);
        // The verify-code image loads asynchronously, so the test waits for a drawable.
        assertTrue(TestHost.idleUntil(() -> image.getDrawable() != null));
        password.setText("secret77");
        // Once a verify code is required, login stays disabled while the code field is empty.
        assertFalse(a.findViewById(R.id.account_login).isEnabled());
        code.setText("abcd");
        assertEquals(a.getString(R.string.sapi_verifycode_input_error), login(a));
        // SapiHelper.codeFor supplies the expected code for the account, and with it the login
        // finishes the activity.
        code.setText(SapiHelper.codeFor("t7codes"));
        a.findViewById(R.id.account_login).performClick();
        assertTrue(TestHost.idleUntil(a::isFinishing));
    }

    private ActivityController<LoginContainerActivity> openAccountLogin() throws Exception {
        ActivityController<LoginContainerActivity> c = TestHost.openLogin(game, calls);
        c.get().findViewById(R.id.login_btn).performClick();
        return c;
    }

    private void register(String name, String password) throws Exception {
        ActivityController<LoginContainerActivity> c = TestHost.openLogin(game, calls);
        LoginContainerActivity a = c.get();
        a.findViewById(R.id.username_regist_btn).performClick();
        EditText username = a.findViewById(R.id.username);
        // Waits for the username field to be prefilled, so that the name set on the next line is
        // not replaced by a later prefill. The wait's result is not asserted.
        TestHost.idleUntil(() -> username.length() > 0);
        username.setText(name);
        ((EditText) a.findViewById(R.id.password)).setText(password);
        a.findViewById(R.id.regist).performClick();
        assertTrue(TestHost.idleUntil(a::isFinishing));
        c.pause().stop().destroy();
        assertTrue(TestHost.idleUntil(() -> !calls.isEmpty()));
        // Clearing the calls and logging out leaves the next test steps a clean listener record
        // and a logged-out SDK.
        calls.clear();
        BDGameSDK.getInstance().logout(game);
    }

    /**
     * Clicks login and returns whatever the error view shows once it is non-empty, or after the 10
     * s limit.
     */
    private String login(LoginContainerActivity a) {
        TextView error = a.findViewById(R.id.account_error_text);
        a.findViewById(R.id.account_login).performClick();
        TestHost.idleUntil(() -> error.length() > 0);
        return error.getText().toString();
    }

    /**
     * Scans the saved-account list for the row whose item text equals the name, and returns null
     * when no row matches.
     */
    private View savedRow(LoginContainerActivity a, String name) {
        ViewGroup list = a.findViewById(R.id.sapi_login_display_account_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.sapi_login_display_account_item_text);
            if (name.contentEquals(text.getText())) {
                return row;
            }
        }
        return null;
    }
}
