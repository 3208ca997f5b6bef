/*
 * Base for SDK fragments. The view comes from the layout the subclass names, and initViews runs on
 * it once the view exists.
 */
package com.wellatro.xingwansdk.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.wellatro.xingwansdk.utils.ResourceUtils;

/**
 * A fragment whose view is the layout named by getLayoutName().
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getLayoutName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(ResourceUtils.getLayoutId(getLayoutName()), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    public void initViews(View commonView) {
    }
}
