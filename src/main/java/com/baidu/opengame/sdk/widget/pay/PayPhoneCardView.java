/*
 * Builds the phone-card payment panel shown inside PayActivity. It inflates its layout, takes over
 * the activity's shared submit button, and sends clicks from the amount picker, the info link and
 * that button to one onClick. Picking an amount opens SelectPhoneCardDialog for the checked
 * carrier, and the dialog reports back through phonecardSelect, which updates the amount label. On
 * submit, the carrier, card number, password and amount are read from the widgets, checked for
 * emptiness and passed to the activity's gotoPayYb.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDConst;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.utils.ToastUtils;

/**
 * Implements both listener interfaces, so one instance serves as the dialog's selection callback
 * and as the click handler for all three clickable views.
 */
public class PayPhoneCardView extends LinearLayout implements
        SelectPhoneCardDialog.PhoneCardSelectListener, View.OnClickListener {
	
	/**
	 * Host activity; it supplies the submit button and window manager and performs the payment
	 * itself.
	 */
	PayActivity mActivity;

	RadioGroup mRadioGroup;
	EditText mCardIdEt;
	EditText mCardPwdEt;

	Button mPaySubmitBtn;
	TextView mCardMoneyTv;
	TextView mMoreInfo;

	public PayPhoneCardView(PayActivity activity) {
		super(activity);
		mActivity = activity;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setPadding(0, 0, 0, 0);
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		layoutInflater.inflate(R.layout.layout_pay_phonecart_view, this);

		setSubmitButton();

		mCardIdEt = (EditText) findViewById(R.id.card_num);
		mCardPwdEt = (EditText) findViewById(R.id.pwd_num);
		mCardMoneyTv = (TextView) findViewById(R.id.card_money_show);
		mMoreInfo = (TextView) findViewById(R.id.showMoreInfo);
		mRadioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
		mRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup arg0, int arg1) {
						// Any change of the checked carrier resets the amount label to "50元",
						// whatever amount was shown before.
						mCardMoneyTv.setText("50元");
					}
				});
		findViewById(R.id.select_card_money).setOnClickListener(this);
		// Spaces the field may contain are removed again at submit, so formatting here does not
		// reach gotoPayYb.
		mActivity.bankCardNumAddSpace(mCardIdEt);
		mMoreInfo.setOnClickListener(this);
	}

	/**
	 * The button belongs to the activity, so this replaces its label, enabled state and listener;
	 * calling it again rebinds the button to this panel.
	 */
	public void setSubmitButton() {
		mPaySubmitBtn = mActivity.getSubmitButton();
		mPaySubmitBtn.setEnabled(true);
		mPaySubmitBtn.setText("立即付款");
		mPaySubmitBtn.setOnClickListener(this);
	}

	@Override
	public void phonecardSelect(int select, String cardMoney) {
		mCardMoneyTv.setText(cardMoney);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.select_card_money) {
			int cardType = BDConst.PAY_CARD_TYPE_CMCC;
			// With no recognised radio button checked (for example getCheckedRadioButtonId returns
			// -1), the type stays CMCC.
			if (mRadioGroup.getCheckedRadioButtonId() == R.id.myRadioButtonCMCC) {
				cardType = BDConst.PAY_CARD_TYPE_CMCC;
			} else if (mRadioGroup.getCheckedRadioButtonId() == R.id.myRadioButtonUnicom) {
				cardType = BDConst.PAY_CARD_TYPE_UNICOM;
			} else if (mRadioGroup.getCheckedRadioButtonId() == R.id.myRadioButtonTelecom) {
				cardType = BDConst.PAY_CARD_TYPE_TELECOM;
			}
			SelectPhoneCardDialog selectPhoneCardDialog = new SelectPhoneCardDialog(
					mActivity, R.style.MyDialog, mCardMoneyTv.getText().toString(),cardType);
			selectPhoneCardDialog.setContentView(R.layout.layout_pay_dialog_select_phonecard);
			WindowManager windowManager = mActivity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = selectPhoneCardDialog.getWindow().getAttributes();
			// The window is sized to the display width minus 80 pixels and half the display
			// height.
			lp.width = display.getWidth() - 80; 
			lp.height = display.getHeight() / 2;
			selectPhoneCardDialog.getWindow().setAttributes(lp);
			selectPhoneCardDialog.setPhoneCardSelectListener(this);
			selectPhoneCardDialog.show();
		} else if (v.getId() == R.id.paySubmitButton) {
			// The event is logged before validation, so taps that are then rejected are counted
			// too.
			StatService.onEvent(mActivity, "32", "clickPhoneCardPayBtn");
			int cardType = BDConst.PAY_CARD_TYPE_CMCC;
			if (mRadioGroup.getCheckedRadioButtonId() == R.id.myRadioButtonCMCC) {
				cardType = BDConst.PAY_CARD_TYPE_CMCC;
			} else if (mRadioGroup.getCheckedRadioButtonId() == R.id.myRadioButtonUnicom) {
				cardType = BDConst.PAY_CARD_TYPE_UNICOM;
			} else if (mRadioGroup.getCheckedRadioButtonId() == R.id.myRadioButtonTelecom) {
				cardType = BDConst.PAY_CARD_TYPE_TELECOM;
			}
			String cardNum = mCardIdEt.getText().toString().replace(" ", "");
			String cardPwd = mCardPwdEt.getText().toString().replace(" ", "");
			// Strips the currency sign and scales to hundredths: "50元" gives "50", then "5000".
			// parseInt throws if the remaining text is not a plain integer.
			String cardAmt = mCardMoneyTv.getText().toString().replace("元", "");
			cardAmt = String.valueOf(Integer.parseInt(cardAmt) * 100);

			// Card number is checked before password, so only the first missing field is reported.
			if (TextUtils.isEmpty(cardNum)) {
				ToastUtils.showShortToast(mActivity, "请输入卡号");
			} else if (TextUtils.isEmpty(cardPwd)) {
				ToastUtils.showShortToast(mActivity, "请输入卡密码");
			} else {
				mActivity.gotoPayYb(cardNum, cardPwd, cardAmt, cardType);
			}
		}else if(v.getId() == R.id.showMoreInfo){
			// The info dialog gets only its width set and can be dismissed with back or an outside
			// tap.
			PayPhoneCardInfoDialog payPhoneCardDialog = new PayPhoneCardInfoDialog(mActivity, R.style.MyDialog);
	        payPhoneCardDialog.setContentView(R.layout.layout_pay_phonecard_dialog);
	        WindowManager windowManager = mActivity.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = payPhoneCardDialog.getWindow().getAttributes();
			lp.width = display.getWidth() - 80; // 设置宽度
			payPhoneCardDialog.getWindow().setAttributes(lp);
			payPhoneCardDialog.setCancelable(true);
			payPhoneCardDialog.show();
		}
	}

}
