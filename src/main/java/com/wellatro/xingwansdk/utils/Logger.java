/*
 * Writes debug messages to logcat under the tag XingwanSDK.
 */
package com.wellatro.xingwansdk.utils;

import android.util.Log;

public class Logger {
    public static final String TAG = "XingwanSDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
