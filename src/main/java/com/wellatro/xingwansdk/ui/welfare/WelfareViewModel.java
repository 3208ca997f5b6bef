/*
 * Holds the welfare tab selection in an AndroidViewModel: tabState.selectedTab is the event the
 * welfare fragment sets to one of the three tab strings below.
 */
package com.wellatro.xingwansdk.ui.welfare;

import android.app.Application;
import android.util.ArrayMap;

import androidx.lifecycle.AndroidViewModel;

import com.wellatro.xingwansdk.bus.LiveEvent;

public class WelfareViewModel extends AndroidViewModel {

    public static String TAB_GIFT = "gift";
    public static String TAB_REBATE = "rebate";
    public static String TAB_COUPON = "coupon";

    public ArrayMap tabStates;
    public TabState tabState;

    public WelfareViewModel(Application application) {
        super(application);
        tabStates = new ArrayMap<>();
        tabState = new TabState();
    }

    public class TabState {

        public LiveEvent selectedTab = new LiveEvent();
    }
}
