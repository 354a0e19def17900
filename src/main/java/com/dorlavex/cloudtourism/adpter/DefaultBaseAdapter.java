/*
 * Supplies the count, item and id parts of a BaseAdapter from a list held as given. Subclasses
 * supply getView.
 */
package com.dorlavex.cloudtourism.adpter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A ListView adapter over a list; subclasses write getView.
 */
public abstract class DefaultBaseAdapter<T> extends BaseAdapter {
    protected List<T> datas;

    public DefaultBaseAdapter(List<T> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        // Unlike getCount, this has no null check and relies on positions below getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }
}
