/*
 * Builds the credit-card payment panel shown inside PayActivity. If the activity has bound cards,
 * it lists them with the first one preselected; otherwise it shows the new-card input form. One
 * click handler serves this view and the activity's submit button. It routes to a supported-bank
 * dialog, quick pay with the selected bind id, new-card checks and payment, or a request for a
 * verification code. mSelectCardBindId decides which path the submit button takes, and -1 means
 * the new-card form. A successful code request starts a background countdown that relabels the
 * resend button through the handler.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.opengame.sdk.model.CardInfo;
import com.baidu.opengame.sdk.utils.ToastUtils;
import com.baidu.opengame.sdk.utils.ValidUtils;
import com.baidu.sapi2.security.Md5;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCreditCardView extends LinearLayout implements View.OnClickListener {

	/*
	 * 用来进行卡类型展示跟支付
	 */
	EditText mCardNoEt, mCardPhoneEt, mCvv2Et, mValidThruEt, mMobileCode;
	ViewGroup mCreditCardInfoFrame, mCreditCardInputFrame;
	TextView mAddNewBank;
	PayActivity mActivity;
	Button mPaySubmitBtn;
	private Button mCodeBtn;

	/**
	 * 已绑定卡的选择按钮，按 bindId 索引
	 */
	HashMap<Integer, ImageButton> mCardSelectBtnHash = new HashMap<Integer, ImageButton>();
	/**
	 * Bind id of the selected bound card, or -1 while the new-card form is in use; onClick reads
	 * it to choose quick pay over new-card pay. It starts at -1, and the constructor sets it to
	 * the first card's bind id when cards exist.
	 */
	int mSelectCardBindId = -1;

	/**
	 * 重新发过手机验证码后 剩余时间
	 */
	private int time = 60;

	/**
	 * MSG_TIME_MINUS redraws the countdown label from time, and MSG_TIME_OVER re-enables the
	 * resend button.
	 */
	private static final int MSG_TIME_MINUS = 0;
	private static final int MSG_TIME_OVER = 1;
	/**
	 * Bound to the looper of the thread that builds this view, so messages sent by the countdown
	 * thread are handled there, where the button may be changed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mCodeBtn.setTextColor(mActivity.getResources().getColorStateList(
					R.color.pay_tips_color));
			switch (msg.what) {
			case MSG_TIME_MINUS:
				// Reads the shared time field when the message is handled, not the value it had
				// when the message was sent.
				mCodeBtn.setText(time + "秒");
				break;
			case MSG_TIME_OVER:
				mCodeBtn.setEnabled(true);
				mCodeBtn.setText("重新获取");
				break;
			default:
				break;
			}
		}
	};

	public PayCreditCardView(PayActivity ctx) {
		super(ctx);
		mActivity = ctx;
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		setPadding(0, 0, 0, 0);
		LayoutInflater inflater = LayoutInflater.from(ctx);
	
		inflater.inflate(R.layout.layout_pay_creditcart_view, this);
		mCardNoEt = (EditText) findViewById(R.id.creditCardAccount);
		mCardPhoneEt = (EditText) findViewById(R.id.creditCardMobile);
		mCvv2Et = (EditText) findViewById(R.id.creditCardCvv2);
		mValidThruEt = (EditText) findViewById(R.id.creditCardTime);
		mMobileCode = (EditText) findViewById(R.id.mobileCodeEdit);

		// toCreditCardPay strips spaces from this field's text before validating, so any spacing
		// added for display never reaches the checks.
		mActivity.bankCardNumAddSpace(mCardNoEt);

		// Takes over the activity's submit button so that its clicks arrive in onClick below.
		setSubmitButton();
		//开通银行查看
		findViewById(R.id.showSupportBank).setOnClickListener(this);
		// 展示已绑定银行和新增银行
		mCreditCardInfoFrame = (ViewGroup) this
				.findViewById(R.id.creditCardInfoFrame);
		mCreditCardInputFrame = (ViewGroup) this
				.findViewById(R.id.creditCardInputFrame);
		mAddNewBank = (TextView) this.findViewById(R.id.addNewBank);
		mAddNewBank.setOnClickListener(this);
		// 设置绑定卡内容
		if (mActivity.getCardsList() != null
				&& mActivity.getCardsList().getUserCardsList().size() > 0) {
			mCreditCardInfoFrame.setVisibility(View.VISIBLE);
			mCreditCardInputFrame.setVisibility(View.GONE);
			// Only the row at index 0 is preselected; with three cards, the first gets the
			// selected drawable and the other two a transparent background.
			int index = 0;
			for (final CardInfo cardInfo : mActivity.getCardsList()
					.getUserCardsList()) {
				final View creditCardView = mActivity.getLayoutInflater().inflate(
						R.layout.layout_pay_binded_card_items, null);
				TextView bankNameTv = (TextView) creditCardView
						.findViewById(R.id.creditCardInfo);
				final ImageButton selectButton = (ImageButton) creditCardView
						.findViewById(R.id.creditCard_select);
				bankNameTv.setText(cardInfo.getCard_name().replace("贷记卡", " ")
						+ " ****" + cardInfo.getCard_last());
				mActivity.setBankLogo(bankNameTv, cardInfo);
				mCreditCardInfoFrame.addView(creditCardView);
				// 默认选中第一个
				if (index == 0) {
					mSelectCardBindId = cardInfo.getBindid();
					selectButton
							.setBackgroundResource(R.drawable.select_card);
				} else {
					selectButton.setBackgroundColor(Color
							.parseColor("#00ffffff"));
				}
				// The tag carries the bind id that the row's listener passes to selectCard, and
				// the same id keys mCardSelectBtnHash so selectCard can restyle every button; with
				// duplicate bind ids, only the last button stays in the map.
				creditCardView.setTag(cardInfo.getBindid());
				mCardSelectBtnHash.put(cardInfo.getBindid(), selectButton);
				creditCardView.setClickable(true);
				creditCardView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						selectCard((Integer) v.getTag());
					}
				});
				selectButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Forwards clicks on the small select button to its row, so both go
						// through the same selectCard path.
						creditCardView.performClick();
					}
				});
				index++;
			}
			mAddNewBank.setVisibility(View.VISIBLE);
		} else {
			mCreditCardInfoFrame.setVisibility(View.GONE);
			mCreditCardInputFrame.setVisibility(View.VISIBLE);
			mAddNewBank.setVisibility(View.GONE);
		}

		mCodeBtn = (Button) this.findViewById(R.id.resent);
		mCodeBtn.setOnClickListener(this);
	}

	/**
	 * Every button whose key equals bindId gets the selected drawable, and the rest turn
	 * transparent. With -1, as the add-new-card click passes, no bound card matches, so all go
	 * blank and the submit button takes the new-card path. The input frame is hidden and the add
	 * link shown here; the add-new-card branch reverses both right after calling this.
	 */
	protected void selectCard(Integer bindId) {
		this.mSelectCardBindId = bindId;
		Iterator<Map.Entry<Integer, ImageButton>> iter = mCardSelectBtnHash
				.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, ImageButton> entry = iter.next();
			int key = entry.getKey();
			ImageButton button = entry.getValue();
			// 选中哪个
			if (key == bindId) {
				button.setBackgroundResource(R.drawable.select_card);
			} else {
				button.setBackgroundColor(Color.parseColor("#00ffffff"));
			}
		}
		// 如果点击了绑定的银行卡，不需要显示手机号等
		mCreditCardInputFrame.setVisibility(GONE);
		mAddNewBank.setVisibility(View.VISIBLE);
	}

	/**
	 * 重新获取验证码的倒计时
	 */
	private void resendTimeControl() {
		// Runs on a new thread, one step per second, sending MSG_TIME_MINUS after each decrement
		// and MSG_TIME_OVER once time reaches 0. Starting from 90, the button shows 89秒 after the
		// first second and 重新获取 after about 90 seconds.
		new Thread() {
			@Override
			public void run() {
				time = 90;
				while (time > 0) {
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Decrementing and sending in finally means an interrupted sleep still
						// advances the count, so the loop still ends.
						time--;
						Message msg = Message.obtain();
						msg.what = MSG_TIME_MINUS;
						handler.sendMessage(msg);
					}
				}
				Message msg = new Message();
				msg.what = MSG_TIME_OVER;
				handler.sendMessage(msg);
			}
		}.start();
	}

	public void setSubmitButton() {
		mPaySubmitBtn = mActivity.getSubmitButton();
		mPaySubmitBtn.setEnabled(true);
		mPaySubmitBtn.setText("立即支付");
		mPaySubmitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.showSupportBank) {
			//开通银行
			CreditCardBankDialog helpDarlog = new CreditCardBankDialog(mActivity,R.style.MyDialog);
			helpDarlog.setContentView(R.layout.layout_pay_dialog_creditcard_bank);
			WindowManager m = mActivity.getWindowManager();
			Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
			WindowManager.LayoutParams p = helpDarlog.getWindow().getAttributes();  //获取对话框当前的参数值  
			// On a display 720 pixels wide, the dialog becomes 640 pixels wide.
			p.width = d.getWidth()-80;    //宽度为屏幕宽度减80
			helpDarlog.getWindow().setAttributes(p);     //设置生效  
			helpDarlog.show();
			
			
		}else
		// 直接支付按钮
		if (v.getId() == R.id.paySubmitButton) {
			// 选中了绑定卡就用该卡支付
			if (mSelectCardBindId != -1) {
				//标准，快捷区别
				StatService.onEvent(mActivity, "26", "clickPayCreditBtnToQuick");
				//快捷支付
				mActivity.showQuickPayDialog(mSelectCardBindId);
			} else {
				//标准，快捷区别
				StatService.onEvent(mActivity, "25", "clickPayCreditBtn");
				// 添加新卡支付
				toCreditCardPay();
			}
		} else if (v.getId() == R.id.resent) {
			// 重新获取验证码
			toSendCodeAgain();
		} else
		// 添加新卡
		if (v.getId() == R.id.addNewBank) {
			// Resets the selection to -1 so the submit button goes to toCreditCardPay, then opens
			// the new-card form.
			this.selectCard(-1);
			mCreditCardInputFrame.setVisibility(VISIBLE);
			mAddNewBank.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks the phone field, then requests a code with a GET whose query carries the login token,
	 * uid, an MD5 key over a fixed prefix plus uid, amount, product name, app and cp ids and the
	 * phone. A progress dialog covers the request from onStart to onFinish, whether the request
	 * succeeds or fails.
	 */
	public void toSendCodeAgain() {
		String phone = mCardPhoneEt.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showShortToast(mActivity, "手机号不能为空");
			return;
		}
		if (!ValidUtils.verifyPhoneNumberFormat(phone)) {
			ToastUtils.showShortToast(mActivity, "手机号格式不对");
			return;
		}

		// total_amount is the order amount times 100 minus the account balance, formatted to two
		// decimals: an order of 12.5 with a balance of 250 gives 1250.00 − 250 = 1000.00.
		String url = "https://api.example/"
				+ "zfb_yibao_onekey/yibaoonekeyapi.php?m=first_pay&access_token="
				+ BDGameSDK.getInstance().getLoginInfo(mActivity)
						.getAccessToken()
				+ "&key="
				+ Md5.md5s("PAY_KEY_SALT_PLACEHOLDER"
						+ BDGameSDK.getInstance().getLoginInfo(mActivity)
								.getUid())
				+ "&user_id="
				+ BDGameSDK.getInstance().getLoginInfo(mActivity).getUid()
				+ "&total_amount="
				+ String.format("%.2f", mActivity.getOrderAmount() * 100.0
						- mActivity.getAccountLeftMoney()) + "&goods_name="
				+ Uri.encode(mActivity.getProdutName()) + "&app_id="
				+ BDGameSDK.getInstance().getBDGameSDKConfig().getAppId()
				+ "&cp_id="
				+ BDGameSDK.getInstance().getBDGameSDKConfig().getCpId()
				+ "&phone=" + phone;
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				mActivity.showDialog("正在请求发送验证码...");
				super.onStart();
			}

			@Override
			public void onFinish() {
				mActivity.dismisDialog();
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShortToast(mActivity, R.string.pay_net_error);
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject responseDoc = new JSONObject(response);
					// A missing flag reads as 0 through optInt, so it takes the else branch and
					// toasts msg, which optString gives as empty when absent.
					int flag = responseDoc.optInt("flag");
					String msg = responseDoc.optString("msg");
					if (flag == 1) {
						// 倒计时开始
						mCodeBtn.setEnabled(false);
						resendTimeControl();
						ToastUtils.showShortToast(mActivity, "验证码已发送");
					} else {
						ToastUtils.showShortToast(mActivity, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showShortToast(mActivity, R.string.pay_net_error);
				}
			}

		});
	}

	/**
	 * 设置验证码
	 */
	public void setSmsCode(String code) {
		// A null code makes code.length() throw, and the catch absorbs it.
		try {
			mMobileCode.setText(code);
			mMobileCode.setSelection(code.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in order: card number, expiry, CVV2, phone, then verification code, each for
	 * emptiness first and format second. The first failure shows a toast and returns, so only
	 * fully valid input reaches the activity's toPayCreditCard.
	 */
	private void toCreditCardPay() {
		String cardNo = mCardNoEt.getText().toString();
		cardNo = cardNo.replace(" ", "");
		String phone = mCardPhoneEt.getText().toString();
		String cvv2 = mCvv2Et.getText().toString();
		String validthru = mValidThruEt.getText().toString();
		String mobileCode = mMobileCode.getText().toString();

		if (TextUtils.isEmpty(cardNo)) {
			ToastUtils.showShortToast(mActivity, "卡号不能为空");
			return;
		}
		if (!ValidUtils.verifyCreditCardNum(cardNo)) {
			ToastUtils.showShortToast(mActivity, "信用卡格式不对");
			return;
		}
		if (TextUtils.isEmpty(validthru)) {
			ToastUtils.showShortToast(mActivity, "有效期不能为空");
			return;
		}
		if (!ValidUtils.verifyTimeFormat(validthru)) {
			ToastUtils.showShortToast(mActivity, "有效期格式不对");
			return;
		}
		if (TextUtils.isEmpty(cvv2)) {
			ToastUtils.showShortToast(mActivity, "校验码不能为空");
			return;
		}
		if (!ValidUtils.verifyCvv2(cvv2)) {
			ToastUtils.showShortToast(mActivity, "校验码格式不对");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			ToastUtils.showShortToast(mActivity, "预留手机不能为空");
			return;
		}
		if (!ValidUtils.verifyPhoneNumberFormat(phone)) {
			ToastUtils.showShortToast(mActivity, "手机号格式不对");
			return;
		}
		if (TextUtils.isEmpty(mobileCode)) {
			ToastUtils.showShortToast(mActivity, "验证码不能为空");
			return;
		}
		if (!ValidUtils.verifyMobileCodeFormat(mobileCode)) {
			ToastUtils.showShortToast(mActivity, "验证码格式不对");
			return;
		}
		mActivity.toPayCreditCard(cardNo, phone, cvv2, validthru, mobileCode);
	}

}
