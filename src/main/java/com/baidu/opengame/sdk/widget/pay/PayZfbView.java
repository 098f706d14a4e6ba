/*
 * Inflates a simple payment panel and takes over the activity's shared submit button, so a tap
 * logs an analytics event and hands off to the activity's gotoPayZfb.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.PayActivity;

public class PayZfbView extends LinearLayout{
	PayActivity mActivity;

	Button mPaySubmitBtn;
	
	public PayZfbView(PayActivity context) {
		super(context);
		mActivity = context;
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		setPadding(0, 0, 0, 0);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.layout_pay_zfb_view, this);
		
		setSubmitButton();
	}
	
	/**
	 * Rebinding replaces any listener a previous panel set on the same shared button, and
	 * re-enables and relabels it.
	 */
	public void setSubmitButton(){
		mPaySubmitBtn = mActivity.getSubmitButton();
		mPaySubmitBtn.setEnabled(true);
		mPaySubmitBtn.setText("去支付宝付款");
		mPaySubmitBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StatService.onEvent(mActivity, "28", "gotopayzfb");
				mActivity.gotoPayZfb();
			}
		});
	}

}
