/*
 * A welfare page that shows only its layout, xw_fragment_gift, with no further setup.
 */
package com.wellatro.xingwansdk.ui.gift;

import com.wellatro.xingwansdk.ui.base.BaseFragment;

/**
 * A welfare page.
 */
public class GiftFragment extends BaseFragment {

    @Override
    public String getLayoutName() {
        return "xw_fragment_gift";
    }
}
