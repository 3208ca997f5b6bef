/*
 * One cell of the VIP prop grid: an icon string and a name, either of which may be null.
 */
package com.wellatro.xingwansdk.net.entity.prop;

public class PropItem {
    public String icon;
    public String name;

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
