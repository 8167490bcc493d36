/*
 * Adapts a list to a ListView: each row's view comes from ViewHolder, which inflates the one
 * layout given here or reuses a recycled row, and the subclass's bindView then fills it with that
 * row's element and position. The adapter holds the caller's list by reference, and row ids are
 * simply positions.
 */
package com.braberio.library.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.braberio.library.ui2.ViewHolder;

import java.util.List;

/**
 * listview 的万能适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;
    private int layoutRes;

    public BaseListAdapter(@NonNull List<T> items, @LayoutRes int itemResId) {
        this.items = items;
        layoutRes = itemResId;
    }

    /**
     * 绑定view
     */
    public abstract void bindView(ViewHolder holder, T obj, int position);

    protected T getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem and getItemAt do no such check.
        return null == items ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView inflates a new row; a recycled one hands back the holder stored in
        // its tag, so bindView must set every view it uses rather than rely on layout defaults.
        ViewHolder viewHolder = ViewHolder.obtain(convertView, parent, layoutRes);
        bindView(viewHolder, getItemAt(position), position);
        return viewHolder.getRootView();
    }

}
