/*
 * Exercises PayActivity's credit-card, quick-pay and phone-card payments for a signed-in user.
 * setUp saves a login for UID through FileUtil, so every openPay starts as that user, and codes
 * collects the result codes given to the pay callback. Each flow first submits while payments
 * still answer unpaid and checks the "未支付" toast, along with either no code or -1. It then calls
 * TestHost.standIn("set?paid=1") and submits again to get code 0. Cards added with TestHost.bind
 * appear in QuickPayDialog and in getCardsList. sms sends a received-SMS broadcast so that the
 * dialog can pick up a verification code.
 */
package com.baidu.opengame.sdk.widget.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.TestHost;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.model.CardInfo;
import com.baidu.opengame.sdk.utils.FileUtil;
import com.baidu.sapi2.security.Md5;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayCardTest {

    private static final String UID = "5002";
    private final List<Integer> codes = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        TestHost.initSdk();
        FileUtil.writeString(RuntimeEnvironment.getApplication(),
                "{\"token\":\"tk2\",\"user_id\":\"" + UID + "\",\"displayname\":\"bob\"}");
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void creditCardPaysAndBinds() throws Exception {
        PayActivity pay = TestHost.openPay(game, 600, codes);
        pay.findViewById(R.id.showSupportBank).performClick();
        Dialog banks = ShadowDialog.getLatestDialog();
        assertTrue(banks instanceof CreditCardBankDialog);
        // The supported-bank dialog must list 16 banks in its grid.
        assertEquals(16, ((GridView) banks.findViewById(R.id.bank_ways)).getAdapter().getCount());
        banks.dismiss();

        // A four-digit account number is too short, so the first submit stops at the "信用卡格式不对"
        // toast.
        type(pay, R.id.creditCardAccount, "1234");
        type(pay, R.id.creditCardTime, "1230");
        type(pay, R.id.creditCardCvv2, "123");
        type(pay, R.id.creditCardMobile, "13800138000");
        submit(pay);
        assertEquals("信用卡格式不对", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.creditCardAccount, "6225880012341234");
        // Sixteen digits are shown in groups of four, so 6225880012341234 reads as "6225 8800 1234
        // 1234".
        assertEquals("6225 8800 1234 1234", text(pay, R.id.creditCardAccount));

        // Asking for a code shows "验证码已发送" and disables the button.
        pay.findViewById(R.id.resent).performClick();
        assertTrue(TestHost.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.findViewById(R.id.resent).isEnabled());
        type(pay, R.id.mobileCodeEdit, "123456");
        submit(pay);
        // While unpaid, the page stays open and the card form reports no code at all.
        assertTrue(TestHost.idleUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
        assertTrue(codes.isEmpty());

        TestHost.standIn("set?paid=1");
        submit(pay);
        assertTrue(TestHost.idleUntil(() -> !codes.isEmpty()));
        assertEquals(Arrays.asList(0), codes);

        // A fresh pay page lists the card saved by the paid submit, with its bank name and its
        // last four digits, 1234.
        CardInfo card = TestHost.openPay(game, 600, codes).getCardsList().getUserCardsList().get(0);
        assertEquals("招商银行", card.getCard_name());
        assertEquals("1234", card.getCard_last());
    }

    @Test
    public void quickPayWithBoundCards() throws Exception {
        // With two bound cards, opening pay shows QuickPayDialog first, set to the first card
        // bound.
        TestHost.bind(UID, "6225880012341234");
        TestHost.bind(UID, "6222020012345678");
        TestHost.openPay(game, 600, codes);
        QuickPayDialog dialog = (QuickPayDialog) ShadowDialog.getLatestDialog();
        assertEquals("招商银行", text(dialog, R.id.bank_name));
        dialog.findViewById(R.id.credicard_info).performClick();
        ((ViewGroup) dialog.findViewById(R.id.other_cardslist_frame)).getChildAt(0).performClick();
        assertEquals("中国工商银行", text(dialog, R.id.bank_name));
        assertEquals("尾号 :5678", text(dialog, R.id.bank_card_num));
        dialog.findViewById(R.id.paySubmitButton).performClick();
        // Submitting before any code has been entered only shows a toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.sendAgainBtn).performClick();
        assertTrue(TestHost.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // The code inside the square brackets of the SMS body ends up in the creditCardTime view.
        sms("【百度】您正在使用百度一键支付，验证码[123456]，请勿泄露。");
        assertEquals("123456", text(dialog, R.id.creditCardTime));
        dialog.findViewById(R.id.paySubmitButton).performClick();
        assertTrue(TestHost.idleUntil(() -> !codes.isEmpty()));
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // Unlike the card form, an unpaid quick pay reports -1 to the game.
        assertEquals(Arrays.asList(-1), codes);

        TestHost.standIn("set?paid=1");
        PayActivity pay = TestHost.openPay(game, 600, codes);
        // showOtherWay moves from the dialog to the full page, which lists both bound cards.
        ShadowDialog.getLatestDialog().findViewById(R.id.showOtherWay).performClick();
        assertEquals(2, ((ViewGroup) pay.findViewById(R.id.creditCardInfoFrame)).getChildCount());
        submit(pay);
        // Submitting from the page opens a new QuickPayDialog and sends a code.
        dialog = (QuickPayDialog) ShadowDialog.getLatestDialog();
        assertTrue(TestHost.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // This body has no 【百度】 prefix and no trailing text, and its code is still read.
        sms("您正在使用百度一键支付，验证码[654321]");
        assertEquals("654321", text(dialog, R.id.creditCardTime));
        dialog.findViewById(R.id.paySubmitButton).performClick();
        assertTrue(TestHost.idleUntil(() -> codes.size() == 2));
        assertEquals(Arrays.asList(-1, 0), codes);

        pay = TestHost.openPay(game, 600, codes);
        ShadowDialog.getLatestDialog().findViewById(R.id.showOtherWay).performClick();
        // This dialog is built directly, with -1 as its third argument, and the code is typed in
        // with no SMS. It still pays, adding a third 0.
        dialog = new QuickPayDialog(pay, pay.getCardsList(), -1, R.style.MyDialog);
        dialog.show();
        ((TextView) dialog.findViewById(R.id.creditCardTime)).setText("123456");
        dialog.findViewById(R.id.paySubmitButton).performClick();
        assertTrue(TestHost.idleUntil(() -> codes.size() == 3));
        assertEquals(Arrays.asList(-1, 0, 0), codes);
    }

    @Test
    public void phoneCardPays() throws Exception {
        PayActivity pay = TestHost.openPay(game, 600, codes);
        // The tab is found by its label among the first six children of paySelectView, not by its
        // position.
        for (int i = 0; i < 6; i++) {
            View tab = ((ViewGroup) pay.findViewById(R.id.paySelectView)).getChildAt(i);
            if (((TextView) tab).getText().toString().equals("充值卡")) {
                tab.performClick();
            }
        }
        pay.findViewById(R.id.myRadioButtonUnicom).performClick();
        pay.findViewById(R.id.select_card_money).performClick();
        Dialog values = ShadowDialog.getLatestDialog();
        assertTrue(values instanceof SelectPhoneCardDialog);
        ListView list = values.findViewById(R.id.bank_ways);
        // The Unicom value dialog lists six values, and choosing item 3 shows "100元" and closes
        // the dialog.
        assertEquals(6, list.getAdapter().getCount());
        // The row view is built by the adapter at position 3, so the click has a real view.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals("100元", text(pay, R.id.card_money_show));
        assertFalse(values.isShowing());
        pay.findViewById(R.id.showMoreInfo).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayPhoneCardInfoDialog);

        submit(pay);
        // An empty card number is refused with a toast before any request is made.
        assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.card_num, "12345678901234567");
        type(pay, R.id.pwd_num, "111122223333");
        submit(pay);
        assertTrue(TestHost.idleUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(codes.isEmpty());
        TestHost.standIn("set?paid=1");
        submit(pay);
        assertTrue(TestHost.idleUntil(() -> !codes.isEmpty()));
        assertEquals(Arrays.asList(0), codes);
        // After the paid submit, the paid-order list fetched for UID must mention 联通充值卡, the
        // Unicom card type chosen above. The key is the MD5 of a fixed string joined with UID.
        assertTrue(TestHost.get("https://api.example/?r=BaiduSdkAction&m=get_order_list&recharge_status=1&user_id=" + UID
                + "&key=" + Md5.md5s("SIGN_SALT_PLACEHOLDER" + UID)).contains("联通充值卡"));
    }

    /**
     * Builds one PDU, which is a fixed header, one length byte and the body in UTF-16BE, and
     * broadcasts it as SMS_RECEIVED under the "pdus" extra.
     */
    private static void sms(String body) throws Exception {
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[] {0, 4, 4, (byte) 0x81, 0x01, 0x00, 0, 8, 0x42, 0x10, 0x10, 0, 0, 0, 0});
        // write(int) keeps only the low 8 bits, so the body must encode to at most 255 bytes.
        pdu.write(text.length);
        pdu.write(text);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new byte[][] {pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The condition is always true, and the call is there so pending main-thread work, such as
        // delivering the broadcast, runs before the caller reads the field.
        TestHost.idleUntil(() -> true);
    }

    private static void submit(PayActivity pay) {
        pay.findViewById(R.id.paySubmitButton).performClick();
    }

    private static void type(PayActivity pay, int id, String value) {
        ((TextView) pay.findViewById(id)).setText(value);
    }

    /**
     * There are two overloads because the tests read views both from the activity and from
     * dialogs.
     */
    private static String text(PayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
