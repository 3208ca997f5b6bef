/*
 * The screen that a tap on the floating icon starts, as FloatIconTest checks. Once its layout is
 * up, it puts a new WelfareHomeFragment into layout_container.
 */
package com.wellatro.xingwansdk.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.wellatro.xingwansdk.ui.base.XwBaseActivity;
import com.wellatro.xingwansdk.ui.welfare.WelfareHomeFragment;
import com.wellatro.xingwansdk.utils.ResourceUtils;

/**
 * The screen the floating icon opens; it hosts the welfare page.
 */
public class FlowMainActivity extends XwBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FlowMainActivity.class));
    }

    @Override
    public String getLayoutName() {
        return "xw_activity_flow_main";
    }

    @Override
    public void initComponents(View commonView) {
        super.initComponents(commonView);
        // This runs on every create, re-creation included, so a fragment the manager restored into
        // the container is replaced by a fresh one.
        getSupportFragmentManager().beginTransaction()
                .replace(ResourceUtils.getId("layout_container"), new WelfareHomeFragment())
                .commit();
    }
}
