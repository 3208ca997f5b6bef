/*
 * A debug screen whose buttons each trigger one SDK UI piece: tv_1 shows the login prompt dialog,
 * tv_3 to tv_5 inflate a test layout and append it to a frame, and tv_6 opens the login home
 * screen. All wiring happens in initComponents, once the base class has passed in the inflated
 * common view.
 */
package com.wellatro.xingwansdk.ui.test;

import android.view.View;
import android.widget.LinearLayout;

import com.wellatro.xingwansdk.ui.base.XwBaseActivity;
import com.wellatro.xingwansdk.ui.login.LoginHomeActivity;
import com.wellatro.xingwansdk.ui.login.LoginPromptDialog;
import com.wellatro.xingwansdk.utils.AppContext;
import com.wellatro.xingwansdk.utils.ResourceUtils;

/**
 * @Description 测试页
 */
public class TestActivity extends XwBaseActivity {

    /**
     * Container that grows on every tv_3 to tv_5 click; views are only ever appended to it, so
     * repeated clicks stack copies.
     */
    public LinearLayout layoutFrame;

    @Override
    public String getLayoutName() {
        return "xw_activity_test";
    }

    @Override
    public void initComponents(View commonView) {
        super.initComponents(commonView);
        // Looked up before any listener is set, because the tv_3 to tv_5 handlers write into this
        // field.
        layoutFrame = (LinearLayout) AppContext.findView(commonView, "layout_frame");

        AppContext.findView(commonView, "tv_1").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginPromptDialog().show(getSupportFragmentManager());
            }
        });

        AppContext.findView(commonView, "tv_2").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        AppContext.findView(commonView, "tv_3").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with a null root, so the XML root's own layout params are ignored and
                // the params below (full width, wrapped height) are what apply.
                View rootView = getLayoutInflater().inflate(
                        ResourceUtils.getLayoutId("xw_layout_test_3"), null);
                layoutFrame.addView(rootView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });

        AppContext.findView(commonView, "tv_4").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View rootView = getLayoutInflater().inflate(
                        ResourceUtils.getLayoutId("xw_layout_test_4"), null);
                layoutFrame.addView(rootView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });

        AppContext.findView(commonView, "tv_5").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View rootView = getLayoutInflater().inflate(
                        ResourceUtils.getLayoutId("xw_layout_test_5"), null);
                layoutFrame.addView(rootView, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        });

        AppContext.findView(commonView, "tv_6").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the login home activity from this screen, passing false for its flag.
                LoginHomeActivity.start(activity, false);
            }
        });
    }

}
