/*
 * Shows a dialog whose grid lists the banks accepted for credit cards, one cell per bank. onCreate
 * sets the layout, finds the grid and then calls initBank. initBank builds one map per bank
 * holding an ID, a drawable resource and a display name, and binds the list to the grid through
 * SocialAdapter. The adapter's key array sends "ItemImage" and "ItemText" to the image and text
 * views of each cell. No click handling is attached, so the grid is for display only.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.GridView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.adapter.SocialAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class CreditCardBankDialog extends Dialog {

	/**
	 * Assigned in onCreate. It is null before that, so initBank must only run after the
	 * findViewById call.
	 */
	GridView mGridView;

	/**
	 * Both constructors store it, and initBank hands it to SocialAdapter as the adapter's context.
	 */
	Context context;

	public CreditCardBankDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The theme is a style resource ID that is passed straight to Dialog.
	 */
	public CreditCardBankDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before findViewById. Otherwise the grid lookup returns null and
		// the setAdapter call in initBank throws.
		setContentView(R.layout.layout_pay_dialog_creditcard_bank);

		mGridView = (GridView) findViewById(R.id.bank_ways);
		initBank();
	}

	/**
	 * List order is grid order: element i becomes cell i, so the sixteen entries appear exactly in
	 * the order they are added below.
	 */
	private void initBank() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();

		// "ItemID" is not among the keys given to the adapter, so it is never displayed.
		// "ItemImage" holds the drawable ID boxed as an Integer.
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
		
		HashMap<String, Object> gdMap = new HashMap<String, Object>();
		gdMap.put("ItemID", "bank_gd");
		gdMap.put("ItemImage", R.drawable.bank_gd);
		gdMap.put("ItemText", "光大银行");
		lstImageItem.add(gdMap);
		
		HashMap<String, Object> yzMap = new HashMap<String, Object>();
		yzMap.put("ItemID", "bank_yz");
		yzMap.put("ItemImage", R.drawable.bank_yz);
		yzMap.put("ItemText", "邮政储蓄");
		lstImageItem.add(yzMap);
		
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
		
		HashMap<String, Object> pfMap = new HashMap<String, Object>();
		pfMap.put("ItemID", "bank_pf");
		pfMap.put("ItemImage", R.drawable.bank_pf);
		pfMap.put("ItemText", "浦发银行");
		lstImageItem.add(pfMap);
		
		HashMap<String, Object> msMap = new HashMap<String, Object>();
		msMap.put("ItemID", "bank_ms");
		msMap.put("ItemImage", R.drawable.bank_ms);
		msMap.put("ItemText", "民生银行");
		lstImageItem.add(msMap);
		
		HashMap<String, Object> zxMap = new HashMap<String, Object>();
		zxMap.put("ItemID", "bank_zx");
		zxMap.put("ItemImage", R.drawable.bank_zx);
		zxMap.put("ItemText", "中信银行");
		lstImageItem.add(zxMap);
		
		
		HashMap<String, Object> paMap = new HashMap<String, Object>();
		paMap.put("ItemID", "bank_pa");
		paMap.put("ItemImage", R.drawable.bank_pa);
		paMap.put("ItemText", "平安银行");
		lstImageItem.add(paMap);
		
		HashMap<String, Object> sfzMap = new HashMap<String, Object>();
		sfzMap.put("ItemID", "bank_sfz");
		sfzMap.put("ItemImage", R.drawable.bank_sfz);
		sfzMap.put("ItemText", "深圳发展");
		lstImageItem.add(sfzMap);
		
		HashMap<String, Object> bjMap = new HashMap<String, Object>();
		bjMap.put("ItemID", "bank_bj");
		bjMap.put("ItemImage", R.drawable.bank_bj);
		bjMap.put("ItemText", "北京银行");
		lstImageItem.add(bjMap);
		
		HashMap<String, Object> shMap = new HashMap<String, Object>();
		shMap.put("ItemID", "bank_sh");
		shMap.put("ItemImage", R.drawable.bank_sh);
		shMap.put("ItemText", "上海银行");
		lstImageItem.add(shMap);
		
		HashMap<String, Object> hxMap = new HashMap<String, Object>();
		hxMap.put("ItemID", "bank_hx");
		hxMap.put("ItemImage", R.drawable.bank_hx);
		hxMap.put("ItemText", "华夏银行");
		lstImageItem.add(hxMap);

		// The list was filled just above with sixteen entries, so this branch is taken. The key
		// array and the view-ID array pair up by position: the first key goes to the image view,
		// the second to the text view.
		if (null != lstImageItem && lstImageItem.size() > 0) {
			mGridView.setAdapter(new SocialAdapter(context, lstImageItem,
					R.layout.layout_bank_item, new String[] { "ItemImage",
							"ItemText" }, new int[] {
							R.id.sapi_social_item_image,
							R.id.sapi_social_item_text }));
		}
	}
}
