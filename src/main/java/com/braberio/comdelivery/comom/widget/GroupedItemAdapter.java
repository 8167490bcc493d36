/*
 * Shows a list of parent items, each with a child list supplied by the subclass, through the
 * two-level NestedItemAdapter. Parents live in the items list. getChildItems gives each parent's
 * children, and the bind methods look both up by position before passing them to the abstract bind
 * hooks. Every parent row and every child row inflates its own single fixed layout. An optional
 * click listener is wrapped in a throttle whose enabled flag is shared by parent and child clicks.
 * View holders attach click handlers only if a listener is already set when they are created.
 */
package com.braberio.comdelivery.comom.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class GroupedItemAdapter<T, G> extends NestedItemAdapter<NestedItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onChildClick(View view, int parentPosition, int childPosition);

        void onParentClick(View view, int parentPosition);
    }

    /**
     * The view type arguments are never read, so all parents share this layout and all children
     * share childLayoutId.
     */
    private int parentLayoutId;
    private int childLayoutId;

    /**
     * The two-argument constructor supplies a LinkedList. setItems changes this same list in
     * place, so a list passed to the four-argument constructor is cleared and refilled by it.
     */
    private List<T> items;
    private OnItemClickListener listener;

    public GroupedItemAdapter(Context context, @LayoutRes int parentLayoutId, @LayoutRes int childLayoutId) {
        this(context, new LinkedList<T>(), parentLayoutId, childLayoutId);
    }

    public GroupedItemAdapter(Context context, @NonNull List<T> items, @LayoutRes int parentLayoutId, @LayoutRes int childLayoutId) {
        this.items = items;
        this.parentLayoutId = parentLayoutId;
        this.childLayoutId = childLayoutId;
    }

    @Override
    public void onBindChildViewHolder(@NonNull NestedItemAdapter.ViewHolder viewHolder, int parentPosition, int childPosition) {
        List<G> childItems = getChildItems(parentPosition);
        // The cast holds because onCreateChildViewHolder only ever returns a ChildViewHolder.
        bindChildViewHolder((ChildViewHolder) viewHolder, childItems.get(childPosition), childPosition);
    }

    @Override
    public void onBindParentViewHolder(@NonNull NestedItemAdapter.ViewHolder viewHolder, int parentPosition) {
        bindParentViewHolder((ParentViewHolder) viewHolder, items.get(parentPosition), parentPosition);
    }

    @Override
    public int childItemCount(int parentPosition) {
        List<G> childItems = getChildItems(parentPosition);
        // A null child list counts as zero children.
        return childItems == null ? 0 : childItems.size();
    }

    @Override
    public NestedItemAdapter.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int childViewType) {
        View childView = LayoutInflater.from(parent.getContext()).inflate(childLayoutId, parent, false);
        return new ChildViewHolder(childView, this);
    }

    @Override
    public NestedItemAdapter.ViewHolder onCreateParentViewHolder(@NonNull ViewGroup parent, int parentViewType) {
        View parentView = LayoutInflater.from(parent.getContext()).inflate(parentLayoutId, parent, false);
        return new ParentViewHolder(parentView, this);
    }

    protected abstract void bindChildViewHolder(ChildViewHolder holder, G child, int childPosition);

    protected abstract void bindParentViewHolder(ParentViewHolder holder, T parent, int parentPosition);

    public T getParentItem(int parentPosition) {
        return items.get(parentPosition);
    }

    public abstract List<G> getChildItems(int parentPosition);

    /**
     * The existing list is cleared and refilled rather than replaced. A null collection leaves the
     * adapter with no parents.
     */
    public void setItems(Collection<T> itemList) {
        items.clear();
        notifyDataSetChanged();

        if (itemList != null) {
            this.items.addAll(itemList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int parentItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // Once wrapped, two taps within 160 ms produce one callback. Set the listener before rows
        // are created, because holders check it only in their constructors.
        this.listener = listener == null ? null : new ThrottledItemClickListener(listener);
    }

    // inner classes

    public class ChildViewHolder extends NestedItemAdapter.ViewHolder {

        /**
         * Caches lookups by id so repeated binds skip findViewById. An id that is not found caches
         * null and is searched again on the next call.
         */
        private final SparseArray<View> viewCache = new SparseArray<>();

        public ChildViewHolder(View itemView, NestedItemAdapter adapter) {
            super(itemView, adapter);
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both positions are worked out from the layout position at click time, so
                        // they match the row's current place and not the place it was bound at.
                        listener.onChildClick(itemView, adapter.parentItemPosition(getLayoutPosition()), adapter.childItemPosition(getLayoutPosition()));
                    }
                });
            }
        }

        public <V extends View> V findView(int viewId) {
            View view = viewCache.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return (V) view;
        }
    }

    public class ParentViewHolder extends NestedItemAdapter.ViewHolder {

        private final SparseArray<View> viewCache = new SparseArray<>();

        public ParentViewHolder(View itemView, NestedItemAdapter adapter) {
            super(itemView, adapter);
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onParentClick(itemView, adapter.parentItemPosition(getLayoutPosition()));
                    }
                });
            }
        }

        public <V extends View> V findView(int viewId) {
            View view = viewCache.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return (V) view;
        }
    }

    private static class ThrottledItemClickListener implements OnItemClickListener {

        private final
        @NonNull
        OnItemClickListener listener;
        private final int delayMillis;

        /**
         * Both callbacks share this flag, so a parent click also blocks child clicks until the
         * reset runs, and the reverse.
         */
        private boolean enabled = true;
        private Runnable resetRunnable = new Runnable() {

            @Override
            public void run() {
                enabled = true;
            }
        };

        ThrottledItemClickListener(@NonNull OnItemClickListener listener) {
            this(listener, 160);
        }

        ThrottledItemClickListener(@NonNull OnItemClickListener listener, int delayMillis) {
            this.listener = listener;
            this.delayMillis = delayMillis;
        }

        @Override
        public void onChildClick(View view, int parentPosition, int childPosition) {
            if (enabled) {
                enabled = false;
                listener.onChildClick(view, parentPosition, childPosition);
                // The reset is posted on the clicked view. For example, after a click at time t,
                // the next click is accepted only once the runnable runs, at t+160 ms or later.
                view.postDelayed(resetRunnable, delayMillis);
            }
        }

        @Override
        public void onParentClick(View view, int parentPosition) {
            if (enabled) {
                enabled = false;
                listener.onParentClick(view, parentPosition);
                view.postDelayed(resetRunnable, delayMillis);
            }
        }
    }
}
