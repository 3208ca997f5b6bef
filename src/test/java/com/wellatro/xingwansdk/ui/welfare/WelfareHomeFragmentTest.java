/*
 * Tests how WelfareHomeFragment inside FlowMainActivity picks its starting tab. With no tab saved
 * in UserPrefs, it asks a local SdkServerStub and maps the returned code to a tab, checking that
 * tab's radio button and turning the ViewPager. A saved tab is used without any request and is
 * cleared when the activity is destroyed. open() starts a fresh stub, points ApiClient at it and
 * builds the activity, and tearDown stops the last stub opened. In these tests, code 3 gives
 * rebate on page 2, code 2 gives voucher, and code 7 gives gift on page 1.
 */
package com.wellatro.xingwansdk.ui.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.wellatro.xingwansdk.flow.FloatViewManager;
import com.wellatro.xingwansdk.net.ApiClient;
import com.wellatro.xingwansdk.net.model.UserPrefs;
import com.wellatro.xingwansdk.ui.main.FlowMainActivity;
import com.wellatro.xingwansdk.utils.PrefsUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.SdkServerStub;

@RunWith(RobolectricTestRunner.class)
public class WelfareHomeFragmentTest {
    /**
     * Holds only the most recently opened stub, which is the one tearDown stops.
     */
    SdkServerStub server;

    @After
    public void tearDown() {
        server.stop();
    }

    ActivityController<FlowMainActivity> open(int serverTab) throws Exception {
        FloatViewManager.instance = null;
        // Port 0 lets the system choose a free port; serverTab is the code the stub returns.
        server = new SdkServerStub(0, serverTab);
        // Set before the activity is built, so the fragment's request goes to this stub.
        ApiClient.getInstance().baseUrl = server.url();
        return Robolectric.buildActivity(FlowMainActivity.class).setup();
    }

    static WelfareHomeFragment fragment(FlowMainActivity activity) {
        // Relies on the welfare page being the first fragment in the activity's manager.
        return (WelfareHomeFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** Runs the main looper until the server's answer has been handled. */
    static void awaitAnswer(WelfareViewModel viewModel) throws InterruptedException {
        // Returns quietly after about 5 seconds without an answer, so a lost answer shows up as
        // failing assertions afterwards.
        for (int i = 0; i < 500 && viewModel.tabState.selectedTab.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void serverPicksTabThenCheckingGiftTurnsPageAndSavesIt() throws Exception {
        // Set before opening, so the gift red dot starts VISIBLE.
        PrefsUtils.getInstance().getPrefs().edit().putBoolean(UserPrefs.KEY_GIFT_RED_DOT, true).apply();
        WelfareHomeFragment page = fragment(open(3).get());
        awaitAnswer(page.viewModel);

        assertTrue(page.rebateRadio.isChecked());
        assertEquals(2, page.viewPager.getCurrentItem());
        assertEquals(WelfareViewModel.TAB_REBATE, page.viewModel.tabState.selectedTab.getValue());
        assertEquals(View.VISIBLE, page.giftRedDot.getVisibility());
        assertEquals(View.INVISIBLE, page.vouchRedDot.getVisibility());
        // With the server picking rebate, the saved tab still reads 0, while the gift click below
        // stores 1.
        assertEquals(0, UserPrefs.getWelfareTab());

        page.giftRadio.performClick();
        assertFalse("one tab is checked at a time", page.rebateRadio.isChecked());
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals(WelfareViewModel.TAB_GIFT, page.viewModel.tabState.selectedTab.getValue());
        // Checking the gift tab hides its red dot.
        assertEquals(View.INVISIBLE, page.giftRedDot.getVisibility());
        assertEquals(1, UserPrefs.getWelfareTab());
    }

    @Test
    public void savedTabIsRestoredWithoutAskingServerAndClearedOnLeaving() throws Exception {
        // A saved tab of 1 makes the fragment restore gift rather than query the stub.
        UserPrefs.setWelfareTab(1);
        ActivityController<FlowMainActivity> controller = open(3);
        WelfareHomeFragment page = fragment(controller.get());
        // Runs an empty task on ApiClient's executor and waits for it before the request count is
        // read.
        ApiClient.getInstance().executor.submit(() -> { }).get();

        assertTrue(page.giftRadio.isChecked());
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals(WelfareViewModel.TAB_GIFT, page.viewModel.tabState.selectedTab.getValue());
        assertEquals(0, server.requests.get());

        // Destroying the activity clears the saved tab back to 0.
        controller.pause().stop().destroy();
        assertEquals(0, UserPrefs.getWelfareTab());
    }

    @Test
    public void otherServerCodesPickVoucherOrGift() throws Exception {
        WelfareHomeFragment voucher = fragment(open(2).get());
        awaitAnswer(voucher.viewModel);
        assertTrue(voucher.vouchRadio.isChecked());
        assertEquals(2, UserPrefs.getWelfareTab());
        // The first stub is stopped here because open() replaces the field and tearDown stops only
        // the second.
        server.stop();

        // Clears the voucher tab saved above; otherwise the second activity would restore it
        // instead of asking the stub.
        UserPrefs.clearWelfareTab();
        WelfareHomeFragment gift = fragment(open(7).get());
        awaitAnswer(gift.viewModel);
        assertTrue(gift.giftRadio.isChecked());
        assertEquals(1, gift.viewPager.getCurrentItem());
        assertEquals(1, UserPrefs.getWelfareTab());
    }
}
