package com.braberio.comdelivery.comom.widget;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays parent rows and their child rows out as one list: each parent row is followed by its child
 * rows while that parent is expanded. Parents start collapsed. Subclasses give the counts and
 * create and bind both kinds of row.
 */
public abstract class NestedItemAdapter<VH extends NestedItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private final SparseBooleanArray expandedParents = new SparseBooleanArray();

    public abstract int parentItemCount();

    public abstract int childItemCount(int parentPosition);

    public abstract VH onCreateParentViewHolder(@NonNull ViewGroup parent, int parentViewType);

    public abstract VH onCreateChildViewHolder(@NonNull ViewGroup parent, int childViewType);

    public abstract void onBindParentViewHolder(@NonNull VH viewHolder, int parentPosition);

    public abstract void onBindChildViewHolder(@NonNull VH viewHolder, int parentPosition, int childPosition);

    public boolean isExpanded(int parentPosition) {
        return expandedParents.get(parentPosition, false);
    }

    public void expandParent(int parentPosition) {
        expandedParents.put(parentPosition, true);
        notifyDataSetChanged();
    }

    public void collapseParent(int parentPosition) {
        expandedParents.delete(parentPosition);
        notifyDataSetChanged();
    }

    private int visibleChildCount(int parentPosition) {
        return isExpanded(parentPosition) ? childItemCount(parentPosition) : 0;
    }

    /**
     * The parent whose row or child row sits at this list position; -1 past the end.
     */
    public int parentItemPosition(int position) {
        int start = 0;
        for (int parent = 0; parent < parentItemCount(); parent++) {
            int end = start + 1 + visibleChildCount(parent);
            if (position < end) {
                return position >= start ? parent : -1;
            }
            start = end;
        }
        return -1;
    }

    /**
     * The child index of the row at this list position; -1 for a parent row or past the end.
     */
    public int childItemPosition(int position) {
        int start = 0;
        for (int parent = 0; parent < parentItemCount(); parent++) {
            int end = start + 1 + visibleChildCount(parent);
            if (position < end) {
                return position - start - 1;
            }
            start = end;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int parent = 0; parent < parentItemCount(); parent++) {
            count += 1 + visibleChildCount(parent);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return childItemPosition(position) < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int parentPosition = parentItemPosition(position);
        int childPosition = childItemPosition(position);
        if (childPosition < 0) {
            onBindParentViewHolder(holder, parentPosition);
        } else {
            onBindChildViewHolder(holder, parentPosition, childPosition);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView, NestedItemAdapter adapter) {
            super(itemView);
        }
    }
}
