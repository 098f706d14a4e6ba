/*
 * Confirmation dialog with two tip lines and cancel and quit buttons. Its views are looked up in
 * onCreate, which Dialog runs on first show or create, so setText and the listener setters need
 * that to have happened first; the setters return the dialog for chaining.
 */
package com.baidu.opengame.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.opengame.adk.R;

public class DeleteCheckDialog extends Dialog {
    Context context;
    Button mCancelBtn;
    Button mQuitBtn;
    TextView mTip1;
    TextView mTip2;

    public DeleteCheckDialog(Context context) {
        super(context);
        this.context = context;
    }

    public DeleteCheckDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain both button ids and both tip ids, or the lookups below return
        // null.
        setContentView(R.layout.layout_quit_pay_dialog);

        mCancelBtn = (Button) findViewById(R.id.cancelButton);
        mQuitBtn = (Button) findViewById(R.id.quitButton);

        mTip1 = (TextView) findViewById(R.id.bank_tip1);
        mTip2 = (TextView) findViewById(R.id.bank_tip2);
    }

    public void setText(String tip1, String tip2) {
        mTip1.setText(tip1);
        mTip2.setText(tip2);
    }


    public Dialog setCancelBtnListener(View.OnClickListener listener) {
        this.mCancelBtn.setOnClickListener(listener);
        return this;
    }

    public Dialog setQuitBtnListener(View.OnClickListener listener) {
        this.mQuitBtn.setOnClickListener(listener);
        return this;
    }

}
