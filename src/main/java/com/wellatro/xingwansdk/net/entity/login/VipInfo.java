/*
 * A plain data holder read through its getters. Nothing here checks its fields, so any of them,
 * props included, may be null.
 */
package com.wellatro.xingwansdk.net.entity.login;

import com.wellatro.xingwansdk.net.entity.prop.PropItem;

import java.util.List;

/**
 * What the VIP service dialog shows: type 1 is a prop grid, any other type HTML content.
 */
public class VipInfo {
    /**
     * Only the value 1 is special; every other value, 0 included, means HTML content.
     */
    public int type;
    public String title;
    public String content;
    public String buttonText;
    public String serviceLink;
    public String qrCode;
    public List<PropItem> props;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getServiceLink() {
        return serviceLink;
    }

    public String getQrCode() {
        return qrCode;
    }

    public List<PropItem> getProps() {
        return props;
    }
}
