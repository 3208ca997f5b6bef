/*
 * Fetches from the SDK's server. Each request runs its HTTP GET on one shared background thread
 * and hands the body to the callback's parse there, then posts the parsed value to the main thread
 * for onSuccess. One instance is created lazily and shared by all callers.
 */
package com.wellatro.xingwansdk.net;

import android.os.Handler;
import android.os.Looper;

import com.wellatro.xingwansdk.net.callback.ApiCallback;
import com.wellatro.xingwansdk.net.entity.table.TabStatus;
import com.wellatro.xingwansdk.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the SDK's server over HTTP. The base address is the system property xw.server.
 */
public class ApiClient {
    public static volatile ApiClient instance;
    /**
     * Paths are appended as they are, so this must end with a slash. The default applies only when
     * xw.server is unset.
     */
    public String baseUrl = System.getProperty("xw.server", "http://localhost:8866/");
    /**
     * There is a single thread, so requests run one after another in the order they were made.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                // Checked again inside the lock so that two threads racing here still create only
                // one instance. Because the field is volatile, the first, unlocked check sees the
                // finished object.
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public void requestWelfareTab(ApiCallback<TabStatus> callback) {
        get("welfare/tab", callback);
    }

    /**
     * Fetches and parses off the main thread; a failed request or parse is logged and not
     * delivered.
     */
    public <T> void get(String path, ApiCallback<T> callback) {
        executor.execute(() -> {
            try (InputStream in = new URL(baseUrl + path).openStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads in 4 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                T data = callback.parse(body.toString("UTF-8"));
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(data));
            } catch (Exception e) {
                // A failure here means onSuccess is never called, so a caller waiting on it hears
                // nothing.
                Logger.log("request " + path + " failed: " + e);
            }
        });
    }
}
