/*
 * A welfare page that shows only its layout, xw_fragment_rebate, with no further setup.
 */
package com.wellatro.xingwansdk.ui.rebate;

import com.wellatro.xingwansdk.ui.base.BaseFragment;

/**
 * A welfare page.
 */
public class RebateFragment extends BaseFragment {

    @Override
    public String getLayoutName() {
        return "xw_fragment_rebate";
    }
}
