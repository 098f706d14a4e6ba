/*
 * Lets the user enter the SMS code sent to a phone number and complete phone registration, with a
 * resend button held behind a 60-second countdown. setData must come first: it stores the phone
 * number and password, starts the countdown and allows the done button. Done sends phone, code, an
 * empty username and the password through SapiHelper.phoneReg, and resend calls
 * SapiHelper.getSmsCode; each result comes back through a callback that posts to mHandler, where
 * the matching handler updates tips and buttons. Each request is tracked by a busy flag and by the
 * latest callback object, so a new request cancels the old one and stale results are dropped.
 */
package com.baidu.opengame.sdk.widget;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.sapi2.SapiCallBack;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.model.PhoneRegResponse;

public class CheckSmsDialog extends RelativeLayout implements View.OnClickListener, TextWatcher,
		View.OnFocusChangeListener {
	
	/**
	 * Tip modes for setupTipText: NONE hides both tips, ERROR shows the error tip, and any other
	 * value, such as TIP, shows the normal tip.
	 */
	private static final int NONE = 1;                 // 没有任何状态
    private static final int ERROR = 2;                // 错误状态
    private static final int TIP = 3;                  // 提示状态
    public static final int LEVEL = 4;

    public static final int RESULT_NEED_VERIFYCODE = 2;

    private String mPhoneNum = null;
    public static final String KEY_PHONE_NUM = "phone_num";
    
    private String mUsername = null;
    public static final String KEY_USERNAME = "username";
    
    private String mPassword = null;
    public static final String KEY_PASSWORD = "password";
	
	// 验证码
	private TextView mSmsTipText = null;
	private EditText mSmsCodeText = null;
	private Button mClearBtn = null;

	// 底部
	private RelativeLayout mDoneBtn = null;
	private TextView mDoneText = null;

	private Button mResentBtn = null;

	// Loading
	private ImageView mLoading = null;
	private AnimationDrawable mLoadingDrawable = null;

	private LinearLayout mNormalTipLayout = null;
	private LinearLayout mErrorTipLayout = null;
	private LinearLayout mWorkLayout = null;

	private TextView mErrorText = null;

	private SmsCodeCallBack mSmsCodeCallBack = null;
	private PhoneRegCallBack mPhoneRegCallBack = null;

	/**
	 * True while a registration request is pending; phoneReg cancels the pending request before
	 * starting another.
	 */
	private boolean mIsPhoneReging = false;
	private boolean mIsGettingSmsCode = false;
	/**
	 * Set once a code has been sent; checkBtnEnable keeps the done button off until then.
	 */
	private boolean hasGetSmsCode = false;

	private static final int CYCLE_TIME = 60;
	/**
	 * Seconds left on the resend countdown; handleCalculateResent leaves it one below the value it
	 * last showed.
	 */
	private int mRemain = CYCLE_TIME;

	private static final int MSG_PHONE_REG_CALL_BACK = 1;
	private static final int MSG_SMSCODE_CALL_BACK = 2;
	private static final int MSG_CALCULATE_RESENT_TIME = 3;
	/**
	 * Built without a looper, so it runs on the thread that created this view; callbacks post here
	 * so UI changes happen on that thread, with the result code in arg2 and the response in obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PHONE_REG_CALL_BACK:
				handlePhoneRegCallBack(msg.arg2, msg.obj);
				break;
			case MSG_SMSCODE_CALL_BACK:
				handleSmsCodeCallBack(msg.arg2, msg.obj);
				break;
			case MSG_CALCULATE_RESENT_TIME:
				handleCalculateResent(msg.arg2);
				break;
			}
		}
	};
	public static final String KEY_STOKEN = "stoken";
	public static final String KEY_VCODESTR = "vcodestr";
	public static final String KEY_BDUSS = "bduss";
	public static final String KEY_PTOKEN = "ptoken";
	LoginContainerActivity mActivity;
	TextView mPhoneNumTv;
	
	/**
	 * Inflates the layout into this view and wires listeners; starts with no tip, no loading and
	 * both buttons disabled until setData and a valid code arrive.
	 */
	public CheckSmsDialog(LoginContainerActivity activity) {
        super(activity);
        mActivity = activity;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        super.setLayoutParams(layoutParams);
        super.setPadding(0, 0, 0, 0);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View layout = layoutInflater.inflate(R.layout.layout_regist_smscode_dialog, this);
        
        // 验证码
        mSmsTipText = (TextView) layout.findViewById(R.id.smscode_tip);
        mPhoneNumTv = (TextView)layout.findViewById(R.id.send_phone_number);
        mErrorTipLayout = (LinearLayout) layout.findViewById(R.id.error_tip);
        mNormalTipLayout = (LinearLayout) layout.findViewById(R.id.normal_tip);

        mSmsCodeText = (EditText) layout.findViewById(R.id.smscode);
        mSmsCodeText.addTextChangedListener(this);
        mSmsCodeText.setOnFocusChangeListener(this);

        mClearBtn = (Button) layout.findViewById(R.id.clear_smscode);
        mClearBtn.setOnClickListener(this);

        // 底部
        mDoneBtn = (RelativeLayout) layout.findViewById(R.id.done);
        mDoneText = (TextView) layout.findViewById(R.id.done_text);
        mDoneBtn.setOnClickListener(this);

        mResentBtn = (Button) layout.findViewById(R.id.resent);
        mResentBtn.setOnClickListener(this);

        // Loading
        mLoading = (ImageView) layout.findViewById(R.id.loading);
        mLoadingDrawable = (AnimationDrawable) mLoading.getBackground();
        
        mErrorText = (TextView) layout.findViewById(R.id.error_text);
        
        mWorkLayout = (LinearLayout) layout.findViewById(R.id.worklayout);
        
        TextView tv = (TextView)layout.findViewById(R.id.login_dialog_title);
        tv.setText("验证手机号");
        
        this.findViewById(R.id.title_btn_left).setOnClickListener(this);

        // 初始化状态
        setupTipText(NONE, null);
        setupLoading(false);
        mDoneBtn.setEnabled(false);
        mResentBtn.setEnabled(false);
    }
	
	/**
	 * Assumes a code was already sent to phoneNum: shows it, starts the countdown from mRemain and
	 * marks the code as obtained so a valid entry can enable done.
	 */
	public void setData(String phoneNum, String password) {
		mPhoneNum = phoneNum;
        mUsername = "";
        mPassword = password;
        
        mPhoneNumTv.setText(mPhoneNum);
        
        setupTipText(TIP, mPhoneNum);
        // Uses mRemain, not CYCLE_TIME: it is 60 on first use, but 0 once a countdown has run out,
        // which enables resend at once.
        handleCalculateResent(mRemain);
        hasGetSmsCode = true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.done) {
			phoneReg();
		} else if (v.getId() == R.id.resent) {
			getSmsCode();
		} else if (v.getId() == R.id.clear_smscode) {
			mSmsCodeText.setText("");
		} else if (v.getId() == R.id.title_btn_left) {
			mActivity.onBackPressed();
		}
	}

	private void setupLoading(boolean visible) {
		if (visible) {
			mLoading.setVisibility(View.VISIBLE);
			mLoadingDrawable.start();
		} else {
			mLoading.setVisibility(View.INVISIBLE);
			mLoadingDrawable.stop();
		}
	}

	/**
	 * Leaving this busy state does not re-enable done; handleSmsCodeCallBack calls checkBtnEnable
	 * afterwards for that.
	 */
	private void setupSmsCodeGetting(boolean isGettingSmsCode) {
		mIsGettingSmsCode = isGettingSmsCode;
		if (mIsGettingSmsCode) {
			mSmsCodeText.setEnabled(false);
			setupLoading(true);
			mDoneBtn.setEnabled(false);
			mDoneText.setText(R.string.sapi_getting_smscode);
		} else {
			mSmsCodeText.setEnabled(true);
			setupLoading(false);
			mDoneText.setText(R.string.sapi_done);
		}
	}

	/**
	 * Unlike setupSmsCodeGetting, leaving the busy state re-enables done directly rather than
	 * through checkBtnEnable.
	 */
	private void setupPhoneReg(boolean isPhoneReging) {
		mIsPhoneReging = isPhoneReging;
		if (mIsPhoneReging) {
			mSmsCodeText.setEnabled(false);
			setupLoading(true);
			mDoneBtn.setEnabled(false);
			mDoneText.setText(R.string.sapi_registing);
		} else {
			mSmsCodeText.setEnabled(true);
			setupLoading(false);
			mDoneBtn.setEnabled(true);
			mDoneText.setText(R.string.sapi_done);
		}
	}

	private void handlePhoneRegCallBack(int resultCode, Object response) {
		// Clears the busy state first so every result, errors included, leaves the input usable
		// again.
		setupPhoneReg(false);
		switch (resultCode) {
		// Success with a response closes the activity and shows a toast; a null response does
		// nothing more.
		case 0:
			PhoneRegResponse resp = (PhoneRegResponse) response;
			if (resp != null) {
				mActivity.finish();
				Toast.makeText(mActivity, R.string.sapi_regist_success, Toast.LENGTH_SHORT).show();
			}
			break;
		case -200:
		case -105:
			setupTipText(ERROR, mActivity.getString(R.string.sapi_network_fail));
			break;
		case 110002:
			setupTipText(ERROR, mActivity.getString(R.string.sapi_username_format_error));
			break;
		case 110003:
			setupTipText(ERROR, mActivity.getString(R.string.sapi_username_exist));
			break;
		case 130003:
			setupTipText(ERROR,  mActivity.getString(R.string.sapi_smscode_error));
			mSmsCodeText.requestFocus();
			break;
		case 130004:
			setupTipText(ERROR, mActivity.getString(R.string.sapi_smscode_expired));
			break;
		// This result starts a new SMS code request instead of showing an error.
		case 130022:
			getSmsCode();
			break;
		default:
			setupTipText(ERROR, mActivity.getString(R.string.sapi_cannot_regist));
			break;
		}
	}

	/**
	 * Success restarts the countdown at CYCLE_TIME and marks the code as obtained; the last two
	 * error branches disable both buttons, yet checkBtnEnable at the end re-enables done when a
	 * valid code is typed and a code was obtained earlier.
	 */
	private void handleSmsCodeCallBack(int resultCode, Object response) {
		setupSmsCodeGetting(false);
		switch (resultCode) {
		case 0:
			setupTipText(TIP, mPhoneNum);
			handleCalculateResent(CYCLE_TIME);
			hasGetSmsCode = true;
			break;
		case -200:
		case -105:
			setupTipText(ERROR, mActivity.getString(R.string.sapi_network_fail));
			break;
		case 257:
			if (response != null) {
				response.toString();
			}
			break;
		case 110031:
			if (response != null) {
				response.toString();
			}
			break;
		case 130017:
			setupTipText(
					ERROR,
					mActivity.getString(R.string.sapi_smscode_too_much));
			mDoneBtn.setEnabled(false);
			mResentBtn.setEnabled(false);
			break;
		default:
			setupTipText(ERROR, mActivity.getString(R.string.sapi_cannot_regist));
			mDoneBtn.setEnabled(false);
			mResentBtn.setEnabled(false);
			break;
		}
		checkBtnEnable();
	}

	/**
	 * NONE hides both tips and gives the work area the sapi_margin_top top margin; ERROR and the
	 * other modes show one tip and set that margin to zero.
	 */
	private void setupTipText(int type, String tip) {
		if (type == NONE) {
			// 隐藏
			mNormalTipLayout.setVisibility(View.GONE);
			mErrorTipLayout.setVisibility(View.GONE);
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mWorkLayout.getLayoutParams();
			llp.topMargin = (int)getResources().getDimension(R.dimen.sapi_margin_top);
			mWorkLayout.setLayoutParams(llp);
		} else if (type == ERROR) {
			mErrorTipLayout.setVisibility(View.VISIBLE);
			mNormalTipLayout.setVisibility(View.GONE);
			mErrorText.setText(tip);
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mWorkLayout.getLayoutParams();
			llp.topMargin = 0;
			mWorkLayout.setLayoutParams(llp);
		} else {
			mNormalTipLayout.setVisibility(View.VISIBLE);
			mErrorTipLayout.setVisibility(View.GONE);
			mSmsTipText.setText(tip);
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mWorkLayout.getLayoutParams();
			llp.topMargin = 0;
			mWorkLayout.setLayoutParams(llp);
		}
		mErrorTipLayout.invalidate();
		mNormalTipLayout.invalidate();
		mWorkLayout.invalidate();
	}

	/**
	 * Each call with time above 0 shows it and posts the next tick one second later with time
	 * minus one; calling with 60 shows 60, 59 and so on to 1, and the tick carrying 0 enables
	 * resend. Removing queued ticks first keeps a single countdown running when it is restarted.
	 */
	private void handleCalculateResent(int time) {
		if (time > 0) {
			mRemain = time;
			mResentBtn.setEnabled(false);
			mResentBtn.setText(mActivity.getString(R.string.sapi_smscode_resent_after_60s, String.valueOf(mRemain)));
			mHandler.removeMessages(MSG_CALCULATE_RESENT_TIME);
			// The pre-decrement stores the next value in mRemain and sends that same value in
			// arg2.
			mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CALCULATE_RESENT_TIME, 0, --mRemain), 1000);

		} else {
			mResentBtn.setEnabled(true);
			mResentBtn.setText(R.string.sapi_smscode_resent);
		}
	}

	/**
	 * Replacing mSmsCodeCallBack makes any earlier request's callback ignored; the busy state is
	 * shown only when SapiHelper accepts the request.
	 */
	private void getSmsCode() {
		String phoneNum = mPhoneNum;
		if (mIsGettingSmsCode) {
			SapiHelper.getInstance().cancelRequest();
		}
		mSmsCodeCallBack = new SmsCodeCallBack();
		boolean ret = SapiHelper.getInstance().getSmsCode(
				mSmsCodeCallBack, phoneNum);
		if (ret) {
			setupSmsCodeGetting(true);
		}
	}

	private void phoneReg() {
		// Username is the empty string set in setData.
		String userName = mUsername;
		String password = mPassword;
        String phoneNum = mPhoneNum;
		String smsCode = mSmsCodeText.getEditableText().toString();
		if (mIsPhoneReging) {
			SapiHelper.getInstance().cancelRequest();
		}
		mPhoneRegCallBack = new PhoneRegCallBack();
		boolean ret = SapiHelper.getInstance().phoneReg(
				mPhoneRegCallBack, phoneNum, smsCode, userName, password);
		if (ret) {
			setupPhoneReg(true);
    		// Dropping focus hides the clear button through onFocusChange.
    		mSmsCodeText.clearFocus();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The clear button shows only while the code field is focused and holds text.
		if (v.getId() == R.id.smscode) {
			if (hasFocus == true) {
				Editable editable = mSmsCodeText.getEditableText();
				String smscode = editable != null ? editable.toString() : "";
				mClearBtn.setVisibility(smscode.length() > 0 ? View.VISIBLE : View.GONE);
			} else {
				mClearBtn.setVisibility(View.GONE);
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void afterTextChanged(Editable s) {
		// Only the code field's text is handled; stripping spaces calls setText, which runs this
		// method again, and that pass finds no spaces. Typing "12 3" becomes "123".
		if (s == mSmsCodeText.getEditableText()) {
			kickWhiteSpace(mSmsCodeText, s);
			String smscode = null != s ? s.toString() : "";
			// Whitespace-only text counts as empty for the clear button here.
			mClearBtn.setVisibility(mSmsCodeText.isFocused() == true
					&& smscode.trim().length() > 0 ? View.VISIBLE : View.GONE);
			checkBtnEnable();
		}
	}

	private void kickWhiteSpace(EditText editText, Editable s) {
		String content = null != s ? s.toString() : "";
		// Only the plain space character is removed; other whitespace stays.
		if (content.contains(" ")) {
			content = content.replace(" ", "");
			editText.setText(content);
		}
	}

	/**
	 * Done requires both a code accepted by Utils.isValidSmsCode and a code sent earlier.
	 */
	private void checkBtnEnable() {
		String smsCode = mSmsCodeText.getEditableText().toString();
		if (Utils.isValidSmsCode(smsCode) && hasGetSmsCode) {
			mDoneBtn.setEnabled(true);
		} else {
			mDoneBtn.setEnabled(false);
		}
	}

	private class SmsCodeCallBack implements SapiCallBack {

		public void onEvent(int resultCode, Object response) {
			// Only the callback of the latest request forwards its result; results of superseded
			// requests are dropped. Posting moves the handling onto mHandler's thread.
			if (this == mSmsCodeCallBack) {
				mHandler.sendMessage(mHandler.obtainMessage(MSG_SMSCODE_CALL_BACK, 0, resultCode, response));
			}
		}
	}

	private class PhoneRegCallBack implements SapiCallBack {

		public void onEvent(int resultCode, Object response) {
			if (this == mPhoneRegCallBack) {
				mHandler.sendMessage(mHandler.obtainMessage(MSG_PHONE_REG_CALL_BACK, 0, resultCode, response));
			}
		}
	}
}
