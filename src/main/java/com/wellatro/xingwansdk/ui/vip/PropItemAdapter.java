/*
 * Binds each prop entry into a list row built from the named layout, loading its icon into the
 * image view and showing its name.
 */
package com.wellatro.xingwansdk.ui.vip;

import android.widget.ImageView;

import com.wellatro.xingwansdk.net.entity.prop.PropItem;
import com.wellatro.xingwansdk.ui.base.rv.BaseRecyclerAdapter;
import com.wellatro.xingwansdk.utils.ImageUtils;

public class PropItemAdapter extends BaseRecyclerAdapter {

    @Override
    public void bindItem(ViewHolder holder, Object data) {
        // The cast picks the PropItem overload below; a data item of any other type throws
        // ClassCastException here.
        bindItem(holder, (PropItem) data);
    }

    @Override
    public String getLayoutName() {
        return "xw_item_list_prop";
    }

    public void bindItem(ViewHolder holder, PropItem item) {
        ImageView propImg = (ImageView) holder.getView("iv_prop");
        ImageUtils.loadImage(propImg, item.getIcon());

        holder.setText("tv_prop", item.getName());
    }
}
