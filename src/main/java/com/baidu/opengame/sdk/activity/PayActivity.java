/*
 * Runs the payment flow for one order passed in the launching intent. It picks one of three
 * starting screens: a balance-only page, a full page with a tabbed choice of payment methods, or a
 * one-tap card dialog. It then reports the outcome through the static mPayCallbackListener and
 * finishes. Tab choices arrive in select(), which swaps a lazily created pane into the payment
 * container. Submission methods append getCommonParams() to a request URL and read the JSON flag
 * in the reply; wallet-client results return through mHandler instead. Order amount and balance
 * share one minor unit, shown divided by 100 as yuan.
 */
package com.baidu.opengame.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDCallbackListener;
import com.baidu.opengame.sdk.BDConst;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.alipay.MobileSecurePayHelper;
import com.baidu.opengame.sdk.alipay.MobileSecurePayer;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.opengame.sdk.info.PayInfo;
import com.baidu.opengame.sdk.model.CardInfo;
import com.baidu.opengame.sdk.model.OrderInfo;
import com.baidu.opengame.sdk.model.PayTypeInfo;
import com.baidu.opengame.sdk.model.UserCardList;
import com.baidu.opengame.sdk.utils.ToastUtils;
import com.baidu.opengame.sdk.widget.CustomProgressDialog;
import com.baidu.opengame.sdk.widget.PaySelectView;
import com.baidu.opengame.sdk.widget.pay.PayBankManagerView;
import com.baidu.opengame.sdk.widget.pay.PayBankView;
import com.baidu.opengame.sdk.widget.pay.PayBdbView;
import com.baidu.opengame.sdk.widget.pay.PayCreditCardView;
import com.baidu.opengame.sdk.widget.pay.PayFeedbackView;
import com.baidu.opengame.sdk.widget.pay.PayH5View;
import com.baidu.opengame.sdk.widget.pay.PayJWView;
import com.baidu.opengame.sdk.widget.pay.PayOrderHistoryView;
import com.baidu.opengame.sdk.widget.pay.PayPhoneCardView;
import com.baidu.opengame.sdk.widget.pay.PayZfbView;
import com.baidu.opengame.sdk.widget.pay.QuickPayDialog;
import com.baidu.opengame.sdk.widget.pay.QuitPayDialog;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.security.Md5;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付首页
 */
public class PayActivity extends TitleActivity implements PaySelectView.PaySelectListener {
	
	/**
	 * Separator between the key=value segments of the wallet client's result string.
	 */
	private static final String SEMICOLON = ";";
	
	
	/**
	 * Message code for the wallet client's result; toZfbClient passes it with mHandler so the
	 * result arrives as a message with this what value.
	 */
	private static final int RQF_PAY = 4;
	
	/*
	 * 最小支付限额
	 */
	public static final long PAY_LIMIT = 2;
	
	/**
	 * 返回内容control
	 */
	private Handler mHandler = new Handler() {
		// Codes 0 to 3 only show an input-validation toast. RQF_PAY ends the activity with success
		// or failure. Every message still reaches super.dispatchMessage afterwards, so a
		// handleMessage override would also run.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(PayActivity.this, "请选择充值卡金额！", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(PayActivity.this, "请输入充值卡卡号！", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(PayActivity.this, "请输入充值卡密码！", Toast.LENGTH_LONG).show();
				break;
			case 3:
				Toast.makeText(PayActivity.this, "请输入1-100000内的金额！", Toast.LENGTH_LONG).show();
				break;
			case RQF_PAY: {
				// Example: "resultStatus={9000};memo={}" splits into two segments. The first
				// starts with "resultStatus=", its "{" is at index 13, and substring(14, length-1)
				// yields "9000".
				String ret = String.valueOf(msg.obj);
				String[] retArr = ret.split(SEMICOLON);
				// Stays 0 when no segment carries a status, which falls through to the failure
				// branch below.
				int resultStatus = 0;
				if(retArr != null) {
					for(String value : retArr){
						value = value.trim();
						if(value.startsWith("resultStatus=")){
							int tempInt = value.indexOf("{");
							resultStatus = Integer.valueOf(value.substring(tempInt+1, value.length()-1));
							break;
						}
					}
				}
				// Only status 9000 counts as success; any other value, including the default 0,
				// reports failure with code -1.
				if(resultStatus == 9000){
					StatService.onEvent(PayActivity.this, "16", "paySucess");
					successQuickPay();
				}else{
					StatService.onEvent(PayActivity.this, "17", "payFail");
					failQuickPay();
				}
				break;
			}
			default:
				break;
			}
			super.dispatchMessage(msg);
		};
	};

	// 银行卡管理
	PayBankManagerView mPayBankManagerView;
	// 信用卡支付
	PayCreditCardView mPayCreditCardView;
	// 账户支付
	PayBdbView mPayBdbView;
	// 支付宝支付
	PayZfbView mPayZfbView;
	// 储蓄卡充值
	PayBankView mPayBankView;
	// 一键支付用
	QuickPayDialog mQuickPayDialog;
	// 电话卡充值
	PayPhoneCardView mPayPhoneCardView;
	// 反馈
	PayFeedbackView mPayFeedbackView;
	
	/**
	 * Created by gotoPayH5 and shown as the whole content view rather than inside the payment
	 * container.
	 */
	PayH5View mPayH5View;
	// 支付用户游戏卡
	PayJWView mPayJWView;
	// 订单历史查询
	PayOrderHistoryView mPayOrderHistoryView;
	// 主页面-分支标签
	PaySelectView mPaySelectView;
	// 主页面-支付界面
	ViewGroup mPayContrailer;
	// 下单商品
	TextView mOrderGoodsTv;
	/**
	 * Shows the logged-in user's display name; filled in setValues.
	 */
	TextView mOrderUserTv;
	// 订单金额
	TextView mOrderTotalTv;
	// 需要支付
	TextView mOrderRealPayTv;
	// 使用账号金额
	TextView mOrderUseMoneyTv;
	// 确定支付按钮
	Button mPaySubmitBtn;
	// 弹出框
	PopupWindow mPopupWindow;
	// 快捷支付标识
	ImageView mFastPayLogo;

	// 订单信息
	OrderInfo mOrderInfo;
	/**
	 * Bound cards from the intent's "card_info" extra; may be null, which rules out the one-tap
	 * dialog at start-up.
	 */
	UserCardList mUserCardsList;
	// 账户剩余金额
	double mAccountLeftMoney;
	// 是否只使用账户余额支付
	boolean mIsOnlyUseBalance;
	/**
	 * True while a bank-manager, order-history or feedback page replaces the main layout;
	 * onBackPressed uses it to rebuild the payment page instead of offering to quit.
	 */
	boolean mIsInServicePage;
	// 当前选择支付项
	int mSelectIndex;
	// 付款回调
	public static BDCallbackListener<PayInfo> mPayCallbackListener;

	/** 进度条 */
	protected CustomProgressDialog progressingDialog;

	/**
	 * 获取UserCardList
	 */
	public UserCardList getCardsList() {
		return mUserCardsList;
	}

	/**
	 * 获取是否只使用账户余额支付
	 */
	public boolean isOnlyUseBalance() {
		return mIsOnlyUseBalance;
	}

	/**
	 * 设置剩余账号的金额
	 * 
	 * @param accountLeftMoney
	 */
	public void setAccountLeftMoney(double accountLeftMoney) {
		mAccountLeftMoney = accountLeftMoney;
	}

	/**
	 * 获取剩余账号的金额
	 */
	public double getAccountLeftMoney() {
		return mAccountLeftMoney;
	}

	/**
	 * 外部调用setSubmitButton()之后，获取支付View的submitButton
	 */
	public Button getSubmitButton() {
		return mPaySubmitBtn;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Intent extras must hold "order_info"; a missing bundle or order would fail below on
		// first use.
		super.onCreate(savedInstanceState);
		// 设置横竖屏
		if(BDGameSDK.getInstance().getBDGameSDKConfig().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// 获取订单信息
		Bundle bundle = getIntent().getExtras();
		mOrderInfo = (OrderInfo) bundle.getSerializable("order_info");
		mUserCardsList = (UserCardList) bundle.getSerializable("card_info");
		// 获取账户剩余金额
		mAccountLeftMoney = BDGameSDK.getInstance().getUserBalance();

		progressingDialog = CustomProgressDialog.createDialog(this);
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay(); // 得到当前屏幕的尺寸(分辨率大小)
		LayoutParams params = progressingDialog.getWindow().getAttributes();
		// The progress dialog spans the screen width less 80 pixels; every dialog in this class is
		// sized the same way.
		params.width = display.getWidth() - 80;
		progressingDialog.getWindow().setAttributes(params);
		progressingDialog.setMessage("正在支付...");

		StatService.onEvent(this, "15", "enterPayMainPage");
		// 账户余额足以支付，则不显示其他支付方式
		if (mAccountLeftMoney >= mOrderInfo.getOrderAmount()) {
			mIsOnlyUseBalance = true;
			setContentView(R.layout.layout_activity_payactivity);
			setupViews();
		} else {
			mIsOnlyUseBalance = false;
			// Small orders below PAY_LIMIT have no credit-card tab, so the wallet tab (index 1)
			// becomes the default.
			if(mOrderInfo.getOrderAmount() >= PAY_LIMIT){
				mSelectIndex = 0;
			}else{
				mSelectIndex = 1;
			}
			// 初始化一键支付dialog
			if (mUserCardsList==null||mOrderInfo.getOrderAmount() < PAY_LIMIT) {
				setContentView(R.layout.layout_activity_payactivity);
				setupViews();
			} else {
				// Preselects the first bound card, so a non-null card list must also be non-empty.
				QuickPayDialog quickPayDialog = new QuickPayDialog(this,
						mUserCardsList, mUserCardsList.getUserCardsList().get(
								0).getBindid(), R.style.MyDialog);
				quickPayDialog.setContentView(R.layout.layout_quick_pay_dialog);
				WindowManager wm1 = this.getWindowManager();
				Display display1 = wm1.getDefaultDisplay(); // 得到当前屏幕的尺寸(分辨率大小)
				LayoutParams params1 = quickPayDialog.getWindow()
						.getAttributes();
				params1.width = display1.getWidth() - 80;
				quickPayDialog.getWindow().setAttributes(params1);
				quickPayDialog.show();
				mQuickPayDialog = quickPayDialog;
			}
		}
		// 初始化menu
		initPopupWindow();
		// 注册短信广播监听
		registerSmsReceiver();
	}

	/**
	 * Paired with unregisterReceiver in onDestroy; mSMSReceiver is created at field
	 * initialisation, so it already exists here.
	 */
	private void registerSmsReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(SMSReceiver.SMS_RECEIVED_ACTION);
		this.registerReceiver(mSMSReceiver, filter);
	}

	public void setBankLogo(TextView textView, CardInfo cardInfo) {
		try {
			// Bounds must be set because setCompoundDrawables draws with the drawable's own
			// bounds. If the lookup returns null, the resulting exception is caught and the view
			// keeps its current drawable.
			Drawable drawable = getBankLogo(cardInfo);
			drawable.setBounds(0, 0, 32, 32);
			textView.setCompoundDrawables(drawable, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Drawable getBankLogo(CardInfo cardInfo) {
		Drawable drawable = null;
		try {
			// Generic card background, used when no keyword matches.
			int drawableId = R.drawable.bank_bg;
			String bankName = cardInfo.getCard_name();
			// The first matching keyword wins, so specific bank names are tested before the
			// generic "中国". For example, "中国建设银行" matches "建设" and gets bank_js.
			if (bankName.contains("工商")) {
				drawableId = R.drawable.bank_gs;
			} else if (bankName.contains("建设")) {
				drawableId = R.drawable.bank_js;
			} else if (bankName.contains("招商")) {
				drawableId = R.drawable.bank_zs;
			} else if (bankName.contains("中国")) {
				drawableId = R.drawable.bank_zg;
			} else if (bankName.contains("光大")) {
				drawableId = R.drawable.bank_gd;
			} else if (bankName.contains("邮政")) {
				drawableId = R.drawable.bank_yz;
			} else if (bankName.contains("兴业")) {
				drawableId = R.drawable.bank_xy;
			} else if (bankName.contains("广发")) {
				drawableId = R.drawable.bank_gf;
			} else if (bankName.contains("浦发")) {
				drawableId = R.drawable.bank_pf;
			} else if (bankName.contains("民生")) {
				drawableId = R.drawable.bank_ms;
			} else if (bankName.contains("中信")) {
				drawableId = R.drawable.bank_zx;
			} else if (bankName.contains("平安")) {
				drawableId = R.drawable.bank_pa;
			} else if (bankName.contains("深圳")) {
				drawableId = R.drawable.bank_sfz;
			} else if (bankName.contains("北京")) {
				drawableId = R.drawable.bank_bj;
			} else if (bankName.contains("上海")) {
				drawableId = R.drawable.bank_sh;
			} else if (bankName.contains("华夏")) {
				drawableId = R.drawable.bank_hx;
			}
			drawable = getResources().getDrawable(drawableId);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * 开启快捷支付Dialog
	 * 
	 * @param mostUsedBindId
	 */
	public void showQuickPayDialog(int mostUsedBindId) {
		// Like the start-up dialog, but it switches to in-payment mode and immediately requests a
		// new verification code after being shown.
		QuickPayDialog quickPayDialog = new QuickPayDialog(this, mUserCardsList,
				mostUsedBindId, R.style.MyDialog);
		quickPayDialog.setContentView(R.layout.layout_quick_pay_dialog);
		WindowManager wm1 = this.getWindowManager();
		Display display1 = wm1.getDefaultDisplay(); // 得到当前屏幕的尺寸(分辨率大小)
		LayoutParams params1 = quickPayDialog.getWindow().getAttributes();
		params1.width = display1.getWidth() - 80;
		quickPayDialog.getWindow().setAttributes(params1);
		quickPayDialog.show();
		quickPayDialog.setSubmitBtnText("确    定");
		quickPayDialog.setIsInPay(true);
		mQuickPayDialog = quickPayDialog;
		quickPayDialog.toSendCodeAgain();
	}

	/**
	 * 初始化菜单按钮
	 */
	private void initPopupWindow() {
		View view = this.getLayoutInflater().inflate(
				R.layout.layout_popup_window, null);
		// Not focusable at construction; setFocusable below makes it take focus when shown.
		// Together with outside-touchable and a background, taps outside dismiss it.
		mPopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.popup_window_bg));

		view.findViewById(R.id.bankManger).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						gotoPayBankManagerView();
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.orderManger).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						gotoOrderManagerView();
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.userFeedback).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						gotoFeedBackView();
						mPopupWindow.dismiss();
					}
				});
		view.findViewById(R.id.changeAccount).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						mPopupWindow.dismiss();
						changetAccount();
					}
				});
		// 低版本系统下，锚点View已移除时不再转发滚动回调
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				Field mAnchor = PopupWindow.class.getDeclaredField("mAnchor");
				mAnchor.setAccessible(true);

				Field mOnScrollChangedListener = PopupWindow.class
						.getDeclaredField("mOnScrollChangedListener");
				mOnScrollChangedListener.setAccessible(true);

				// Captured by the wrapper so normal repositioning still happens while the anchor
				// exists.
				ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) mOnScrollChangedListener
						.get(mPopupWindow);

				ViewTreeObserver.OnScrollChangedListener newListener = new ViewTreeObserver.OnScrollChangedListener() {

					@Override
					public void onScrollChanged() {
						try {
							View mAnchorView = (View) mAnchor.get(mPopupWindow);
							if (mAnchorView != null) {
								originalListener.onScrollChanged();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				mOnScrollChangedListener.set(mPopupWindow, newListener);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 注销账号
	protected void changetAccount() {
		// Logout is confirmed through a dialog; cancelling only closes it.
		StatService.onEvent(PayActivity.this, "41",
				"clickLogoutBtn");
		QuitPayDialog quitPayDialog = new QuitPayDialog(
				PayActivity.this, R.style.MyDialog);
		quitPayDialog
				.setContentView(R.layout.layout_quit_pay_dialog);
		WindowManager wm1 = PayActivity.this.getWindowManager();
		Display display1 = wm1.getDefaultDisplay(); // 得到当前屏幕的尺寸(分辨率大小)
		LayoutParams params1 = quitPayDialog.getWindow()
				.getAttributes();
		params1.width = display1.getWidth() - 80;
		quitPayDialog.getWindow().setAttributes(params1);
		quitPayDialog.show();
		quitPayDialog.setTitle("是否注销账号?");
		quitPayDialog.setCancelBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				quitPayDialog.dismiss();
			}
		});
		quitPayDialog.setQuitBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Closes the dialog before logging out and finishing, so the dialog is not left
				// attached to a finishing activity.
				quitPayDialog.dismiss();
				BDGameSDK.getInstance().logout(PayActivity.this);
				if(mPayCallbackListener != null){
					mPayCallbackListener.callback(-6, null);
				}
				PayActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Must match the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		this.unregisterReceiver(mSMSReceiver);
		// Clears the static listener so it is not kept reachable after this activity is gone.
		mPayCallbackListener = null;
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		super.onDestroy();
	}

	@Override
	protected void setupViews() {
		// initView must run before setValues, which writes into the views it looks up. The pane
		// chosen afterwards matches the default tab set in initView.
		super.setupViews();
		// 初始化
		initView();
		setValues();
		if (!mIsOnlyUseBalance) {
			if(mOrderInfo.getOrderAmount() >= PAY_LIMIT){
				gotoPayByCreditCard();
			}else{
				gotoPayByZfb();
			}
		} else {
			gotoPayBdb();
		}
	}
	
	public double getOrderAmount(){
		// Re-reads the order from the intent on every call and, as a side effect, refreshes
		// mOrderAmount in yuan. For example, an amount of 500 gives 5.0.
		mOrderInfo = (OrderInfo) getIntent().getExtras()
				.getSerializable("order_info");
		mOrderAmount= mOrderInfo.getOrderAmount()/100d;
		return mOrderAmount;
	}
	public double getOrderAmountReal(){
		// Returns the raw minor-unit amount, but still refreshes mOrderAmount in yuan like
		// getOrderAmount.
		mOrderInfo = (OrderInfo) getIntent().getExtras()
				.getSerializable("order_info");
		mOrderAmount= mOrderInfo.getOrderAmount()/100d;
		return mOrderInfo.getOrderAmount();
	}
	
	public String getProdutName(){
		// Cached after the first read; setValues also fills the cache.
		if(mProdutName == null){
			mOrderInfo = (OrderInfo) getIntent().getExtras()
					.getSerializable("order_info");
			mProdutName = mOrderInfo.getProductName();
		}
		return mProdutName;
	}

	// 赋值
	private void setValues() {
		
		// Converts minor units to yuan for display and for getCommonParams, which multiplies it
		// back by 100.
		mOrderAmount = mOrderInfo.getOrderAmount()/100d;
		mOrderTotalTv.setText("订单金额: " + mOrderAmount + "元");

		mProdutName = mOrderInfo.getProductName();
		mOrderGoodsTv.setText("商品: " + mProdutName);

		mOrderUserTv.setText("用户: "
				+ BDGameSDK.getInstance().getLoginInfo(PayActivity.this)
						.getDisplayName());

		mOrderUseMoneyTv.setText("百度豆支付: "
				+ String.format("%.0f", mAccountLeftMoney) + "个");
		if (!mIsOnlyUseBalance) {
			mOrderUseMoneyTv.setVisibility(View.VISIBLE);
			// Remaining cash in yuan. For example, amount 500 with balance 200 gives (500-200)/100
			// = 3.0元.
			mOrderRealPayTv.setText("需支付: "
					+ (mOrderInfo.getOrderAmount() - mAccountLeftMoney) / 100
					+ "元");
		} else {
			mOrderUseMoneyTv.setVisibility(View.GONE);
			// In balance-only mode the balance already covers the order, so this branch shows the
			// full amount in beans.
			if (mAccountLeftMoney >= mOrderInfo.getOrderAmount()) {
				mOrderRealPayTv.setText("需支付: " + mOrderInfo.getOrderAmount()
						+ "个豆");
			} else {
				mOrderRealPayTv.setText("需支付: "
						+ (mOrderInfo.getOrderAmount() - mAccountLeftMoney)
						+ "个豆");
			}
		}
	}

	// 响应物理返回键
	public void onBackPressed() {
		if (mIsInServicePage) {
			// Rebuilds the payment page from scratch and reselects the tab that was active before
			// the service page opened.
			setContentView(R.layout.layout_activity_payactivity);
			setupViews();
			select(mSelectIndex);
			mPaySelectView.setSelection(mSelectIndex);
			mIsInServicePage = false;
		} else {
			QuitPayDialog quitPayDialog = new QuitPayDialog(this,
					R.style.MyDialog);
			quitPayDialog.setContentView(R.layout.layout_quit_pay_dialog);
			WindowManager wm = this.getWindowManager();
			Display display = wm.getDefaultDisplay(); // 得到当前屏幕的尺寸(分辨率大小)
			LayoutParams params = quitPayDialog.getWindow().getAttributes();
			params.width = display.getWidth() - 80;
			quitPayDialog.getWindow().setAttributes(params);
			quitPayDialog.show();
			quitPayDialog.setCancelBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					quitPayDialog.dismiss();
				}
			});
			quitPayDialog.setQuitBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Quitting reports cancellation (-6) and logs a cancel event before finishing.
					if(mPayCallbackListener != null){
						mPayCallbackListener.callback(-6, null);
					}
					StatService.onEvent(PayActivity.this, "18", "payCancel");
					PayActivity.this.finish();
				}
			});
		}
	}

	/**
	 * Reports cancellation (-6), logs the cancel event and closes the activity; unbindCard also
	 * ends here after a successful unbind.
	 */
	public void cancleQuickPay() {
		if (mPayCallbackListener != null) {
			mPayCallbackListener.callback(-6, null);
		}
		StatService.onEvent(this, "18", "payCancel");
		this.finish();
	}

	/**
	 * Each of these outcome methods reports its own code and then finishes the activity, so
	 * callers must not touch views afterwards.
	 */
	public void successQuickPay() {
		if (mPayCallbackListener != null) {
			mPayCallbackListener.callback(0, null);
		}
		this.finish();
	}

	/**
	 * Code -7 is used when the server replies with flag 2 rather than a confirmed success.
	 */
	public void submitQuickPay() {
		if (mPayCallbackListener != null) {
			mPayCallbackListener.callback(-7, null);
		}
		this.finish();
	}
	
	public void sendSucessLog(){
		StatService.onEvent(this, "16", "paySucess");
	}
	
	public void sendFailLog(){
		StatService.onEvent(this, "17", "payFail");
	}

	public void failQuickPay() {
		if (mPayCallbackListener != null) {
			mPayCallbackListener.callback(-1, null);
		}
		this.finish();
	}
	
	public void changePayWays(){
		// Shows the full payment page when the activity started with only the one-tap dialog and
		// no content view.
		setContentView(R.layout.layout_activity_payactivity);
		setupViews();
	}

	/**
	 * 响应左上角返回键
	 */
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();
		onBackPressed();
	}

	/**
	 * 响应右上角切换键
	 */
	protected void onRightBtnClick() {
		StatService.onEvent(PayActivity.this, "37", "clickUserManagerBtn");
		// The button toggles the menu. The horizontal offset is -80 pixels in portrait and -160 in
		// landscape, with 5 pixels down, measured from the title's right button.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			Configuration cf = this.getResources().getConfiguration();
			int ori = cf.orientation;
			if (ori == Configuration.ORIENTATION_PORTRAIT) {
				mPopupWindow.showAsDropDown(this
						.findViewById(R.id.title_btn_right), -80, 5);
			} else {
				mPopupWindow.showAsDropDown(this
						.findViewById(R.id.title_btn_right), -160, 5);
			}
		}
	}

	/**
	 * 
	 * 功能:初始化view
	 * 
	 */
	private void initView() {
		// 设置 Title Label End
		setBtnText(R.string.pay_back, R.string.pay_right);
		setTitleText(R.string.pay_title);
		setBtnVisibility(View.VISIBLE, View.VISIBLE);
		mPayContrailer = (ViewGroup) findViewById(R.id.payContainer);
		mOrderUserTv = (TextView) findViewById(R.id.orderUserTv);
		mOrderTotalTv = (TextView) findViewById(R.id.orderTotalTv);
		mOrderGoodsTv = (TextView) findViewById(R.id.orderGoodTv);
		mOrderUseMoneyTv = (TextView) findViewById(R.id.orderUseMoney);
		mOrderRealPayTv = (TextView) findViewById(R.id.orderRealPay);
		mPaySelectView = (PaySelectView) findViewById(R.id.paySelectView);
		mFastPayLogo = (ImageView) findViewById(R.id.fastPayLogo);
		ArrayList<PayTypeInfo> list = new ArrayList<PayTypeInfo>();
		// The tab list depends on the amount. At or above PAY_LIMIT it holds credit card, wallet,
		// savings card, top-up card, game card and beans. Below it, only wallet, savings card and
		// beans remain. Balance-only mode keeps only beans.
		if (!mIsOnlyUseBalance) {
			// 信用卡
			if(mOrderInfo.getOrderAmount() >= PAY_LIMIT){
				PayTypeInfo minfo = new PayTypeInfo();
				minfo.setPayIndex(0);
				minfo.setPayTypeName("信用卡");
				mFastPayLogo.setVisibility(View.VISIBLE);
				// The hash maps each pay index to the entry's position in the full list for this
				// amount range. Below PAY_LIMIT the wallet maps to 0, the savings card to 1 and
				// beans to 2.
				mPaySelectView.getPayTypeHash().put(0, 0);
				list.add(minfo);
			}else{
				mFastPayLogo.setVisibility(View.GONE);
			}
			// 支付宝
			PayTypeInfo minfo = new PayTypeInfo();
			minfo.setPayIndex(1);
			minfo.setPayTypeName("支付宝");
			if(mOrderInfo.getOrderAmount() >= PAY_LIMIT){
				mPaySelectView.getPayTypeHash().put(1, 1);
			}else{
				mPaySelectView.getPayTypeHash().put(1, 0);
			}
			list.add(minfo);
			// 储蓄卡
			minfo = new PayTypeInfo();
			minfo.setPayIndex(2);
			minfo.setPayTypeName("储蓄卡");
			if(mOrderInfo.getOrderAmount() >= PAY_LIMIT){
				mPaySelectView.getPayTypeHash().put(2, 2);
			}else{
				mPaySelectView.getPayTypeHash().put(2, 1);
			}
			list.add(minfo);
			if(mOrderInfo.getOrderAmount() >= PAY_LIMIT){
				// 充值卡
				minfo = new PayTypeInfo();
				minfo.setPayIndex(3);
				minfo.setPayTypeName("充值卡");
				mPaySelectView.getPayTypeHash().put(3, 3);
				list.add(minfo);
			}
			if(mOrderInfo.getOrderAmount() >= PAY_LIMIT){
				// 游戏卡
				minfo = new PayTypeInfo();
				minfo.setPayIndex(4);
				mPaySelectView.getPayTypeHash().put(4, 4);
				minfo.setPayTypeName("游戏卡");
				list.add(minfo);
			}
		}else{
			mFastPayLogo.setVisibility(View.GONE);
		}
		// 百度豆，任何时候都是可以支付

		PayTypeInfo minfo = new PayTypeInfo();
		minfo.setPayIndex(5);
		minfo.setPayTypeName("百度豆");
		// The bean entry is mapped even in balance-only mode, using the same values as the full
		// list.
		if(mOrderInfo.getOrderAmount() >= PAY_LIMIT){
			mPaySelectView.getPayTypeHash().put(5, 5);
		}else{
			mPaySelectView.getPayTypeHash().put(5, 2);
		}
		list.add(minfo);

		mPaySelectView.setPayType(list);
		mPaySelectView.setPaySelectListener(this);
		// The default highlighted tab matches the pane setupViews shows first.
		if(mOrderInfo.getOrderAmount() >= PAY_LIMIT){
			mPaySelectView.setmSelectType(0);
		}else{
			mPaySelectView.setmSelectType(1);
		}
		mPaySubmitBtn = (Button) findViewById(R.id.paySubmitButton);
	}

	/**
	 * 显示进度条dialog
	 */
	public void showDialog(String module) {
		// Shown before the message is set, so the text changes on a dialog that is already
		// visible.
		progressingDialog.show();
		progressingDialog.setMessage(module);
	}

	/**
	 * 消失进度条dialog
	 */
	public void dismisDialog() {
		progressingDialog.dismiss();
	}

	/**
	 * 解绑卡
	 * 
	 * @param cardInfo
	 */
	public void unbindCard(CardInfo cardInfo) {

		// The unbind request carries the card's bind id plus the shared order and user parameters.
		String url = "https://pay.example/zfb_yibao_onekey/"
				+ "yibaoonekeyapi.php?m=un_bind&bind_id=" + cardInfo.getBindid()
				+ getCommonParams();

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				progressingDialog.show();
				progressingDialog.setMessage("发送请求中...");
				super.onStart();
			}

			@Override
			public void onFinish() {
				progressingDialog.dismiss();
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShortToast(PayActivity.this,
						R.string.pay_net_error);
			}

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject response = new JSONObject(content);
					int flag = response.optInt("flag");
					String msg = response.optString("msg");
					// Flag 1 means the card was unbound. The activity then reports cancellation
					// through cancleQuickPay and closes; any other flag shows the server's message
					// and stays open.
					if (flag == 1) {
						ToastUtils.showShortToast(PayActivity.this, "解绑成功");
						cancleQuickPay();
					} else {
						ToastUtils.showShortToast(PayActivity.this, msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showShortToast(PayActivity.this, R.string.pay_net_error);
				}
			}
		});
	}

	@Override
	public void select(int index) {
		// In balance-only mode there is a single tab, so selections are ignored.
		if (!mIsOnlyUseBalance) {
			// Hides the keyboard left over from the previous pane before the panes are swapped.
			Utils.hideInputMethod(PayActivity.this);
			mSelectIndex = index;

			if (index == 0) {
				gotoPayByCreditCard();
			} else if (index == 1) {
				gotoPayByZfb();
			} else if (index == 2) {
				gotoPayBank();
			} else if (index == 3) {
				gotoPayPhoneCard();
			} else if (index == 4) {
				gotoPayJWCard();
			} else if (index == 5) {
				gotoPayBdb();
			}
			// The bean tab shows the amount still owed in beans; every other tab shows the cash
			// remainder in yuan.
			if (index == 5) {
				mOrderUseMoneyTv.setVisibility(View.GONE);
				if (mAccountLeftMoney >= mOrderInfo.getOrderAmount()) {
					mOrderRealPayTv.setText("需支付: "
							+ mOrderInfo.getOrderAmount() + "个豆");
				} else {
					mOrderRealPayTv.setText("需支付: "
							+ (mOrderInfo.getOrderAmount() - mAccountLeftMoney)
							+ "个豆");
				}
			} else {
				mOrderUseMoneyTv.setVisibility(View.VISIBLE);
				mOrderRealPayTv.setText("需支付: "
						+ (mOrderInfo.getOrderAmount() - mAccountLeftMoney)
						/ 100 + "元");
			}
		}
	}

	// 选择账户支付
	private void gotoPayBdb() {
		// Each pane is created once and reused, so values typed into it survive switching tabs.
		if (mPayBdbView == null) {
			mPayBdbView = new PayBdbView(this);
		}
		// The container holds one pane at a time. setSubmitButton runs before the pane is
		// attached, which getSubmitButton relies on.
		mPayContrailer.removeAllViews();
		mPayBdbView.setSubmitButton();
		mPayContrailer.addView(mPayBdbView);
		// Re-reads the balance each time the bean pane is shown.
		mPayBdbView.refreshBalance();
		StatService.onEvent(PayActivity.this, "35", "enterPayByBDB");
	}

	// 选择游戏卡支付
	private void gotoPayJWCard() {
		if (mPayJWView == null) {
			mPayJWView = new PayJWView(this);
		}
		mPayContrailer.removeAllViews();
		mPayJWView.setSubmitButton();
		mPayContrailer.addView(mPayJWView);
		StatService.onEvent(PayActivity.this, "33", "enterPayByGameCard");
	}

	// 选择电话卡支付
	private void gotoPayPhoneCard() {
		if (mPayPhoneCardView == null) {
			mPayPhoneCardView = new PayPhoneCardView(this);
		}
		mPayContrailer.removeAllViews();
		mPayPhoneCardView.setSubmitButton();
		mPayContrailer.addView(mPayPhoneCardView);
		StatService.onEvent(PayActivity.this, "31", "enterPayByPhoneCard");
	}

	// 选择信用卡支付
	private void gotoPayByCreditCard() {
		if (mPayCreditCardView == null) {
			mPayCreditCardView = new PayCreditCardView(this);
		}
		mPayContrailer.removeAllViews();
		mPayCreditCardView.setSubmitButton();
		mPayContrailer.addView(mPayCreditCardView);
		StatService.onEvent(PayActivity.this, "24", "enterPayByCreditCard");
	}

	// 选择支付宝支付
	private void gotoPayByZfb() {
		if (mPayZfbView == null) {
			mPayZfbView = new PayZfbView(this);
		}
		mPayContrailer.removeAllViews();
		mPayZfbView.setSubmitButton();
		mPayContrailer.addView(mPayZfbView);
		StatService.onEvent(PayActivity.this, "27", "enterPayByZFB");
	}

	// 选择银行支付
	private void gotoPayBank() {
		if (mPayBankView == null) {
			mPayBankView = new PayBankView(this);
		}
		mPayContrailer.removeAllViews();
		mPayBankView.setSubmitButton();
		mPayContrailer.addView(mPayBankView);
		StatService.onEvent(PayActivity.this, "29", "enterPayByBank");
	}

	// 跳转银行卡管理界面
	protected void gotoPayBankManagerView() {
		StatService.onEvent(PayActivity.this, "38", "clickBankManagerBtn");
		if (mPayBankManagerView == null) {
			mPayBankManagerView = new PayBankManagerView(this);
		}
		// The container is emptied before the content view is replaced, so the cached pane is
		// detached and can be added again later.
		mPayContrailer.removeAllViews();
		setContentView(mPayBankManagerView);
		// Makes the back key return to the payment page instead of showing the quit dialog.
		mIsInServicePage = true;
	}

	// 跳转订单管理界面
	protected void gotoOrderManagerView() {
		StatService.onEvent(PayActivity.this, "39", "clickOrderManagerBtn");
		if (mPayOrderHistoryView == null) {
			mPayOrderHistoryView = new PayOrderHistoryView(this);
		}
		mPayContrailer.removeAllViews();
		setContentView(mPayOrderHistoryView);
		// Reloads the order list each time the page is opened.
		mPayOrderHistoryView.queryOrderList();
		mIsInServicePage = true;
	}

	// 跳转意见反馈界面
	protected void gotoFeedBackView() {
		StatService.onEvent(PayActivity.this, "40", "clickFeedbackBtn");
		if (mPayFeedbackView == null) {
			mPayFeedbackView = new PayFeedbackView(this);
		}
		mPayContrailer.removeAllViews();
		setContentView(mPayFeedbackView);
		// Resets the feedback page each time it is opened.
		mPayFeedbackView.clearStatus();
		mIsInServicePage = true;
	}

	// 跳转H5支付界面
	public void gotoPayH5() {
		if (mPayH5View == null) {
			mPayH5View = new PayH5View(this);
		}
		// Replaces the whole content without setting mIsInServicePage, so back from here shows the
		// quit dialog.
		setContentView(mPayH5View);
	}

	// 获取公用入参
	public String getCommonParams() {
		// Every parameter starts with "&", so callers append the result to a URL that already has
		// a query. Amounts rely on mOrderAmount, which stays 0 until setValues, getOrderAmount or
		// getOrderAmountReal has run.
		StringBuilder res = new StringBuilder();
		// The key is an MD5 hex of a fixed prefix followed by the user's uid.
		res.append(
				"&key="
						+ Md5.md5s("YOUR_SIGN_SALT"
								+ BDGameSDK.getInstance().getLoginInfo(this)
										.getUid()))
				.append("&user_id="
						+ BDGameSDK.getInstance().getLoginInfo(PayActivity.this).getUid())

				.append("&pro_total_price="
						+ String.format("%.2f", mOrderAmount * 100))
				// 只使用余额支付时传订单金额，否则传账户余额
				.append("&pay_balance="
						+ (mIsOnlyUseBalance ? mOrderAmount * 100
								: mAccountLeftMoney))
				.append("&cp_id="
						+ BDGameSDK.getInstance().getBDGameSDKConfig().getCpId())
				.append("&imei=" + Utils.getIMEI(PayActivity.this))
				.append("&app_id="
						+ BDGameSDK.getInstance().getBDGameSDKConfig()
								.getAppId())
				.append("&pro_id=" + mOrderInfo.getProductId())
				.append("&cp_order_id=" + mOrderInfo.getOrderId())
				.append("&pro_count=" + mOrderInfo.getProductCount())
				.append("&goods_desc=" + Uri.encode(mOrderInfo.getProductDescription()))
				.append("&transdata=" + Uri.encode(mOrderInfo.getTransdata()))
				.append("&access_token="
						+ BDGameSDK.getInstance()
								.getLoginInfo(PayActivity.this)
								.getAccessToken())
				.append("&from_id="
						+ BDGameSDK.getInstance().getBDGameSDKConfig()
								.getChannelId())
				// 需要支付给第三方的现金部分
				.append("&total_amount="
						+ String.format("%.2f",
								mOrderAmount * 100 - mAccountLeftMoney))
				.append("&goods_name=" + Uri.encode(mOrderInfo.getProductName()))
				.append("&cp_id="
						+ BDGameSDK.getInstance().getBDGameSDKConfig().getCpId());

		return res.toString();
	}

	// 提交充值卡支付
	public void gotoPayYb(String cardId, String cardPwd,
			String cardAmt, int cardID) {
		// Maps the card's numeric type to the code expected by the top-up card endpoint.
		String card_type = BDConst.getCardType(cardID);
		String url = "https://pay.example/zfb_yibao_card_pro/" + "yibaopayapi.php?card_type="
				+ card_type + "&card_id=" + cardId + "&card_pwd=" + cardPwd
				+ "&card_amt=" + cardAmt + getCommonParams();

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				progressingDialog.show();
				progressingDialog.setTitile("正在支付中...");
				super.onStart();
			}

			@Override
			public void onFinish() {
				progressingDialog.dismiss();
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShortToast(PayActivity.this,
						R.string.pay_net_error);
			}

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject response = new JSONObject(content);
					int flag = response.optInt("flag");
					// Flag 1 is success and flag 2 is submitted. Both log a success event and
					// finish, with codes 0 and -7. Any other flag shows the server message and
					// keeps the activity open for another try.
					if (flag == 1 || flag == 2) {
						if (flag == 2) {
							submitQuickPay();
						} else {
							successQuickPay();
						}
						StatService.onEvent(PayActivity.this, "16", "paySucess");
					} else {
						String msg = response.optString("msg");
						ToastUtils.showShortToast(PayActivity.this, msg);
						StatService.onEvent(PayActivity.this, "17", "payFail");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showShortToast(PayActivity.this, R.string.pay_net_error);
				}
			}
		});
	}

	// 提交百度币支付
	public void gotoPayBdbBalance() {
		// Bean payment sends only the shared parameters.
		String url = "https://pay.example/zfb_vb/" + "baidupayapi.php?" + getCommonParams();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				progressingDialog.show();
				super.onStart();
			}

			@Override
			public void onFinish() {
				progressingDialog.dismiss();
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShortToast(PayActivity.this,
						R.string.pay_net_error);
			}

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject response = new JSONObject(content);
					int flag = response.optInt("flag");
					String msg = response.optString("msg");
					// Unlike card payments, a bean payment that is refused ends the activity with
					// failure (-1).
					if (flag == 1) {
						StatService.onEvent(PayActivity.this, "16", "paySucess");
						successQuickPay();
					} else {
						ToastUtils.showShortToast(PayActivity.this, msg);
						StatService.onEvent(PayActivity.this, "17", "payFail");
						failQuickPay();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showShortToast(PayActivity.this, R.string.pay_net_error);
				}
			}
		});
	}

	/**
	 * 提交支付宝支付
	 */
	public void gotoPayZfb() {
		// The first request only fetches the signed order string for the wallet client; the
		// payment itself happens in toZfbClient.
		String url = "https://pay.example/" + "?r=StartPayAction"
				+ getCommonParams() + "&type=get_param";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				progressingDialog.show();
				progressingDialog.setMessage("发送请求中...");
				super.onStart();
			}

			@Override
			public void onFinish() {
				progressingDialog.dismiss();
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShortToast(PayActivity.this,
						R.string.pay_net_error);
			}

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject response = new JSONObject(content);
					// optString yields an empty string when "request_data" is absent, and that
					// value is still handed on.
					String orderInfo = response.optString("request_data");
					toZfbClient(orderInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showShortToast(PayActivity.this, R.string.pay_net_error);
				}
			}
		});
	}

	/**
	 * 银行卡号输入时每4位加一个空格
	 */
	public void bankCardNumAddSpace(final EditText mEditText) {
		mEditText.addTextChangedListener(new TextWatcher() {

			// State shared between the three callbacks of one edit. The buffer holds the new text,
			// konggeNumberB counts spaces before the edit, and isChanged marks an edit that needs
			// reformatting.
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Clears the buffer and counts the spaces before the edit; the cursor shift is
				// measured against that count.
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ')
						konggeNumberB++;
				}
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// Skips reformatting when the length did not change or the text has 3 or fewer
				// characters. A run with isChanged already set is the watcher's own setText, so it
				// only resets the flag; this stops afterTextChanged from looping.
				if (onTextLength == beforeTextLength || onTextLength <= 3
						|| isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					location = mEditText.getSelectionEnd();
					int index = 0;
					// First removes every space, so the digits are regrouped from scratch whatever
					// was edited.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					while (index < buffer.length()) {
						// Inserts a space at each index where index % 5 == 4, giving groups of
						// four. For example, "123456789" becomes "1234 5678 9".
						if (index % 5 == 4) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// Moves the cursor past any newly added spaces. Typing a fifth digit into
					// "1234" gives "1234 5", and the cursor moves from 5 to 6.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					String str = buffer.toString();
					// Clamps the cursor to the new text, since deletions can leave it past the
					// end.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					// This setText re-enters the watcher, which the isChanged check in
					// onTextChanged absorbs.
					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}

			}
		});
	}

	/**
	 * 跳转支付宝
	 * 
	 * @param orderInfo
	 */
	protected void toZfbClient(String orderInfo) {
		try {
			MobileSecurePayHelper mspHelper = new MobileSecurePayHelper(
					PayActivity.this);
			// The payment starts only when the secure-pay component is detected; otherwise this
			// method does nothing more.
			boolean isMobile_spExist = mspHelper.detectMobile_sp();

			if (isMobile_spExist) {
				MobileSecurePayer msp = new MobileSecurePayer();
				// The result comes back later as an RQF_PAY message on mHandler, which finishes
				// the activity.
				msp.pay(orderInfo, mHandler, RQF_PAY, this);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 提交信用卡支付
	 */
	public void toPayCreditCard(final String cardNo, final String phone,
			final String cvv2, final String validthru, final String icode) {
		// Card number, phone, CVV2, expiry and verification code are added to the query unencoded,
		// ahead of the shared parameters.
		String url = "https://pay.example/zfb_yibao_onekey/" + "yibaoonekeyapi.php?cardno="
				+ cardNo + "&phone=" + phone + "&cvv2=" + cvv2 + "&validthru="
				+ validthru + "&icode=" + icode + getCommonParams();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				progressingDialog.show();
				progressingDialog.setMessage("发送请求中...");
				super.onStart();
			}

			@Override
			public void onFinish() {
				progressingDialog.dismiss();
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShortToast(PayActivity.this,
						R.string.pay_net_error);
			}

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject response = new JSONObject(content);
					int flag = response.optInt("flag");
					String msg = response.optString("msg");
					// Same outcome rules as the top-up card payment: flags 1 and 2 finish the
					// activity, and other flags show the message and stay open.
					if (flag == 1 || flag == 2) {
						StatService.onEvent(PayActivity.this, "16", "paySucess");
						if (flag == 2) {
							submitQuickPay();
						} else {
							successQuickPay();
						}
					} else {
						ToastUtils.showShortToast(PayActivity.this, msg);
						StatService.onEvent(PayActivity.this, "17", "payFail");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showShortToast(PayActivity.this, R.string.pay_net_error);
				}
			}
		});

	}

	/**
	 * 提交信用卡一键支付
	 * 
	 * @param cardInfo
	 * @param icode
	 */
	public void quickPay(CardInfo cardInfo, String icode) {
		// Pays with an already bound card, so only the bind id and the SMS verification code are
		// needed besides the shared parameters.
		String url = "https://pay.example/zfb_yibao_onekey/"
				+ "yibaoonekeyapi.php?m=pay_bind&bind_id="
				+ cardInfo.getBindid() + getCommonParams() + "&icode=" + icode;

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				progressingDialog.show();
				progressingDialog.setMessage("发送请求中...");
				super.onStart();
			}

			@Override
			public void onFinish() {
				progressingDialog.dismiss();
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShortToast(PayActivity.this,
						R.string.pay_net_error);
			}

			@Override
			public void onSuccess(String content) {
				try {
					JSONObject response = new JSONObject(content);
					int flag = response.optInt("flag");
					String msg = response.optString("msg");
					if (flag == 1 || flag == 2) {
						StatService.onEvent(PayActivity.this, "16", "paySucess");
						if (flag == 2) {
							submitQuickPay();
						} else {
							successQuickPay();
						}
					} else {
						// A refused one-tap payment ends the activity with failure (-1), unlike a
						// first-time card payment.
						StatService.onEvent(PayActivity.this, "17", "payFail");
						ToastUtils.showShortToast(PayActivity.this, msg);
						failQuickPay();
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtils.showShortToast(PayActivity.this, R.string.pay_net_error);
				}
			}
		});

	}

	// 接收短信验证码的广播接收器
	class SMSReceiver extends BroadcastReceiver {
		/**
		 * A static final String in an inner class is allowed because it is a compile-time
		 * constant.
		 */
		public static final String TAG = "SMSReceiver";

		public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(SMS_RECEIVED_ACTION)) {
				SmsMessage[] messages = getMessagesFromIntent(intent);
				for (SmsMessage message : messages) {
					String smsContent = message.getDisplayMessageBody();
					// Only messages containing the payment prompt are used. The code is the text
					// between the first "[" and the first "]"; for example, "…[123456]…" yields
					// "123456".
					if (smsContent != null && !TextUtils.isEmpty(smsContent)
							&& smsContent.contains("您正在使用百度一键支付")) {
						int start = smsContent.indexOf("[");
						int end = smsContent.indexOf("]");
						if (end > start) {
							verifyCode = smsContent.substring(start + 1, end);
							// The code is pushed into the one-tap dialog and the credit-card pane
							// if they exist, so either one can be filled.
							if (mQuickPayDialog != null) {
								mQuickPayDialog.setSmsCode(verifyCode);
							}
							if (mPayCreditCardView != null) {
								mPayCreditCardView.setSmsCode(verifyCode);
							}
						}
					}
				}
			}
		}

		public final SmsMessage[] getMessagesFromIntent(Intent intent) {
			// Expects the intent's "pdus" extra to be an array of raw PDU byte arrays, one per
			// message part.
			Object[] messages = (Object[]) intent.getSerializableExtra("pdus");
			byte[][] pduObjs = new byte[messages.length][];

			for (int i = 0; i < messages.length; i++) {
				pduObjs[i] = (byte[]) messages[i];
			}
			byte[][] pdus = new byte[pduObjs.length][];
			int pduCount = pdus.length;
			SmsMessage[] msgs = new SmsMessage[pduCount];
			for (int i = 0; i < pduCount; i++) {
				pdus[i] = pduObjs[i];
				// Each PDU is decoded on its own, so a message split across several PDUs gives
				// several SmsMessage objects.
				msgs[i] = SmsMessage.createFromPdu(pdus[i]);
			}
			return msgs;
		}
	}

	/**
	 * Last code taken from an SMS; it starts empty until a matching message arrives.
	 */
	private String verifyCode = "";
	/**
	 * Order amount in yuan; it stays 0 until setValues, getOrderAmount or getOrderAmountReal sets
	 * it, and getCommonParams depends on it.
	 */
	private double mOrderAmount;
	private String mProdutName;
	/**
	 * Created with the activity so it exists before onCreate registers it.
	 */
	SMSReceiver mSMSReceiver = new SMSReceiver();
}
