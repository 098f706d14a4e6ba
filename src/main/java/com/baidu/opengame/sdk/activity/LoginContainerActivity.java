/*
 * Runs the whole login flow in one activity by swapping its content view between page views, each
 * created on first use: login choice, account login, SMS check, ordinary registration and quick
 * registration. Each goto method records the shown page in mLoginLevel, and onBackPressed reads it
 * either to return to the login choice or to close. Social logins run in a separate activity
 * started with REQUEST_SOCIAL_LOGIN, and a RESULT_OK from it closes this one with RESULT_OK. SMS
 * registration sends a generated text from the device, then polls the server with the same text
 * until it answers or a 30-second timer sets timeup, which moves the user to ordinary
 * registration.
 */
package com.baidu.opengame.sdk.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.opengame.adk.R;
import com.baidu.opengame.sdk.BDGameSDK;
import com.baidu.opengame.sdk.weibo.sdk.android.sso.SsoHandler;
import com.baidu.opengame.sdk.widget.CheckSmsDialog;
import com.baidu.opengame.sdk.widget.CustomProgressDialog;
import com.baidu.opengame.sdk.widget.KuituiRegistUserDialog;
import com.baidu.opengame.sdk.widget.LoginAccountDialog;
import com.baidu.opengame.sdk.widget.LoginSelectDialog;
import com.baidu.opengame.sdk.widget.RegistUserDialog;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiCallBack;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.social.config.SocialType;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 登录容器页面，在登录选择、账号登录、短信验证和注册界面之间切换
 */
public class LoginContainerActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Page views are built once and reused, so whatever state they hold is still there when the
     * user returns to them.
     */
    LoginSelectDialog mLoginDialog;
    LoginAccountDialog mLoginAccountDialog;
    RegistUserDialog mRegistUserDialog;
    KuituiRegistUserDialog mKuituiRegistUserDialog;
    CheckSmsDialog mCheckSmsDialog;

    protected CustomProgressDialog progressingDialog;
    /**
     * Holds the LEVEL of the page currently set as the content view; onBackPressed compares it
     * against each page's LEVEL.
     */
    int mLoginLevel;
    private SsoHandler mSsoHandler;
    private Timer timer;

    /**
     * True when no SMS countdown is running. clickFastReg clears it, and the timer's handler or
     * reset sets it back; fastReg reads it to decide whether to keep polling.
     */
    private boolean timeup = true;
    /**
     * Text last sent by SMS, also passed to getFastReg on every poll so the request carries the
     * same text the device sent.
     */
    private String smsString = "";
    /**
     * The Handler is created on the main thread with the activity, so the Timer's message is
     * handled there and timeup changes on the UI thread, not the Timer thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            timeup = true;
        }

    };

    private static final int REQUEST_SOCIAL_LOGIN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (BDGameSDK.getInstance().getBDGameSDKConfig().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The login choice is always the first page shown.
        gotoLoginSelect();
    }

    public void gotoLoginSelect() {
        if (mLoginDialog == null) {
            mLoginDialog = new LoginSelectDialog(LoginContainerActivity.this);
        }
        setContentView(mLoginDialog);
        mLoginDialog.requestFocus();
        mLoginLevel = LoginSelectDialog.LEVEL;
        StatService.onEvent(this, "3", "enterLoginPage");
    }
    
    
    public void gotoLoginAccount() {
    	if (mLoginAccountDialog == null) {
    		mLoginAccountDialog = new LoginAccountDialog(LoginContainerActivity.this);
        }
    	
    	setContentView(mLoginAccountDialog);
    	mLoginAccountDialog.requestFocus();
        mLoginLevel = LoginAccountDialog.LEVEL;
        StatService.onEvent(this, "9", "enterLoginPage");
    }
    

    public void gotoSmsCode(String phone, String password) {
        if (mCheckSmsDialog == null) {
            mCheckSmsDialog = new CheckSmsDialog(LoginContainerActivity.this);
        }
        // Phone and password are pushed in on every visit, so a reused page gets the latest
        // values.
        mCheckSmsDialog.setData(phone, password);
        setContentView(mCheckSmsDialog);
        mCheckSmsDialog.requestFocus();
        mLoginLevel = CheckSmsDialog.LEVEL;
    }

    public void gotoCommonRegist() {
        if (mRegistUserDialog == null) {
            mRegistUserDialog = new RegistUserDialog(LoginContainerActivity.this);
        }
        setContentView(mRegistUserDialog);
        mRegistUserDialog.requestFocus();
        mLoginLevel = RegistUserDialog.LEVEL;

        // Shows the quick-registration failure text on entry; in this file every call reaches this
        // page after SMS registration could not go ahead.
        mRegistUserDialog.setupErrorText(true, R.string.sapi_fast_init_error);
        StatService.onEvent(this, "13", "enterComonRegPage");
    }

    public void gotoKuituiRegist() {
        if (mKuituiRegistUserDialog == null) {
            mKuituiRegistUserDialog = new KuituiRegistUserDialog(LoginContainerActivity.this);
        }

        setContentView(mKuituiRegistUserDialog);
        // Each visit marks the name as not entered by the user and asks for a suggested name
        // again.
        mKuituiRegistUserDialog.setIsUserInput(false);
        mKuituiRegistUserDialog.requestFocus();
        mKuituiRegistUserDialog.getSuggName();
        mLoginLevel = KuituiRegistUserDialog.LEVEL;
        StatService.onEvent(this, "7", "enterKuituiPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the SDK the login page is gone, whatever result it finished with.
        BDGameSDK.getInstance().onLoginPageDestroy(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for REQUEST_SOCIAL_LOGIN can close this page, and only when they are
        // RESULT_OK.
        if (requestCode == REQUEST_SOCIAL_LOGIN) {
            if (mSsoHandler != null) {
                mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
            // 登录成功，关闭登录页面。
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        }

        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 点击社会化平台登录回调
     */
    @Override
    public void onItemClick(AdapterView<?> itemView, View view, int position, long id) {
        // Positions map to providers: 0 is Weibo through SSO, 1 QZone, 2 Renren, 3 Tencent Weibo,
        // and any other position an unknown type. Every case except 0 starts the social login
        // activity for a result; position 0 leaves the intent unused.
        Intent i = new Intent(this, SocialLoginAcitivity.class);
        switch (position) {
        case 0:
            StatService.onEvent(this, "11", "clickSinaLoginBtn");
            onClickSinaSDKLogin();
            break;
        case 1:
            i.putExtra("sapi_social_type", SocialType.QZONE.getType());
            startActivityForResult(i, REQUEST_SOCIAL_LOGIN);
            StatService.onEvent(this, "12", "clickQQLoginBtn");
            break;
        case 2:
            i.putExtra("sapi_social_type", SocialType.RENREN.getType());
            startActivityForResult(i, REQUEST_SOCIAL_LOGIN);
            break;
        case 3:
            i.putExtra("sapi_social_type", SocialType.TENCENT_WEIBO.getType());
            startActivityForResult(i, REQUEST_SOCIAL_LOGIN);
            StatService.onEvent(this, "12", "clickQQLoginBtn");
            break;
        default:
            i.putExtra("sapi_social_type", SocialType.UNKNOWN.getType());
            startActivityForResult(i, REQUEST_SOCIAL_LOGIN);
            break;
        }
    }

    /**
     * 点击新浪微博，直接使用sso登录
     */
    private void onClickSinaSDKLogin() {
        // The app key and redirect address given here are what the Weibo SSO flow runs with.
        Weibo wb = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://www.baidu.com");
        // Kept in a field because onActivityResult has to hand the SSO activity result back to
        // this handler.
        mSsoHandler = new SsoHandler(this, wb);
        mSsoHandler.authorize(new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
                Toast.makeText(LoginContainerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(WeiboDialogError error) {
                Toast.makeText(LoginContainerActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle values) {
                // Copies the Weibo uid and access token under sapi_social_* keys and sends the
                // whole bundle as SSO info, so the social login activity finishes the login; its
                // result returns through onActivityResult.
                values.putString("sapi_social_osuid", values.getString("uid"));
                values.putString("sapi_social_accesstoken", values.getString("access_token"));
                Intent i = new Intent(LoginContainerActivity.this, SocialLoginAcitivity.class);
                i.putExtra("sapi_social_type", SocialType.SINA_WEIBO.getType());
                i.putExtra("sapi_social_sso_info", values);
                startActivityForResult(i, REQUEST_SOCIAL_LOGIN);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Each sub-page goes back to the login choice, and back on the login choice closes the
     * activity; if mLoginLevel matches none of the five levels, back does nothing.
     */
    public void onBackPressed() {
        if (mLoginLevel == LoginSelectDialog.LEVEL) { // 如果当前登录界面是 login之类的界面那么就关闭整个页面
            super.onBackPressed();
        } else if (mLoginLevel == LoginAccountDialog.LEVEL) { // 如果是在 login的子界面就退回到login界面
            gotoLoginSelect();
        } else if (mLoginLevel == RegistUserDialog.LEVEL) { // 同上
            gotoLoginSelect();
        } else if (mLoginLevel == CheckSmsDialog.LEVEL) {
            gotoLoginSelect();
        } else if (mLoginLevel == KuituiRegistUserDialog.LEVEL) {
            gotoLoginSelect();
        }
    }

    /**
     * One progress dialog is reused. When it is first created it is sized to the display width
     * minus 80 pixels and made non-cancelable, and the message set after show replaces the default
     * text.
     */
    public void showDialog(String str) {
        if (progressingDialog == null) {
            progressingDialog = CustomProgressDialog.createDialog(this);
            WindowManager wm = this.getWindowManager();
            Display d = wm.getDefaultDisplay();
            WindowManager.LayoutParams p = progressingDialog.getWindow().getAttributes();
            p.width = d.getWidth() - 80;
            progressingDialog.getWindow().setAttributes(p);

            progressingDialog.setCancelable(false);
            progressingDialog.setMessage("创建账号中...");
        }
        progressingDialog.show();
        progressingDialog.setMessage(str);
    }

    /**
     * Expects progressingDialog to exist already, created by showDialog or clickFastReg.
     */
    public void dismisDialog() {
        progressingDialog.dismiss();
    }


    /**
     * 开始短信注册
     */
    public void clickFastReg() {
        // The rules box must be ticked first; mLoginDialog exists because onCreate always shows
        // the login choice.
        if (!mLoginDialog.isRulesChecked()) {
            Toast.makeText(this, R.string.sapi_FastReg_not_agree_rules, Toast.LENGTH_SHORT).show();
            return;
        }

        // A new dialog replaces any earlier one on each tap, sized and set up the same way as in
        // showDialog.
        progressingDialog = CustomProgressDialog.createDialog(this);
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams p = progressingDialog.getWindow().getAttributes();
        p.width = d.getWidth() - 80;
        progressingDialog.getWindow().setAttributes(p);

        progressingDialog.setCancelable(false);
        progressingDialog.setMessage("创建账号中...");

        // 生成本地短信内容
        if (timeup) {
            // The text is kept while a countdown is running, so taps at 0 s and at 10 s both send
            // the first text; a new text is made only once timeup is true again.
            smsString = createSMSString();
        }

        // SIM卡不可用时进入普通注册
        if (!readSIMCard()) {
            // Returns before the SMS is sent or the timer is started, so timeup stays as it was.
            gotoCommonRegist();
            return;
        }

        // 发送短信到手机
        sendSMS();

        // 设置短信发送倒计时
        timer = new Timer();
        // After 30,000 ms the task posts an empty message and the handler sets timeup to true;
        // fastReg checks that flag on every poll.
        timer.schedule(new TimerTask() {
            public void run() {
                handler.sendMessage(new Message());
            }
        }, 30 * 1000);
        timeup = false;

        progressingDialog.show();
        // The dialog is shown before the first poll; every later poll is started from the
        // callback.
        fastReg();
    }

    /**
     * 短信注册。返回码为2时会再次调用自己以实现轮询，直到倒计时结束后转入普通注册。
     */
    private void fastReg() {
        // Countdown over: the timer is cancelled, the SMS error is shown, the dialog closes and
        // ordinary registration opens.
        if (timeup) {
            timer.cancel();
            timeup = true;
            Toast.makeText(LoginContainerActivity.this, R.string.sapi_FastReg_sms_reg_error, Toast.LENGTH_SHORT).show();
            progressingDialog.dismiss();
            gotoCommonRegist();
        } else {
            // Code 2 polls again straight away with the same text. 0 closes with RESULT_OK. 1
            // shows a format error and stays on the page. 16, 190016 and 5 show a message and
            // close with RESULT_CANCELED. -100 does nothing, and any other code falls back to
            // ordinary registration. Every branch except -100 and 2 calls reset first.
            SapiHelper.getInstance().getFastReg(new SapiCallBack() {
                @Override
                public void onEvent(int code, Object obj) {
                    switch (code) {
                    case -100: {
                        break;
                    }
                    case 2: {

                        fastReg();
                        break;
                    }
                    // On success, the timer is stopped and the activity closes with RESULT_OK.
                    case 0: {
                        reset();
                        LoginContainerActivity.this.progressingDialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                        break;
                    }
                    case 1: {
                        reset();
                        Toast.makeText(LoginContainerActivity.this, R.string.sapi_FastReg_sms_format_error, Toast.LENGTH_SHORT).show();
                        LoginContainerActivity.this.progressingDialog.dismiss();
                        break;
                    }
                    case 16: {
                        reset();
                        Toast.makeText(LoginContainerActivity.this, R.string.sapi_FastReg_sms_frequently, Toast.LENGTH_SHORT).show();
                        LoginContainerActivity.this.progressingDialog.dismiss();
                        LoginContainerActivity.this.setResult(RESULT_CANCELED);
                        LoginContainerActivity.this.finish();
                        break;
                    }
                    case 190016: {
                        reset();
                        Toast.makeText(LoginContainerActivity.this, R.string.sapi_FastReg_sms_ask_frequently, Toast.LENGTH_SHORT).show();
                        LoginContainerActivity.this.progressingDialog.dismiss();
                        LoginContainerActivity.this.setResult(RESULT_CANCELED);
                        LoginContainerActivity.this.finish();
                        break;
                    }
                    case 5: // 手机号存在
                    {
                        reset();
                        Toast.makeText(LoginContainerActivity.this, R.string.sapi_FastReg_sms_mobile_exist_error, Toast.LENGTH_SHORT).show();
                        LoginContainerActivity.this.progressingDialog.dismiss();
                        LoginContainerActivity.this.setResult(RESULT_CANCELED);
                        LoginContainerActivity.this.finish();
                        break;
                    }
                    default: {
                        reset();
                        LoginContainerActivity.this.progressingDialog.dismiss();
                        Toast.makeText(LoginContainerActivity.this, R.string.sapi_unknown_error, Toast.LENGTH_SHORT).show();
                        gotoCommonRegist();
                        break;
                    }
                    }
                }

            }, smsString);
        }
    }

    /**
     * Stops any countdown and marks it ended, so the next clickFastReg builds a new text and
     * fastReg stops polling; cancelling a Timer that is already cancelled has no effect.
     */
    private void reset() {
        if (timer != null) {
            timer.cancel();
        }
        timeup = true;
    }

    /**
     *
     * @Description 生成短信的内容
     * 
     */
    private String createSMSString() {
        // ============生成短信内容============
        UUID uuid = UUID.randomUUID();
        // Builds "<random UUID>-<current millis>,点击发送直接注册"; the UUID and the time keep each text
        // distinct.
        StringBuffer sb = new StringBuffer();
        sb.append(uuid).append("-").append(System.currentTimeMillis()).append(",").append("点击发送直接注册");
        return sb.toString();
    }

    private void sendSMS() {
        SmsManager smsManager = SmsManager.getDefault();
        Intent sentIntent = new Intent();
        // The sent-status PendingIntent wraps an empty broadcast intent with request code 0 and no
        // flags; no delivery intent is given.
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, sentIntent, 0);
        // Nothing is sent when smsString is empty; the destination number comes from the account
        // manager's SAPI context.
        if (!TextUtils.isEmpty(smsString)) {
            smsManager.sendTextMessage(BDAccountManager.getInstance().getSapiContext().getFastRegSMSNumber(), null, smsString, sentPI, null);
        }
    }

    private boolean checkPermission(String permission) {
        // checkCallingOrSelfPermission also passes when this app itself holds the permission.
        return (checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * @return 有发送短信权限且SIM卡状态为就绪时返回true，其余都返回false
     */
    private boolean readSIMCard() {
        boolean ok = false;
        // Without the SEND_SMS permission it shows a toast and returns false without reading the
        // SIM state.
        if (!checkPermission("android.permission.SEND_SMS")) {
            Toast.makeText(this, R.string.sapi_Fastreg_permission_deny, Toast.LENGTH_SHORT).show();
        } else {
            TelephonyManager tm = (TelephonyManager) LoginContainerActivity.this.getSystemService(TELEPHONY_SERVICE);
            // Unknown and absent both show the absent message, and PUK, network lock and PIN show
            // the locked message. Only READY returns true; any other state returns false without a
            // message.
            switch (tm.getSimState()) {

            case TelephonyManager.SIM_STATE_UNKNOWN:
                Toast.makeText(this, R.string.sapi_Fastreg_SIM_absent, Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
                Toast.makeText(this, R.string.sapi_Fastreg_SIM_absent, Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                Toast.makeText(this, R.string.sapi_Fastreg_SIM_locked, Toast.LENGTH_SHORT).show();
                break;
            case TelephonyManager.SIM_STATE_READY:
                ok = true;
                break;
            default:
                break;
            }

        }
        return ok;
    }
}
