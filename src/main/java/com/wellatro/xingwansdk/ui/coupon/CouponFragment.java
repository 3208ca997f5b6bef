/*
 * A welfare page that shows only its layout, xw_fragment_coupon, with no further setup.
 */
package com.wellatro.xingwansdk.ui.coupon;

import com.wellatro.xingwansdk.ui.base.BaseFragment;

/**
 * A welfare page.
 */
public class CouponFragment extends BaseFragment {

    @Override
    public String getLayoutName() {
        return "xw_fragment_coupon";
    }
}
