/*
 * Inflates a list row once and stores itself in the row's tag, so a recycled row yields its
 * existing holder; child views are looked up by id once and then cached.
 */
package com.braberio.library.ui2;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * listview 通用的ViewHolder
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    private View itemView;

    private ViewHolder(ViewGroup parent, int resId) {
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // while leaving the adding to the list.
        itemView = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
        itemView.setTag(this);
    }

    public static ViewHolder obtain(View convertView, ViewGroup parent, int resId) {
        if (null == convertView) {
            return new ViewHolder(parent, resId);
        } else {
            // Assumes every convertView was made by this class; a row from elsewhere carries a
            // different or missing tag.
            return (ViewHolder) convertView.getTag();
        }
    }

    public View getRootView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View target = views.get(id);

        if (null == target) {
            target = itemView.findViewById(id);
            views.put(id, target);
        }

        return (T) target;
    }
}
