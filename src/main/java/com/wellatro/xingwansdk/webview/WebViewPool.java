/*
 * A process-wide pool of XwWebViews. acquire hands out the most recently released idle view, or a
 * new one, pointed at the caller's context. release detaches the view, blanks its page, and parks
 * it on the application context.
 */
package com.wellatro.xingwansdk.webview;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;

import com.wellatro.xingwansdk.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Reuses WebViews, which are slow to create. Each is built on a MutableContextWrapper, so it takes
 * the context of whoever acquires it and goes back to the application context when released.
 */
public class WebViewPool {
    public static final WebViewPool instance = new WebViewPool();
    public List<XwWebView> idle = new ArrayList<>();

    public static WebViewPool getInstance() {
        return instance;
    }

    public synchronized XwWebView acquire(Context context) {
        if (idle.isEmpty()) {
            return new XwWebView(new MutableContextWrapper(context));
        }
        // Taken from the end of the list, so the last view released is the first one reused.
        XwWebView webView = idle.remove(idle.size() - 1);
        ((MutableContextWrapper) webView.getContext()).setBaseContext(context);
        return webView;
    }

    public synchronized void release(XwWebView webView) {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // The page is blanked so the next user never sees what the previous one loaded.
        webView.loadUrl("about:blank");
        ((MutableContextWrapper) webView.getContext()).setBaseContext(AppContext.getContext());
        // Prevents a double release from putting one view in the pool twice, which would hand that
        // view to two callers.
        if (!idle.contains(webView)) {
            idle.add(webView);
        }
    }
}
