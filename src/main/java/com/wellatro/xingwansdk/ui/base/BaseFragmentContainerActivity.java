package com.wellatro.xingwansdk.ui.base;

import android.app.Activity;

/**
 * An SDK screen that never shows the floating icon. Nothing here opens it yet.
 */
public class BaseFragmentContainerActivity extends Activity {
}
