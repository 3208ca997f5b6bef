/*
 * A WebView with one helper, loadHtml, that shows an HTML string and can drop the back history,
 * which matters when WebViewPool hands the same view to a new user.
 */
package com.wellatro.xingwansdk.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * The SDK's WebView, kept in WebViewPool between uses.
 */
public class XwWebView extends WebView {

    public XwWebView(Context context) {
        super(context);
    }

    /**
     * Shows html as a page of its own. With clearHistory, the pages of earlier uses are forgotten.
     */
    public void loadHtml(String html, boolean clearHistory) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        if (clearHistory) {
            clearHistory();
        }
    }
}
