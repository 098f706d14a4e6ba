/*
 * Builds the phone-number registration form inside a RelativeLayout and drives its request chain
 * with the shared SapiHelper singleton. Tapping the register button runs a data check. A success
 * result asks for an SMS code, and once that is sent the phone and password go to the host
 * activity. A result of 257 shows the image-code row and loads its picture. Each request keeps its
 * callback in a field, and only that latest callback posts back. The posted results arrive through
 * one Handler, which routes them by message type into the handle methods. The flags mIsChecking
 * and mIsGettingVerify mark a pending request that is cancelled before a new one starts.
 */
package com.baidu.opengame.sdk.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.sapi2.SapiCallBack;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;

public class RegistUserDialog extends RelativeLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

	public static final int LEVEL = 3;

	/**
	 * Message "what" values for mHandler; they only need to be distinct from one another.
	 */
	private static final int MSG_VERIFYCODE_CALL_BACK = 2;

	private static final int MSG_SMSCODE_CALL_BACK = 3;

	private static final int MSG_REG_DATA_CHECK_CALL_BACK = 1;

	private Button mAgreeBtn;

	private TextView mRegistText;

	private Button mChangeBtn;

	private LinearLayout mNormalTipLayout;

	private TextView mErrorText;

	private EditText mPasswordTxt, mVerifyCodeTxt, mPhoneTxt;

	private ImageView mVerifyCodeImg;

	private ViewGroup mShowBtn;

	private CheckBox mCheckBox;

	private LinearLayout mPasswordLayout, mVeridyCodeLayout, mPhoneLayout, mWorkLayout;

	private RelativeLayout mRegistBtn;

	private ImageView mLoading;

	private AnimationDrawable mLoadingDrawable;

	private Button mClearPasswordBtn, mClearPhoneBtn;

	private ImageView mVerifyCodeLoading;

	private AnimationDrawable mVerifyCodeLoadingDrawable;

	private VerifyCodeCallBack mVerifyCodeCallBack;

	private RegDataCheckCallBack mRegDataCheckCallBack;

	private SmsCodeCallBack mSmsCodeCallBack;

	private boolean mIsShowPassword;

	private boolean mIsChecking;

	private boolean mIsGettingVerify, mIsGettingSmsCode;

	/**
	 * Token returned by the server with a 257 or 110031 SMS-code result. While it is non-null,
	 * getSmsCode sends it with the typed image code, and setupVerifyCode(false) resets it to null.
	 */
	private String mVcodeStr;

	LoginContainerActivity mActivity;

	public RegistUserDialog(LoginContainerActivity activity) {
		super(activity);
		mActivity = activity;

		mIsShowPassword = false;
		mIsChecking = false;
		mIsGettingVerify = mIsGettingSmsCode = false;
		mNormalTipLayout = null;
		mErrorText = null;
		mVcodeStr = null;
		mPasswordTxt = mVerifyCodeTxt = mPhoneTxt = null;
		mVerifyCodeImg = null;
		mShowBtn = null;
		mCheckBox = null;
		mPasswordLayout = mVeridyCodeLayout = mPhoneLayout = mWorkLayout = null;
		mRegistText = null;
		mRegistBtn = null;
		mLoading = null;
		mLoadingDrawable = null;
		mChangeBtn = null;
		mClearPasswordBtn = mClearPhoneBtn = null;
		mVerifyCodeLoading = null;
		mVerifyCodeLoadingDrawable = null;
		mAgreeBtn = null;
		mVerifyCodeCallBack = null;
		mRegDataCheckCallBack = null;
		mSmsCodeCallBack = null;

		LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		this.setPadding(0, 0, 0, 0);

		final LayoutInflater inflater = LayoutInflater.from(activity);

		// With a root given, inflate attaches the layout to this view and returns the root, so
		// regDialogView is this. That is why the checkbox lookup below can call findViewById
		// directly.
		final View regDialogView = inflater.inflate(R.layout.layout_regist_dialog, this);

		mAgreeBtn = (Button) regDialogView.findViewById(R.id.agree);
		mAgreeBtn.setOnClickListener(this);

		mNormalTipLayout = (LinearLayout) regDialogView.findViewById(R.id.normal_tip);
		mWorkLayout = (LinearLayout) regDialogView.findViewById(R.id.worklayout);

		mPasswordLayout = (LinearLayout) regDialogView.findViewById(R.id.password_layout);
		mVeridyCodeLayout = (LinearLayout) regDialogView.findViewById(R.id.verifycode_layout);
		mPhoneLayout = (LinearLayout) regDialogView.findViewById(R.id.phone_layout);

		mChangeBtn = (Button) regDialogView.findViewById(R.id.change_verifycode);
		mChangeBtn.setOnClickListener(this);

		mErrorText = (TextView) regDialogView.findViewById(R.id.error_text);

		mPasswordTxt = (EditText) regDialogView.findViewById(R.id.password);
		mPasswordTxt.setLongClickable(false);
		mPasswordTxt.addTextChangedListener(this);
		mPasswordTxt.setOnFocusChangeListener(this);

		mPhoneTxt = (EditText) regDialogView.findViewById(R.id.phone);
		mPhoneTxt.addTextChangedListener(this);
		mPhoneTxt.setOnFocusChangeListener(this);

		mVerifyCodeTxt = (EditText) regDialogView.findViewById(R.id.verifycode);
		mVerifyCodeTxt.addTextChangedListener(this);

        mVerifyCodeImg = (ImageView) regDialogView.findViewById(R.id.verifycodeImg);

		mShowBtn = (ViewGroup) regDialogView.findViewById(R.id.show_password);
		mShowBtn.setOnClickListener(this);

		mCheckBox = (CheckBox) findViewById(R.id.sapi_fastreg_cb_baidu_rules);
		// The checkbox drives password visibility. setupShowPassword calls setChecked again, but
		// CompoundButton only notifies on a real state change, so this recursion stops after one
		// extra call.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setupShowPassword(isChecked);
			}

		});

		mRegistText = (TextView) regDialogView.findViewById(R.id.regist_text);
		mRegistBtn = (RelativeLayout) regDialogView.findViewById(R.id.regist);
		mRegistBtn.setOnClickListener(this);

		mLoading = (ImageView) regDialogView.findViewById(R.id.loading);
		mLoadingDrawable = (AnimationDrawable) mLoading.getBackground();

		mVerifyCodeLoading = (ImageView) regDialogView.findViewById(R.id.verify_loading);
		mVerifyCodeLoadingDrawable = (AnimationDrawable) mVerifyCodeLoading.getBackground();

		mClearPasswordBtn = (Button) regDialogView.findViewById(R.id.clear_password);
		mClearPasswordBtn.setOnClickListener(this);

		mClearPhoneBtn = (Button) regDialogView.findViewById(R.id.clear_phone);
		mClearPhoneBtn.setOnClickListener(this);

		// Initial state: the password is masked and a tip message is shown. The image-code row is
		// GONE, so checkBtnEnable ignores the empty image-code field.
		setupShowPassword(false);
		setupErrorText(true, R.string.sapi_fast_init_error);
		setupVerifyCode(false);
		setupLoading(false);

		checkBtnEnable();

		TextView tv = (TextView)regDialogView.findViewById(R.id.login_dialog_title);
		tv.setText("手机号注册");
		findViewById(R.id.title_btn_left).setOnClickListener(this);

	}

	/**
	 * Created with the no-arg Handler constructor, so it is bound to the constructing thread's
	 * Looper. Results from the callbacks are therefore handled on that thread, whatever thread
	 * SapiHelper reports them on. The result code travels in arg2.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_REG_DATA_CHECK_CALL_BACK:
					handleRegDataCheckCallBack(msg.arg2, msg.obj);
					break;
				case MSG_VERIFYCODE_CALL_BACK:
					handleVerifyCodeCallBack(msg.arg2, msg.obj);
					break;
				case MSG_SMSCODE_CALL_BACK:
					handleSmsCodeCallBack(msg.arg2, msg.obj);
					break;
			}
		}
	};

    /**
     * Code 0 with image bytes decodes them into the picture and reveals the code row. If decoding
     * fails, the previous picture stays but the row is still shown. Code 0 with no bytes only
     * stops the spinner.
     */
    private void handleVerifyCodeCallBack(int code, Object obj){
		setupVerifyCodeLoading(false);
        switch (code) {
            case -200:
                setupRegDataChecking(false);
                setupErrorText(true, R.string.sapi_network_fail);
                break;
            case 0:
                if(obj!=null){
                    byte[] data = (byte[]) obj;
                    Bitmap img = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (img != null) {
                       mVerifyCodeImg.setImageBitmap(img);
                    }
                    setupVerifyCode(true);
    				setupVerifyCodeLoading(false);
                    mVerifyCodeTxt.requestFocus();
                }
                break;
            default:
                setupRegDataChecking(false);
                setupErrorText(true, R.string.sapi_unknown_error);
                break;
        }
    }

	/**
	 * Showing a message drops the form's top margin to 0, because the tip row takes that space.
	 * Hiding restores the margin from the sapi_margin_top dimension, so the form does not shift
	 * when errors toggle.
	 */
	public void setupErrorText(boolean show, int res) {
		if (show) {
			mNormalTipLayout.setVisibility(VISIBLE);
			mErrorText.setText(res);

			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mWorkLayout
					.getLayoutParams();
			llp.topMargin = 0;
			mWorkLayout.setLayoutParams(llp);
		} else {
			mNormalTipLayout.setVisibility(GONE);
			mErrorText.setText(null);

			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mWorkLayout
					.getLayoutParams();
			llp.topMargin = (int) getResources().getDimension(R.dimen.sapi_margin_top);
			mWorkLayout.setLayoutParams(llp);
		}
		mNormalTipLayout.invalidate();
		mWorkLayout.invalidate();
	}

	/**
	 * Hiding the code row also clears mVcodeStr. A later getSmsCode then sends no token and no
	 * typed code, and the change button stops refetching.
	 */
	private void setupVerifyCode(boolean show) {
		if (show) {
			mVeridyCodeLayout.setVisibility(VISIBLE);
		} else {
			mVcodeStr = null;

			mVeridyCodeLayout.setVisibility(GONE);
		}
	}

	/**
	 * The spinner and the code picture swap places. Only one is visible at a time, and
	 * mIsGettingVerify tracks the spinner state.
	 */
	private void setupVerifyCodeLoading(boolean loading) {
		mIsGettingVerify = loading;
        
		if (loading) {
			mVerifyCodeLoading.setVisibility(VISIBLE);
			mVerifyCodeLoadingDrawable.start();
			
			mVerifyCodeImg.setVisibility(GONE);
		} else {
			mVerifyCodeLoading.setVisibility(GONE);
			mVerifyCodeLoadingDrawable.stop();
			
			mVerifyCodeImg.setVisibility(VISIBLE);
		}
	}

	/**
	 * Swapping the transformation method moves the cursor, so the selection start is saved and
	 * restored. Example: with the cursor at 4 in "abcdef", it returns to 4 after toggling. A
	 * position of 0 is not restored.
	 */
	private void setupShowPassword(boolean show) {
		mCheckBox.setChecked(show);

		int cur = mPasswordTxt.getSelectionStart();
		mPasswordTxt.setTransformationMethod(show ? new SingleLineTransformationMethod()
				: new PasswordTransformationMethod());
		if (cur > 0) {
			mPasswordTxt.setSelection(cur);
		}
		mIsShowPassword = show;
	}

	private void gotoSmsCodeActivity() {
        String password = mPasswordTxt.getEditableText().toString();
        String phone = mPhoneTxt.getEditableText().toString();
        mActivity.gotoSmsCode(phone, password);
    }
    
	/**
	 * Reached after a successful data check. Code 0 passes the entered phone and password to the
	 * activity. Code 257 means an image code is required: the row is shown, the picture is fetched
	 * with the returned token, and the token is saved so the next register tap sends it. Code
	 * 110031 refetches a fresh picture with the new token.
	 */
	private void handleSmsCodeCallBack(int code, Object obj) {
		setupRegDataChecking(false);
		switch (code) {
			case 0:
				setupRegDataChecking(false);
				// sms code sent
                gotoSmsCodeActivity();
                break;
			case -105:
			case -200:
				setupErrorText(true, R.string.sapi_network_fail);
				break;
			case 257:
				setupErrorText(true, R.string.sapi_verifycode_hint);
				setupRegDataChecking(false);

				setupVerifyCode(true);
				if (obj != null) {
					String vcodeStr = obj.toString();
					getVerifyCode(vcodeStr);

					mVcodeStr = vcodeStr;
				}
				mVerifyCodeTxt.requestFocus();
				break;
			case 130017:
				setupErrorText(true, R.string.sapi_smscode_too_much);
				break;
			case 110031:
				setupRegDataChecking(false);
				setupErrorText(true, R.string.sapi_verifycode_input_error);
				if (obj != null) {
					String vcodeStr = obj.toString();
					getVerifyCode(vcodeStr);

					mVcodeStr = vcodeStr;
				}
				mVerifyCodeTxt.requestFocus();

				locateWrong(mVeridyCodeLayout, true);
				break;
			default:
				setupErrorText(true, R.string.sapi_cannot_regist);
				break;
		}
	}

	/**
	 * The typed image code is sent only when a token is held; otherwise both are null. A rejected
	 * request clears the loading and checking states, which regDataCheck had already turned on.
	 */
	private void getSmsCode() {
        final String phone = mPhoneTxt.getEditableText().toString();
		String vcodeStr = mVcodeStr;
		String vcode = mVerifyCodeTxt.getEditableText().toString();

		if (mIsGettingSmsCode) {
			SapiHelper.getInstance().cancelRequest();
		}

		mSmsCodeCallBack = new SmsCodeCallBack();
		boolean success = SapiHelper.getInstance().getSmsCode(mSmsCodeCallBack, phone,
				vcodeStr, vcodeStr == null ? null : vcode);

		if (!success) {
			setupVerifyCodeLoading(false);
			setupRegDataChecking(false);
		}
	}

	/**
	 * A pending image request is cancelled through the shared SapiHelper before a new one is made.
	 * The spinner starts only if the new request was accepted.
	 */
	private void getVerifyCode(String vcodeStr) {
		if (mIsGettingVerify) {
			SapiHelper.getInstance().cancelRequest();
		}

		mVerifyCodeCallBack = new VerifyCodeCallBack();
		boolean success = SapiHelper.getInstance().getVerifyImg(mVerifyCodeCallBack, vcodeStr);
		if (success) {
			setupVerifyCodeLoading(true);
		}
	}
    
	/**
	 * Code 0 moves straight on to requesting the SMS code and leaves the checking state on. Every
	 * other code ends checking, shows a matching message, and focuses the field it concerns: the
	 * phone for 130019 and 130020, the password for 110012 and 110013, and the image code for
	 * 110031.
	 */
	private void handleRegDataCheckCallBack(int code, Object obj) {
		switch (code) {
			case 0:
				getSmsCode();
				break;
			case -105:
			case -200:
				setupRegDataChecking(false);
				setupErrorText(true, R.string.sapi_network_fail);
				break;
			case 130019:
				setupRegDataChecking(false);
				setupErrorText(true, R.string.sapi_phone_format_error2);
				mPhoneTxt.requestFocus();
				locateWrong(mPhoneLayout, true);
				break;
			case 130020:
				setupRegDataChecking(false);
				setupErrorText(true, R.string.sapi_phone_registed);
				mPhoneTxt.requestFocus();
				locateWrong(mPhoneLayout, true);
				break;
			case 110012:
				setupRegDataChecking(false);
				setupErrorText(true, R.string.sapi_weak_password);
				mPasswordTxt.requestFocus();
				locateWrong(mPasswordLayout, true);
				break;
			case 110013:
				setupRegDataChecking(false);
				setupErrorText(true, R.string.sapi_password_format_error);
				mPasswordTxt.requestFocus();
				locateWrong(mPasswordLayout, true);
				break;
			case 110031:
				setupRegDataChecking(false);
				setupErrorText(true, R.string.sapi_verifycode_input_error2);
				mVerifyCodeTxt.requestFocus();

				locateWrong(mVeridyCodeLayout, true);
				break;
			case 130001:
				setupRegDataChecking(false);
				setupErrorText(true, R.string.sapi_cheat);
				break;
			default:
				setupRegDataChecking(false);
				setupErrorText(true, R.string.sapi_unknown_error);
				break;
		}
	}

	private void setupLoading(boolean show) {
		if (show) {
			mLoading.setVisibility(VISIBLE);
			mLoadingDrawable.start();
		} else {
			// INVISIBLE rather than GONE keeps the spinner's space, so the register button's label
			// does not move when loading toggles.
			mLoading.setVisibility(INVISIBLE);
			mLoadingDrawable.stop();
		}
	}

	private void clearLocate() {
		mVeridyCodeLayout.getVisibility();
	}

	private void locateWrong(LinearLayout located, boolean wrong) {
		if (located != mPhoneLayout && located == mPasswordLayout) {
			mVeridyCodeLayout.getVisibility();
		}
	}

    /**
     * While checking, all three inputs, the register button and the change-picture button are
     * disabled, and the label switches to the registering text. This blocks edits and repeat taps
     * until a handle method turns checking off.
     */
    private void setupRegDataChecking(boolean isChecking){
        mIsChecking = isChecking;
		if (isChecking) {
			mPasswordTxt.setEnabled(false);
			mVerifyCodeTxt.setEnabled(false);
			mPhoneTxt.setEnabled(false);

			setupLoading(true);

			mRegistBtn.setEnabled(false);
			mRegistText.setText(R.string.sapi_registing);
			mChangeBtn.setEnabled(false);

			mPasswordTxt.clearFocus();
			mVerifyCodeTxt.clearFocus();
		} else {
			mPasswordTxt.setEnabled(true);
			mVerifyCodeTxt.setEnabled(true);
			mPhoneTxt.setEnabled(true);

			setupLoading(false);

			mRegistBtn.setEnabled(true);
			mRegistText.setText(R.string.sapi_regist);
			mChangeBtn.setEnabled(true);

		}
    }
    
	/**
	 * The current text is read before any request starts. Only when SapiHelper accepts the request
	 * is the error tip hidden and the form locked, so a rejected call leaves the UI as it was.
	 */
	private void regDataCheck() {
		final String password = mPasswordTxt.getEditableText().toString();
		final String phone = mPhoneTxt.getEditableText().toString();

		if (mIsChecking) {
			SapiHelper.getInstance().cancelRequest();
		}

		mRegDataCheckCallBack = new RegDataCheckCallBack();
		boolean success = SapiHelper.getInstance().regDataCheck(mRegDataCheckCallBack, phone, null,
				password);
		if (success) {
			setupErrorText(false, 0);
			setupRegDataChecking(true);
			setupLoading(true);

			mPasswordTxt.clearFocus();
			mVerifyCodeTxt.clearFocus();

			clearLocate();
		}
	}

	/**
	 * Focus given to this dialog goes first to the phone field, so the phone field is where typing
	 * starts.
	 */
	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		mPhoneTxt.requestFocus();
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	@Override
	public void onClick(View view) {
		// Clicks are routed by view id. Ids that are not listed are ignored.
		if (view.getId() == R.id.agree) {
			Utils.startWap("http://wappass.baidu.com/passport/agreement?hideback=1", mActivity);
		} else if (view.getId() == R.id.show_password) {
			setupShowPassword(!mIsShowPassword);
		} else if (view.getId() == R.id.regist) {
			// Reports a "clickCommonRegBtn" event through StatService before starting the check.
			StatService.onEvent(mActivity, "14", "clickCommonRegBtn");
			regDataCheck();
		} else if (view.getId() == R.id.clear_password) {
			
            // The button with id clear_password toggles password visibility rather than clearing
            // it. Its label switches between the hide and show text to match the new state.
            mIsShowPassword = !mIsShowPassword;
			setupShowPassword(mIsShowPassword);
			mClearPasswordBtn.setText(mIsShowPassword ? "隐藏" : "显示");
		} else if (view.getId() == R.id.clear_phone) {
			mPhoneTxt.setText("");
		} else if (view.getId() == R.id.change_verifycode) {
			// Refreshing the picture needs a token from an earlier 257 or 110031 response. Without
			// one, the click does nothing.
			if (Utils.isValid(mVcodeStr)) {
				getVerifyCode(mVcodeStr);
			}
		}else if(view.getId() == R.id.title_btn_left) {
		    mActivity.onBackPressed();
		}
	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		// The clear-phone button appears only while the phone field has focus and holds text. On
		// losing focus it becomes INVISIBLE, keeping its space.
		if (view.getId() == R.id.phone) {
			if (isFocus) {
				Editable e = mPhoneTxt.getEditableText();

				String s = "";
				if (e != null) {
					s = e.toString();
				}

				mClearPhoneBtn.setVisibility(s.length() > 0 ? VISIBLE : GONE);
			} else {
				mClearPhoneBtn.setVisibility(INVISIBLE);
			}

		}
	}

    /**
     * Register is enabled when the password passes Utils.isValidPassword and the phone passes
     * Utils.isValid. In addition, the image-code row must be GONE or the typed code must pass
     * Utils.isValid. With the row shown and its field empty, the button stays disabled.
     */
    private void checkBtnEnable() {

        String password = mPasswordTxt.getEditableText().toString();
        String vcode = mVerifyCodeTxt.getEditableText().toString();
        String phone = mPhoneTxt.getEditableText().toString();
        int visibility = mVeridyCodeLayout.getVisibility();
        if (Utils.isValidPassword(password) && Utils.isValid(phone)
                && (visibility == View.GONE || Utils.isValid(vcode))) {
            mRegistBtn.setEnabled(true);
        } else {
            mRegistBtn.setEnabled(false);
        }
    }

	/**
	 * Listeners are shared, so the field is identified by comparing its Editable. Each branch
	 * strips spaces first and then rechecks the button. The setText inside kickWhiteSpace fires
	 * this method again, and that second pass finds no spaces and only rechecks.
	 */
	@Override
	public void afterTextChanged(Editable editable) {
		if (editable == mPasswordTxt.getEditableText()) {
			kickWhiteSpace(mPasswordTxt, editable);
			
			checkBtnEnable();
		} else if (editable == mVerifyCodeTxt.getEditableText()) {
			kickWhiteSpace(mVerifyCodeTxt, editable);
			checkBtnEnable();
		} else if (editable == mPhoneTxt.getEditableText()) {
			kickWhiteSpace(mPhoneTxt, editable);
			
			String str = "";
			if (editable != null) {
				str = editable.toString();
			}
			
            // Uses trim here, unlike onFocusChange. Spaces have already been stripped, so both
            // tests agree in practice.
            mClearPhoneBtn.setVisibility(mPhoneTxt.isFocused() && str.trim().length() > 0 ? VISIBLE : GONE);
			
			checkBtnEnable();
		}
	}

	/**
	 * Removes all spaces and moves the cursor back by one, assuming one space was typed just
	 * before it. Example: typing a space at the end of "abc" gives cursor 4, then "abc" with
	 * cursor 3. At cursor 1 the position is not restored. Any exception from setSelection is
	 * swallowed.
	 */
	private void kickWhiteSpace(EditText edt, Editable e) {
		String s = "";
		if (e != null) {
			s = e.toString();
		}
		if (s.contains(" ")) {
			int cur = edt.getSelectionStart();
			s = s.replace(" ", "");
			edt.setText(s);

			if (cur > 1 && cur - 1 <= s.length()) {
				try {
					edt.setSelection(cur - 1);
				} catch (Exception e1) {
				}
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

	/**
	 * Only the callback instance currently stored in mRegDataCheckCallBack posts a message.
	 * Results from a superseded or cancelled check are dropped without touching the UI.
	 */
	private class RegDataCheckCallBack implements SapiCallBack {

		@Override
		public void onEvent(int code, Object result) {
			if (this == mRegDataCheckCallBack) {
				mHandler.sendMessage(mHandler.obtainMessage(MSG_REG_DATA_CHECK_CALL_BACK, 0, code,
						result));
			}
		}

	}

	/**
	 * Same latest-instance filter as above, keyed on mSmsCodeCallBack.
	 */
	private class SmsCodeCallBack implements SapiCallBack {

		@Override
		public void onEvent(int code, Object result) {
			if (this == mSmsCodeCallBack) {
				mHandler.sendMessage(mHandler.obtainMessage(MSG_SMSCODE_CALL_BACK, 0, code, result));
			}
		}
	}

	/**
	 * Same filter keyed on mVerifyCodeCallBack. The result object is the image bytes on success,
	 * or another value on failure.
	 */
	private class VerifyCodeCallBack implements SapiCallBack {
		@Override
		public void onEvent(int code, Object result) {
			if (this == mVerifyCodeCallBack) {
				mHandler.sendMessage(mHandler.obtainMessage(MSG_VERIFYCODE_CALL_BACK, 0, code,
						result));
			}
		}

	}

}
