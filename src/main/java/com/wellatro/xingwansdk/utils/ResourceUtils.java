/*
 * Finds resources by name and type in the host app's package, so SDK layouts, ids, drawables and
 * colours are resolved at run time from their names.
 */
package com.wellatro.xingwansdk.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceUtils {

    public static int getIdentifier(String name, String type) {
        Context context = AppContext.getContext();
        // Returns 0 when nothing of that name and type exists; getDrawable and getColor then
        // throw.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static Drawable getDrawable(String name) {
        return AppContext.getContext().getDrawable(getIdentifier(name, "drawable"));
    }

    public static int getColor(String name) {
        return AppContext.getContext().getColor(getIdentifier(name, "color"));
    }
}
