/*
 * Shows a dialog listing the face-value amounts for one card type and reports which amount is
 * picked. The four-argument constructor stores the current amount label and the card type. It then
 * calls initMoneyData, which chooses the amount array for that type and rebuilds the instance map
 * from label to row index. Later, onCreate inflates the layout, and initListView fills the list
 * from the chosen array and checks the row the map gives for the stored label. A tap passes the
 * row index and label to the listener and dismisses the dialog. The map and array must be set
 * before onCreate, and setCustomTitle works only after onCreate has set mTitleTv.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDConst;

import java.util.HashMap;

public class SelectPhoneCardDialog extends Dialog {
	/**
	 * Points at one of the per-type arrays below and is set by initMoneyData. The list displays it
	 * and click handling indexes it, so it and mValueMap must describe the same array.
	 */
	public String[] items;
	/**
	 * This map belongs to each instance, unlike the static one in SelectGameCardDialog, because
	 * the same label sits at different indexes for different card types: "50元" is 3 for CMCC but 0
	 * for telecom.
	 */
	public HashMap<String, Integer> mValueMap = new HashMap<String, Integer>();
	public String[] cmccItems = { "10元", "20元", "30元", "50元", "100元", "200元",
			"300元", "500元", "1000元" };

	public String[] unicomItems = { "20元", "30元", "50元", "100元", "300元",
			"500元" };
	public String[] telecomItems = { "50元", "100元" };
	
	public String[] jwItems = { "10元", "15元", "20元", "30元", "50元", "100元", "200元", "500元", "1000元" };
	public String[] sdItems = { "5元", "10元", "15元", "25元", "30元","35元", "45元", "50元", "100元", "350元", "1000元"  };
	public String[] ztItems = { "5元", "10元", "15元", "18元", "20元", "25元", "30元",
			"50元", "60元", "68元", "100元", "120元","180元", "208元", "250元"
            ,"300元", "468元", "500元"  };
	public String[] qqItems = { "5元", "10元", "15元", "20元", "30元","60元", "100元", "200元"  };
	public String[] jyItems = { "5元", "10元", "30元", "50元" };
	public String[] wyItems = { "10元", "15元", "20元", "30元", "50元" };
	public String[] wmItems = { "15元", "30元", "50元", "100元" };
	public String[] shItems = { "5元", "10元", "15元", "30元", "40元", "100元" };
	public String[] zyItems = { "5元", "10元", "15元", "30元", "50元", "100元" };
	public String[] txItems = { "5元", "6元", "10元", "15元", "30元", "50元", "100元" };
	public String[] thItems = { "5元", "10元", "15元", "20元", "30元", "50元", "100元" };
	/**
	 * Holds a BDConst.PAY_CARD_TYPE_* value, and only initMoneyData reads it, during construction.
	 */
	int mCardType = 0;
	
	Context context;

	ListView mListView;

	public static interface PhoneCardSelectListener {
		void phonecardSelect(int pos, String val);
	}

	TextView mTitleTv;

	String mValue;

	PhoneCardSelectListener mPhoneCardSelectListener;

	public void setPhoneCardSelectListener(
			PhoneCardSelectListener phoneCardSelectListener) {
		mPhoneCardSelectListener = phoneCardSelectListener;
	}

	public SelectPhoneCardDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SelectPhoneCardDialog(Context context, int themeResId, String value, int cardType) {
		super(context, themeResId);
		this.context = context;
		mValue = value;
		mCardType = cardType;
		// Runs in the constructor so that items and mValueMap are ready before onCreate builds the
		// list from them.
		initMoneyData();
	}

	 private void initMoneyData() {
		 // Each BDConst.PAY_CARD_TYPE_* (0 to 13) selects one array. Any other value matches no
		 // case and leaves items and the map untouched. In every case each label maps to its
		 // position in the chosen array, e.g. PAY_CARD_TYPE_SD puts "35元" at sdItems[5] and maps
		 // it to 5.
		 switch (mCardType) {
		 case BDConst.PAY_CARD_TYPE_CMCC:
			 items = cmccItems;
			 
			 // Clearing first leaves only the chosen array's labels in the map.
			 mValueMap.clear();
			 mValueMap.put("10元", 0);
		    mValueMap.put("20元", 1);
		    mValueMap.put("30元", 2);
		    mValueMap.put("50元", 3);
		    mValueMap.put("100元", 4);
		    mValueMap.put("200元", 5);
		    mValueMap.put("300元", 6);
		    mValueMap.put("500元", 7);
		    mValueMap.put("1000元", 8);

			 break;
		 case BDConst.PAY_CARD_TYPE_UNICOM:
			 items = unicomItems;
			 
			 mValueMap.clear();
			 mValueMap.put("20元", 0);
		    mValueMap.put("30元", 1);
		    mValueMap.put("50元", 2);
		    mValueMap.put("100元", 3);
		    mValueMap.put("300元", 4);
		    mValueMap.put("500元", 5);

			 break;
		 case BDConst.PAY_CARD_TYPE_TELECOM:
			 items = telecomItems;
			 
			 mValueMap.clear();
			 mValueMap.put("50元", 0);
			 mValueMap.put("100元", 1);

			 break;
		 case BDConst.PAY_CARD_TYPE_JW:
			 items = jwItems;
			 
			 mValueMap.clear();
			 mValueMap.put("10元", 0);
		    mValueMap.put("15元", 1);
		    mValueMap.put("20元", 2);
		    mValueMap.put("30元", 3);
		    mValueMap.put("50元", 4);
		    mValueMap.put("100元", 5);
		    mValueMap.put("200元", 6);
		    mValueMap.put("500元", 7);
		    mValueMap.put("1000元", 8);

			 break;
		 case BDConst.PAY_CARD_TYPE_SD:
			 items = sdItems;
			 
			 mValueMap.clear();
			 mValueMap.put("5元", 0);
			 mValueMap.put("10元", 1);
			 mValueMap.put("15元", 2);
			 mValueMap.put("25元", 3);
			 mValueMap.put("30元", 4);
			 mValueMap.put("35元", 5);
			 mValueMap.put("45元", 6);
			 mValueMap.put("50元", 7);
			 mValueMap.put("100元", 8);
			 mValueMap.put("350元", 9);
			 mValueMap.put("1000元", 10);

			 break;
		 // ZT has the longest list, with 18 amounts, so its indexes run from 0 to 17, matching
		 // ztItems.
		 case BDConst.PAY_CARD_TYPE_ZT:
			 items = ztItems;
			 
			 mValueMap.clear();
			 mValueMap.put("5元", 0);
			 mValueMap.put("10元", 1);
			 mValueMap.put("15元", 2);
			 mValueMap.put("18元", 3);
			 mValueMap.put("20元", 4);
			 mValueMap.put("25元", 5);
			 mValueMap.put("30元", 6);
			 mValueMap.put("50元", 7);
			 mValueMap.put("60元", 8);
			 mValueMap.put("68元", 9);
			 mValueMap.put("100元", 10);
			 mValueMap.put("120元", 11);
			 mValueMap.put("180元", 12);
			 mValueMap.put("208元", 13);
			 mValueMap.put("250元", 14);
			 mValueMap.put("300元", 15);
			 mValueMap.put("468元", 16);
			 mValueMap.put("500元", 17);

			 break;
		 case BDConst.PAY_CARD_TYPE_QQ:
			 items = qqItems;
			 
			 mValueMap.clear();
			 mValueMap.put("5元", 0);
			 mValueMap.put("10元", 1);
			 mValueMap.put("15元", 2);
			 mValueMap.put("20元", 3);
			 mValueMap.put("30元", 4);
			 mValueMap.put("60元", 5);
			 mValueMap.put("100元", 6);
			 mValueMap.put("200元", 7);

			 break;
		 case BDConst.PAY_CARD_TYPE_JY:
			 items = jyItems;
			 
			 mValueMap.clear();
			 mValueMap.put("5元", 0);
			 mValueMap.put("10元", 1);
			 mValueMap.put("30元", 2);
			 mValueMap.put("50元", 3);

			 break;
		 case BDConst.PAY_CARD_TYPE_WY:
			 items = wyItems;
			 
			 mValueMap.clear();
			 mValueMap.put("10元", 0);
			 mValueMap.put("15元", 1);
			 mValueMap.put("20元", 2);
			 mValueMap.put("30元", 3);
			 mValueMap.put("50元", 4);

			 break;
		 case BDConst.PAY_CARD_TYPE_WM:
			 items = wmItems;
			 
			 mValueMap.clear();
			 mValueMap.put("15元", 0);
			 mValueMap.put("30元", 1);
			 mValueMap.put("50元", 2);
			 mValueMap.put("100元", 3);

			 break;
		 case BDConst.PAY_CARD_TYPE_SH:
			 items = shItems;
			 
			 mValueMap.clear();
			 mValueMap.put("5元", 0);
			 mValueMap.put("10元", 1);
			 mValueMap.put("15元", 2);
			 mValueMap.put("30元", 3);
			 mValueMap.put("40元", 4);
			 mValueMap.put("100元", 5);

			 break;
		 case BDConst.PAY_CARD_TYPE_ZY:
			 items = zyItems;
			 
			 mValueMap.clear();
			 mValueMap.put("5元", 0);
			 mValueMap.put("10元", 1);
			 mValueMap.put("15元", 2);
			 mValueMap.put("30元", 3);
			 mValueMap.put("50元", 4);
			 mValueMap.put("100元", 5);

			 break;
		 // TX includes "6元" at index 1, so the amounts above it sit one place later than in the TH
		 // mapping below: "10元" is 2 here but 1 for TH.
		 case BDConst.PAY_CARD_TYPE_TX:
			 items = txItems;
			 
			 mValueMap.clear();
			 mValueMap.put("5元", 0);
			 mValueMap.put("6元", 1);
			 mValueMap.put("10元", 2);
			 mValueMap.put("15元", 3);
			 mValueMap.put("30元", 4);
			 mValueMap.put("50元", 5);
			 mValueMap.put("100元", 6);

			 break;
		 case BDConst.PAY_CARD_TYPE_TH:
			 items = thItems;
			 
			 mValueMap.clear();
			 mValueMap.put("5元", 0);
			 mValueMap.put("10元", 1);
			 mValueMap.put("15元", 2);
			 mValueMap.put("20元", 3);
			 mValueMap.put("30元", 4);
			 mValueMap.put("50元", 5);
			 mValueMap.put("100元", 6);

			 break;
		 }
		 
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay_dialog_select_phonecard);
		mListView = (ListView) findViewById(R.id.bank_ways);
		mTitleTv = (TextView) findViewById(R.id.bank_tip1);
		initListView();
	}

	/**
	 * mTitleTv is assigned in onCreate, so call this only after the dialog has been created.
	 */
	public void setCustomTitle(String title) {
		mTitleTv.setText(title);
	}

	private void initListView() {
		mListView.setAdapter(new ArrayAdapter(context,
				R.layout.layout_checked_item, items));
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// Looks up the stored label in the map built by initMoneyData. For example, with
		// PAY_CARD_TYPE_WM and the value "50元", pos is 2, so the third row is scrolled to and
		// checked.
		int pos = mValueMap.get(mValue);
		// setSelection scrolls the row into view, and setItemChecked marks it; in
		// CHOICE_MODE_SINGLE, checking one row unchecks any other.
		mListView.setSelection(pos);
		mListView.setItemChecked(pos, true);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				if (mPhoneCardSelectListener != null) {
					// pos indexes items directly because the adapter wraps that same array, so the
					// label passed always matches the tapped row.
					mPhoneCardSelectListener.phonecardSelect(pos, items[pos]);
				}
				// The dialog closes after every tap, whether or not a listener has been set.
				dismiss();
			}
		});

	}

}
