/*
 * Hosts three welfare tabs (voucher, gift, rebate): a radio group drives a non-swipeable pager,
 * and each page change writes the chosen tab into an activity-scoped view model. Choosing the
 * voucher or gift tab hides that tab's red dot and stores the tab in prefs (2 or 1). At start the
 * stored tab is restored if present; otherwise the server picks it. The stored tab is cleared when
 * the view is destroyed.
 */
package com.wellatro.xingwansdk.ui.welfare;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.wellatro.xingwansdk.base.TabPagerAdapter;
import com.wellatro.xingwansdk.net.ApiClient;
import com.wellatro.xingwansdk.net.JsonParser;
import com.wellatro.xingwansdk.net.callback.ApiCallback;
import com.wellatro.xingwansdk.net.entity.table.TabStatus;
import com.wellatro.xingwansdk.net.model.UserPrefs;
import com.wellatro.xingwansdk.ui.base.BaseFragment;
import com.wellatro.xingwansdk.ui.coupon.CouponFragment;
import com.wellatro.xingwansdk.ui.gift.GiftFragment;
import com.wellatro.xingwansdk.ui.rebate.RebateFragment;
import com.wellatro.xingwansdk.utils.AppContext;
import com.wellatro.xingwansdk.widget.NestRadioGroup;
import com.wellatro.xingwansdk.widget.vp.NonSwipeableViewPager;

import java.util.Arrays;

import org.json.JSONException;

public class WelfareHomeFragment extends BaseFragment {

    public NestRadioGroup tabGroup;
    public NonSwipeableViewPager viewPager;

    public ImageView vouchRedDot;
    public ImageView giftRedDot;

    public RadioButton vouchRadio;
    public RadioButton giftRadio;
    public RadioButton rebateRadio;

    public WelfareViewModel viewModel;

    @Override
    public String getLayoutName() {
        return "xw_fragment_welfare_home";
    }

    @Override
    public void initViews(View commonView) {
        super.initViews(commonView);

        tabGroup = (NestRadioGroup) AppContext.findView(commonView, "rgroup_tab");
        viewPager = (NonSwipeableViewPager) AppContext.findView(commonView, "vp2");
        vouchRedDot = (ImageView) AppContext.findView(commonView, "iv_red_vouch");
        giftRedDot = (ImageView) AppContext.findView(commonView, "iv_red_gift");

        vouchRadio = (RadioButton) AppContext.findView(commonView, "rb_vouch");
        giftRadio = (RadioButton) AppContext.findView(commonView, "rb_gift");
        rebateRadio = (RadioButton) AppContext.findView(commonView, "rb_rebate");

        // Order matters: the radio listener and pager must exist before restoreSelection checks a
        // radio, the view model before it is written to, and the dots set before restoreSelection
        // hides one.
        initTabs();
        initViewModel();
        updateRedDots();
        restoreSelection();
    }

    public final void initViewModel() {
        // Scoped to the hosting activity, so anything else fetching WelfareViewModel through the
        // same activity shares this instance.
        viewModel = new ViewModelProvider(getActivity(),
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication()))
                .get(WelfareViewModel.class);
    }

    public final void initTabs() {
        // Radio ids map to pager indices 0, 1 and 2, which must match the fragment order given to
        // the adapter below.
        tabGroup.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                if (checkedId == vouchRadio.getId()) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == giftRadio.getId()) {
                    viewPager.setCurrentItem(1);
                } else if (checkedId == rebateRadio.getId()) {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),
                Arrays.asList(CouponFragment.class, GiftFragment.class, RebateFragment.class),
                null));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With only three pages, a limit of 3 keeps both other pages alive after the first switch.
        viewPager.setOffscreenPageLimit(3);
    }

    public final void updateRedDots() {
        // Both dots are reset first, then shown only where prefs report one.
        vouchRedDot.setVisibility(View.INVISIBLE);
        giftRedDot.setVisibility(View.INVISIBLE);
        if (UserPrefs.hasGiftRedDot()) {
            giftRedDot.setVisibility(View.VISIBLE);
        }

        if (UserPrefs.hasVouchRedDot()) {
            vouchRedDot.setVisibility(View.VISIBLE);
        }
    }

    public final void restoreSelection() {
        // Stored values are 1 for gift and 2 for voucher; anything else, such as a cleared value,
        // defers to the server.
        int selectedTab = UserPrefs.getWelfareTab();
        if (1 == selectedTab) {
            giftRadio.setChecked(true);
            hideRedDotAndSaveTab(true);
            viewModel.tabState.selectedTab.setValue(WelfareViewModel.TAB_GIFT);
        } else if (2 == selectedTab) {
            vouchRadio.setChecked(true);
            hideRedDotAndSaveTab(false);
            viewModel.tabState.selectedTab.setValue(WelfareViewModel.TAB_COUPON);
        } else {
            fetchTabState();
        }
    }

    public final void showPage(int pos) {
        if (0 == pos) {
            viewModel.tabState.selectedTab.setValue(WelfareViewModel.TAB_COUPON);
            hideRedDotAndSaveTab(false);

        } else if (1 == pos) {
            viewModel.tabState.selectedTab.setValue(WelfareViewModel.TAB_GIFT);
            hideRedDotAndSaveTab(true);

        } else if (2 == pos) {
            // The rebate tab neither changes a red dot nor stores itself, so the next restore
            // after it falls back to the server.
            viewModel.tabState.selectedTab.setValue(WelfareViewModel.TAB_REBATE);
        }
    }

    public final void fetchTabState() {
        // Server codes differ from the stored ones: 2 means voucher, 3 rebate, and any other
        // value, 1 or 0 included, selects gift.
        ApiClient.getInstance().requestWelfareTab(new ApiCallback<TabStatus>() {
            @Override
            public TabStatus parse(String json) throws JSONException {
                return JsonParser.parseTabStatus(json);
            }

            @Override
            public void onSuccess(TabStatus status) {
                if (2 == status.getTab()) {
                    vouchRadio.setChecked(true);
                    hideRedDotAndSaveTab(false);
                    viewModel.tabState.selectedTab.setValue(WelfareViewModel.TAB_COUPON);
                } else if (3 == status.getTab()) {
                    rebateRadio.setChecked(true);
                    viewModel.tabState.selectedTab.setValue(WelfareViewModel.TAB_REBATE);
                } else {
                    giftRadio.setChecked(true);
                    hideRedDotAndSaveTab(true);
                    viewModel.tabState.selectedTab.setValue(WelfareViewModel.TAB_GIFT);
                }
            }
        });
    }

    // Hides the red dot of the gift or voucher tab and remembers that tab
    public final void hideRedDotAndSaveTab(boolean isGift) {
        if (isGift) {
            giftRedDot.setVisibility(View.INVISIBLE);
            UserPrefs.setWelfareTab(1);
        } else {
            vouchRedDot.setVisibility(View.INVISIBLE);
            UserPrefs.setWelfareTab(2);
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so a newly created view starts again from the server's choice.
        UserPrefs.clearWelfareTab();
        super.onDestroyView();
    }
}
