/*
 * The login home screen, whose layout is xw_activity_login_home. start opens it with a
 * switch-account flag in the intent.
 */
package com.wellatro.xingwansdk.ui.login;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.xingwansdk.ui.base.XwBaseActivity;

/**
 * The login home screen. The sign-in service itself is not part of this SDK's code.
 */
public class LoginHomeActivity extends XwBaseActivity {
    public static final String EXTRA_SWITCH_ACCOUNT = "switch_account";

    public static void start(Activity activity, boolean switchAccount) {
        // Started from the given activity, so no new-task flag is needed. The flag travels as a
        // boolean extra under EXTRA_SWITCH_ACCOUNT.
        activity.startActivity(new Intent(activity, LoginHomeActivity.class)
                .putExtra(EXTRA_SWITCH_ACCOUNT, switchAccount));
    }

    @Override
    public String getLayoutName() {
        return "xw_activity_login_home";
    }
}
