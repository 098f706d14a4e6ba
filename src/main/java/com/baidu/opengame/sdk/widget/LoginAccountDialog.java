/*
 * Builds the account-and-password login panel that a LoginContainerActivity hosts. The panel is
 * prefilled with the last login account and offers a hidden list of saved accounts and a grid of
 * social sign-in choices. Pressing login sends the typed fields through SapiHelper with a
 * callback, and the callbacks post to mHandler so results are handled on the thread that created
 * this view. A callback drops its result unless it is still the newest one stored in
 * mLoginCallBack or mVerifyCodeCallBack. handleLoginCallBack turns return codes into error texts,
 * focus moves, a verify-code image fetch or a username-or-phone prompt that retries the login,
 * while text watchers strip spaces and gate the login button.
 */
package com.baidu.opengame.sdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.ForgetPwdActivity;
import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.opengame.sdk.adapter.SocialAdapter;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiCallBack;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.account.AccountAPI;
import com.baidu.sapi2.account.AccountType;
import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.account.LocalAccountsListener;
import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.model.LoginResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginAccountDialog extends RelativeLayout implements View.OnClickListener,
		TextWatcher,
		View.OnFocusChangeListener {
	public static final int LEVEL = 2;
	/**
	 * Message "what" values for mHandler; each message carries isNormal as 1 or 0 in arg1, the
	 * return code in arg2 and the response in obj.
	 */
	private static final int MSG_LOGIN_CALL_BACK = 1;
	private static final int MSG_VERIFYCODE_CALL_BACK = 2;
	LoginContainerActivity mActivity;
	private LinearLayout mAccountTipLayout = null;
	private TextView mAccountErrorText = null;
	private EditText mAccountTxt = null;
	private EditText mAccountPasswordTxt = null;
	private EditText mAccountVerifyCodeTxt = null;
	private ImageView mAccountVerifyCodeImg = null;

	private Button mAccountClearBtn = null;
	private Button mAccountClearPhoneBtn = null;
	private LinearLayout mAccountPasswordLayout = null;
	private LinearLayout mAccountVeridyCodeLayout = null;
	private LinearLayout mAccountLayout = null;
	private Button mAccountChangeBtn = null;
	private TextView mAccountForgetPasswordBtn = null;
	private TextView mAccountLoginText = null;
	private RelativeLayout mAccountLoginBtn = null;
	private ImageView mAccountLoading = null;
	private AnimationDrawable mAccountLoadingDrawable = null;
	private LinearLayout mAccountWorkLayout = null;

	private ImageView mAccountVerifyCodeLoading;
	private AnimationDrawable mAccountVerifyCodeLoadingDrawable;
	/**
	 * Set when a saved-account row is tapped.
	 */
	private DisplayAccount currentAccountDisplayAccount = null;

	/**
	 * Login type choice for the username-or-phone retry: 3 means no choice made yet, so a 400401
	 * result shows the prompt; 1 or 2 is the answer given there, used for one automatic retry.
	 */
	private int userSelectedUsernameOrPhone = 3;

	/**
	 * Token from the last login response that asked for a verify code. phoneLogin sends the typed
	 * code only while this is valid, and setupVerifyCode(false) clears it.
	 */
	private String mAccountVcodeStr = null;

	private GridView mSocialGridView = null;

	private boolean mIsShowPassword = false;

	/**
	 * Rows for the social grid, each a map whose ItemImage and ItemText keys the adapter binds to
	 * views.
	 */
	private ArrayList<HashMap<String, Object>> lstImageItem;

	private MyLoginCallBack mLoginCallBack = null;
	private VerifyCodeCallBack mVerifyCodeCallBack = null;

	private LinearLayout mAccountDisplayAccount;
	private Button mAccountShowAccount;

	/**
	 * Handler called on received message
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOGIN_CALL_BACK:
				handleLoginCallBack(msg.arg1 == 1, msg.arg2, msg.obj);
				break;
			case MSG_VERIFYCODE_CALL_BACK:
				handleVerifyCodeCallBack(msg.arg1 == 1, msg.arg2, msg.obj);
				break;
			default:
				break;
			}
		}

	};
	/**
	 * True while a verify image request is pending, so getVerifyCode cancels it before starting
	 * another; mIsLogining does the same for login requests.
	 */
	private boolean mIsGettingVerify = false;
	private boolean mIsLogining = false;

	/**
	 * Forwards login results to mHandler only if this instance is still mLoginCallBack, so results
	 * from superseded requests are ignored.
	 */
	private class MyLoginCallBack extends LoginCallBack {

		private int mIsNormal = 0;

		public MyLoginCallBack(Activity activity, boolean isNormal) {
			super(activity);
			mIsNormal = isNormal ? 1 : 0;
		}

		@Override
		public boolean onOptionalProtectEvent(int resultCode,
				String optionalProtectEventUrl) {
			// Treats the optional-protect event as a finished login: it closes the activity, shows
			// the success toast and returns false.
			mActivity.finish();
			Toast.makeText(mActivity, R.string.sapi_login_success,
					Toast.LENGTH_SHORT).show();
			return false;
		}

		@Override
		public void onEvent(int retCode, Object response) {
			if (this == mLoginCallBack) {
				mHandler.sendMessage(mHandler.obtainMessage(
						MSG_LOGIN_CALL_BACK, mIsNormal, retCode, response));
			}
		}
	}

	/**
	 * Same stale-result filter as MyLoginCallBack, but for verify image requests; the response is
	 * expected to be image bytes.
	 */
	private class VerifyCodeCallBack implements SapiCallBack {

		private int mIsNormal = 0;

		public VerifyCodeCallBack(boolean isNormal) {
			mIsNormal = isNormal ? 1 : 0;
		}

		@Override
		public void onEvent(int retCode, Object response) {
			if (this == mVerifyCodeCallBack) {
				mHandler.sendMessage(mHandler.obtainMessage(
						MSG_VERIFYCODE_CALL_BACK, mIsNormal, retCode, response));
			}
		}

	}

	public LoginAccountDialog(LoginContainerActivity activity) {
		super(activity);
		mActivity = activity;
		// Full width and content height, so the panel can sit inside the container activity's
		// layout.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
		setPadding(0, 0, 0, 0);
		LayoutInflater inf = LayoutInflater.from(activity);
		View view = inf.inflate(R.layout.layout_login_account_dialog, this);
		mSocialGridView = (GridView) view
				.findViewById(R.id.sapi_phone_social_ways);
		TextView tv = (TextView) view.findViewById(R.id.login_dialog_title);
		tv.setText("登录");
		mAccountWorkLayout = (LinearLayout) findViewById(R.id.account_worklayout);

		mAccountTipLayout = (LinearLayout) findViewById(R.id.account_tip);
		mAccountErrorText = (TextView) findViewById(R.id.account_error_text);

		mAccountTxt = (EditText) findViewById(R.id.account);
		// The field is filled before the text watcher is attached, so afterTextChanged does not
		// run here; checkAccountBtnEnable at the end sets the initial button state instead.
		mAccountTxt.setText(BDAccountManager.getInstance().getSapiContext()
				.getLastLoginAccount());
		mAccountTxt.addTextChangedListener(this);
		mAccountTxt.setOnFocusChangeListener(this);

		mAccountPasswordTxt = (EditText) findViewById(R.id.account_password);
		mAccountPasswordTxt.addTextChangedListener(this);
		mAccountPasswordTxt.setOnFocusChangeListener(this);

		mAccountVerifyCodeTxt = (EditText) findViewById(R.id.account_verifycode);
		mAccountVerifyCodeTxt.addTextChangedListener(this);

		mAccountVerifyCodeImg = (ImageView) findViewById(R.id.account_verifycodeImg);

		mAccountClearBtn = (Button) findViewById(R.id.account_clear_password);
		mAccountClearBtn.setOnClickListener(this);
		mAccountClearPhoneBtn = (Button) findViewById(R.id.clear_account);
		mAccountClearPhoneBtn.setOnClickListener(this);
		mAccountLayout = (LinearLayout) findViewById(R.id.account_layout);
		mAccountPasswordLayout = (LinearLayout) findViewById(R.id.account_password_layout);
		mAccountVeridyCodeLayout = (LinearLayout) findViewById(R.id.account_verifycode_layout);
		mAccountChangeBtn = (Button) findViewById(R.id.account_change_verifycode);
		mAccountChangeBtn.setOnClickListener(this);
		mAccountForgetPasswordBtn = (TextView) findViewById(R.id.account_forget_password);
		mAccountForgetPasswordBtn.setOnClickListener(this);
		mAccountLoginText = (TextView) findViewById(R.id.account_login_text);
		mAccountLoginBtn = (RelativeLayout) findViewById(R.id.account_login);
		mAccountLoginBtn.setOnClickListener(this);
		mAccountLoading = (ImageView) findViewById(R.id.account_loading);
		mAccountLoadingDrawable = (AnimationDrawable) mAccountLoading
				.getBackground();
		mAccountVerifyCodeLoading = (ImageView) findViewById(R.id.account_verify_loading);
		mAccountVerifyCodeLoadingDrawable = (AnimationDrawable) mAccountVerifyCodeLoading
				.getBackground();
		mAccountDisplayAccount = (LinearLayout) findViewById(R.id.sapi_login_display_account_list);
		mAccountShowAccount = (Button) findViewById(R.id.sapi_login_show_display_account);
		mAccountShowAccount.setOnClickListener(this);
		view.findViewById(R.id.username_regist_btn).setOnClickListener(this);
		findViewById(R.id.title_btn_left).setOnClickListener(this);

		// Starts the asynchronous load of saved accounts; the rows are added later while the list
		// stays hidden.
		updateDisplayList();

		setupSocialWays();
		// The setup calls put every optional part into its idle state: error hidden, verify code
		// hidden with its token cleared, spinners stopped.
		setupErrorText(false, 0);
		setupVerifyCode(false);
		setupLoading(false);
		checkAccountBtnEnable();
		setupVerifyCodeLoading(false);
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {

		// Sends focus to the account field before the normal focus handling on the panel.
		mAccountTxt.requestFocus();
		return super.requestFocus(direction, previouslyFocusedRect);
	}

	/**
	 * Swaps the verify image for a spinner while a fetch runs, and keeps mIsGettingVerify in step
	 * so a new fetch can cancel the pending one.
	 */
	private void setupVerifyCodeLoading(boolean loading) {
		mIsGettingVerify = loading;
		if (loading) {
			mAccountVerifyCodeLoading.setVisibility(View.VISIBLE);
			mAccountVerifyCodeLoadingDrawable.start();
			mAccountVerifyCodeImg.setVisibility(View.GONE);
		} else {
			mAccountVerifyCodeLoading.setVisibility(View.GONE);
			mAccountVerifyCodeLoadingDrawable.stop();
			mAccountVerifyCodeImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Showing the tip drops the work layout's top margin to 0 so the tip takes that space; hiding
	 * it restores the sapi_margin_top dimension. The message is read only when isDisplay is true,
	 * so callers pass 0 when hiding.
	 */
	private void setupErrorText(boolean isDisplay, int message) {
		if (isDisplay) {
			mAccountTipLayout.setVisibility(View.VISIBLE);
			mAccountErrorText.setText(message);
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mAccountWorkLayout
					.getLayoutParams();
			llp.topMargin = 0;
			mAccountWorkLayout.setLayoutParams(llp);
		} else {
			mAccountTipLayout.setVisibility(View.GONE);
			mAccountErrorText.setText(null);
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mAccountWorkLayout
					.getLayoutParams();
			llp.topMargin = (int) getResources().getDimension(
					R.dimen.sapi_margin_top);
			mAccountWorkLayout.setLayoutParams(llp);
		}
		mAccountTipLayout.invalidate();
		mAccountWorkLayout.invalidate();
	}

	private void setupVerifyCode(boolean show) {
		if (show) {
			mAccountVeridyCodeLayout.setVisibility(View.VISIBLE);
		} else {
			mAccountVcodeStr = null;
			mAccountVeridyCodeLayout.setVisibility(View.GONE);
		}
	}

	private void setupLoading(boolean show) {
		if (show) {
			mAccountLoading.setVisibility(View.VISIBLE);
			mAccountLoadingDrawable.start();
		} else {
			// INVISIBLE rather than GONE keeps the spinner's space, so the login button layout
			// does not shift.
			mAccountLoading.setVisibility(View.INVISIBLE);
			mAccountLoadingDrawable.stop();
		}
	}

	private void setupSocialWays() {
		lstImageItem = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> qzoneMap = new HashMap<String, Object>();
		qzoneMap.put("ItemID", "Qzone");
		qzoneMap.put("ItemImage", R.drawable.sapi_social_icon_qq);
		qzoneMap.put("ItemText", "QQ空间");

		HashMap<String, Object> sinaMap = new HashMap<String, Object>();
		sinaMap.put("ItemID", "Sina_Weibo");
		sinaMap.put("ItemImage", R.drawable.sapi_social_icon_sinaweibo);
		sinaMap.put("ItemText", "新浪微博");

		// The Sina entry is added first, so it shows before QQ in the grid. Taps on the grid go to
		// the activity, which is the item click listener; ItemID is not bound by the adapter.
		lstImageItem.add(sinaMap);
		lstImageItem.add(qzoneMap);

		mSocialGridView.setOnItemClickListener(mActivity);
		if (lstImageItem != null && lstImageItem.size() > 0) {
			SocialAdapter adapter = new SocialAdapter(
					mActivity,
					lstImageItem,
					R.layout.layout_sapi_social_item,
					new String[] { "ItemImage", "ItemText" },
					new int[] { R.id.sapi_social_item_image,
							R.id.sapi_social_item_text });
			mSocialGridView.setAdapter(adapter);
		}
	}

	private void handleVerifyCodeCallBack(boolean isNormal, int retCode,
			Object response) {
		// The spinner is stopped whatever the code; on a failure the error text is shown instead
		// and the login controls are re-enabled.
		setupVerifyCodeLoading(false);
		switch (retCode) {
		case 0:
			if (response != null) {
				// Success returns the image as raw bytes. If decoding fails, the previous image
				// stays but the verify code row is still shown and focused; a null response with
				// code 0 only stops the spinner.
				byte[] data = (byte[]) response;
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				if (bitmap != null) {
					mAccountVerifyCodeImg.setImageBitmap(bitmap);
				}
				setupVerifyCode(true);
				setupVerifyCodeLoading(false);
				mAccountVerifyCodeTxt.requestFocus();
			}
			break;
		case -200:// Network fail
			setupLogining(false);
			setupErrorText(true, R.string.sapi_network_fail);
			break;
		default:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_cannot_login);
			break;
		}
	}

	private void locateWrong(LinearLayout layout) {
		if (layout != mAccountLayout && layout == mAccountPasswordLayout) {
			mAccountVeridyCodeLayout.getVisibility();
		}
	}

	/**
	 * Starts a new image fetch for the given token. The spinner only starts if SapiHelper accepted
	 * the request, so a refused request leaves the old image visible.
	 */
	private void getVerifyCode(boolean isNormal, String vcodeStr) {
		if (mIsGettingVerify) {
			SapiHelper.getInstance().cancelRequest();
		}
		// Replacing the field makes any older VerifyCodeCallBack stale, so its result is dropped.
		mVerifyCodeCallBack = new VerifyCodeCallBack(isNormal);
		boolean result = SapiHelper.getInstance().getVerifyImg(
				mVerifyCodeCallBack, vcodeStr);
		if (result) {
			setupVerifyCodeLoading(true); // 显示正在获取验证码,可以在方法中处理
		}
	}

	/**
	 * Runs on the handler's thread with the login result. Every branch except success and 400401
	 * calls setupLogining(false) to unlock the form, then shows the message that belongs to the
	 * code.
	 */
	private void handleLoginCallBack(boolean isNormal, int retCode,
			Object response) {
		switch (retCode) {
		case 0:
			// Success closes the whole activity; a null response with code 0 leaves the form
			// locked in its logging-in state.
			LoginResponse loginResponse = (LoginResponse) response;
			if (loginResponse != null) {
				mActivity.finish();
				Toast.makeText(mActivity, R.string.sapi_login_success,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_account_format_error);
			mAccountTxt.requestFocus();
			locateWrong(mAccountLayout);
			break;
		case 2:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_account_not_exists);
			mAccountTxt.requestFocus();
			locateWrong(mAccountLayout);
			break;
		case 4:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_password_wrong);
			mAccountPasswordTxt.requestFocus();
			locateWrong(mAccountPasswordLayout);
			break;

		case 6:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_verifycode_input_error);
			// Wrong verify code: the token from the response is used to fetch a fresh image, and
			// it is stored so the next login sends it with the new input. The row is made visible
			// by the image callback when the fetch succeeds.
			loginResponse = (LoginResponse) response;
			if (loginResponse != null) {
				String vcodeStr = loginResponse.mVcodeStr;
				getVerifyCode(isNormal, vcodeStr);
				mAccountVcodeStr = vcodeStr;
			}
			mAccountVerifyCodeTxt.requestFocus();
			locateWrong(mAccountVeridyCodeLayout);
			break;
		case -200:// Network fail
		case -105:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_network_fail);
			break;
		case 110024:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_account_not_activate);
			break;

		case 257:
			// The server asks for a verify code: the row is shown at once, and the image is
			// fetched with the returned token.
			loginResponse = (LoginResponse) response;
			setupErrorText(true, R.string.sapi_verifycode_hint);
			setupLogining(false);
			setupVerifyCode(true);
			if (loginResponse != null) {
				String vcodeStr = loginResponse.mVcodeStr;
				getVerifyCode(isNormal, vcodeStr);
				mAccountVcodeStr = vcodeStr;
			}
			mAccountVerifyCodeTxt.requestFocus();
			break;

		case 120013:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_password_format_error);
			mAccountPasswordTxt.requestFocus();
			locateWrong(mAccountPasswordLayout);
			break;

		case 110031:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_verifycode_input_error);
			mAccountVerifyCodeTxt.requestFocus();
			locateWrong(mAccountVeridyCodeLayout);
			break;

		case 400401:
			// Worked case: the first 400401 with the value 3 shows the prompt, and "yes" calls
			// phoneLogin(2) then stores 2. If that retry also returns 400401, the else branch
			// retries with 2 once more and resets to 3, so a third 400401 prompts again. The field
			// is stored after phoneLogin returns, but before the result arrives, because results
			// come through the handler.
			if (userSelectedUsernameOrPhone == 3) {
				setupLogining(false);
				mAccountTxt.requestFocus();
				new AlertDialog.Builder(mActivity)
						.setTitle("安全提示")
						.setMessage(R.string.sapi_username_or_phone)
						.setPositiveButton("是",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										phoneLogin(2);
										userSelectedUsernameOrPhone = 2;
									}
								})
						.setNegativeButton("否",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										phoneLogin(1);
										userSelectedUsernameOrPhone = 1;
									}
								}).show();
			} else {
				phoneLogin(userSelectedUsernameOrPhone);
				userSelectedUsernameOrPhone = 3;
			}
			break;

		default:
			setupLogining(false);
			setupErrorText(true, R.string.sapi_unknown_error);
			break;
		}
	}

	/**
	 * Sends the current field values to SapiHelper as a login of the given type; 3 is the value
	 * the login button uses. The verify token and code are passed only when a token is held,
	 * otherwise both are null.
	 */
	private void phoneLogin(int userType) {
		resetDisplayList();
		Editable aAccount = mAccountTxt.getEditableText();
		String accountName = aAccount.toString();
		Editable aPassword = mAccountPasswordTxt.getEditableText();
		String password = aPassword.toString();
		Editable aVerifyCode = mAccountVerifyCodeTxt.getEditableText();
		String verifyCode = aVerifyCode.toString();
		String vcodeStr = mAccountVcodeStr;
		// Cancels a login that is still running, and the new callback makes the old one's result
		// stale.
		if (mIsLogining) {
			SapiHelper.getInstance().cancelRequest();
		}
		mLoginCallBack = new MyLoginCallBack(mActivity, false);
		boolean result = SapiHelper.getInstance().login(
				mLoginCallBack,
				userType,
				accountName,
				password,
				Utils.isValid(vcodeStr) ? vcodeStr : null,
				Utils.isValid(vcodeStr) ? verifyCode : null, false, null);
		// The form is locked and the error cleared only if the request was accepted; a refused
		// request leaves the form as it was.
		if (result) {
			setupErrorText(false, 0);
			clearLocate();
			setupLogining(true); // 打开启加载动画设置
			mAccountTxt.clearFocus();
			mAccountPasswordTxt.clearFocus();
			mAccountVerifyCodeTxt.clearFocus();
		}
	}

	private void clearLocate() {
		mAccountVeridyCodeLayout.getVisibility();
	}

	private void resetDisplayList() {
		mAccountDisplayAccount.setVisibility(View.GONE);
	}

	/**
	 * Clears visibility first. The listener adds one row per saved account of AccountType.NORMAL
	 * and keeps the list GONE, so it only appears through the show button.
	 */
	private void updateDisplayList() {
		resetDisplayList();
		AccountAPI.getInstance(mActivity).asyncGetAccounts(
				new LocalAccountsListener() {
					@Override
					public void getResult(boolean result) {
					}

					@Override
					public void getResult(List<DisplayAccount> accounts) {
						for (int i = 0; i < accounts.size(); i++) {
							mAccountDisplayAccount
									.addView(createSingleAccountItem(i, accounts.get(i)));
						}
						mAccountDisplayAccount.invalidate();
						mAccountWorkLayout.invalidate();
						mAccountDisplayAccount.setVisibility(View.GONE);

					}
				}, AccountType.NORMAL);
	}

	/**
	 * Builds one saved-account row. Tapping the row fills the account field, and the clear button
	 * asks for confirmation before the account is deleted; loc is the row's index.
	 */
	private View createSingleAccountItem(final int loc, final DisplayAccount account) {
		final View view = mActivity.getLayoutInflater().inflate(
				R.layout.layout_sapi_login_display_account_items, null);
		TextView accountNameText = (TextView) view
				.findViewById(R.id.sapi_login_display_account_item_text);
		accountNameText.setText(account.getAccountName());

		ImageButton accountClearIB = (ImageButton) view
				.findViewById(R.id.sapi_login_display_account_item_clear);

		accountClearIB.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final DeleteCheckDialog dialog = new DeleteCheckDialog(mActivity,R.style.MyDialog);
				dialog.setContentView(R.layout.layout_quit_pay_dialog);
				// The confirm dialog is sized to the screen width minus 80 pixels before it is
				// shown.
				WindowManager windowManager = mActivity.getWindowManager();  
                Display display = windowManager.getDefaultDisplay();  
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();  
                lp.width = display.getWidth()-80;
                dialog.getWindow().setAttributes(lp);  
				dialog.show();
				dialog.setText("","删除账号" + account.getAccountName() + "?");
				dialog.setCancelBtnListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setQuitBtnListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row is removed from the view at once, while the stored entry is
						// deleted asynchronously and the result is ignored; the list is then
						// hidden.
						mAccountDisplayAccount.removeView(view);
						dialog.dismiss();
						AccountAPI.getInstance(mActivity).asyncDeleteSingleItem(
								new LocalAccountsListener() {

									@Override
									public void getResult(boolean result) {
									}

									@Override
									public void getResult(
											List<DisplayAccount> accounts) {
									}
								}, account.getAccountType(),
								account.getAccountName());
						resetDisplayList();
					}
				});

			}
		});
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mAccountTxt.setText(account.getAccountName());
				// Puts the cursor after the filled name, so the user can edit from the end.
				mAccountTxt.setSelection(account.getAccountName().length());
				currentAccountDisplayAccount = account;
				mAccountDisplayAccount.setVisibility(View.GONE);
			}
		});
		if (loc % 2 == 0) {
			view.setBackgroundResource(R.drawable.sapi_input_middle);
		} else {
			view.setBackgroundResource(R.drawable.sapi_input_middle);
		}
		return view;
	}

	/**
	 * Locks or unlocks the form for a login in flight. It also sets mIsLogining, which phoneLogin
	 * reads to decide whether to cancel a running request.
	 */
	private void setupLogining(boolean isLogining) {
		mIsLogining = isLogining;
		if (isLogining) {
			mAccountTxt.setEnabled(false);
			mAccountPasswordTxt.setEnabled(false);
			mAccountVerifyCodeTxt.setEnabled(false);
			setupLoading(true);
			mAccountLoginBtn.setEnabled(false);
			mAccountLoginText.setText(R.string.sapi_logining);
			mAccountChangeBtn.setEnabled(false);
			mAccountPasswordTxt.clearFocus();
			mAccountVerifyCodeTxt.clearFocus();
			mAccountTxt.clearFocus();
		} else {
			mAccountTxt.setEnabled(true);
			mAccountPasswordTxt.setEnabled(true);
			mAccountVerifyCodeTxt.setEnabled(true);
			setupLoading(false);
			mAccountLoginBtn.setEnabled(true);
			mAccountLoginText.setText(R.string.sapi_login);
			mAccountChangeBtn.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.username_regist_btn) {
			mActivity.gotoLoginSelect();
		} else if (v.getId() == R.id.account_login) {
			// Records a statistics event, then forgets any earlier username-or-phone answer so a
			// new 400401 result prompts again.
			StatService.onEvent(mActivity, "10", "clickLoginBtn");
			userSelectedUsernameOrPhone = 3;
			phoneLogin(3);
		} else if (v.getId() == R.id.account_clear_password) {
			// Toggles the password between masked and plain, and the button label follows the new
			// state.
			mIsShowPassword = !mIsShowPassword;
			setupShowPassword(mIsShowPassword);
			mAccountClearBtn.setText(mIsShowPassword ? "隐藏" : "显示");
		} else if (v.getId() == R.id.clear_account) {
			mAccountTxt.setText("");
		} else if (v.getId() == R.id.account_change_verifycode) {
			// Refreshes the image with the stored token; with no token held, null is passed to
			// getVerifyCode.
			getVerifyCode(false, mAccountVcodeStr);
		} else if (v.getId() == R.id.account_forget_password) {
			Intent intent = new Intent(mActivity, ForgetPwdActivity.class);
			intent.putExtra("url",
					"https://wappass.baidu.com/passport/getpass?adapter=apps");
			mActivity.startActivity(intent);
		} else if (v.getId() == R.id.sapi_login_show_display_account) {
			if (mAccountDisplayAccount.getVisibility() == View.VISIBLE) {
				mAccountDisplayAccount.setVisibility(View.GONE);
			} else {
				mAccountDisplayAccount.setVisibility(View.VISIBLE);
			}
		}else if(v.getId() == R.id.title_btn_left){
			mActivity.onBackPressed();
		}
	}

	/**
	 * Focus change listener
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the account and password fields register this listener. Any focus change on them
		// hides the saved-accounts list.
		if (v.getId() == R.id.account) {
			if (hasFocus) {
				mAccountTxt.getEditableText();
			}
		}
		if (mAccountDisplayAccount.getVisibility() == View.VISIBLE) {
			mAccountDisplayAccount.setVisibility(View.GONE);
		}
	}

	private void setupShowPassword(boolean show) {
		// Changing the transformation method can move the cursor, so the selection start is saved
		// first and restored after the change when it is past 0.
		int index = mAccountPasswordTxt.getSelectionStart();
		mAccountPasswordTxt
				.setTransformationMethod(show ? new HideReturnsTransformationMethod()
						: new PasswordTransformationMethod());
		if (index > 0) {
			mAccountPasswordTxt.setSelection(index);
		}
		mIsShowPassword = show;
	}

	/**
	 * Removes every space from the field. setText fires afterTextChanged again, and that second
	 * pass finds no spaces, so the loop stops. Example: "ab c" with the cursor at 4 becomes "abc"
	 * with the cursor at min(3, 3) = 3.
	 */
	private void kickWhiteSpace(EditText et, Editable s) {
		String str = (s != null) ? s.toString() : "";
		if (str.contains(" ")) {
			int index = et.getSelectionStart();
			str = str.replace(" ", "");
			et.setText(str);
			if (index > 1) {
				// several spaces may have been removed at once
				et.setSelection(Math.min(index - 1, str.length()));
			}
		}
	}

	/**
	 * Enables login only when the account is valid, the password passes Utils.isValidPassword, and
	 * either the verify row is hidden or a code was typed. It is re-run after each text change.
	 */
	private void checkAccountBtnEnable() {
		Editable aAccount = mAccountTxt.getEditableText();
		String account = aAccount.toString();
		Editable aPassword = mAccountPasswordTxt.getEditableText();
		String password = aPassword.toString();
		Editable aVerifyCode = mAccountVerifyCodeTxt.getEditableText();
		String verifyCode = aVerifyCode.toString();
		int verifyCodeVisibility = mAccountVeridyCodeLayout.getVisibility();
		if (Utils.isValid(account) && Utils.isValidPassword(password)
				&& (verifyCodeVisibility == View.GONE || Utils
						.isValid(verifyCode))) {
			mAccountLoginBtn.setEnabled(true);
		} else {
			mAccountLoginBtn.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The field is found by comparing Editable identity, because one watcher serves all three
		// fields.
		if (s == mAccountTxt.getEditableText()) {
			kickWhiteSpace(mAccountTxt, s);
			checkAccountBtnEnable();
		} else if (s == mAccountPasswordTxt.getEditableText()) {
			kickWhiteSpace(mAccountPasswordTxt, s);
			checkAccountBtnEnable();
		} else if (s == mAccountVerifyCodeTxt.getEditableText()) {
			kickWhiteSpace(mAccountVerifyCodeTxt, s);
			checkAccountBtnEnable();
		}

	}
}
