/*
 * Shows the logged-in user's payment orders filtered by status, with three tabs for successful,
 * failed and in-progress orders. Tapping a tab moves the highlight to it, maps it to a status code
 * in currentCat and calls queryOrderList. That method requests the order list for that status and
 * fills the ListView with OrderRecord rows through PayRecordAdapter, showing the activity's
 * progress dialog while the request runs. The constructor only highlights the success tab; the
 * list stays empty until queryOrderList is called.
 */
package com.baidu.opengame.sdk.widget.pay;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.activity.PayActivity;
import com.baidu.opengame.sdk.framework.AsyncHttpClient;
import com.baidu.opengame.sdk.framework.AsyncHttpResponseHandler;
import com.baidu.opengame.sdk.model.OrderRecord;
import com.baidu.opengame.sdk.utils.ToastUtils;
import com.baidu.sapi2.security.Md5;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayOrderHistoryView extends LinearLayout implements View.OnClickListener {

    PayActivity mActivity;

    private TextView successText;
    private TextView unsolveText;
    private TextView failText;
    private TextView solvingText;
    private TextView currentSelectText;
    private TextView accountLabel;

    ListView mListView;

    public PayOrderHistoryView(PayActivity activity) {
        super(activity);
        mActivity = activity;
        setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        setPadding(0, 0, 0, 0);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        layoutInflater.inflate(R.layout.layout_pay_order_history_view, this);
        ((TextView) findViewById(R.id.title)).setText(""); //$NON-NLS-1$
        // INVISIBLE hides the right title button but keeps its space in the layout.
        findViewById(R.id.title_btn_right).setVisibility(View.INVISIBLE);
        findViewById(R.id.title_btn_left).setOnClickListener(this);

        successText = (TextView) findViewById(R.id.baidu_pay_record_success_label);
        successText.setClickable(true);
        successText.setOnClickListener(catTextClickHandler);

        accountLabel = (TextView) findViewById(R.id.baidu_pay_record_account_label);
        unsolveText = (TextView) findViewById(R.id.baidu_pay_record_norecord_label);
        unsolveText.setVisibility(View.GONE);
        // Shows the display name of the current login.
        accountLabel.setText("账号:" + BDGameSDK.getInstance().getLoginInfo(mActivity).getDisplayName());
        failText = (TextView) findViewById(R.id.baidu_pay_record_solveFail_label);
        failText.setClickable(true);
        failText.setOnClickListener(catTextClickHandler);
        solvingText = (TextView) findViewById(R.id.baidu_pay_record_solving_label);
        solvingText.setClickable(true);
        solvingText.setOnClickListener(catTextClickHandler);
        mListView = (ListView) findViewById(R.id.orderListview);

        // The success tab starts selected, matching the initial currentCat of 1.
        currentSelectText = successText;
        setTextRed(currentSelectText);

    }

    /**
     * Returns a tab to the unselected look: pay_tips_color text over a fully transparent
     * background (alpha 00). A missing resource is only logged, and the tab keeps its old look.
     */
    private void setTextNormal(TextView t) {
        try {
            ColorStateList cls = getResources().getColorStateList(R.color.pay_tips_color);
            t.setTextColor(cls);
            t.setBackgroundColor(Color.parseColor("#00ffffff"));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the selected tab white text over the login_togo_btn drawable. A missing resource is
     * only logged, and the tab keeps its previous look.
     */
    private void setTextRed(TextView t) {
        try {
            ColorStateList cls = getResources().getColorStateList(R.color.pay_white);
            t.setTextColor(cls);
            t.setBackgroundResource(R.drawable.login_togo_btn);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    private View.OnClickListener catTextClickHandler = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Resets the old tab before currentSelectText is replaced, so only one tab is
            // highlighted at a time.
            setTextNormal(currentSelectText);
            currentSelectText = (TextView) v;
            setTextRed(currentSelectText);
            // Maps each tab to a status: success 1, failed -1, in progress 0. The value is sent as
            // recharge_status.
            if (v == successText) {
                currentCat = 1;
            } else if (v == failText) {
                currentCat = -1;
            } else if (v == solvingText) {
                currentCat = 0;
            }
            queryOrderList();
        }
    };

    /**
     * Status code sent as recharge_status; stays 1 until another tab is chosen.
     */
    private int currentCat = 1;

    /**
     * Requests page 1 with a page size of 1000, so one call asks for up to 1000 orders of the
     * current status. The key is an MD5 of a fixed salt and the user id.
     */
    public void queryOrderList() {
        String targetUrl = "https://api.example" + "?r=BaiduSdkAction&m=get_order_list"
                + "&user_id=" + BDGameSDK.getInstance().getLoginInfo(mActivity).getUid() + "&page_num=" + 1
                + "&page_size=" + 1000 + "&access_token="
                + BDGameSDK.getInstance().getLoginInfo(mActivity).getAccessToken() + "&key="
                + Md5.md5s("SIGN_SALT_PLACEHOLDER" + BDGameSDK.getInstance().getLoginInfo(mActivity).getUid()) + "&cp_id="
                + BDGameSDK.getInstance().getBDGameSDKConfig().getCpId() + "&recharge_status=" + currentCat;

        final AsyncHttpClient client = new AsyncHttpClient();
        client.get(targetUrl, null, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                // Shows the activity's progress dialog; onFinish dismisses it.
                mActivity.showDialog("正在请求订单数据,请稍候...");
                super.onStart();
            }

            @Override
            public void onFinish() {
                mActivity.dismisDialog();
                super.onFinish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a network failure a toast is shown and the list keeps whatever it showed
                // before.
                ToastUtils.showShortToast(mActivity, R.string.pay_net_error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    int errNo = object.optInt("flag");
                    // Only flag 1 means success. Any other value, including a missing flag read as
                    // 0, shows the server's msg text as a toast.
                    if (errNo == 1) {
                        JSONArray jsonArray = object.optJSONArray("data");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            List<OrderRecord> dataList = new ArrayList<OrderRecord>();
                            int lenth = jsonArray.length();
                            // Each JSON entry becomes one OrderRecord. Missing fields fall back to
                            // the org.json defaults: an empty string, 0, or NaN for money.
                            for (int i = 0; i < lenth; i++) {
                                OrderRecord record = new OrderRecord();
                                JSONObject dataObject = jsonArray.getJSONObject(i);
                                record.setGoods_name(dataObject.optString("goods_name"));
                                record.setOrder_no(dataObject.optString("order_no"));
                                record.setRecharge_type(dataObject.optString("recharge_type"));
                                record.setRecharge_time(dataObject.optLong("recharge_time"));
                                record.setMoney(dataObject.optDouble("money"));
                                record.setRecharge_status(dataObject.optInt("recharge_status"));
                                dataList.add(record);
                            }
                            showRecords(dataList);
                        } else {
                            // An empty or missing data array clears the list rather than keeping
                            // rows from the previous tab.
                            mListView.setAdapter(null);
                        }
                    } else {
                        String msg = object.optString("msg");
                        ToastUtils.showShortToast(mActivity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(mActivity, R.string.pay_net_error);
                }
            }
        });
    }

    /**
     * Sets a new adapter on each query, replacing the previous one; a null list leaves the current
     * adapter in place.
     */
    private void showRecords(List<OrderRecord> data) {
        if (data != null) {
            mListView.setAdapter(new PayRecordAdapter(mActivity, data));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the left title button is routed here, and it acts as the activity's back key.
        if (view.getId() == R.id.title_btn_left) {
            mActivity.onBackPressed();
        }
    }

}
