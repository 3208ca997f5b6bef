/*
 * Base for SDK screens. onCreate inflates the layout the subclass names, sets it as the content,
 * and passes it to initComponents, the hook subclasses use to set up their views.
 */
package com.wellatro.xingwansdk.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.wellatro.xingwansdk.utils.ResourceUtils;

/**
 * An SDK screen whose content is the layout named by getLayoutName().
 */
public abstract class XwBaseActivity extends FragmentActivity {
    public Activity activity;

    public abstract String getLayoutName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Inflated with no parent, so the root's own layout_ attributes are dropped and
        // setContentView gives it match-parent size.
        View commonView = getLayoutInflater().inflate(ResourceUtils.getLayoutId(getLayoutName()), null);
        setContentView(commonView);
        initComponents(commonView);
    }

    public void initComponents(View commonView) {
    }
}
