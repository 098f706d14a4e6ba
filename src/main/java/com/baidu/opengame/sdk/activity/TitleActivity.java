/*
 * Base class for the SDK's title-bar screens. setupViews binds the title text and two buttons,
 * builds a non-cancelable progress dialog and a tips dialog, and registers itself as the buttons'
 * click listener. onClick sends taps to onLeftBtnClick or onRightBtnClick, which subclasses
 * override. A subclass must set a layout containing the title ids before calling setupViews, and
 * must call setupViews before any dialog text setter, because those setters read progressingView
 * and tipsDialog.
 */
package com.baidu.opengame.sdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.opengame.adk.R;

/**
 * 登录界面抽象类
 */
public abstract class TitleActivity extends Activity implements View.OnClickListener {
    /**
     * Can be null if the layout has no title view; setTitleText checks it for null.
     */
    protected TextView mTitle;
    protected Button mLeftBtn;
    protected Button mRightBtn;

    protected View progressingView;
    protected AlertDialog progressingDialog;

    protected Dialog tipsDialog;

    protected void setupViews() {
        mTitle = (TextView) findViewById(R.id.title);

        mLeftBtn = (Button) findViewById(R.id.title_btn_left);
        mRightBtn = (Button) findViewById(R.id.title_btn_right);

        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);

        // Inflated without a parent; the progressing text setters change the text inside it.
        progressingView = getLayoutInflater().inflate(R.layout.layout_sapi_dialog_loading,null);
        // Not cancelable, so back presses and outside taps do not dismiss it.
        progressingDialog = new AlertDialog.Builder(this).setCancelable(false).setView(progressingView).create();
        // The tips setters and button getters look up their views inside this dialog's content
        // layout.
        tipsDialog = new Dialog(this,R.style.BeautyDialog);
        tipsDialog.setContentView(R.layout.layout_sapi_dialog_tips);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Empty by default, so a title-bar tap does nothing unless a subclass overrides the hook.
     */
    protected void onLeftBtnClick() {
    }

    protected void onRightBtnClick() {
    }

    protected void setProgressingDialogText(String text) {
        TextView textView = (TextView) progressingView.findViewById(R.id.sapi_dialog_progressing_text);
        textView.setText(text);
    }

    protected void setProgressingDialogText(int text) {
        TextView textView = (TextView) progressingView.findViewById(R.id.sapi_dialog_progressing_text);
        textView.setText(text);
    }

    protected void setTipsDialogTitle(String title) {
        TextView textView = (TextView)tipsDialog.findViewById(R.id.sapi_login_dialog_title);
        textView.setText(title);
    }

    protected void setTipsDialogTitle(int title) {
        TextView textView = (TextView)tipsDialog.findViewById(R.id.sapi_login_dialog_title);
        textView.setText(title);
    }

    protected void setTipsDialogMessage(String message) {
        TextView textView = (TextView)tipsDialog.findViewById(R.id.sapi_login_dialog_message);
        textView.setText(message);
    }

    protected void setTipsDialogTMessage(int message) {
        TextView textView = (TextView)tipsDialog.findViewById(R.id.sapi_login_dialog_message);
        textView.setText(message);
    }

    protected Button getTipsDialogLeftButton() {
        return (Button) tipsDialog.findViewById(R.id.sapi_login_dialog_btn_cancel);
    }

    protected Button getTipsDialogRightButton() {
        return  (Button) tipsDialog.findViewById(R.id.sapi_login_dialog_btn_ok);
    }

    @Override
    public void onClick(View v) {
        // Matches by reference against the two bound buttons; clicks from any other view are
        // ignored.
        if (v == mLeftBtn) {
            onLeftBtnClick();
        } else if (v == mRightBtn) {
            onRightBtnClick();
        }
    }

    public void setTitleText(String text) {
        if (mTitle != null)
            mTitle.setText(text);
    }

    public void setTitleText(int resId) {
        if (mTitle != null)
            mTitle.setText(resId);
    }

    /**
     * The null checks make this a no-op for any button the layout lacks.
     */
    public void setBtnVisibility(int left, int right) {
        if (mLeftBtn != null)
            mLeftBtn.setVisibility(left);

        if (mRightBtn != null)
            mRightBtn.setVisibility(right);
    }

    public void setBtnText(int left, int right) {
    }
}
