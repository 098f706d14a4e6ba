/*
 * Shows a dialog with a single-choice list of game card names and reports which one is picked. The
 * three-argument constructor stores the current card name. onCreate inflates the layout, finds the
 * list and title views, then initListView fills the list from items and pre-checks the row whose
 * index mValueMap gives for that name. A tap calls the listener with the row index and label, then
 * dismisses the dialog. setCustomTitle needs onCreate to have run first, because mTitleTv stays
 * null until then.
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

import java.util.HashMap;

public class SelectGameCardDialog extends Dialog {
	String[] items = { "骏网卡", "盛大卡", "征途卡", "Q币卡", "久游卡", "网易卡", "完美卡","搜狐卡", "纵游一卡通"
					,"天下通一卡通", "天宏一卡通"};
	
	/**
	 * Maps each label in items to its index in that array, e.g. "Q币卡" to 3, as items[3] holds it.
	 * The map is static, so all instances share it.
	 */
	public static HashMap<String, Integer> mValueMap = new HashMap<String, Integer>();
	static{
		mValueMap.put("骏网卡", 0);
		mValueMap.put("盛大卡", 1);
		mValueMap.put("征途卡", 2);
		mValueMap.put("Q币卡", 3);
		mValueMap.put("久游卡", 4);
		mValueMap.put("网易卡", 5);
		mValueMap.put("完美卡", 6);
		mValueMap.put("搜狐卡", 7);
		mValueMap.put("纵游一卡通", 8);
		mValueMap.put("天下通一卡通", 9);
		mValueMap.put("天宏一卡通", 10);
	}

	Context context;

	ListView mListView;

	public static interface GameCardSelectListener {
		void select(int pos, String val);
	}

	TextView mTitleTv;

	String mValue;

	GameCardSelectListener mGameCardSelectListener;

	public void setGameCardSelectListener(
			GameCardSelectListener gameCardSelectListener) {
		mGameCardSelectListener = gameCardSelectListener;
	}

	public SelectGameCardDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SelectGameCardDialog(Context context, int themeResId, String value) {
		super(context, themeResId);
		this.context = context;
		mValue = value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay_dialog_select_phonecard);
		mListView = (ListView) findViewById(R.id.bank_ways);
		mTitleTv = (TextView) findViewById(R.id.bank_tip1);
		initListView();
	}

	public void setCustomTitle(String title) {
		mTitleTv.setText(title);
	}

	private void initListView() {
		mListView.setAdapter(new ArrayAdapter(context,
				R.layout.layout_checked_item, items));
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// A value that is not one of the map's keys, or none (the one-argument constructor),
		// checks no row.
		Integer pos = mValueMap.get(mValue);
		if (pos != null) {
			mListView.setSelection(pos);
			mListView.setItemChecked(pos, true);
		}

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				if (mGameCardSelectListener != null) {
					// pos is the tapped row, and it indexes items directly because the adapter is
					// built on that same array.
					mGameCardSelectListener.select(pos, items[pos]);
				}
				dismiss();
			}
		});

	}

}
