/*
 * Base for SDK lists. Every item uses the one layout the subclass names, and bindItem fills a
 * holder from the item at its position, usually through the holder's lookups by name. setData
 * swaps the whole list and redraws every row.
 */
package com.wellatro.xingwansdk.ui.base.rv;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatro.xingwansdk.utils.AppContext;
import com.wellatro.xingwansdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that inflates the layout named by getLayoutName() for each item.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {
    /**
     * A raw list: items reach bindItem as plain Objects, so subclasses cast them.
     */
    public List data = new ArrayList();

    public abstract String getLayoutName();

    public abstract void bindItem(ViewHolder holder, Object data);

    public void setData(List data) {
        // The given list is kept, not copied, so changes made to it later show only after another
        // notify call. A null list makes getItemCount throw.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceUtils.getLayoutId(getLayoutName()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The id is looked up by name on every call; an unknown name gives null.
         */
        public View getView(String name) {
            return AppContext.findView(itemView, name);
        }

        /**
         * The named view must exist and must be a TextView, or this throws.
         */
        public void setText(String name, CharSequence text) {
            ((TextView) getView(name)).setText(text);
        }
    }
}
