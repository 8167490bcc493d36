/*
 * Backs a RecyclerView with a list of items, one layout for every row, and a Filter that narrows
 * the shown list by text prefix. The first filter run copies the current items into originalItems;
 * each later run filters that copy, and publishResults swaps items for the result. add, addAll and
 * both remove methods update both lists, so the full set stays current, while clear and replaceAll
 * drop the copy. Row clicks pass through a wrapper that ignores repeats for a short interval, and
 * listeners are wired into each view holder as it is created.
 */
package com.braberio.library.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * 可过滤和防连续点击的RecyclerView适配器类。
 */
public abstract class FilterableRecyclerAdapter<T> extends RecyclerView.Adapter<FilterableRecyclerAdapter<T>.ItemViewHolder>
        implements Filterable {
    /**
     * The list shown on screen; after a filter this is either a new ArrayList from filterItems or,
     * when the filter text is empty, originalItems itself.
     */
    protected List<T> items;

    /**
     * Taken from items on the first filter call and kept in step with later changes, so every
     * filter runs against the full list.
     */
    private List<T> originalItems; //作为过滤核心数据

    private int layoutRes;
    private ItemFilter filter = new ItemFilter();
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public FilterableRecyclerAdapter(@LayoutRes int itemLayoutRes) {
        this(new LinkedList<>(), itemLayoutRes);
    }

    public FilterableRecyclerAdapter(@NonNull List<T> items, @LayoutRes int itemLayoutRes) {
        this.items = items;
        layoutRes = itemLayoutRes;
    }

    public void add(T obj) {
        if (obj != null) {
            items.add(obj);
            // An empty filter leaves items and originalItems as the same list, so the identity
            // check stops the element being added to it twice.
            if (originalItems != null && originalItems != items) {
                originalItems.add(obj);
            }
            notifyDataSetChanged();
        }
    }

    public void addAll(Collection<T> objs) {
        if (objs == null) {
            return;
        }

        items.addAll(objs);
        if (originalItems != null && originalItems != items) {
            originalItems.addAll(objs);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        // Dropping the copy makes the next filter copy the now-empty items, so cleared elements
        // cannot come back through a later filter.
        originalItems = null;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    protected abstract void bindItem(ItemViewHolder viewHolder, T data, int position);

    protected ItemViewHolder createViewHolder(View itemView) {
        return new ItemViewHolder(itemView);
    }

    @NonNull
    protected List<T> filterItems(@NonNull List<T> objs, @Nullable String filter) {
        // Empty or null text returns the input list itself, not a copy. Otherwise matching is
        // case-insensitive on toString(): an item stays if the whole string or any space-separated
        // word starts with the filter, e.g. "jo" keeps "John Smith" and "Mary Jones" but not
        // "Major".
        if (!TextUtils.isEmpty(filter)) {
            filter = filter.toLowerCase();
            List<T> filterList = new ArrayList<>();

            for (int i = 0; i < objs.size(); ++i) {
                T item = objs.get(i);
                // Each element must be non-null, and its toString text is what gets matched.
                String name = item.toString().toLowerCase();

                if (name.startsWith(filter)) {
                    filterList.add(item);
                } else {
                    String[] words = name.split(" ");
                    for (String word : words) {
                        if (word.startsWith(filter)) {
                            filterList.add(item);
                            // Stops after the first matching word so an item is added at most
                            // once.
                            break;
                        }
                    }
                }
            }

            return filterList;
        }

        return objs;
    }

    /**
     * Returns the live shown list, so changes made through it bypass originalItems and the
     * refresh.
     */
    public List<T> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return createViewHolder(inflater.inflate(layoutRes, parent, false));
    }

    public T removeAt(int index) {
        // Bounds are checked against the shown list, so index is a position in the filtered view,
        // not in the full list.
        if (index < 0 || index >= items.size()) {
            throw new IndexOutOfBoundsException("越界了");
        }

        T remove = items.remove(index);
        if (originalItems != null && originalItems != items) {
            // The full list is searched by equals, since indexes differ between the two lists.
            originalItems.remove(remove);
        }
        notifyDataSetChanged();
        return remove;
    }

    public boolean remove(T object) {
        // originalItems is updated even when items had no match, because a filtered-out element
        // exists only in the full list; only a change to items triggers a refresh.
        boolean removed = items.remove(object);
        if (originalItems != null && originalItems != items) {
            originalItems.remove(object);
        }
        if (removed) {
            notifyDataSetChanged();
        }
        return removed;
    }

    public void replaceAll(Collection<T> objs) {
        if (objs == null) {
            return;
        }

        items.clear();
        items.addAll(objs);
        // The copy is dropped so the next filter starts from the replaced contents.
        originalItems = null;
        notifyDataSetChanged();
    }

    /**
     * 设置点击事件。
     * 点击后在160毫秒内忽略重复点击，防止快速连续点击。
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        // ItemViewHolder reads this field only in its constructor, so set it before rows are
        // created; rows made earlier keep the old listener or none.
        this.clickListener = clickListener == null ? null : new ThrottledItemClickListener(clickListener);
    }

    /**
     * Forwards a click and then blocks further clicks until resetRunnable runs intervalMs later;
     * with the 160 ms default, taps at 0 and 100 ms give one call and a tap at 200 ms gives
     * another. The one flag is shared by every row of the adapter.
     */
    private static class ThrottledItemClickListener implements OnItemClickListener {
        private final OnItemClickListener delegate;
        private boolean enabled = true;
        private final int intervalMs;

        private Runnable resetRunnable = new Runnable() {
            @Override
            public void run() {
                enabled = true;
            }
        };

        ThrottledItemClickListener(OnItemClickListener listener) {
            this(listener, 160);
        }

        ThrottledItemClickListener(OnItemClickListener delegate, int i) {
            this.delegate = delegate;
            this.intervalMs = i;
        }

        @Override
        public void onItemClick(View v, int position) {
            if (enabled) {
                enabled = false;
                delegate.onItemClick(v, position);
                // The reset is queued after the delegate returns, so the interval counts from the
                // end of the delegate's work.
                v.postDelayed(resetRunnable, intervalMs);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    /**
     * Holds one row view, attaches the adapter's click handlers when created and caches child
     * lookups by id.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ItemViewHolder(View itemView) {
            super(itemView);

            if (clickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition gives the row's position at click time, an index into
                        // items as currently shown.
                        clickListener.onItemClick(itemView, getLayoutPosition());
                    }
                });
            }

            if (longClickListener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickListener.onItemLongClick(itemView, getLayoutPosition());
                        // Returning true consumes the long press, so no normal click follows it.
                        return true;
                    }
                });
            }
        }

        /**
         * A found view is cached by id; a missing id stores null, which reads as not cached, so it
         * is looked up again next time. The unchecked cast means a wrong V fails only where the
         * result is used.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V findView(int viewId) {
            View target = views.get(viewId);
            if (target == null) {
                target = itemView.findViewById(viewId);
                views.put(viewId, target);
            }
            return (V) target;
        }
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence filter) {
            // performFiltering runs on a worker thread and publishResults on the UI thread; the
            // full list is captured on the first run and stays the base until clear or replaceAll.
            if (null == originalItems) {
                originalItems = new ArrayList<>(items);
            }

            FilterResults results = new FilterResults();
            // The cast needs the filter text to be a String or null; other CharSequence types
            // throw ClassCastException.
            List<T> filterList = filterItems(originalItems, (String) filter);
            results.values = filterList;
            results.count = filterList.size();

            return results;
        }

        @Override
        protected void publishResults(CharSequence filter, FilterResults filterResults) {
            // Swaps the shown list; with empty text this is originalItems itself.
            items = (List<T>) filterResults.values;
            notifyDataSetChanged();
        }
    }
}
