package com.baidu.sapi2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.model.LoginResponse;
import com.baidu.sapi2.model.PhoneRegResponse;
import com.baidu.sapi2.security.Md5;
import com.baidu.sapi2.social.config.SocialType;
import com.baidu.sapi2.social.model.SocialResponse;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the account service's client, run in this process. It keeps the accounts its
 * register calls create (account name to password), answers login from them, sends the codes it
 * asks for, and keeps the signed-in session: a bduss "<account name>_<32 lowercase hex>" and the
 * last login account. Every request is decided in the call and answered later on the main
 * thread, never inside the call; a request method returns true when it accepted the request.
 */
public class SapiHelper {

    private static final String HOST = "http://passport.baidu.com";

    /** Wrong passwords in a row after which an account's login needs a verify code. */
    private static final int WRONG_PASSWORDS_FOR_VCODE = 3;

    /** The text LoginContainerActivity.createSMSString makes: "<UUID>-<millis>,点击发送直接注册". */
    private static final Pattern FAST_REG_SMS = Pattern
            .compile("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}-\\d+,点击发送直接注册");

    private static SapiHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Random mRandom = new Random();
    /** The last request's answer, until it is delivered or cancelled. */
    private Runnable mPending;

    private final Map<String, String> mPasswords = new HashMap<String, String>();
    private final Map<String, Integer> mWrongPasswords = new HashMap<String, Integer>();
    /** account -> the vcodeStr its next login must carry */
    private final Map<String, String> mLoginVcodes = new HashMap<String, String>();
    /** vcodeStr -> the verify code its image stands for */
    private final Map<String, String> mVcodes = new HashMap<String, String>();
    /** phone -> the SMS code last sent to it */
    private final Map<String, String> mSmsCodes = new HashMap<String, String>();
    /** fast-registration SMS text -> the account it made; null while the SMS is on its way */
    private final Map<String, String> mFastRegs = new HashMap<String, String>();
    /** Accounts that signed in on this device with a password, oldest first. */
    private final Set<String> mDeviceAccounts = new LinkedHashSet<String>();

    private String mBduss;
    private String mLastLoginAccount;
    private String mAccessToken;

    public static synchronized SapiHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SapiHelper();
        }
        return sInstance;
    }

    /**
     * For the project's tests only: the code a person would read. key is an account whose login
     * asks for a verify code, or a vcodeStr (the code drawn on its image), or a phone number (the
     * SMS code last sent to it). Null when there is none.
     */
    public static String codeFor(String key) {
        SapiHelper helper = getInstance();
        String vcodeStr = helper.mLoginVcodes.containsKey(key) ? helper.mLoginVcodes.get(key) : key;
        return helper.mVcodes.containsKey(vcodeStr) ? helper.mVcodes.get(vcodeStr) : helper.mSmsCodes.get(key);
    }

    /**
     * Codes: 2 unknown account; 257 the account needs a verify code (3 wrong passwords), with its
     * vcodeStr; 6 wrong verify code or vcodeStr, with a new vcodeStr; 4 wrong password; 0 signed in.
     * The stand-in does not tell user names from phone numbers, so userType is not read, nor are
     * the last two arguments (the code passes false and null).
     */
    public boolean login(SapiCallBack callBack, int userType, String account, String password,
            String vcodeStr, String verifyCode, boolean option, Object extra) {
        String needed = mLoginVcodes.get(account);
        if (!mPasswords.containsKey(account)) {
            return answer(callBack, 2, null);
        }
        if (needed != null && vcodeStr == null) {
            return answer(callBack, 257, new LoginResponse(needed));
        }
        if (needed != null && (!needed.equals(vcodeStr) || !mVcodes.get(needed).equals(verifyCode))) {
            return answer(callBack, 6, new LoginResponse(newLoginVcode(account)));
        }
        if (!mPasswords.get(account).equals(password)) {
            int wrong = mWrongPasswords.containsKey(account) ? mWrongPasswords.get(account) + 1 : 1;
            mWrongPasswords.put(account, wrong);
            if (wrong >= WRONG_PASSWORDS_FOR_VCODE) {
                newLoginVcode(account);
            }
            return answer(callBack, 4, null);
        }
        mWrongPasswords.remove(account);
        dropLoginVcode(account);
        signIn(account);
        return answer(callBack, 0, new LoginResponse(null));
    }

    /**
     * Answers 0 with the PNG image for vcodeStr (a plain block; the code is not drawn), or 1 when
     * the service never issued that vcodeStr.
     */
    public boolean getVerifyImg(SapiCallBack callBack, String vcodeStr) {
        if (!mVcodes.containsKey(vcodeStr)) {
            return answer(callBack, 1, null);
        }
        return answer(callBack, 0, png(60, 24, 0xd8d8d8));
    }

    /**
     * Sends a new 6-digit SMS code to phone and answers 0. The stand-in never asks for a verify
     * code here, so vcodeStr and verifyCode are not read.
     */
    public boolean getSmsCode(SapiCallBack callBack, String phone, String vcodeStr, String verifyCode) {
        return getSmsCode(callBack, phone);
    }

    public boolean getSmsCode(SapiCallBack callBack, String phone) {
        mSmsCodes.put(phone, String.format(Locale.US, "%06d", mRandom.nextInt(1000000)));
        return answer(callBack, 0, null);
    }

    /**
     * Checks a phone registration before its SMS code is sent: 130019 the phone is not 11 digits
     * starting with 1, 110013 bad password, 130020 the phone is registered already, else 0.
     */
    public boolean regDataCheck(SapiCallBack callBack, String phone, String username, String password) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return answer(callBack, 130019, null);
        }
        if (!Utils.isValidPassword(password)) {
            return answer(callBack, 110013, null);
        }
        if (mPasswords.containsKey(phone)) {
            return answer(callBack, 130020, null);
        }
        return answer(callBack, 0, null);
    }

    /**
     * Registers the phone as an account name: 130003 smsCode is not the code sent to it, 110003
     * the account exists, else 0 and signed in. username is not read (the code passes "").
     */
    public boolean phoneReg(SapiCallBack callBack, String phone, String smsCode, String username,
            String password) {
        String sent = mSmsCodes.get(phone);
        if (sent == null || !sent.equals(smsCode)) {
            return answer(callBack, 130003, null);
        }
        if (mPasswords.containsKey(phone)) {
            return answer(callBack, 110003, null);
        }
        mSmsCodes.remove(phone);
        mPasswords.put(phone, password);
        signIn(phone);
        return answer(callBack, 0, new PhoneRegResponse());
    }

    /**
     * Registers a user name: 110002 bad user name (empty, or with '@' but no e-mail address),
     * 110013 bad password, 110003 the name exists, else 0 and signed in. The stand-in never asks
     * for a verify code here, so vcodeStr and verifyCode are not read.
     */
    public boolean kuaiTuiReg(SapiCallBack callBack, String username, String password,
            String vcodeStr, String verifyCode) {
        if (!Utils.isValid(username) || username.contains("@") && !Utils.isValidEmail(username)) {
            return answer(callBack, 110002, null);
        }
        if (!Utils.isValidPassword(password)) {
            return answer(callBack, 110013, null);
        }
        if (mPasswords.containsKey(username)) {
            return answer(callBack, 110003, null);
        }
        mPasswords.put(username, password);
        signIn(username);
        return answer(callBack, 0, new PhoneRegResponse());
    }

    /**
     * Polls the fast registration the SMS smsText makes: 1 when smsText is not such a text; the
     * first poll answers 2 (the SMS is on its way); a later poll answers 0 and signs in the
     * account it made, "sms_" and the text's first 8 characters, with a password of its own.
     */
    public boolean getFastReg(SapiCallBack callBack, String smsText) {
        if (smsText == null || !FAST_REG_SMS.matcher(smsText).matches()) {
            return answer(callBack, 1, null);
        }
        if (!mFastRegs.containsKey(smsText)) {
            mFastRegs.put(smsText, null);
            return answer(callBack, 2, null);
        }
        String account = mFastRegs.get(smsText);
        if (account == null) {
            account = "sms_" + smsText.substring(0, 8);
            mPasswords.put(account, Long.toString(mRandom.nextLong() & Long.MAX_VALUE, 36));
            mFastRegs.put(smsText, account);
        }
        signIn(account);
        return answer(callBack, 0, new LoginResponse(null));
    }

    /**
     * Drops the answer of the last request if it has not been delivered yet.
     */
    public void cancelRequest() {
        if (mPending != null) {
            mHandler.removeCallbacks(mPending);
            mPending = null;
        }
    }

    public synchronized void logout() {
        mBduss = null;
        mAccessToken = null;
    }

    /**
     * @return the signed-in session's bduss, or null when no one is signed in
     */
    public synchronized String getBduss() {
        return mBduss;
    }

    public synchronized String getLastLoginAccount() {
        return mLastLoginAccount;
    }

    /**
     * @return the accounts that signed in on this device with a password, oldest first
     */
    public synchronized List<String> getDeviceAccounts() {
        return new ArrayList<String>(mDeviceAccounts);
    }

    /**
     * @return whether the account was in the device's list
     */
    public synchronized boolean forgetDeviceAccount(String account) {
        return mDeviceAccounts.remove(account);
    }

    public void setAccessToken(String token) {
        mAccessToken = token;
    }

    /**
     * The page a social sign-in starts at.
     */
    public String getSocialBindUrl(SocialType type) {
        return HOST + "/social/bind?type=" + type.getType();
    }

    /**
     * The page that finishes an SSO sign-in the platform's own app made.
     */
    public String getSocialBindUrl(SocialType type, String accessToken, String osuid) {
        return getSocialBindUrl(type) + "&access_token=" + Uri.encode(accessToken) + "&osuid="
                + Uri.encode(osuid);
    }

    /** Path of the result page after the platform's authorisation. */
    public String getSocialAfterAuthUrl() {
        return "/social/afterauth";
    }

    /** Path of the result page after binding the platform's account. */
    public String getSocialFinishBindUrl() {
        return "/social/finishbind";
    }

    /** Path of the result page of an SSO sign-in. */
    public String getSocialSSOFinishUrl() {
        return "/social/ssofinish";
    }

    /**
     * Reads a social sign-in result page. Its text holds "errno=N"; with N = 0 it also holds
     * "displayname=NAME" (up to a space, '&', '<' or quote), the account the platform's user signs
     * in as, and the answer is 0 with a new session's bduss; otherwise it may hold "errmsg=TEXT"
     * (up to '&', '<' or the line's end) and the answer is N with that message. A page without
     * errno, or with 0 but no display name, answers -100.
     */
    public SocialResponse authResult(String html, SocialType type) {
        Matcher errno = Pattern.compile("errno=(-?\\d+)").matcher(html);
        if (!errno.find()) {
            return new SocialResponse(-100, null, null);
        }
        int code = Integer.parseInt(errno.group(1));
        Matcher name = Pattern.compile("displayname=([^\\s&<\"']+)").matcher(html);
        if (code == 0) {
            return name.find() ? new SocialResponse(0, null, signIn(name.group(1)))
                    : new SocialResponse(-100, null, null);
        }
        Matcher msg = Pattern.compile("errmsg=([^&<\\r\\n]+)").matcher(html);
        return new SocialResponse(code, msg.find() ? msg.group(1) : "errno=" + code, null);
    }

    private boolean answer(final SapiCallBack callBack, final int code, final Object obj) {
        mPending = new Runnable() {
            @Override
            public void run() {
                if (mPending == this) {
                    mPending = null;
                }
                callBack.onEvent(code, obj);
            }
        };
        mHandler.post(mPending);
        return true;
    }

    /**
     * Makes a new session for account.
     *
     * @return its bduss
     */
    private synchronized String signIn(String account) {
        mBduss = account + "_" + Md5.md5s(account + UUID.randomUUID());
        mLastLoginAccount = account;
        if (mPasswords.containsKey(account)) {
            mDeviceAccounts.remove(account);
            mDeviceAccounts.add(account);
        }
        return mBduss;
    }

    /**
     * Replaces the verify code account's next login must carry.
     *
     * @return the new vcodeStr
     */
    private String newLoginVcode(String account) {
        dropLoginVcode(account);
        String vcodeStr = UUID.randomUUID().toString().replace("-", "");
        mVcodes.put(vcodeStr, String.format(Locale.US, "%04d", mRandom.nextInt(10000)));
        mLoginVcodes.put(account, vcodeStr);
        return vcodeStr;
    }

    private void dropLoginVcode(String account) {
        String vcodeStr = mLoginVcodes.remove(account);
        if (vcodeStr != null) {
            mVcodes.remove(vcodeStr);
        }
    }

    /**
     * A width x height PNG filled with one RGB colour.
     */
    private static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            rows.write(0); // filter type: none
            for (int x = 0; x < width; x++) {
                rows.write(rgb >> 16);
                rows.write(rgb >> 8);
                rows.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) {
            zipped.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] signature = { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' };
        out.write(signature, 0, signature.length);
        // 8-bit RGB, deflate, no interlace
        byte[] header = ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put(new byte[] { 8, 2, 0, 0, 0 }).array();
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        byte[] chunk = ByteBuffer.allocate(12 + data.length).putInt(data.length).put(name).put(data)
                .putInt((int) crc.getValue()).array();
        out.write(chunk, 0, chunk.length);
    }
}
