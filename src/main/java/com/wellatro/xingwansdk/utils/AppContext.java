/*
 * Holds the application context for the whole SDK, set by XwApplication at startup. On top of it
 * sit two helpers: finding views by id name, and opening links.
 */
package com.wellatro.xingwansdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

/**
 * The application context the SDK was started with, and view and link helpers built on it.
 */
public class AppContext {
    public static Context context;

    public static void init(Context context) {
        // Keeps the application context, not the one passed in, so no activity is held alive here.
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The view under root whose id is named name in the app's package, or null.
     */
    public static View findView(View root, String name) {
        return root.findViewById(ResourceUtils.getId(name));
    }

    public static void openLink(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // This flag is needed because the context may be the application context, which cannot
        // start an activity outside a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("no app opens " + link);
        }
    }
}
