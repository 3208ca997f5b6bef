/*
 * Static accessors over PrefsUtils for the SDK's saved user state. Each call reads or writes the
 * preferences file directly, and nothing is cached here.
 */
package com.wellatro.xingwansdk.net.model;

import com.wellatro.xingwansdk.utils.PrefsUtils;

/**
 * The user's saved SDK state. Welfare tab codes: 1 gift, 2 voucher, 0 none saved.
 */
public class UserPrefs {
    public static final String KEY_WELFARE_TAB = "welfare_tab";
    public static final String KEY_GIFT_RED_DOT = "gift_red_dot";
    public static final String KEY_VOUCH_RED_DOT = "vouch_red_dot";

    public static String getVipServiceShowTimeKey() {
        return "vip_service_show_time";
    }

    public static int getWelfareTab() {
        return PrefsUtils.getInstance().getInt(KEY_WELFARE_TAB, 0);
    }

    public static void setWelfareTab(int tab) {
        PrefsUtils.getInstance().putInt(KEY_WELFARE_TAB, tab);
    }

    /**
     * Removing the key makes getWelfareTab return 0 again, the same as when nothing was ever
     * saved.
     */
    public static void clearWelfareTab() {
        PrefsUtils.getInstance().remove(KEY_WELFARE_TAB);
    }

    /**
     * Both red-dot flags read false until a value is stored under their keys.
     */
    public static boolean hasGiftRedDot() {
        return PrefsUtils.getInstance().getBoolean(KEY_GIFT_RED_DOT, false);
    }

    public static boolean hasVouchRedDot() {
        return PrefsUtils.getInstance().getBoolean(KEY_VOUCH_RED_DOT, false);
    }
}
