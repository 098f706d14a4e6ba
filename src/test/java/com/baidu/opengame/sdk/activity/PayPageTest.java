/*
 * Tests PayActivity as TestHost.openPay opens it for an order amount in fen. The balance and paid
 * state are set through TestHost.standIn controls, and the MobileSecurePayer paid flag is set
 * directly. The order summary texts and the set and order of payment tabs follow the amount,
 * PAY_LIMIT and the balance. Payment results reach the listener as the codes 0 or -1. They arrive
 * through the payer, through results posted to the activity's handler, or through the debit-card
 * H5 page's callback read by a JavaScript bridge. Helpers read tab labels, click a tab by label
 * and return the view shown in payContainer.
 */
package com.baidu.opengame.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.TestHost;
import com.baidu.opengame.sdk.alipay.MobileSecurePayer;
import com.baidu.opengame.sdk.model.PayTypeInfo;
import com.baidu.opengame.sdk.utils.FileUtil;
import com.baidu.opengame.sdk.widget.PaySelectView;
import com.baidu.opengame.sdk.widget.pay.PayBankView;
import com.baidu.opengame.sdk.widget.pay.PayBdbView;
import com.baidu.opengame.sdk.widget.pay.PayCreditCardView;
import com.baidu.opengame.sdk.widget.pay.PayZfbView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {

    /**
     * Each result code the pay listener receives, in arrival order.
     */
    private final List<Integer> codes = new ArrayList<>();
    private Activity game;

    @Before
    public void setUp() {
        TestHost.initSdk();
        FileUtil.writeString(RuntimeEnvironment.getApplication(),
                "{\"token\":\"tk1\",\"user_id\":\"5001\",\"displayname\":\"alice\"}");
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The paid flag is set through a static call, so it is reset here to keep a paid state
        // from carrying into later tests.
        MobileSecurePayer.setPaid(false);
    }

    @Test
    public void payPageShowsOrderUserAndAmounts() throws Exception {
        // Worked example: an order of 600 fen shows 6.0. A balance of 100 is expected to cover
        // 1.0, leaving 5.0 to pay. On the 百度豆 tab the whole remainder is shown as 500.0.
        TestHost.standIn("set?balance=100");
        PayActivity pay = TestHost.openPay(game, 600, codes);
        assertEquals("订单金额: 6.0元", text(pay, R.id.orderTotalTv));
        assertEquals("商品: 金币 & 钻石", text(pay, R.id.orderGoodTv));
        assertEquals("用户: alice", text(pay, R.id.orderUserTv));
        assertEquals("百度豆支付: 100个", text(pay, R.id.orderUseMoney));
        assertEquals("需支付: 5.0元", text(pay, R.id.orderRealPay));
        tab(pay, "百度豆");
        assertEquals("需支付: 500.0个豆", text(pay, R.id.orderRealPay));
        assertEquals(View.GONE, pay.findViewById(R.id.orderUseMoney).getVisibility());
        assertTrue(shown(pay) instanceof PayBdbView);
    }

    @Test
    public void tabsFollowLimitAndBalance() throws Exception {
        // Below PAY_LIMIT only three tabs appear and the first shown view is PayZfbView. At
        // PAY_LIMIT six tabs appear, credit card first, and fastPayLogo becomes visible.
        PayActivity small = TestHost.openPay(game, PayActivity.PAY_LIMIT - 1, codes);
        assertEquals(Arrays.asList("支付宝", "储蓄卡", "百度豆"), tabs(small));
        assertTrue(shown(small) instanceof PayZfbView);
        assertEquals(View.GONE, small.findViewById(R.id.fastPayLogo).getVisibility());

        PayActivity large = TestHost.openPay(game, PayActivity.PAY_LIMIT, codes);
        assertEquals(Arrays.asList("信用卡", "支付宝", "储蓄卡", "充值卡", "游戏卡", "百度豆"), tabs(large));
        assertTrue(shown(large) instanceof PayCreditCardView);
        assertEquals(View.VISIBLE, large.findViewById(R.id.fastPayLogo).getVisibility());

        // When the balance equals the order (600 and 600), only the 百度豆 tab remains and the amount
        // due is shown as 600 with no decimal.
        TestHost.standIn("set?balance=600");
        PayActivity covered = TestHost.openPay(game, 600, codes);
        assertEquals(Arrays.asList("百度豆"), tabs(covered));
        assertTrue(shown(covered) instanceof PayBdbView);
        assertEquals("需支付: 600个豆", text(covered, R.id.orderRealPay));

        // PaySelectView is driven without PayActivity. getPayTypeHash maps each payIndex to its
        // position in the list (1→0, 2→1). Clicking the second child therefore reports payIndex 2.
        PaySelectView select = new PaySelectView(game);
        List<Integer> picked = new ArrayList<>();
        select.setPaySelectListener(picked::add);
        ArrayList<PayTypeInfo> types = new ArrayList<>();
        for (int index = 1; index <= 2; index++) {
            PayTypeInfo type = new PayTypeInfo();
            type.setPayIndex(index);
            select.getPayTypeHash().put(index, types.size());
            types.add(type);
        }
        select.setPayType(types);
        select.getChildAt(1).performClick();
        assertEquals(List.of(2), picked);
    }

    @Test
    public void alipayPaysThroughThePayer() throws Exception {
        // With the payer's paid flag off, submitting yields -1 and the page finishes. After
        // setPaid(true), a second order yields 0, so the list reads -1, 0.
        PayActivity pay = TestHost.openPay(game, 600, codes);
        tab(pay, "支付宝");
        pay.findViewById(R.id.paySubmitButton).performClick();
        assertTrue(TestHost.idleUntil(() -> !codes.isEmpty()));
        assertEquals(Arrays.asList(-1), codes);
        assertTrue(pay.isFinishing());

        MobileSecurePayer.setPaid(true);
        pay = TestHost.openPay(game, 1, codes);
        assertEquals("去支付宝付款", text(pay, R.id.paySubmitButton));
        pay.findViewById(R.id.paySubmitButton).performClick();
        assertTrue(TestHost.idleUntil(() -> codes.size() == 2));
        assertEquals(Arrays.asList(-1, 0), codes);
    }

    @Test
    public void alipayResultStringDecides() throws Exception {
        PayActivity pay = TestHost.openPay(game, 1, codes);
        // mHandler is read by reflection so that result strings can be posted directly with
        // message what=4.
        Field field = PayActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(pay);
        // Messages to one handler run in the order they were sent, so the codes line up with the
        // strings. resultStatus={9000} gives 0, {4000} gives -1, and a missing resultStatus gives
        // -1.
        for (String result : new String[] {"memo={};resultStatus={9000};result={}",
                "resultStatus={4000};memo={系统异常};result={}", "memo={};result={}"}) {
            handler.obtainMessage(4, result).sendToTarget();
        }
        assertTrue(TestHost.idleUntil(() -> codes.size() == 3));
        assertEquals(Arrays.asList(0, -1, -1), codes);
    }

    @Test
    public void debitCardH5CallbackDecides() throws Exception {
        // Runs once with paid=0 and once with paid=1. After each run the list has paid+1 codes,
        // ending as -1, 0.
        for (String paid : new String[] {"0", "1"}) {
            TestHost.standIn("set?paid=" + paid);
            PayActivity pay = TestHost.openPay(game, 600, codes);
            tab(pay, "储蓄卡");
            assertTrue(shown(pay) instanceof PayBankView);
            pay.findViewById(R.id.paySubmitButton).performClick();
            WebView web = pay.findViewById(R.id.pay_h5_webview);
            ShadowWebView shadow = shadowOf(web);
            assertTrue(shadow.getLastLoadedUrl().startsWith("https://api.example/?r=StartPayAction&key="));
            // Fetches the page the WebView would load and cuts the callback URL out of it, up to
            // the next double quote.
            String page = TestHost.get(shadow.getLastLoadedUrl());
            int at = page.indexOf("https://api.example/zfb_call_back/call_back_url.php");
            String callback = page.substring(at, page.indexOf('"', at));
            // Drives the client through start and finish of the callback URL, as the WebView would
            // when it navigates there.
            shadow.getWebViewClient().onPageStarted(web, callback, null);
            shadow.getWebViewClient().onPageFinished(web, callback);
            Object bridge = shadow.getJavascriptInterface("local_obj");
            Method show = bridge.getClass().getDeclaredMethod("showSource", String.class);
            show.setAccessible(true);
            // The bridge method is invoked reflectively with the callback's body wrapped in a
            // minimal HTML document, standing in for the page's script call.
            show.invoke(bridge, "<head></head><body>" + TestHost.get(callback) + "</body>");
            assertTrue(TestHost.idleUntil(() -> codes.size() == Integer.parseInt(paid) + 1));
            assertTrue(pay.isFinishing());
        }
        assertEquals(Arrays.asList(-1, 0), codes);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View shown(PayActivity pay) {
        return ((ViewGroup) pay.findViewById(R.id.payContainer)).getChildAt(0);
    }

    private static List<String> tabs(PayActivity pay) {
        ViewGroup select = pay.findViewById(R.id.paySelectView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < select.getChildCount(); i++) {
            names.add(((TextView) select.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks every tab whose label matches. If no label matches, nothing is clicked and no error
     * is raised.
     */
    private static void tab(PayActivity pay, String name) {
        ViewGroup select = pay.findViewById(R.id.paySelectView);
        for (int i = 0; i < select.getChildCount(); i++) {
            if (((TextView) select.getChildAt(i)).getText().toString().equals(name)) {
                select.getChildAt(i).performClick();
            }
        }
    }
}
