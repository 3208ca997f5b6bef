/*
 * Reads and writes the SDK's private preferences file, xw_sdk_prefs. Each call fetches the file
 * through AppContext, so AppContext.init must have run first.
 */
package com.wellatro.xingwansdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's SharedPreferences.
 */
public class PrefsUtils {
    public static final PrefsUtils instance = new PrefsUtils();

    public static PrefsUtils getInstance() {
        return instance;
    }

    public SharedPreferences getPrefs() {
        return AppContext.getContext().getSharedPreferences("xw_sdk_prefs", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        getPrefs().edit().putLong(key, value).apply();
    }

    public void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public void remove(String key) {
        getPrefs().edit().remove(key).apply();
    }
}
