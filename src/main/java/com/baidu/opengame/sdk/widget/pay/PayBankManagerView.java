/*
 * Lists the cards the user has bound and lets each one be unbound after a confirmation. The
 * constructor inflates the page into this view and reads the card list from the activity. It
 * inflates one row per CardInfo with logo, name and masked number, and adds the rows to a frame.
 * Each row's unbind button opens a confirmation dialog whose confirm action calls unbindCard on
 * the activity. With a null or empty list the frame is hidden and a tip is shown instead.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.model.CardInfo;

public class PayBankManagerView extends LinearLayout implements View.OnClickListener{

	/**
	 * Supplies the card list, the inflater, the window manager, the bank logo helper and the
	 * unbind action.
	 */
	PayActivity mActivity;
	
	
	public PayBankManagerView(PayActivity activity) {
		super(activity);
		
		this.mActivity = activity;

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setPadding(0, 0, 0, 0);

		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		layoutInflater.inflate(R.layout.layout_pay_cardmanager_view, this);
		
		
		ViewGroup creditCardInfoFrame = (ViewGroup) findViewById(R.id.creditCardInfoFrame); // 显示已经绑定的信用卡信息
		// A null card list falls to the else branch. An empty user list does too, because size()
		// must be above zero.
		if(mActivity.getCardsList() != null && mActivity.getCardsList().getUserCardsList().size()>0){
			for(final CardInfo cardInfo : mActivity.getCardsList().getUserCardsList()){
				// The row is inflated with a null parent, so the layout_* attributes of its root
				// are dropped. It is then attached to the frame by addView.
				View creditCardView = mActivity.getLayoutInflater().inflate(R.layout.layout_pay_unbind_card_items, null);

				TextView bankNameTv = (TextView) creditCardView.findViewById(R.id.creditCardName); // 信用卡
				TextView cardNoTv = (TextView) creditCardView.findViewById(R.id.creditCardNo); // 信用卡末4位
				Button unbindBtn = (Button) creditCardView.findViewById(R.id.unbindButton);
				mActivity.setBankLogo(bankNameTv, cardInfo);
				// Only the bind ID is captured. The confirm handler looks the card up again by
				// this ID at click time, in the activity's current list.
				final int cardBindId = cardInfo.getBindid();
				// Every occurrence of "贷记卡" is replaced with "信用卡", so a name ending in "贷记卡" is
				// shown ending in "信用卡".
				bankNameTv.setText(cardInfo.getCard_name().replace("贷记卡", "信用卡")); // 信用卡名称
				// Only the stored last digits are shown after a fixed mask: card_last "1234"
				// yields "卡号：**** 1234".
				cardNoTv.setText("卡号：**** "
						+ cardInfo.getCard_last());
				unbindBtn.setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View arg0) {
						// A new dialog is built on each tap, so the listeners set below belong to
						// this tap's card only.
						final QuitPayDialog dialog = new QuitPayDialog(mActivity, R.style.MyDialog);
						dialog.setContentView(R.layout.layout_quit_pay_dialog);

						// 获得窗口对象
						WindowManager windowManager = mActivity.getWindowManager();
						// 获得当前屏幕分辩率
						Display display = windowManager.getDefaultDisplay();
						// 获得窗口属性
						WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
						// 设置窗口宽度为屏幕宽度减80像素
						lp.width = display.getWidth() - 80;
						// 设置窗口属性
						dialog.getWindow().setAttributes(lp);

						// lp.width makes the dialog 80 pixels narrower than the display, e.g. 640
						// on a 720-pixel-wide screen.
						dialog.show();
						dialog.setTitle("确定解绑此银行卡?");
						
						// 设置取消/确认退出按钮侦听
						dialog.setCancelBtnListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
						
						dialog.setQuitBtnListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The dialog is dismissed before the unbind request is made.
								dialog.dismiss();
								mActivity.unbindCard(mActivity.getCardsList().getCardInfoFromBindId(cardBindId));
							}
						});
					}
					
				});

				
				creditCardInfoFrame.addView(creditCardView);
			}
		}else{
			// This is the same frame found above; hiding it leaves only the tip text visible.
			findViewById(R.id.creditCardInfoFrame).setVisibility(View.GONE);
			((TextView)findViewById(R.id.creditCardInfoTips)).setText("您尚未绑定任何银行卡");
		}
		

		((TextView) findViewById(R.id.title)).setText("");
		findViewById(R.id.title_btn_right).setVisibility(View.INVISIBLE);
		findViewById(R.id.title_btn_left).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the left title button is registered with this listener, and any other ID is
		// ignored.
		if (v.getId() == R.id.title_btn_left) {
			mActivity.onBackPressed();
		}
	}

}
