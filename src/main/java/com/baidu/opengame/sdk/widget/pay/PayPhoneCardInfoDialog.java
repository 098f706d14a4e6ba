/*
 * Cancelable dialog showing a fixed phone card layout with one text line, whose content setTitle
 * replaces.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.opengame.adk.R;

public class PayPhoneCardInfoDialog extends Dialog {

	
	TextView title;
	Context context;
	public PayPhoneCardInfoDialog(Context context) {
		super(context);
		this.context = context;
		setCancelable(true);
	}

	public PayPhoneCardInfoDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setCancelable(true);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay_phonecard_dialog);
		// title is bound only here, so setTitle works only once the dialog has been created, e.g.
		// after show().
		title = (TextView) findViewById(R.id.bank_tip2);
	}

	/**
	 * Overloads Dialog's setTitle with a String parameter, so String calls change the bank_tip2
	 * text instead of the window title.
	 */
	public void setTitle(String text) {
		title.setText(text);
	}
}
