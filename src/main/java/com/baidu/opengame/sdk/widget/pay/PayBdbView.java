/*
 * Shows the pay-from-balance page: the current account balance, a refresh button and the
 * activity's shared submit button. setSubmitButton labels the button and sets it enabled only when
 * isOnlyUseBalance is true, and it also prints the balance. Refresh sends an asynchronous GET
 * built from the login info. On success it parses "balance", shows it and writes it back to the
 * activity; on failure it shows a toast. Submit records a statistics event and calls
 * gotoPayBdbBalance.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.opengame.sdk.utils.ToastUtils;
import com.baidu.sapi2.security.Md5;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBdbView extends LinearLayout implements View.OnClickListener{

	PayActivity mActivity;
	
	Button mPaySubmitBtn;
	Button mRefreshBtn;
	
	/**
	 * Must be found before setSubmitButton runs, because setValue writes the balance into it. The
	 * constructor keeps that order.
	 */
	TextView mBalanceTv;
	
	public PayBdbView(PayActivity activity) {
		super(activity);

		this.mActivity = activity;

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setPadding(0, 0, 0, 0);

		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		layoutInflater.inflate(R.layout.layout_pay_bdb_view, this);
		
		mBalanceTv = (TextView) findViewById(R.id.bdb);
		
		
		setSubmitButton();
		
		mRefreshBtn = (Button) findViewById(R.id.refreshButton);
		mRefreshBtn.setOnClickListener(this);
		
	}

	/**
	 * Reclaims the shared button, replacing its listener, and then recomputes the enabled state
	 * and the balance text.
	 */
	public void setSubmitButton(){
		mPaySubmitBtn = mActivity.getSubmitButton();
		mPaySubmitBtn.setText("用百度豆支付");
		mPaySubmitBtn.setOnClickListener(this);
		setValue();
	}
	
	private void setValue() {
		if(mActivity.isOnlyUseBalance()){
			mPaySubmitBtn.setEnabled(true);
		}else{
			mPaySubmitBtn.setEnabled(false);
		}
		// "%.0f" rounds half up to a whole number, so 12.5 is shown as "13个豆" and 12.4 as "12个豆".
		mBalanceTv.setText(String.format("%.0f", mActivity
				.getAccountLeftMoney())+"个豆");
	}	
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.refreshButton){
			refreshBalance();
		}else if(v.getId() == R.id.paySubmitButton){
			StatService.onEvent(mActivity, "36", "clickBdbPayBtn");
			mActivity.gotoPayBdbBalance();
		}
	}
	
	/**
	 * Access token, key and user ID all come from the current login info, read once for each
	 * parameter.
	 */
	public void refreshBalance(){
		// key 为签名盐与用户 ID 拼接后的 MD5
		String url = "https://sdk.example?r=BaiduSdkAction&m=get_balance"
				+ "&access_token="
				+ BDGameSDK.getInstance().getLoginInfo(mActivity).getAccessToken() 
				+"&key="+Md5.md5s("YOUR_SIGN_SALT"+BDGameSDK.getInstance().getLoginInfo(mActivity).getUid())
				+"&user_id="+BDGameSDK.getInstance().getLoginInfo(mActivity).getUid();
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, null, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				// The label shows the querying text until a callback replaces it.
				mBalanceTv.setText("查询中");
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure only a toast appears. The label keeps the querying text, and the
				// activity's balance is left as it was.
				ToastUtils.showShortToast(mActivity,
						R.string.pay_net_error);
			}

			@Override
			public void onSuccess(String response) {
				System.out.println(response);
				
				try {
					
					JSONObject json = new JSONObject(response);
					// optDouble returns NaN when "balance" is missing or not numeric, and that
					// value is then both shown and stored.
					double balance = json.optDouble("balance");
					
					mBalanceTv.setText(String.format("%.0f",
							balance)+"个豆");
					
					// The refreshed value is written back to the activity, so later setValue calls
					// display it.
					mActivity.setAccountLeftMoney(balance);
					
					
				} catch (JSONException e) {
					// A response that is not a JSON object also leaves the label on the querying
					// text and shows the network error toast.
					e.printStackTrace();
					ToastUtils.showShortToast(mActivity, R.string.pay_net_error);
				}
				


			}

		});

	}

}
