/*
 * A process-wide holder that XwApplication updates on each resume. getCurrentActivity returns null
 * before the first resume or once that activity has been garbage-collected.
 */
package com.wellatro.xingwansdk.ui.base;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the activity that resumed last, without keeping it alive.
 */
public class CurrentActivityHolder {
    public static final CurrentActivityHolder instance = new CurrentActivityHolder();
    public WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static CurrentActivityHolder getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        // A fresh weak reference on each call, so the activity that resumed before is no longer
        // held here at all.
        currentActivity = new WeakReference<>(activity);
    }
}
