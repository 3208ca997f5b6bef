/*
 * Loads images from URLs into ImageViews on a shared cached thread pool, so several downloads can
 * run at once. Each decoded bitmap is handed back to its view through view.post.
 */
package com.wellatro.xingwansdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageUtils {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Downloads and decodes the image off the main thread, then sets it on the view. A failed load
     * leaves the view as it was.
     */
    public static void loadImage(ImageView view, String url) {
        // A null or empty URL returns at once and leaves the view unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // view.post runs the update on the view's UI thread. Two loads into one view may
                // finish in either order, and the one that finishes last wins.
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Logger.log("image not loaded: " + url + " " + e);
            }
        });
    }
}
