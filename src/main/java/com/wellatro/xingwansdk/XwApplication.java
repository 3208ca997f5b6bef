/*
 * Starts the SDK when the app process starts: it records the application context, then follows
 * every activity's lifecycle. On each resume it remembers the activity and offers it the floating
 * icon, and on each stop it asks for the icon to be taken down. The other callbacks are required
 * by the interface and do nothing.
 */
package com.wellatro.xingwansdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.wellatro.xingwansdk.flow.FloatViewManager;
import com.wellatro.xingwansdk.ui.base.CurrentActivityHolder;
import com.wellatro.xingwansdk.utils.AppContext;

/**
 * The SDK's start: gives AppContext the application context and moves the floating icon to each
 * activity that resumes.
 */
public class XwApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run first, because ResourceUtils, PrefsUtils and AppContext.findView all read
        // this context.
        AppContext.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                CurrentActivityHolder.getInstance().setCurrentActivity(activity);
                FloatViewManager.getInstance().showFor(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The stopped activity is passed along because a stop can arrive late.
                // FloatIconTest expects a stop that comes after another activity took the icon to
                // leave the icon where it is.
                FloatViewManager.getInstance().hideFor(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
