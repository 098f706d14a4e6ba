/*
 * Covers PayActivity's other pages: game-card fees, paying from the balance, the title menu (bank
 * manager, order history, feedback and change account) and the prompt shown on back. setUp saves a
 * login for user 50005, each test opens pay for that user, and codes collects the callback's
 * result codes. The tests expect 0 for paid, -1 for a balance pay that fails, -6 after unbinding a
 * card, logging out or quitting, and -7 when paid=2 is set. TestHost.standIn is always called
 * before the request it should affect. menu opens the title popup and clicks one item in it, and
 * record reads one field from the first order row.
 */
package com.baidu.opengame.sdk.widget.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.TestHost;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.model.CardInfo;
import com.baidu.opengame.sdk.utils.FileUtil;

import java.util.ArrayList;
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
public class PayServicesTest {

    private Activity game;
    /**
     * JUnit 4 makes a new instance for each test, so every test starts with an empty list.
     */
    private final List<Integer> codes = new ArrayList<Integer>();

    @Before
    public void setUp() {
        TestHost.initSdk();
        game = Robolectric.buildActivity(Activity.class).setup().get();
        FileUtil.writeString(game, "{\"token\":\"tok5\",\"user_id\":\"50005\",\"displayname\":\"payer5\"}");
    }

    @Test
    public void gameCardShowsFeeThenPays() throws Exception {
        PayActivity act = TestHost.openPay(game, 300, codes);
        // findViewWithTag compares with equals, so the game-card tab must carry the Integer 4, not
        // the string "4".
        act.findViewById(R.id.paySelectView).findViewWithTag(4).performClick();
        TextView tips = act.findViewById(R.id.card_money_tips);
        // The fee tip arrives asynchronously, and for the default value of 30 it reads 25.20
        // credited.
        assertTrue(TestHost.idleUntil(() -> tips.getText().toString().equals("面额30元实际到账25.20元")));
        act.findViewById(R.id.select_card_money).performClick();
        // Picking item 3 in the first list and item 5 in the second switches the value to 60, and
        // the tip is fetched again as 51.60.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_ways)).performItemClick(3);
        act.findViewById(R.id.selectgame_card_money).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.bank_ways)).performItemClick(5);
        assertTrue(TestHost.idleUntil(() -> tips.getText().toString().equals("面额60元实际到账51.60元")));
        // A dialog built with only the activity must still show and close.
        SelectGameCardDialog plain = new SelectGameCardDialog(act);
        plain.show();
        assertTrue(plain.isShowing());
        plain.dismiss();

        // submitCard always fills in a card number, so this toast comes from the empty password
        // alone.
        submitCard(act, "");
        assertEquals("请输入卡密码", ShadowToast.getTextOfLatestToast());
        submitCard(act, "987654");
        assertTrue(TestHost.idleUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(codes.isEmpty());
        TestHost.standIn("set?paid=1");
        act.findViewById(R.id.paySubmitButton).performClick();
        assertTrue(TestHost.idleUntil(() -> !codes.isEmpty()));
        assertEquals(List.of(0), codes);
        // A paid game card finishes the page.
        assertTrue(act.isFinishing());
    }

    @Test
    public void balancePageRefreshesAndPays() throws Exception {
        // With a balance of 500, the page has a single tab and shows the balance as "500个豆".
        TestHost.standIn("set?balance=500");
        PayActivity act = TestHost.openPay(game, 300, codes);
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.paySelectView)).getChildCount());
        TextView bdb = act.findViewById(R.id.bdb);
        assertTrue(TestHost.idleUntil(() -> bdb.getText().toString().equals("500个豆")));
        // Refresh fetches the balance again, and paying 300 from 200 gives "余额不足" and code -1.
        TestHost.standIn("set?balance=200&paid=1");
        act.findViewById(R.id.refreshButton).performClick();
        assertTrue(TestHost.idleUntil(() -> bdb.getText().toString().equals("200个豆")));
        act.findViewById(R.id.paySubmitButton).performClick();
        assertTrue(TestHost.idleUntil(() -> !codes.isEmpty()));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        TestHost.standIn("set?balance=500");
        // Once the balance is back at 500, a new page pays at once and adds code 0.
        TestHost.openPay(game, 300, codes).findViewById(R.id.paySubmitButton).performClick();
        assertTrue(TestHost.idleUntil(() -> codes.size() == 2));
        assertEquals(List.of(-1, 0), codes);
    }

    @Test
    public void submittedCardPaymentReportsSubmitted() throws Exception {
        // paid=2 makes the card payment report -7 and finish the page.
        TestHost.standIn("set?paid=2");
        PayActivity act = TestHost.openPay(game, 300, codes);
        act.findViewById(R.id.paySelectView).findViewWithTag(4).performClick();
        submitCard(act, "987654");
        assertTrue(TestHost.idleUntil(() -> !codes.isEmpty()));
        assertEquals(List.of(-7), codes);
        assertTrue(act.isFinishing());
    }

    @Test
    public void bankManagerUnbindsOneOfTwoBoundCards() throws Exception {
        TestHost.bind("50005", "6225880012345678");
        TestHost.bind("50005", "6222020087654321");
        // An amount of 1 is enough here, because this test only manages cards.
        PayActivity act = TestHost.openPay(game, 1, codes);
        menu(act, R.id.bankManger);
        ViewGroup cards = act.findViewById(R.id.creditCardInfoFrame);
        assertEquals(2, cards.getChildCount());
        View first = cards.getChildAt(0);
        assertEquals("招商银行", ((TextView) first.findViewById(R.id.creditCardName)).getText().toString());
        // Only the last four digits of the first card, 5678, are shown.
        assertEquals("卡号：**** 5678", ((TextView) first.findViewById(R.id.creditCardNo)).getText().toString());
        first.findViewById(R.id.unbindButton).performClick();
        QuitPayDialog dialog = (QuitPayDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定解绑此银行卡?", ((TextView) dialog.findViewById(R.id.bank_tip2)).getText().toString());
        // Cancel closes the confirm dialog and keeps the card, and only quitButton unbinds it.
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
        first.findViewById(R.id.unbindButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.quitButton).performClick();
        assertTrue(TestHost.idleUntil(act::isFinishing));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // A successful unbind finishes the page with -6.
        assertEquals(List.of(-6), codes);

        // The 招商银行 card is gone, and the 中国工商银行 card remains.
        List<CardInfo> left = TestHost.openPay(game, 300, codes).getCardsList().getUserCardsList();
        assertEquals(1, left.size());
        assertEquals("中国工商银行", left.get(0).getCard_name());
    }

    @Test
    public void orderHistoryListsOrdersByStatus() throws Exception {
        PayActivity act = TestHost.openPay(game, 300, codes);
        act.findViewById(R.id.paySelectView).findViewWithTag(4).performClick();
        // An unpaid attempt and then a paid one with the same card leave both a failed order and a
        // successful one.
        submitCard(act, "111222");
        assertTrue(TestHost.idleUntil(() -> "未支付".equals(ShadowToast.getTextOfLatestToast())));
        TestHost.standIn("set?paid=1");
        act.findViewById(R.id.paySubmitButton).performClick();
        assertTrue(TestHost.idleUntil(() -> !codes.isEmpty()));

        act = TestHost.openPay(game, 300, codes);
        menu(act, R.id.orderManger);
        ListView list = act.findViewById(R.id.orderListview);
        assertTrue(TestHost.idleUntil(() -> list.getAdapter() != null));
        assertEquals("状        态：成功", record(list, R.id.baidu_pay_record_status));
        // The 300 passed to openPay is listed as 3.0元.
        assertEquals("金        额：3.0元", record(list, R.id.baidu_pay_record_amount));
        assertEquals("商品名称：金币 & 钻石", record(list, R.id.baidu_pay_order_product_name));
        // The fail label lists failed orders, and the first of them has type 骏网卡.
        act.findViewById(R.id.baidu_pay_record_solveFail_label).performClick();
        assertTrue(TestHost.idleUntil(() -> record(list, R.id.baidu_pay_record_status).equals("状        态：失败")));
        assertEquals("支付类型：骏网卡", record(list, R.id.baidu_pay_record_server));
        act.findViewById(R.id.baidu_pay_record_solving_label).performClick();
        // After the solving label is clicked, the list ends up with no adapter.
        assertTrue(TestHost.idleUntil(() -> list.getAdapter() == null));
    }

    @Test
    public void feedbackIsSentAndReturnsToPayPage() throws Exception {
        PayActivity act = TestHost.openPay(game, 300, codes);
        menu(act, R.id.userFeedback);
        act.findViewById(R.id.baidu_feed_back_submitBtn).performClick();
        // An empty feedback form is refused with a toast.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) act.findViewById(R.id.baidu_feed_back_contact_input)).setText("13800138000");
        ((TextView) act.findViewById(R.id.baidu_feed_back_issues_input)).setText("充值 没有到账");
        act.findViewById(R.id.baidu_feed_back_submitBtn).performClick();
        // After feedback is sent, the pay page comes back with a long toast, and no code is
        // reported.
        assertTrue(TestHost.idleUntil(() -> act.findViewById(R.id.paySelectView) != null));
        assertEquals("感谢您的反馈,客服人员将及时与您联系", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertTrue(codes.isEmpty());
    }

    @Test
    public void changeAccountLogsOutAndCancels() throws Exception {
        PayActivity act = TestHost.openPay(game, 300, codes);
        menu(act, R.id.changeAccount);
        QuitPayDialog dialog = (QuitPayDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否注销账号?", ((TextView) dialog.findViewById(R.id.bank_tip2)).getText().toString());
        dialog.findViewById(R.id.quitButton).performClick();
        // Confirming the change of account clears the saved login, reports -6 and finishes the
        // page.
        assertNull(BDGameSDK.getInstance().getLoginInfo(game));
        assertEquals(List.of(-6), codes);
        assertTrue(act.isFinishing());
    }

    @Test
    public void backAsksBeforeCancelling() throws Exception {
        PayActivity act = TestHost.openPay(game, 300, codes);
        // Back opens QuitPayDialog rather than closing. Cancel keeps the page, and quitButton
        // gives -6 and finishes it.
        act.onBackPressed();
        QuitPayDialog dialog = (QuitPayDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelButton).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(act.isFinishing());
        assertTrue(codes.isEmpty());
        act.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.quitButton).performClick();
        assertEquals(List.of(-6), codes);
        assertTrue(act.isFinishing());
    }

    private void menu(PayActivity act, int item) {
        act.findViewById(R.id.title_btn_right).performClick();
        // The menu is a popup window, so the item is found in the content view of the latest popup
        // that Robolectric tracked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(item).performClick();
    }

    /**
     * The card number is always "1234567890", and only the password changes between calls.
     */
    private void submitCard(PayActivity act, String pwd) {
        ((TextView) act.findViewById(R.id.card_num)).setText("1234567890");
        ((TextView) act.findViewById(R.id.pwd_num)).setText(pwd);
        act.findViewById(R.id.paySubmitButton).performClick();
    }

    /**
     * Returns "" when the list has no adapter or row 0 has no view, so it is safe to poll inside
     * idleUntil while the list is loading or empty.
     */
    private static String record(ListView list, int id) {
        Adapter adapter = list.getAdapter();
        View item = adapter == null ? null : adapter.getView(0, null, list);
        return item == null ? "" : ((TextView) item.findViewById(id)).getText().toString();
    }
}
