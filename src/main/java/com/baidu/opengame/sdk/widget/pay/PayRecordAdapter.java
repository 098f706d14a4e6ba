/*
 * Feeds a list of OrderRecord objects to a list view, one row per record with order number,
 * amount, payment type, product name, status and time. Row views are reused through convertView,
 * and every field is refilled from the record at the requested position.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.model.OrderRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayRecordAdapter extends BaseAdapter{

	private LayoutInflater mInflater;
	private List<OrderRecord> orders;

	public PayRecordAdapter(Activity activity,List<OrderRecord> orders)
	{
		super();
		mInflater =LayoutInflater.from(activity);
		this.orders=orders;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return orders!=null?orders.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the OrderRecord.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int len = orders.size();
		Log.i("msg",len+","+position+"");
		
		if(convertView == null){
			// A reused convertView still holds the previous row's texts, so every field below is
			// overwritten on each call.
			convertView = mInflater.inflate(R.layout.baidu_pay_record_item, null);
		}
		
		TextView orderT = (TextView)convertView.findViewById(R.id.baidu_pay_record_order);
		orderT.setText("订  单  号："+orders.get(position).getOrder_no());
		
		TextView amountT = (TextView)convertView.findViewById(R.id.baidu_pay_record_amount);
		// The record's money is divided by 100 for display, e.g. 5000 is shown as 50 followed by
		// 元.
		amountT.setText("金        额："+orders.get(position).getMoney()/100+"元");
		
		TextView serverT = (TextView)convertView.findViewById(R.id.baidu_pay_record_server);
 		serverT.setText("支付类型："+orders.get(position).getRecharge_type());
		
 		TextView productT = (TextView)convertView.findViewById(R.id.baidu_pay_order_product_name);
 		productT.setText("商品名称："+orders.get(position).getGoods_name());
 		
		TextView statusT = (TextView)convertView.findViewById(R.id.baidu_pay_record_status);
		int status = orders.get(position).getRecharge_status();
		String str = "";
		// Status codes: -1 failed, 0 awaiting recharge, 1 success, -2 refunded. Any other value
		// leaves the status text empty.
		switch(status)
		{
		case -1:
			str = "失败";
			break;
		case 0:
			str = "待充值";
			break;
		case 1:
			str = "成功";
			break;
		case -2:
			str = "已退款";
			break;
		}
		statusT.setText("状        态："+str);
		
		TextView timeT = (TextView)convertView.findViewById(R.id.baidu_pay_record_date);
		timeT.setText("支付时间："+formatTime(orders.get(position).getRecharge_time()));
		return convertView;
	}
	
	private String formatTime(long time)
	{
		// The time is in seconds and is scaled to milliseconds for Date, then formatted in the
		// device's default time zone.
		Date date = new Date(time*1000);
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(date);
	}
}
