/*
 * Collects a prepaid card's type, face value, number and password and submits them through the
 * paying activity. Choosing a card type or a face value in the two selection dialogs updates the
 * shown text and calls setMoneyTips. That method asks the server for the card's channel rate and
 * shows how much of the face value arrives. mIndex and mPayChannel are shared between the dialogs'
 * callbacks, the rate request and the submit handler. The submit button belongs to the activity
 * and is rebound here to this view's click handler.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDConst;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.opengame.sdk.utils.ToastUtils;
import com.baidu.sapi2.security.Md5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayJWView extends LinearLayout implements
		SelectGameCardDialog.GameCardSelectListener,
		SelectPhoneCardDialog.PhoneCardSelectListener, View.OnClickListener {

	PayActivity mActivity;
	/**
	 * Fraction of the face value kept by the card channel, replaced from the server response.
	 * Starting at 1, it makes the shown arrival amount 0 until a rate arrives.
	 */
	double mPayChannel = 1;

	public PayJWView(PayActivity activity) {
		super(activity);
		mActivity = activity;
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setPadding(0, 0, 0, 0);
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		layoutInflater.inflate(R.layout.layout_pay_jw_view, this);
		setSubmitButton();

		mCardIdEt = (EditText) findViewById(R.id.card_num);
		mCardPwdEt = (EditText) findViewById(R.id.pwd_num);
		mCardTypeTv = (TextView) findViewById(R.id.card_money_show);
		mCardMoneyTv = (TextView) findViewById(R.id.game_card_money_show);
		findViewById(R.id.select_card_money).setOnClickListener(this);
		findViewById(R.id.selectgame_card_money).setOnClickListener(this);
		mBalanceTv = (TextView) findViewById(R.id.card_money_tips);
		mActivity.bankCardNumAddSpace(mCardIdEt);

	}

	/**
	 * Position of the chosen card type in the type dialog. Adding it to BDConst.PAY_CARD_TYPE_JW
	 * gives the card type code sent to the server and to gotoPayYb.
	 */
	int mIndex = 0;

	/**
	 * Takes over the activity's shared submit button, enables it, sets its label and routes its
	 * clicks to onClick below. It then refreshes the amount tip for the current card type.
	 */
	public void setSubmitButton() {
		mPaySubmitBtn = mActivity.getSubmitButton();
		mPaySubmitBtn.setEnabled(true);
		mPaySubmitBtn.setText("立即付款");
		mPaySubmitBtn.setOnClickListener(this);
		setMoneyTips();
	}

	Button mPaySubmitBtn;
	TextView mBalanceTv;

	@Override
	public void select(int index, String cardName) {
		mIndex = index;
		mCardTypeTv.setText(cardName);
		// Two named card types take free text for number and password; every other type gets the
		// phone keypad.
		if (cardName.equalsIgnoreCase("盛大卡")
				|| cardName.equalsIgnoreCase("天宏一卡通")) {
			mCardIdEt.setInputType(InputType.TYPE_CLASS_TEXT);
			mCardPwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
		} else {
			mCardIdEt.setInputType(InputType.TYPE_CLASS_PHONE);
			mCardPwdEt.setInputType(InputType.TYPE_CLASS_PHONE);
		}
		setMoneyTips();
		// A newly chosen card type always starts at a face value of 30.
		mCardMoneyTv.setText("30元");
	}

	EditText mCardIdEt;
	EditText mCardPwdEt;
	TextView mCardTypeTv;
	TextView mCardMoneyTv;

	@Override
	public void phonecardSelect(int postion, String cardName) {
		// The chosen label, e.g. "30元", is read back later by setMoneyTips and onClick, which both
		// strip the yuan sign.
		mCardMoneyTv.setText(cardName);
		setMoneyTips();
	}

	private void setMoneyTips() {
		// For example, mIndex 2 gives code PAY_CARD_TYPE_JW + 2, which BDConst.getCardType turns
		// into the card_code query value.
		int money_type = mIndex + BDConst.PAY_CARD_TYPE_JW;
		String cardType = BDConst.getCardType(money_type);
		// The key parameter is an MD5 of a fixed salt joined with the user id, so it differs per
		// logged-in user.
		String targetUrl = "https://api.example"
				+ "?r=BaiduSdkAction&m=get_card_channel_info"
				+ "&access_token="
				+ BDGameSDK.getInstance().getLoginInfo(mActivity)
						.getAccessToken() + "&key="
				+ Md5.md5s("SIGN_SALT_PLACEHOLDER"
						+ BDGameSDK.getInstance().getLoginInfo(mActivity).getUid())
				+ "&cp_id=" + BDGameSDK.getInstance().getBDGameSDKConfig().getCpId()
				+ "&user_id="
				+ BDGameSDK.getInstance().getLoginInfo(mActivity).getUid()
				+ "&card_code=" + cardType;
		final AsyncHttpClient client = new AsyncHttpClient();
		client.get(targetUrl, null, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				mBalanceTv.setText("");
				super.onStart();
			}

			@Override
			public void onSuccess(String response) {
				System.out.println(response);
				try {
					JSONObject object = new JSONObject(response);
					JSONArray array = object.optJSONArray("data");
					// Only the first data entry is read; an empty or missing array leaves
					// mPayChannel at its previous value.
					if (array != null && array.length() > 0) {
						JSONObject dataObj = array.getJSONObject(0);
						mPayChannel = dataObj.optDouble("pay_channel");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFinish() {
				// Fallback face value, used when the shown value can't be parsed as an integer.
				int cardPer = 50;
				try {
					cardPer = Integer.parseInt(mCardMoneyTv.getText()
							.toString().replace("元", ""));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// For example, "30元" with pay_channel 0.05 gives 30 * 0.95 = 28.50 as the arrival
				// amount.
				double money = cardPer * (1 - mPayChannel);
				mBalanceTv.setText("面额" + cardPer + "元实际到账"
						+ String.format("%.2f", money) + "元");
				super.onFinish();
			}

		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.paySubmitButton) {
			StatService.onEvent(mActivity, "34", "clickGameCardPayBtn");
			int money_type = mIndex + BDConst.PAY_CARD_TYPE_JW;
			// Spaces are removed so that a number shown in groups is sent as plain digits.
			String cardId = mCardIdEt.getText().toString().replace(" ", "");
			String cardPwd = mCardPwdEt.getText().toString();
			String cardAmt = mCardMoneyTv.getText().toString().replace("元", "");
			if (TextUtils.isEmpty(cardId)) {
				ToastUtils.showShortToast(mActivity, "请输入卡号");
			} else if (TextUtils.isEmpty(cardPwd)) {
				ToastUtils.showShortToast(mActivity, "请输入卡密码");
			} else {
				// Converts the face value from yuan to hundredths, e.g. "50元" becomes 5000.
				int money = Integer.parseInt(cardAmt) * 100;
				mActivity.gotoPayYb(cardId, cardPwd, "" + money, money_type);
			}
		} else if (v.getId() == R.id.selectgame_card_money) {
			// This button opens the face value dialog, passing it the current value and the card
			// type code; the choice comes back through phonecardSelect.
			int money_type = mIndex + BDConst.PAY_CARD_TYPE_JW;
			SelectPhoneCardDialog dialog = new SelectPhoneCardDialog(mActivity,
					R.style.MyDialog, mCardMoneyTv.getText().toString(),
					money_type);
			dialog.setContentView(R.layout.layout_pay_dialog_select_phonecard);
			WindowManager m = mActivity.getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
			// Sizes the dialog to the screen width less 80 pixels and to half the screen height.
			p.width = d.getWidth() - 80;
			p.height = d.getHeight() / 2;

			dialog.getWindow().setAttributes(p);
			dialog.setPhoneCardSelectListener(this);
			dialog.show();
			dialog.setCustomTitle("请选择游戏卡面值");

		} else if (v.getId() == R.id.select_card_money) {
			// Opens the card type dialog with the current type name; the choice comes back through
			// select.
			SelectGameCardDialog dialog = new SelectGameCardDialog(mActivity,
					R.style.MyDialog, mCardTypeTv.getText().toString());
			dialog.setContentView(R.layout.layout_pay_dialog_select_phonecard);
			WindowManager m = mActivity.getWindowManager();
			Display d = m.getDefaultDisplay();
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
			p.width = d.getWidth() - 80;
			p.height = d.getHeight() / 2;

			dialog.getWindow().setAttributes(p);
			dialog.setGameCardSelectListener(this);
			dialog.show();
			dialog.setCustomTitle("请选择游戏卡类型");
		}
	}

}
