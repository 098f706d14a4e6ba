package com.baidu.sapi2.loginshare;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the account service's shared login store: values put here are kept in the app's
 * preferences once committed.
 */
public class FileStorage {

    private static final String PREFS_NAME = "sapi_loginshare";

    private final SharedPreferences.Editor mEditor;

    public FileStorage(Context context) {
        mEditor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
    }

    public void put(String key, String value) {
        mEditor.putString(key, value);
    }

    public boolean commit() {
        return mEditor.commit();
    }
}
