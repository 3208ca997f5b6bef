/*
 * Base for SDK dialogs. onCreate inflates the layout the subclass names, makes it the content, and
 * hands it to initViews, where subclasses find their views.
 */
package com.wellatro.xingwansdk.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.wellatro.xingwansdk.utils.ResourceUtils;

/**
 * A dialog whose content is the layout named by getLayoutName(). The views are set up on the first
 * show, so a subclass's constructor has run by then.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract String getLayoutName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name resolves through ResourceUtils. An unknown name gives id 0, and inflating that
        // throws.
        View commonView = getLayoutInflater().inflate(ResourceUtils.getLayoutId(getLayoutName()), null);
        setContentView(commonView);
        initViews(commonView);
    }

    public void initViews(View commonView) {
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }
}
