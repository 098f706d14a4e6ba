/*
 * Reads or removes accounts in SapiHelper's device list during the call, then posts the result to
 * the listener on the main looper.
 */
package com.baidu.sapi2.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.sapi2.SapiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the account service's list of accounts that signed in on this device (SapiHelper
 * keeps it). Answers come later on the main thread.
 */
public class AccountAPI {

    private static AccountAPI sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized AccountAPI getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountAPI();
        }
        return sInstance;
    }

    public void asyncGetAccounts(final LocalAccountsListener listener, AccountType type) {
        final List<DisplayAccount> accounts = new ArrayList<DisplayAccount>();
        for (String name : SapiHelper.getInstance().getDeviceAccounts()) {
            accounts.add(new DisplayAccount(name, type));
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getResult(accounts);
            }
        });
    }

    public void asyncDeleteSingleItem(final LocalAccountsListener listener, AccountType type,
            String accountName) {
        final boolean removed = SapiHelper.getInstance().forgetDeviceAccount(accountName);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getResult(removed);
            }
        });
    }
}
