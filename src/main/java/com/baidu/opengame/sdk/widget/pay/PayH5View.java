/*
 * Hosts a payment web page in a WebView and turns its final result page into a callback on the
 * paying activity. The constructor inflates the layout, configures the WebView, and opens the
 * start URL with the activity's common parameters appended. The page client tracks each load. When
 * a load finishes on the redirect URL, it marks the result page as shown and injects script that
 * hands the page markup to the bridge object. The bridge parses that markup as JSON and posts a
 * PayResult through MyHandler, which calls the activity's success or failure methods.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.PayActivity;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class PayH5View extends LinearLayout {

	/**
	 * Prefix of the result page; onPageFinished compares each finished URL against it with
	 * startsWith, so a query string after it still matches.
	 */
	private final String PAY_REDIRECTURL = "https://api.example/zfb_call_back/call_back_url.php";

	protected Button mLeftBtn;
	protected Button mRightBtn;
	protected TextView mTitle;
	WebView mWebView;
	private View mLoadingLayout;
	PayActivity mActivity;
	/**
	 * Volatile because the page client writes it on the UI thread and showSource reads it on the
	 * WebView's bridge thread. It gates showSource so that only markup from the result page is
	 * parsed.
	 */
	private volatile boolean mResultPageShown = false;

	public PayH5View(PayActivity activity) {
		super(activity);
		mActivity = activity;
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		setPadding(0, 0, 0, 0);
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		layoutInflater.inflate(R.layout.layout_activity_payh5activity, this);
		initView();
		setValues();
	}

	private void setValues() {
		String targetUrl = "https://api.example/?r=StartPayAction";
		// The activity's parameter string is appended verbatim after the query that the start URL
		// already carries.
		targetUrl += mActivity.getCommonParams();
		mWebView.loadUrl(targetUrl);
	}

	private void initView() {
		mWebView = (WebView) this.findViewById(R.id.pay_h5_webview);
		mLoadingLayout = findViewById(R.id.loading_layout);
		mTitle = (TextView) findViewById(R.id.title);
		mLeftBtn = (Button) findViewById(R.id.title_btn_left);
		mRightBtn = (Button) findViewById(R.id.title_btn_right);

		mTitle.setText("");
		mRightBtn.setVisibility(View.GONE);
		mLeftBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivity.onBackPressed();
			}
		});
		WebSettings wSet = mWebView.getSettings();
		wSet.setSupportZoom(false);
		wSet.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		wSet.setSaveFormData(false);
		wSet.setJavaScriptEnabled(true);
		wSet.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 缓存
		wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);

		wSet.setSavePassword(false);
		InJavaScriptLocalObj obj = new InJavaScriptLocalObj(new MyHandler(
				mActivity));
		// With null html the guard in showSource fails, so this call has no effect.
		obj.showSource(null);
		// Registered under the name that the injected script in onPageFinished calls as
		// window.local_obj.
		mWebView.addJavascriptInterface(obj, "local_obj");
		mWebView.setWebViewClient(webClient);
		mWebView.setWebChromeClient(new WebChromeClient());
	}

	private WebViewClient webClient = new WebViewClient() {

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every link the page follows loads in this same WebView, so the redirect to the
			// result page reaches onPageFinished here.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Reset on every new load so a later page can't be parsed as a result; the loading
			// layout stays in front until onPageFinished swaps the views back.
			mResultPageShown = false;
			mLoadingLayout.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mWebView.setVisibility(View.VISIBLE);
			mLoadingLayout.setVisibility(View.GONE);
			mWebView.requestFocus();
			// For example, the prefix followed by "?order=1" matches, while the start page only
			// becomes visible and is not parsed.
			if (url != null && url.startsWith(PAY_REDIRECTURL)) {
				mResultPageShown = true;
				// The script reads the innerHTML of the html element and passes that string to
				// showSource on the bridge thread.
				view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('html')[0].innerHTML);");
			}
		}

	};

	final class InJavaScriptLocalObj {
		MyHandler handler;

		InJavaScriptLocalObj(MyHandler handler) {
			this.handler = handler;
		}

		@JavascriptInterface
		public void showSource(String html) {

			if (html != null && mResultPageShown) {
				// Stripping the empty head and the body tags leaves only the text the result page
				// prints, e.g. <head></head><body>{"flag":"success","err":""}</body> becomes
				// {"flag":"success","err":""}.
				html = html.replace("<head></head><body>", "");
				html = html.replace("</body>", "");
				PayResult payResult = new PayResult();
				JSONObject object;
				try {
					object = new JSONObject(html);
					payResult.mPayResultCode = object.optString("flag");
					payResult.mErrMsg = object.optString("err");
					Message msg = new Message();
					msg.obj = payResult;
					handler.sendMessage(msg);
				} catch (JSONException e) {
					e.printStackTrace();

					// A body that is not JSON still posts a PayResult, with both fields null,
					// which MyHandler treats as a failure.
					Message msg = new Message();
					msg.obj = payResult;
					handler.sendMessage(msg);
				}
			}
		}
	}

	class PayResult {
		public String mPayResultCode;// flag
		public String mErrMsg;// err

	}

	/**
	 * Static and holding the activity weakly so that queued messages don't keep the activity
	 * alive. It is built on the thread that constructs the view, so results sent from the bridge
	 * thread are handled on that thread's looper.
	 */
	static class MyHandler extends Handler {

		private WeakReference<PayActivity> activity = null;

		public MyHandler(PayActivity activity) {
			this.activity = new WeakReference<PayActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PayResult payResult = (PayResult) msg.obj;
			// Only a flag equal to "success", ignoring case, counts as success; null, empty or any
			// other value takes the failure branch. Each branch logs before it finishes the
			// payment.
			if ("success".equalsIgnoreCase(payResult.mPayResultCode)) {
				activity.get().sendSucessLog();
				activity.get().successQuickPay();
			} else {
				activity.get().sendFailLog();
				activity.get().failQuickPay();
			}
		}
	}
}
