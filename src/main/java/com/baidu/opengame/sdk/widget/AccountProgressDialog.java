/*
 * Shows a centered loading dialog with a spinning animation, a message whose parts matching a
 * regular expression are drawn in orange, and a change-account button. createDialog builds the
 * instance and keeps it in a static field; setMessage and setTitile work on and return that static
 * instance rather than the object they are called on. onCreate, which Dialog runs on first show or
 * create, starts the animation and looks up the button, so the button listener can be set only
 * after that.
 */
package com.baidu.opengame.sdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDCallbackListener;
import com.baidu.opengame.sdk.info.LoginInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class AccountProgressDialog extends Dialog {

    /**
     * Most recent dialog built by createDialog; each later createDialog call overwrites it.
     */
    private static AccountProgressDialog customProgressDialog = null;
    private Context context = null;
    private ImageView mLoading = null;
    private AnimationDrawable mLoadingDrawable = null;
    private Button mChangeBtn;
    private BDCallbackListener<LoginInfo> mBDCallbackListener;

    private Activity mActivity;

    public BDCallbackListener<LoginInfo> getmBDCallbackListener() {
        return mBDCallbackListener;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public AccountProgressDialog(Activity context, int theme,
            BDCallbackListener<LoginInfo> loginCallbackListener) {
        super(context, theme);
        this.mBDCallbackListener = loginCallbackListener;
        this.mActivity = context;
    }

    /**
     * Leaves the login listener and activity null, so their getters return null.
     */
    public AccountProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public static AccountProgressDialog createDialog(Activity context,
            BDCallbackListener<LoginInfo> loginCallbackListener) {

        customProgressDialog = new AccountProgressDialog(context,
                R.style.CustomProgressDialog, loginCallbackListener);
        customProgressDialog.setContentView(R.layout.accountprogressdialog);
        customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        return customProgressDialog;
    }

    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        mLoading = (ImageView) this.findViewById(R.id.title_load_pb);
        // The loading image's background must be an AnimationDrawable or this cast throws.
        mLoadingDrawable = (AnimationDrawable) mLoading.getBackground();
        mLoadingDrawable.start();

        mChangeBtn = (Button) this.findViewById(R.id.change_account);

    }

    public void setChangeBtnListner(View.OnClickListener onClickListener) {
        this.mChangeBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        if (customProgressDialog == null)
            return;
    }

    public AccountProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    /**
     * Compiles filter as a case-insensitive regex and colors every match; for the message "Abc
     * abc" and filter "abc" both words are colored. An invalid pattern is printed and the message
     * stays uncolored.
     */
    private void highlightHotTitle(Spannable span, String filter) {
        try {
            Pattern pattern = Pattern.compile(filter,
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(span);

            while (matcher.find()) {

                // mark color
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                        Color.rgb(229, 128, 46));
                // A fresh span per match is needed because setting the same span object again
                // would move it rather than add a second one.
                int start = matcher.start();
                int end = matcher.end();
                // Exclusive bounds keep text inserted at a match's edges from taking its color.
                span.setSpan(colorSpan, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } catch (PatternSyntaxException patternException) {
            patternException.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    public AccountProgressDialog setMessage(String strMessage, String filter) {
        // Needs createDialog to have set the content view on the static instance first.
        TextView tvMsg = (TextView) customProgressDialog
                .findViewById(R.id.id_tv_loadingmsg);

        SpannableString spanMessage = new SpannableString(
                strMessage);
        highlightHotTitle(spanMessage, filter);

        tvMsg.setText(spanMessage);

        return customProgressDialog;
    }

}
