/*
 * Holds the tab number that JsonParser reads from a welfare/tab response; it is 0 until set.
 */
package com.wellatro.xingwansdk.net.entity.table;

/**
 * The welfare tab the server picks: 2 voucher, 3 rebate, anything else gift.
 */
public class TabStatus {
    public int tab;

    public int getTab() {
        return tab;
    }
}
