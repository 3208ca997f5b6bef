package com.wellatro.xingwansdk.js.dialog;

import android.app.Activity;

/**
 * An SDK screen that never shows the floating icon. Nothing here opens it yet.
 */
public class XwWebViewActivity extends Activity {
}
