/*
 * A dialog fragment built from the xw_dialog_login_prompt layout. Tapping its tv_login view starts
 * LoginHomeActivity without the switch-account flag, then dismisses the prompt.
 */
package com.wellatro.xingwansdk.ui.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.wellatro.xingwansdk.utils.AppContext;
import com.wellatro.xingwansdk.utils.ResourceUtils;

/**
 * Asks the user to log in; its button opens LoginHomeActivity.
 */
public class LoginPromptDialog extends DialogFragment {

    public void show(FragmentManager manager) {
        // Shown under a fixed tag, so the fragment manager can find this dialog by that tag later.
        show(manager, "LoginPromptDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View commonView = inflater.inflate(ResourceUtils.getLayoutId("xw_dialog_login_prompt"), container, false);
        // The layout must contain tv_login, or findView returns null and this line throws.
        AppContext.findView(commonView, "tv_login").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginHomeActivity.start(requireActivity(), false);
                dismiss();
            }
        });
        return commonView;
    }
}
