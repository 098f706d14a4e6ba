/*
 * Builds a registration form as a view hosted by LoginContainerActivity, with a username field, a
 * password field, an optional verify-code row and a register button. Pressing register runs
 * regDataCheck, which passes the fields to SapiHelper.kuaiTuiReg. The reply reaches a
 * RegDataCheckCallBack and is posted through mHandler, so handleRegCallBack updates the views on
 * the handler's thread. When a verify code is demanded, getVerifyCode fetches the image the same
 * way through VerifyCodeCallBack and handleVerifyCodeCallBack. mVcodeStr carries the verify-code
 * token between these steps, and getSuggName can prefill a suggested username unless one has
 * already been typed.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.sapi2.SapiCallBack;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.model.PhoneRegResponse;

import org.json.JSONObject;

public class KuituiRegistUserDialog extends RelativeLayout implements View.OnClickListener,
		TextWatcher, View.OnFocusChangeListener {
	public static final int LEVEL = 5;

	private static final int REQUEST_SMS_CODE = 1;

	private static final int REQUEST_LOGIN = 2;

	private static final int MSG_REG_DATA_CHECK_CALL_BACK = 1;
	private static final int MSG_VERIFYCODE_CALL_BACK = 2;
	// 一般情况下的提示条
	private LinearLayout mNormalTipLayout = null;
	// 错误提醒文本
	private TextView mErrorText = null;

	// 用户名
	private EditText mUsernameTxt = null;
	// 密码
	private EditText mPasswordTxt = null;
	// 验证码
	private EditText mVerifyCodeTxt = null;

	// 验证码显示
	private ImageView mVerifyCodeImg = null;

	// 显示密码开关
	private ViewGroup mShowBtn = null;

	/**
	 * Show-password checkbox; setupShowPassword keeps its checked state and mIsShowPassword in
	 * step.
	 */
	private CheckBox mCheckBox = null;

	// 密码区域
	private LinearLayout mPasswordLayout = null;
	// 验证码区域
	private LinearLayout mVeridyCodeLayout = null;

	private LinearLayout mUsernameLayout = null;

	// 注册信息块
	private LinearLayout mWorkLayout = null;

	// 注册文字
	private TextView mRegistText = null;
	// 注册按钮
	private RelativeLayout mRegistBtn = null;
	/**
	 * Spinner on the register button; its background must be an AnimationDrawable or the cast in
	 * the constructor throws.
	 */
	private ImageView mLoading = null;
	private AnimationDrawable mLoadingDrawable = null;

	// 换一张
	private Button mChangeBtn = null;

	// 密码选择
	private Button mClearPasswordBtn = null;

	// 去掉用户名
	private Button mClearUsernameBtn = null;

	// 验证码
	private ImageView mVerifyCodeLoading = null;
	private AnimationDrawable mVerifyCodeLoadingDrawable = null;

	private Button mAgreeBtn = null;

	/**
	 * The newest verify-image callback; each callback compares itself with this field, so replies
	 * to superseded fetches are dropped.
	 */
	private VerifyCodeCallBack mVerifyCodeCallBack = null;

	/**
	 * The newest registration callback, used the same way to ignore replies from replaced
	 * requests.
	 */
	private RegDataCheckCallBack mRegDataCheckCallBack = null;

	private boolean mIsShowPassword = false;

	/**
	 * True while a registration request runs; regDataCheck cancels the pending SapiHelper request
	 * before sending another.
	 */
	private boolean mIsChecking = false;
	/**
	 * True while a verify image loads; getVerifyCode cancels the earlier fetch when it is set.
	 */
	private boolean mIsGettingVerify = false;

	/**
	 * Verify-code token taken from a 257 or 110031 reply; while it is non-null, regDataCheck sends
	 * it with the typed code, and setupVerifyCode(false) clears it.
	 */
	private String mVcodeStr = null;

	/**
	 * Set by setIsUserInput and by every username change in afterTextChanged, including setText in
	 * getSuggName; getSuggName fills a suggestion only while it is false.
	 */
	boolean mIsUserInput;

	/**
	 * Results are handled on the handler's thread: arg2 carries the result code and obj the
	 * payload, and arg1 is never read.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REG_DATA_CHECK_CALL_BACK:
				handleRegCallBack(msg.arg2, msg.obj);
				break;
			case MSG_VERIFYCODE_CALL_BACK:
				handleVerifyCodeCallBack(msg.arg2, msg.obj);
			default:
				break;
			}
		}
	};
	
	LoginContainerActivity mActivity;
	
	/**
	 * Inflates the layout into this view and wires the listeners, then sets the start state:
	 * password hidden, no error, verify row hidden, spinner off, and the button state computed
	 * from the empty fields.
	 */
	public KuituiRegistUserDialog( LoginContainerActivity activity) {
		super(activity);

		mActivity = activity;

		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		setPadding(0, 0, 0, 0);
		LayoutInflater mInflater = LayoutInflater.from(activity);
		mInflater.inflate(R.layout.layout_sapi_kuituiregist, this);

		mAgreeBtn = (Button) findViewById(R.id.agree);
		mAgreeBtn.setOnClickListener(this);
		
		mNormalTipLayout = (LinearLayout) findViewById(R.id.normal_tip);
		mWorkLayout = (LinearLayout) findViewById(R.id.worklayout);
		mUsernameLayout = (LinearLayout) findViewById(R.id.username_layout);
		mPasswordLayout = (LinearLayout) findViewById(R.id.password_layout);
		mVeridyCodeLayout = (LinearLayout) findViewById(R.id.verifycode_layout);

		mChangeBtn = (Button) findViewById(R.id.change_verifycode);
		mChangeBtn.setOnClickListener(this);

		mErrorText = (TextView) findViewById(R.id.error_text);

		mUsernameTxt = (EditText) findViewById(R.id.username);
		mUsernameTxt.addTextChangedListener(this);
		mUsernameTxt.setOnFocusChangeListener(this);

		mPasswordTxt = (EditText) findViewById(R.id.password);
		mPasswordTxt.setLongClickable(false);
		mPasswordTxt.addTextChangedListener(this);
		mPasswordTxt.setOnFocusChangeListener(this);

		mVerifyCodeTxt = (EditText) findViewById(R.id.verifycode);
		mVerifyCodeTxt.addTextChangedListener(this);

		mVerifyCodeImg = (ImageView) findViewById(R.id.verifycodeImg);

		mShowBtn = (ViewGroup) findViewById(R.id.show_password);
		mCheckBox = (CheckBox) findViewById(R.id.sapi_fastreg_cb_baidu_rules);
		// setupShowPassword calls setChecked back, but CompoundButton notifies only on a real
		// change, so the two do not loop.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setupShowPassword(isChecked);
			}
		});
		mShowBtn.setOnClickListener(this);

		mRegistText = (TextView) findViewById(R.id.regist_text);
		mRegistBtn = (RelativeLayout) findViewById(R.id.regist);
		mRegistBtn.setOnClickListener(this);

		mLoading = (ImageView) findViewById(R.id.loading);
		mLoadingDrawable = (AnimationDrawable) mLoading.getBackground();

		mVerifyCodeLoading = (ImageView) findViewById(R.id.verify_loading);
		mVerifyCodeLoadingDrawable = (AnimationDrawable) mVerifyCodeLoading.getBackground();

		mClearPasswordBtn = (Button) findViewById(R.id.clear_password);
		mClearPasswordBtn.setOnClickListener(this);

		mClearUsernameBtn = (Button) findViewById(R.id.clear_username);
		mClearUsernameBtn.setOnClickListener(this);

		findViewById(R.id.title_btn_left).setOnClickListener(this);
		
		// setupVerifyCode(false) runs before checkBtnEnable because the latter reads the verify
		// row's visibility.
		setupShowPassword(false);
		setupErrorText(false, 0);
		setupVerifyCode(false);
		setupLoading(false);
		checkBtnEnable();

	}

	/**
	 * Lets the container mark the username as supplied, so a later getSuggName reply leaves it
	 * alone.
	 */
	public void setIsUserInput(boolean isUserInput) {
		mIsUserInput = isUserInput;
	}
	
	/**
	 * Any focus request on the form puts focus in the username field before the default handling
	 * runs.
	 */
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		mUsernameTxt.requestFocus();
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	/**
	 * A username holding '@' that is not a valid email is rejected locally by posting code 110002
	 * through the handler, so it follows the normal error path. Otherwise kuaiTuiReg is sent, with
	 * the typed code and token only when a token exists and null for both otherwise. The checking
	 * state starts only if SapiHelper accepted the request.
	 */
	private void regDataCheck() {
		String username = mUsernameTxt.getEditableText().toString();
		String password = mPasswordTxt.getEditableText().toString();
		String verifycode = mVerifyCodeTxt.getEditableText().toString();
		String vcodestr = mVcodeStr;
		if (Utils.isValid(username) && username.contains("@") && !Utils.isValidEmail(username)) {
			// 110002: username format error
			mHandler.sendMessage(mHandler.obtainMessage(MSG_REG_DATA_CHECK_CALL_BACK, 1,
					110002, null));
		} else {
			if (mIsChecking) {
				SapiHelper.getInstance().cancelRequest();
			}
			// The new callback replaces the old one, so a late reply to a cancelled request fails
			// the identity check and is ignored.
			mRegDataCheckCallBack = new RegDataCheckCallBack();

			boolean result = SapiHelper.getInstance().kuaiTuiReg(mRegDataCheckCallBack, username,
					password, Utils.isValid(vcodestr) ? vcodestr : null,
					Utils.isValid(vcodestr) ? verifycode : null);

			if (result) {
				setupErrorText(false, 0);
				setupRegDataChecking(true);
				setupLoading(true);
				mUsernameTxt.clearFocus();
				mPasswordTxt.clearFocus();
				mVerifyCodeTxt.clearFocus();
			}
		}
	}

	public void onClick(View v) {
		if (v.getId()==R.id.agree) {
			Utils.startWap("http://wappass.baidu.com/passport/agreement?hideback=1", mActivity);
		} else if (v.getId() == R.id.show_password) {
			setupShowPassword(!mIsShowPassword);
		} else if (v.getId() == R.id.regist) {
			StatService.onEvent(mActivity, "8", "clickKuituiReg");
			regDataCheck();
		} else if (v.getId() == R.id.clear_password) {
			// Flips the flag, applies it, and then labels the button with the new state.
			mIsShowPassword = !mIsShowPassword;
			setupShowPassword(mIsShowPassword);
			mClearPasswordBtn.setText(mIsShowPassword ? "隐藏" : "显示");
		} else if (v.getId()==R.id.clear_username) {
			mUsernameTxt.setText("");
		} else if (v.getId()== R.id.change_verifycode) {
			// A refresh needs a token, so it does nothing until the server has asked for a code.
			if (Utils.isValid(mVcodeStr)) {
				getVerifyCode(mVcodeStr);
			}
		} else if (v.getId()==R.id.title_btn_left) {
			mActivity.onBackPressed();
		}
	}

	// 注册检查中
	private void setupRegDataChecking(boolean isChecking) {
		// Locks the inputs and the register and refresh buttons while a request runs. Unlocking
		// enables the register button without field checks, which is why the 257 path calls
		// checkBtnEnable afterwards.
		mIsChecking = isChecking;
		if (isChecking) {
			mUsernameTxt.setEnabled(false);
			mPasswordTxt.setEnabled(false);
			mVerifyCodeTxt.setEnabled(false);

			setupLoading(true);

			mRegistBtn.setEnabled(false);
			mRegistText.setText(R.string.sapi_registing);
			mChangeBtn.setEnabled(false);
			mPasswordTxt.clearFocus();
			mVerifyCodeTxt.clearFocus();
			mUsernameTxt.clearFocus();
		} else {

			mUsernameTxt.setEnabled(true);
			mPasswordTxt.setEnabled(true);
			mVerifyCodeTxt.setEnabled(true);

			setupLoading(false);

			mRegistBtn.setEnabled(true);
			mRegistText.setText(R.string.sapi_regist);

			mChangeBtn.setEnabled(true);
		}
	}

	private void locateWrong(LinearLayout layout, boolean anim) {
		if (layout == mUsernameLayout) {

		} else if (layout == mPasswordLayout) {

		} else if (layout == mVeridyCodeLayout) {

		}

	}

	/**
	 * Code 0 shows a toast and finishes the activity. Every other code leaves the checking state,
	 * shows an error string and, for field errors, moves focus to that field; for example 110003
	 * focuses the username and shows the username-exists text.
	 */
	private void handleRegCallBack(int resultCode, Object resultObj) {
		switch (resultCode) {
		case -200:
		case -105:
			setupRegDataChecking(false);
			setupErrorText(true, R.string.sapi_network_fail);
			break;
		// With the row now VISIBLE, checkBtnEnable disables the button until a code is typed. The
		// image is fetched for the returned token, which is kept for the next register.
		case 257:
			setupRegDataChecking(false);
			setupVerifyCode(true);
			checkBtnEnable();
			if (resultObj != null) {
				PhoneRegResponse regResponse = (PhoneRegResponse) resultObj;
				String vcodeStr = regResponse.mVcodeStr;
				getVerifyCode(vcodeStr);
				mVcodeStr = vcodeStr;
			}
			mVerifyCodeTxt.requestFocus();
			setupErrorText(true, R.string.sapi_verifycode_hint);
			break;
		case 0:
			Toast.makeText(mActivity, R.string.sapi_regist_success, Toast.LENGTH_SHORT).show();
			mActivity.finish();
			break;
		case 110002:
			setupRegDataChecking(false);
			// Focus moves before the error is set because onFocusChange hides the tip; in the
			// reverse order the new message would be cleared at once.
			mUsernameTxt.requestFocus();
			setupErrorText(true, R.string.sapi_username_format_error2);
			locateWrong(mUsernameLayout, true);
			break;
		case 110013:
			setupRegDataChecking(false);
			mPasswordTxt.requestFocus();
			setupErrorText(true, R.string.sapi_password_format_error);
			locateWrong(mPasswordLayout, true);
			break;
		// A wrong code fetches a fresh image for the new token, and the row stays visible.
		case 110031:
			if (resultObj != null) {
				PhoneRegResponse regResponse = (PhoneRegResponse) resultObj;
				String vcodeStr = regResponse.mVcodeStr;
				getVerifyCode(vcodeStr);
				mVcodeStr = vcodeStr;
			}
			setupRegDataChecking(false);
			mVerifyCodeTxt.requestFocus();
			setupErrorText(true, R.string.sapi_verifycode_input_error2);
			locateWrong(mVeridyCodeLayout, true);
			break;
		case 110003:
			setupRegDataChecking(false);
			mUsernameTxt.requestFocus();
			setupErrorText(true, R.string.sapi_username_exist);
			locateWrong(mUsernameLayout, true);
			break;
		case 130001:
			setupRegDataChecking(false);
			setupErrorText(true, R.string.sapi_cheat);
			break;
		case 110012:
			setupRegDataChecking(false);
			mPasswordTxt.requestFocus();
			setupErrorText(true, R.string.sapi_weak_password);
			locateWrong(mPasswordLayout, true);
			break;
		case 130007:
			setupRegDataChecking(false);
			mUsernameTxt.requestFocus();
			setupErrorText(true, R.string.sapi_username_cannot_use);
			locateWrong(mUsernameLayout, true);
			break;
		default:
			setupRegDataChecking(false);
			setupErrorText(true, R.string.sapi_unknown_error);
			break;
		}

	}
	
	/**
	 * Asynchronously requests suggested names and shows a progress dialog from start to finish. If
	 * no username was typed, the first suggestion fills the field with the cursor at its end and
	 * focus moves to the password. A missing data object (optJSONObject gives null) or an empty
	 * suggNames array throws inside the try, and the field is left unchanged.
	 */
	public void getSuggName() {
		
		String suggNameUrl="http://passport.baidu.com/v2/?regnamesugg&tpl=exc&apiver=v3&tt=bdgame&username=bdgame&callback=";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(suggNameUrl, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				mActivity.showDialog("随机用户名获取中...");
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				mActivity.dismisDialog();
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Checked when the reply arrives, so text typed during the request wins over the
				// suggestion.
				if (!mIsUserInput) {
					try {
						JSONObject json = new JSONObject(content);
						String name = (String) json.optJSONObject("data").optJSONArray("suggNames").get(0);
						mUsernameTxt.setText(name);
						mUsernameTxt.setSelection(name.length());
						mPasswordTxt.requestFocus();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		});
		
	}
	

	/**
	 * Enabled only when the username is valid, the password passes isValidPassword, and either the
	 * verify row is GONE or a code is entered; setupVerifyCode uses only VISIBLE and GONE.
	 */
	private void checkBtnEnable() {
		String username = mUsernameTxt.getEditableText().toString();
		String password = mPasswordTxt.getEditableText().toString();
		String verify = mVerifyCodeTxt.getEditableText().toString();
		int visibility = mVeridyCodeLayout.getVisibility();
		if (Utils.isValid(username) && Utils.isValidPassword(password)
				&& (visibility == View.GONE || Utils.isValid(verify))) {
			mRegistBtn.setEnabled(true);
		} else {
			mRegistBtn.setEnabled(false);
		}
	}

	private void setupLoading(boolean loading) {
		if (loading) {
			mLoading.setVisibility(View.VISIBLE);
			mLoadingDrawable.start();
		} else {
			// INVISIBLE, not GONE, so the spinner keeps its space and the button layout does not
			// shift.
			mLoading.setVisibility(View.INVISIBLE);
			mLoadingDrawable.stop();
		}
	}

	private void setupVerifyCode(boolean verifyCode) {
		if (verifyCode) {
			mVeridyCodeLayout.setVisibility(View.VISIBLE);
		} else {
			// Hiding the row drops the token, so regDataCheck then sends no verify code.
			mVcodeStr = null;
			mVeridyCodeLayout.setVisibility(View.GONE);
		}
	}

	private void setupVerifyCodeLoading(boolean loading) {
		// The spinner and the image swap places, and the flag lets getVerifyCode cancel a fetch in
		// flight.
		mIsGettingVerify = loading;
		if (loading) {
			mVerifyCodeLoading.setVisibility(View.VISIBLE);
			mVerifyCodeLoadingDrawable.start();
			mVerifyCodeImg.setVisibility(View.GONE);
		} else {
			mVerifyCodeLoading.setVisibility(View.GONE);
			mVerifyCodeLoadingDrawable.stop();
			mVerifyCodeImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Showing an error reveals the tip bar and sets the form's top margin to 0. Hiding it restores
	 * the sapi_margin_top dimension, and errId is then ignored.
	 */
	private void setupErrorText(boolean show, int errId) {
		if (show) {
			mNormalTipLayout.setVisibility(View.VISIBLE);
			mErrorText.setText(errId);
			android.widget.LinearLayout.LayoutParams mWorkLayoutParams = (android.widget.LinearLayout.LayoutParams) mWorkLayout
					.getLayoutParams();
			mWorkLayoutParams.topMargin = 0;
			mWorkLayout.setLayoutParams(mWorkLayoutParams);
		} else {
			mNormalTipLayout.setVisibility(View.GONE);
			mErrorText.setText(null);
			android.widget.LinearLayout.LayoutParams mWorkLayoutParams = (android.widget.LinearLayout.LayoutParams) mWorkLayout
					.getLayoutParams();
			mWorkLayoutParams.topMargin = (int) this.getResources().getDimension(
					R.dimen.sapi_margin_top);
			mWorkLayout.setLayoutParams(mWorkLayoutParams);
		}
		mNormalTipLayout.invalidate();
		mWorkLayout.invalidate();
	}

	/**
	 * A new transformation method moves the cursor, so the position is saved and restored; a
	 * cursor at 0 is not restored.
	 */
	private void setupShowPassword(boolean showPassword) {
		mCheckBox.setChecked(showPassword);
		int cursorPos = mPasswordTxt.getSelectionStart();
		mPasswordTxt.setTransformationMethod(showPassword ? new HideReturnsTransformationMethod()
				: new PasswordTransformationMethod());
		if (cursorPos > 0) {
			mPasswordTxt.setSelection(cursorPos);
		}
		mIsShowPassword = showPassword;
	}

	/**
	 * The verify spinner always stops first. On 0 the payload is image bytes; if they do not
	 * decode, the old image stays. -200 and any other code leave the checking state and show an
	 * error.
	 */
	private void handleVerifyCodeCallBack(int resultCode, Object resultObj) {

		setupVerifyCodeLoading(false);
		switch (resultCode) {
		case -200:
			setupRegDataChecking(false);
			setupErrorText(true, R.string.sapi_network_fail);
			break;
		case 0:
			if (resultObj != null) {
				byte[] icon = (byte[]) resultObj;
				Bitmap bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
				if (bitmap != null) {
					mVerifyCodeImg.setImageBitmap(bitmap);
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
	 * Shows the spinner only if SapiHelper accepted the fetch; the new callback makes replies to
	 * earlier fetches stale.
	 */
	private void getVerifyCode(String vcodeStr) {
		if (mIsGettingVerify) {
			SapiHelper.getInstance().cancelRequest();
		}
		mVerifyCodeCallBack = new VerifyCodeCallBack();
		boolean result = SapiHelper.getInstance().getVerifyImg(mVerifyCodeCallBack, vcodeStr);
		if (result) {
			setupVerifyCodeLoading(true);
		}
	}

	/**
	 * The clear button shows only while the username has focus and text. Any focus change on the
	 * username or password hides the error tip.
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (v.getId() == R.id.username) {
			if (hasFocus) {
				Editable editable = mUsernameTxt.getEditableText();
				String username = "";
				if (editable != null) {
					username = editable.toString();
				}
				mClearUsernameBtn.setVisibility(username.length() > 0 ? View.VISIBLE : View.GONE);
			} else {
				mClearUsernameBtn.setVisibility(View.GONE);
			}
			setupErrorText(false, 0);
		} else if (v.getId() == R.id.password) {
			setupErrorText(false, 0);
		}

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * The field is found by comparing the Editable instance. Spaces are stripped and the button
	 * state is computed again.
	 */
	public void afterTextChanged(Editable s) {
		if (s == mUsernameTxt.getEditableText()) {
			mIsUserInput = true;
			kickWhiteSpace(mUsernameTxt, s);
			String username = "";
			if (s != null) {
				username = s.toString();
			}
			// Uses trim, so text of only spaces does not show the clear button.
			mClearUsernameBtn.setVisibility(mUsernameTxt.isFocused() && username.trim().length() > 0 ? View.VISIBLE
					: View.GONE);
			checkBtnEnable();
		} else if (s == mPasswordTxt.getEditableText()) {
			kickWhiteSpace(mPasswordTxt, s);
			checkBtnEnable();
		} else if (s == mVerifyCodeTxt.getEditableText()) {
			kickWhiteSpace(mVerifyCodeTxt, s);
			checkBtnEnable();
		}
	}

	/**
	 * Removes every space. The setText call fires afterTextChanged again, and that pass finds no
	 * space and stops. Example: "ab c" with the cursor at 4 becomes "abc" with the cursor at
	 * min(3, 3) = 3; a cursor at 0 or 1 is not restored.
	 */
	private void kickWhiteSpace(EditText editText, Editable editable) {
		String str = "";
		if (editable != null) {
			str = editable.toString();
		}
		if (str.contains(" ")) {
			int cursorPos = editText.getSelectionStart();
			String newStr = str.replace(" ", "");
			editText.setText(newStr);
			if (cursorPos > 1) {
				// several spaces may have been removed at once
				editText.setSelection(Math.min(cursorPos - 1, newStr.length()));
			}
		}
	}

	/**
	 * Posts a reply through mHandler only while this is the current registration callback.
	 */
	private class RegDataCheckCallBack implements SapiCallBack {

		public void onEvent(int resultCode, Object resultObj) {
			if (this == mRegDataCheckCallBack) {
				mHandler.sendMessage(mHandler.obtainMessage(MSG_REG_DATA_CHECK_CALL_BACK, 0,
						resultCode, resultObj));
			}
		}

	}

	/**
	 * Posts a reply only while this is the current verify-image callback.
	 */
	private class VerifyCodeCallBack implements SapiCallBack {

		public void onEvent(int resultCode, Object resultObj) {
			if (this == mVerifyCodeCallBack) {
				mHandler.sendMessage(mHandler.obtainMessage(MSG_VERIFYCODE_CALL_BACK, 0,
						resultCode, resultObj));
			}
		}

	}
}
