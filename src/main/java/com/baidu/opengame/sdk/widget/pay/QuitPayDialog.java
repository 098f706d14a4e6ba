/*
 * Confirmation dialog with cancel and quit buttons whose click handling is supplied by the caller,
 * plus a settable message line.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.opengame.adk.R;

public class QuitPayDialog extends Dialog {

	Button mCancelBtn;
	Button mQuitBtn;
	Context context;
	TextView title;

	public QuitPayDialog(Context context) 
	{
		super(context);
		this.context=context;
	}
	public QuitPayDialog(Context context, int theme)
	{ 
		super(context,theme);
		this.context=context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_quit_pay_dialog);
		// Views are looked up only here, so setTitle and the listener setters work only after the
		// dialog is created, e.g. after show(); before that the fields are null.
		mCancelBtn = (Button) findViewById(R.id.cancelButton);
		mQuitBtn = (Button) findViewById(R.id.quitButton);
		title = (TextView)findViewById(R.id.bank_tip2);
	}
	
	public void setTitle(String msg){
		title.setText(msg);
	}
	/**
	 * Returns the dialog so calls can be chained.
	 */
	public Dialog setCancelBtnListener(android.view.View.OnClickListener l) {
		mCancelBtn.setOnClickListener(l);
		return this;
	}

	public Dialog setQuitBtnListener(android.view.View.OnClickListener l) {
		mQuitBtn.setOnClickListener(l);
		return this;
	}

}
