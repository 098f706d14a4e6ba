/*
 * Shows a feedback form inside PayActivity and submits its message and contact details with an
 * HTTP GET. Both the left title button and a submission the server accepts leave through the
 * activity's onBackPressed. clearStatus empties both fields so the same view can be shown again
 * blank.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.opengame.sdk.utils.ToastUtils;
import com.baidu.sapi2.security.Md5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFeedbackView extends LinearLayout implements View.OnClickListener {
	private EditText contactInputText;
	private EditText issuesInputText;
	
	PayActivity mActivity;
	private Button submitBtn;
	
	public PayFeedbackView(PayActivity ctx) {
		super(ctx);
		mActivity = ctx;
		LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.setLayoutParams(layoutParams);
		setPadding(0, 0, 0, 0);
		LayoutInflater inflater = LayoutInflater.from(ctx);
		inflater.inflate(R.layout.layout_pay_feedback_view, this);
		
		((TextView) findViewById(R.id.title)).setText("");
		findViewById(R.id.title_btn_right).setVisibility(INVISIBLE);
		findViewById(R.id.title_btn_left).setOnClickListener(this);
		
		contactInputText = (EditText) findViewById(R.id.baidu_feed_back_contact_input);
		issuesInputText = (EditText) findViewById(R.id.baidu_feed_back_issues_input);
		submitBtn = (Button) findViewById(R.id.baidu_feed_back_submitBtn);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_btn_left) {
			mActivity.onBackPressed();
		} else if (v.getId() == R.id.baidu_feed_back_submitBtn) {
			sendFeedback();
		}
	}
	
	public void clearStatus () {
		issuesInputText.setText("");
		contactInputText.setText("");
	}
	
	/**
	 * An empty message is rejected, while an empty contact is allowed. Both are encoded before
	 * being placed in a query that also carries uid, token, an MD5 key over a fixed prefix plus
	 * uid, and cp id. A flag of 1 thanks the user and leaves the view; any other flag, including a
	 * missing one that optInt reads as 0, toasts the server's msg.
	 */
	private void sendFeedback() {
		String message = issuesInputText.getText().toString();
		String contact_way = contactInputText.getText().toString();
		
		if (message.length() <= 0) {
			ToastUtils.showShortToast(mActivity, "请输入反馈内容");
			return;
		}
		// Every Java platform must support UTF-8, so this catch is not expected to run.
		try {
			message = URLEncoder.encode(message, "UTF-8");
			contact_way = URLEncoder.encode(contact_way, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String url = "https://api.example?"
				+ "r=BaiduSdkAction&m=feedback&user_id="
				+ BDGameSDK.getInstance().getLoginInfo(mActivity).getUid()
				+ "&page_num=1&page_size=1000&access_token="
				+ BDGameSDK.getInstance().getLoginInfo(mActivity)
						.getAccessToken() + "&key="
				+ Md5.md5s("FEEDBACK_KEY_SALT_PLACEHOLDER"
						+ BDGameSDK.getInstance().getLoginInfo(mActivity)
								.getUid()) + "&contact_way=" + contact_way
				+ "&message=" + message + "&cp_id="
				+ BDGameSDK.getInstance().getBDGameSDKConfig().getCpId();

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, null, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// This dialog is dismissed in onFinish, which follows both success and failure.
				mActivity.showDialog("提交中,请稍候...");
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtils.showShortToast(mActivity, R.string.pay_net_error);
			}

			@Override
			public void onFinish() {
				mActivity.dismisDialog();
				super.onFinish();
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject responseDoc = new JSONObject(response);
					int flag = responseDoc.optInt("flag");
					if (flag == 1) {
						ToastUtils.showLongToast(mActivity, "感谢您的反馈,客服人员将及时与您联系");
						mActivity.onBackPressed();
					} else {
						String msg = responseDoc.optString("msg");
						ToastUtils.showShortToast(mActivity, msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtils.showShortToast(mActivity, R.string.pay_net_error);
				}
			}

		});
	}
}
