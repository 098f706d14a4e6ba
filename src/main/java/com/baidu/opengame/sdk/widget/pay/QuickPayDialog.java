/*
 * Dialog for paying with an already bound card, confirmed by an SMS code. It shows the amount
 * still due after the account balance, the selected card, and rows for the user's other cards;
 * tapping a row reselects that card and rebuilds the rows. The resend button requests a new code
 * over HTTP, and on success a background countdown posts each second to the main-thread handler.
 * Submitting with a code passes the card and code to the activity's quickPay. dismiss asks the
 * activity to cancel quick pay unless mIsChange was set by submitting or by switching payment way.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.app.Dialog;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.opengame.sdk.model.CardInfo;
import com.baidu.opengame.sdk.model.UserCardList;
import com.baidu.opengame.sdk.utils.ToastUtils;
import com.baidu.sapi2.security.Md5;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPayDialog extends Dialog implements View.OnClickListener {

	
	
	/**
	 * When true, choosing another payment way only closes the dialog, without calling
	 * changePayWays.
	 */
	public void setIsInPay(boolean isInPay) {
		this.mIsInPay = isInPay;
	}

	public boolean isInPay() {
		return mIsInPay;
	}

	boolean mIsInPay;
	PayActivity mActivity;

	
	private Button mSubmitBtn;
	EditText mCodeEt ;
	private Button mCodeBtn;

	
	TextView mBankNameTv;
	TextView mCardLastTv;
	TextView mBdbTv;
	ViewGroup mCreditCardListFrame;
	/**
	 * Set just before dismiss on submit or way-switch, so dismiss skips cancleQuickPay.
	 */
	boolean mIsChange;

	UserCardList mCardInfo;
	/**
	 * Bind id of the chosen card; an id not found in mCardInfo (such as -1) is replaced by the
	 * first card's id in updateCreditCardInfo.
	 */
	int mUserSelectCardBindId;

	public QuickPayDialog(PayActivity context) {
		super(context);
		this.mActivity = context;
	}

	public QuickPayDialog(PayActivity context, UserCardList cardList,
			int cardBindId, int theme) {
		super(context, theme);
		this.mActivity = context;
		mCardInfo = cardList;
		mUserSelectCardBindId = cardBindId;
		StatService.onEvent(mActivity, "19", "enterKuickPay");
	}

	/**
	 * Fills the code and moves the cursor to its end. If called before onCreate, mCodeEt is still
	 * null, and the exception is only printed.
	 */
	public void setSmsCode(String smsCode)
	{
		try{
			mCodeEt.setText(smsCode);
			mCodeEt.setSelection(smsCode.length());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_quick_pay_dialog);

	

		findViewById(R.id.cancel_btn).setOnClickListener(this);
		findViewById(R.id.change_pay).setOnClickListener(this);
		findViewById(R.id.paySubmitButton).setOnClickListener(this);
		findViewById(R.id.credicard_info).setOnClickListener(this);
		findViewById(R.id.showOtherWay).setOnClickListener(this);
		mCodeEt = (EditText)findViewById(R.id.creditCardTime);
		
		mCreditCardListFrame = (ViewGroup) findViewById(R.id.other_cardslist_frame);

		TextView orderAmount = (TextView) findViewById(R.id.order_value);
		// Due amount = real order amount minus account balance, divided by 100.0; e.g. 1000 and
		// 200 display "8.0".
		orderAmount.setText((mActivity.getOrderAmountReal() - mActivity
				.getAccountLeftMoney())
				/ 100.0 + "");
		mBankNameTv = (TextView) findViewById(R.id.bank_name);
		mCardLastTv = (TextView) findViewById(R.id.bank_card_num);
		updateCreditCardInfo();
		
		mCodeBtn = (Button) findViewById(R.id.sendAgainBtn);
		mSubmitBtn = (Button) findViewById(R.id.paySubmitButton); 
		mCodeBtn.setOnClickListener(this);
		// With exactly one bound card, the resend button starts disabled and the countdown begins
		// at once.
		if (mActivity.getCardsList() != null
				&& mActivity.getCardsList().getUserCardsList().size() == 1) {
			mCodeBtn.setEnabled(false);
			resendTimeControl();
		} 
	}
	
	public void setSubmitBtnText(String text){
		mSubmitBtn.setText(text);
	}

	
	private void updateCreditCardInfo() {
		CardInfo selectCardInfo; 
		// Falls back to the first card and stores its id, so later submit and resend use the same
		// card; mCardInfo must then hold at least one card.
		if(mCardInfo.getCardInfoFromBindId(mUserSelectCardBindId) == null){
			selectCardInfo = mCardInfo.getUserCardsList().get(0);
			mUserSelectCardBindId = selectCardInfo.getBindid();
		}else{
			selectCardInfo = mCardInfo.getCardInfoFromBindId(mUserSelectCardBindId);
		}

		mBankNameTv.setText(selectCardInfo.getCard_name().replace("贷记卡", ""));
		mBdbTv = (TextView) findViewById(R.id.order_bdb);
		mBdbTv.setText("用百度豆支付" +mActivity.getAccountLeftMoney() +"个");
		mCardLastTv.setText("尾号 :" + (selectCardInfo.getCard_last()));
		mActivity.setBankLogo(mBankNameTv, selectCardInfo);

		// The activity's card list drives the rows; with a single card the card selector is
		// disabled and drawn as a plain box.
		if (mActivity.getCardsList() != null && mActivity.getCardsList().getUserCardsList().size()>0) {
			if(mActivity.getCardsList().getUserCardsList().size()==1){
				findViewById(R.id.credicard_info).setEnabled(false);
				findViewById(R.id.credicard_info).setBackgroundResource(R.drawable.inputbox);
			}
			// Cleared before rebuilding, so reselecting does not duplicate rows; the selected card
			// itself gets no row.
			mCreditCardListFrame.removeAllViews(); 
			for (CardInfo cardInfo : mActivity.getCardsList().getUserCardsList()) {
				if (cardInfo.getBindid() == selectCardInfo.getBindid()) {
					continue;
				}
				View creditCardView = mActivity.getLayoutInflater().inflate(
						R.layout.layout_pay_binded_card_items, null);
				TextView bankNameTv = (TextView) creditCardView
						.findViewById(R.id.creditCardInfo);
				ImageButton selectButton = (ImageButton) creditCardView
						.findViewById(R.id.creditCard_select);
				selectButton.setBackgroundColor(Color.parseColor("#00ffffff"));
				bankNameTv.setText(cardInfo.getCard_name()
						.replace("贷记卡", " ") + " ****" + cardInfo.getCard_last());

				mActivity.setBankLogo(bankNameTv, cardInfo);
				// The bind id travels in the tag and is read back as Integer by the row's click
				// listener.
				creditCardView.setTag(cardInfo.getBindid());
				creditCardView.setClickable(true);
				creditCardView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectCard((Integer) v.getTag());

					}
				});
				// Inserting at index 0 puts each new row on top, so rows appear in reverse list
				// order.
				mCreditCardListFrame.addView(creditCardView, 0); 
			}
		}
	}

	// 快捷支付选中不同卡
	protected void selectCard(Integer bindId) {
		// Hides the change panel, then rebuilds the card info and rows around the new id.
		mUserSelectCardBindId = bindId;
		findViewById(R.id.change_pay).setVisibility(View.GONE);
		updateCreditCardInfo();
	}

	/**
	 * Receives countdown ticks from the worker thread and updates the resend button on the thread
	 * that built the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			mCodeBtn.setTextColor(mActivity.getResources().getColorStateList(
					R.color.pay_tips_color));
			switch (msg.what) {
			case MSG_TIME_MINUS:
				mCodeBtn.setText(time + "秒");
				break;
			case MSG_TIME_OVER:
				mCodeBtn.setEnabled(true);
				mCodeBtn.setText("重新获取");
				break;
			}
		}
	};

	/**
	 * Shared by the countdown thread, which writes it, and the handler, which reads it;
	 * resendTimeControl resets it to 90 before counting.
	 */
	private int time = 60;

	private static final int MSG_TIME_MINUS = 0;
	private static final int MSG_TIME_OVER = 1;

	/**
	 * Each pass sleeps one second, then decrements and posts MSG_TIME_MINUS, so the button reads
	 * 89秒 down to 0秒; MSG_TIME_OVER then re-enables it. An interrupted sleep still decrements in
	 * finally.
	 */
	private void resendTimeControl() {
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
	
	/**
	 * Builds a GET query with the access token, an MD5 key over a fixed prefix plus the user id,
	 * the user id, the amount, the URL-encoded product name, the app and cp ids, and the bind id,
	 * using the first card when the id is -1.
	 */
	public void toSendCodeAgain() {


		// total_amount is the order amount times 100 minus the balance, with two decimals, e.g.
		// 10.0 and 200 give "800.00"; %.2f needs a floating-point result here.
		String sendCodeUrl = "https://opengame.baidu.com/zfb_yibao_onekey/yibaoonekeyapi.php?"
				+ "m=get_icode"
				+ "&access_token="
				+ BDGameSDK.getInstance().getLoginInfo(mActivity).getAccessToken()
				+ "&key="
				+ Md5.md5s("YOUR_SIGN_SALT"
						+ BDGameSDK.getInstance().getLoginInfo(mActivity)
								.getUid())
				+ "&user_id="
				+ BDGameSDK.getInstance().getLoginInfo(mActivity).getUid()
				+ "&total_amount="
				+ String.format("%.2f", mActivity.getOrderAmount() * 100 - mActivity.getAccountLeftMoney())
				+ "&goods_name="
				+ Uri.encode(mActivity.getProdutName())
				+ "&app_id="
				+ BDGameSDK.getInstance().getBDGameSDKConfig().getAppId()
				+ "&cp_id="
				+ BDGameSDK.getInstance().getBDGameSDKConfig().getCpId()
				+ "&bind_id="
				+ ((mUserSelectCardBindId == -1) ? mCardInfo.getUserCardsList()
						.get(0).getBindid() : mUserSelectCardBindId); 

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.get(sendCodeUrl, null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						// A progress dialog is shown on start and closed in onFinish, after
						// success or failure.
						mActivity.showDialog("正在请求发送验证码...");
						super.onStart();
					}

					@Override
					public void onFinish() {
						mActivity.dismisDialog();
						super.onFinish();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						ToastUtils.showShortToast(mActivity,
								R.string.pay_net_error);
					}

					@Override
					public void onSuccess(String content) {
						try {
							JSONObject jsonObject = new JSONObject(content);
							int flag = jsonObject.optInt("flag");
							String message = jsonObject.optString("msg");
							// flag 1 means the code was sent: resend is disabled and the countdown
							// restarts. Otherwise the server's msg is shown; unparsable JSON shows
							// the network error.
							if (flag == 1) {
								mCodeBtn.setEnabled(false);
								resendTimeControl();
								ToastUtils.showShortToast(mActivity, "验证码已发送");
							} else {
								ToastUtils.showShortToast(mActivity, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showShortToast(mActivity, R.string.pay_net_error);
						}
					}

				});
	}
	
	
	@Override
	public void onClick(View v) {
		// Cancel leaves mIsChange unset, so dismiss asks the activity to cancel quick pay.
		if (v.getId() == R.id.cancel_btn) {
			StatService.onEvent(mActivity, "23", "clickCancelPayBtn");
			this.dismiss();
		} else if (v.getId() == R.id.credicard_info) {
			StatService.onEvent(mActivity, "20", "clickChangeCard");
			// Toggles the change panel's visibility on each tap.
			if (findViewById(R.id.change_pay).getVisibility() == View.GONE) {
				findViewById(R.id.change_pay).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.change_pay).setVisibility(View.GONE);
			}
		} else if (v.getId() == R.id.change_pay) {
		} else if (v.getId() == R.id.paySubmitButton) {
			StatService.onEvent(mActivity, "21", "clickPayBtn");
			String smsCode = mCodeEt.getText().toString();
			if(TextUtils.isEmpty(smsCode)){
				ToastUtils.showShortToast(mActivity, "请输入验证码");
			}else{
			// The card is looked up by the current bind id; mIsChange is set before dismiss so the
			// payment is not cancelled.
			mActivity.quickPay(mCardInfo
						.getCardInfoFromBindId(mUserSelectCardBindId), smsCode);
				mIsChange = true;
				this.dismiss();
			}
		}else if(v.getId() == R.id.sendAgainBtn){
			toSendCodeAgain();
		}else if (v.getId() == R.id.showOtherWay) {
			StatService.onEvent(mActivity, "22", "clickOtherPayBtn");
			// Must be set before dismiss; changePayWays runs only when not in pay.
			mIsChange = true;
			this.dismiss();
			if (!isInPay()) {
				mActivity.changePayWays();
			}
		}
	}


	@Override
	public void dismiss() {
		// Every close path ends here, including cancel from back or an outside tap, since
		// Dialog.cancel calls dismiss.
		if (!mIsChange) {
			mActivity.cancleQuickPay();
		}
		super.dismiss();
	}
}
