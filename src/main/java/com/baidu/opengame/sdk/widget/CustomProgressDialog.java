/*
 * Centered loading dialog with an animated image and a message line. createDialog is the way to
 * build one, because it sets the style, layout and gravity that onCreate and setMessage rely on.
 */
package com.baidu.opengame.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.opengame.adk.R;

/**
 * 加载进度框，内容在 createDialog 中设置，所以 show 之前即可 setMessage
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.customprogressdialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    /**
     * Runs on first show. The image's background must be an AnimationDrawable, or the cast fails;
     * the animation starts here.
     */
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        ImageView loading = (ImageView) findViewById(R.id.title_load_pb);
        ((AnimationDrawable) loading.getBackground()).start();
    }

    public CustomProgressDialog setTitile(String strTitle) {
        return this;
    }

    /**
     * Returns this so calls can be chained after createDialog.
     */
    public CustomProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(strMessage);
        return this;
    }
}
