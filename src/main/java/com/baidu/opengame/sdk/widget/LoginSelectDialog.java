/*
 * Shows the login choice screen: each button logs a StatService event and hands control to
 * LoginContainerActivity for account login, fast registration or the username registration form.
 * The rules text opens the agreement page in a browser view.
 */
package com.baidu.opengame.sdk.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.LoginContainerActivity;
import com.baidu.sapi2.Utils;

public class LoginSelectDialog extends RelativeLayout implements View.OnClickListener {

	public static final int LEVEL = 1;
	
	LoginContainerActivity mActivity;
	
	CheckBox  mRulesCheckBox;
	
	public LoginSelectDialog(LoginContainerActivity activity) {
		super(activity);
		
		mActivity = activity;
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		setPadding(0, 0, 0, 0);
		LayoutInflater mInflater = LayoutInflater.from(activity);
		View view = mInflater.inflate(R.layout.layout_login_dialog, this);
		
		view.findViewById(R.id.sapi_fastreg_tv_baidu_rules).setOnClickListener(this);
		view.findViewById(R.id.login_btn).setOnClickListener(this);
		view.findViewById(R.id.fast_regist_btn).setOnClickListener(this);
		view.findViewById(R.id.username_regist_btn).setOnClickListener(this);
		mRulesCheckBox = (CheckBox) view.findViewById(R.id.sapi_fastreg_cb_baidu_rules);
	}

	
	/**
	 * Reads the checkbox at call time; onClick never consults it, so no action here depends on its
	 * state.
	 */
	public boolean isRulesChecked() {
		return mRulesCheckBox.isChecked();
	}
	
	/**
	 * Dispatches on the view id; an id not listed does nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sapi_fastreg_tv_baidu_rules) {
			Utils.startWap("http://wappass.baidu.com/passport/agreement?", mActivity);
		} else if (id == R.id.login_btn) {
			StatService.onEvent(mActivity, "6", "clickUserLogin");
			mActivity.gotoLoginAccount();
		} else if (id == R.id.fast_regist_btn) {
			StatService.onEvent(mActivity, "4", "clickFastReg");
			mActivity.clickFastReg();
		} else if (id == R.id.username_regist_btn) {
			StatService.onEvent(mActivity,"5","clickUserReg");
			mActivity.gotoKuituiRegist();
		}
	}

}
