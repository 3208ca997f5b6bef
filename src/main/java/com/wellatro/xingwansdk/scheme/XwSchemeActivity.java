package com.wellatro.xingwansdk.scheme;

import android.app.Activity;

/**
 * An SDK screen that never shows the floating icon. Nothing here opens it yet.
 */
public class XwSchemeActivity extends Activity {
}
