/*
 * Checks under Robolectric that the app's launch intent opens TestActivity and that its buttons
 * behave: two of them append text rows to layoutFrame, one shows LoginPromptDialog and one starts
 * LoginHomeActivity. The single test walks through these steps in order on one activity instance.
 */
package com.wellatro.xingwansdk.ui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.wellatro.xingwansdk.XwApplication;
import com.wellatro.xingwansdk.flow.FloatViewManager;
import com.wellatro.xingwansdk.ui.login.LoginHomeActivity;
import com.wellatro.xingwansdk.ui.login.LoginPromptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    @Test
    public void launcherButtonsAppendLayoutsShowPromptAndOpenLogin() {
        // Resets the static FloatViewManager instance so that a float view kept from an earlier
        // test's application is not reused here.
        FloatViewManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof XwApplication);
        // The manifest's launcher entry must resolve to TestActivity. A null intent would fail on
        // the next line before any button is tried.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(TestActivity.class.getName(), launch.getComponent().getClassName());
        TestActivity activity = Robolectric.buildActivity(TestActivity.class, launch).setup().get();

        // The row count is taken after setup, so only rows added by the clicks are counted. For
        // example, if setup leaves 2 rows, tv_3 and tv_5 add theirs at indexes 2 and 3, in click
        // order.
        int rows = activity.layoutFrame.getChildCount();
        activity.findViewById(com.wellatro.xingwansdk.R.id.tv_3).performClick();
        activity.findViewById(com.wellatro.xingwansdk.R.id.tv_5).performClick();
        assertEquals(rows + 2, activity.layoutFrame.getChildCount());
        assertEquals("测试布局3", ((TextView) activity.layoutFrame.getChildAt(rows)).getText().toString());
        assertEquals("测试布局5", ((TextView) activity.layoutFrame.getChildAt(rows + 1)).getText().toString());

        activity.findViewById(com.wellatro.xingwansdk.R.id.tv_1).performClick();
        // The dialog fragment is committed through a transaction run on the main looper. Idling
        // the looper lets findFragmentByTag see it.
        shadowOf(Looper.getMainLooper()).idle();
        LoginPromptDialog prompt = (LoginPromptDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("LoginPromptDialog");
        assertTrue(prompt.getDialog().isShowing());

        activity.findViewById(com.wellatro.xingwansdk.R.id.tv_6).performClick();
        // The shadow records the started intent instead of launching the activity, so the intent
        // can be inspected here.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginHomeActivity.class.getName(), login.getComponent().getClassName());
        // The default of true means this passes only when the extra is present and set to false.
        assertFalse(login.getBooleanExtra(LoginHomeActivity.EXTRA_SWITCH_ACCOUNT, true));
    }
}
