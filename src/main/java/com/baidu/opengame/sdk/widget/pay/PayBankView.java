/*
 * Shows the bank payment page: a grid of eleven bank cells and the activity's shared submit
 * button. The constructor inflates the layout, takes over the submit button and then fills the
 * grid through SocialAdapter, using the same keys and cell layout as the credit card bank dialog.
 * Pressing the submit button records a statistics event and calls gotoPayH5 on the activity. The
 * grid has no click handling, so the bank list is informational.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.adapter.SocialAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class PayBankView extends LinearLayout implements View.OnClickListener{

	PayActivity mActivity;
	
	/**
	 * The button belongs to the activity and is shared with the other payment views. Each
	 * setSubmitButton call replaces its click listener, so the view that called last receives its
	 * clicks.
	 */
	Button mPaySubmitBtn;
	
	GridView mGridView ;
	
	public PayBankView(PayActivity activity) {
		super(activity);
		
		this.mActivity = activity;

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setPadding(0, 0, 0, 0);

		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		layoutInflater.inflate(R.layout.layout_pay_bank_view, this);
		
		setSubmitButton();
		
		mGridView = (GridView) findViewById(R.id.bank_ways);
		initBank();
	}

	/**
	 * Can be called again to reclaim the shared button. Its text, enabled state and listener are
	 * all reset here.
	 */
	public void setSubmitButton(){
		mPaySubmitBtn = mActivity.getSubmitButton();
		// The button is enabled unconditionally here, unlike the balance view, where the enabled
		// state depends on the activity.
		mPaySubmitBtn.setEnabled(true);
		mPaySubmitBtn.setText("立即付款");
		mPaySubmitBtn.setOnClickListener(this);
	}


	/**
	 * Cells appear in insertion order: eleven banks, each map holding an ID, a drawable and a
	 * name.
	 */
	private void initBank() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> gsMap = new HashMap<String, Object>();
		gsMap.put("ItemID", "bank_gs");
		gsMap.put("ItemImage", R.drawable.bank_gs);
		gsMap.put("ItemText", "工商银行");
		lstImageItem.add(gsMap);

		HashMap<String, Object> jsMap = new HashMap<String, Object>();
		jsMap.put("ItemID", "bank_js");
		jsMap.put("ItemImage", R.drawable.bank_js);
		jsMap.put("ItemText", "建设银行");
		lstImageItem.add(jsMap);

		HashMap<String, Object> nyMap = new HashMap<String, Object>();
		nyMap.put("ItemID", "bank_ny");
		nyMap.put("ItemImage", R.drawable.bank_ny);
		nyMap.put("ItemText", "农业银行");
		lstImageItem.add(nyMap);

		HashMap<String, Object> zsMap = new HashMap<String, Object>();
		zsMap.put("ItemID", "bank_zs");
		zsMap.put("ItemImage", R.drawable.bank_zs);
		zsMap.put("ItemText", "招商银行");
		lstImageItem.add(zsMap);

		HashMap<String, Object> zgMap = new HashMap<String, Object>();
		zgMap.put("ItemID", "bank_zg");
		zgMap.put("ItemImage", R.drawable.bank_zg);
		zgMap.put("ItemText", "中国银行");
		lstImageItem.add(zgMap);

		HashMap<String, Object> jtMap = new HashMap<String, Object>();
		jtMap.put("ItemID", "bank_jt");
		jtMap.put("ItemImage", R.drawable.bank_jt);
		jtMap.put("ItemText", "交通银行");
		lstImageItem.add(jtMap);

		HashMap<String, Object> gdMap = new HashMap<String, Object>();
		gdMap.put("ItemID", "bank_gd");
		gdMap.put("ItemImage", R.drawable.bank_gd);
		gdMap.put("ItemText", "光大银行");
		lstImageItem.add(gdMap);

		HashMap<String, Object> xyMap = new HashMap<String, Object>();
		xyMap.put("ItemID", "bank_xy");
		xyMap.put("ItemImage", R.drawable.bank_xy);
		xyMap.put("ItemText", "兴业银行");
		lstImageItem.add(xyMap);

		HashMap<String, Object> gfMap = new HashMap<String, Object>();
		gfMap.put("ItemID", "bank_gf");
		gfMap.put("ItemImage", R.drawable.bank_gf);
		gfMap.put("ItemText", "广发银行");
		lstImageItem.add(gfMap);

		HashMap<String, Object> zxMap = new HashMap<String, Object>();
		zxMap.put("ItemID", "bank_zy");
		zxMap.put("ItemImage", R.drawable.bank_zx);
		zxMap.put("ItemText", "中信银行");
		lstImageItem.add(zxMap);

		HashMap<String, Object> gzMap = new HashMap<String, Object>();
		gzMap.put("ItemID", "bank_gz");
		gzMap.put("ItemImage", R.drawable.bank_gz);
		gzMap.put("ItemText", "广州银行");
		lstImageItem.add(gzMap);

		// The activity is passed as the adapter's context. The first key maps to the image view
		// and the second to the text view, by position.
		if (null != lstImageItem && lstImageItem.size() > 0) {
			mGridView.setAdapter(new SocialAdapter(mActivity, lstImageItem,
					R.layout.layout_bank_item, new String[] { "ItemImage",
							"ItemText" }, new int[] {
							R.id.sapi_social_item_image,
							R.id.sapi_social_item_text }));
		}
	}

	@Override
	public void onClick(View v) {
		// The shared button is matched by its ID. Clicks from other views registered here do
		// nothing.
		if(v.getId() == R.id.paySubmitButton){
			StatService.onEvent(mActivity, "30", "clickBankPayBtn");
			mActivity.gotoPayH5();
		}
	}

}
