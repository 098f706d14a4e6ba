/*
 * Tests the checks the fast-registration button makes, in order. If the rules checkbox is cleared,
 * a toast appears and the select view stays. Without SEND_SMS permission, a permission toast
 * appears on RegistUserDialog. With permission but no SIM, a SIM-absent toast appears and no SMS
 * is sent. With the SIM ready, an SMS goes to the configured fast-reg number, the activity
 * finishes with RESULT_OK, and the listener records code 0 with a display name built from the SMS
 * text.
 */
package com.baidu.opengame.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.TestHost;
import com.baidu.opengame.sdk.widget.LoginSelectDialog;
import com.baidu.opengame.sdk.widget.RegistUserDialog;
import com.baidu.sapi2.BDAccountManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FastRegTest {

    private final List<String> calls = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        TestHost.initSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void fastRegistrationSendsTheSmsAndSignsIn() throws Exception {
        ActivityController<LoginContainerActivity> c = TestHost.openLogin(game, calls);
        LoginContainerActivity a = c.get();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // Clears earlier SMS records so the null check after the SIM-absent attempt only sees
        // sends from this test.
        sms.clearLastSentTextMessageParams();
        ((CheckBox) a.findViewById(R.id.sapi_fastreg_cb_baidu_rules)).setChecked(false);
        assertEquals(a.getString(R.string.sapi_FastReg_not_agree_rules), fastReg(a));
        assertTrue(shown(a) instanceof LoginSelectDialog);
        ((CheckBox) a.findViewById(R.id.sapi_fastreg_cb_baidu_rules)).setChecked(true);
        assertEquals(a.getString(R.string.sapi_Fastreg_permission_deny), fastReg(a));
        assertTrue(shown(a) instanceof RegistUserDialog);
        // Back returns to the select view, so the next fastReg click starts from the same place as
        // the first.
        a.onBackPressed();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        TelephonyManager telephony = a.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals(a.getString(R.string.sapi_Fastreg_SIM_absent), fastReg(a));
        assertTrue(shown(a) instanceof RegistUserDialog);
        // The SIM check blocks sending: no SMS parameters were recorded.
        assertNull(sms.getLastSentTextMessageParams());
        a.onBackPressed();

        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        a.findViewById(R.id.fast_regist_btn).performClick();
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        assertEquals(BDAccountManager.getInstance().getSapiContext().getFastRegSMSNumber(),
                sent.getDestinationAddress());
        assertTrue(TestHost.idleUntil(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The test takes the activity through pause, stop and destroy before it waits for the
        // listener call.
        c.pause().stop().destroy();
        assertTrue(TestHost.idleUntil(() -> !calls.isEmpty()));
        // The expected display name is "sms_" plus the first 8 characters of the sent text. For
        // example, text starting "abcdefgh12" gives "0 sms_abcdefgh".
        assertEquals(List.of("0 sms_" + sent.getText().substring(0, 8)), calls);
    }

    /**
     * Returns the text of the most recent toast after the click. Each call site compares it with
     * the string it expects from that step.
     */
    private String fastReg(LoginContainerActivity a) {
        a.findViewById(R.id.fast_regist_btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private View shown(Activity a) {
        return ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
    }
}
