/*
 * Adds multi-select to a filterable list of dispatch records. Selection is kept in a
 * SparseBooleanArray keyed by adapter position, apart from the items themselves. Every change (a
 * click, add, select all, clear or invert) counts the true entries and reports that count to the
 * optional SelectionListener. bindItem reads the same array, so rows redrawn after
 * notifyDataSetChanged show the stored state.
 */
package com.braberio.comdelivery.sign.helper.adapter;

import android.support.annotation.NonNull;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.res.DispatchHelperBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.Collection;
import java.util.List;

/**
 * 添加多选功能的adapter
 */
public class BatchSignAdapter extends FilterableRecyclerAdapter<DispatchHelperBean> {
    private SelectionListener listener;
    /**
     * Keyed by position; a missing key reads as false, so positions never touched count as
     * unchecked.
     */
    private SparseBooleanArray checkedStates;

    /**
     * 添加选择监听器
     */
    public interface SelectionListener {
        void onSelectionChanged(int selectedCount);
    }

    public BatchSignAdapter(@NonNull List<DispatchHelperBean> dataSet, SelectionListener listener) {
        super(dataSet, R.layout.view_adapter_today_dispatch_batch_sign);
        this.listener = listener;
        this.checkedStates = new SparseBooleanArray();
    }

    // 处理多选逻辑
    private void toggleItem(int position) {
        // No notifyDataSetChanged here: the CheckBox has already toggled itself on click, so only
        // the stored state and the listener need updating.
        checkedStates.put(position, !checkedStates.get(position));
        if (listener != null) {
            listener.onSelectionChanged(getSelectedCount());
        }
    }

    // 添加全部数据
    @Override
    public void addAll(Collection<DispatchHelperBean> collection) {
        // 初始化选择状态
        int offset = getItemCount();
        // offset is the item count before adding, so with 5 items and 3 incoming, keys 5, 6 and 7
        // are set to false.
        for (int i = 0; i < collection.size(); i++) {
            // Marks the positions the incoming items will take as unchecked before the items
            // are added, so the listener gets the count afterwards.
            checkedStates.put(offset + i, false);
        }
        super.addAll(collection);
        if (listener != null) {
            listener.onSelectionChanged(getSelectedCount());
        }
    }

    // 选中所有条目
    public void selectAll() {
        // The loop runs over the number of items and writes keys from 0 upward, so it
        // covers every position.
        for (int i = 0; i < getItemCount(); i++) {
            checkedStates.put(i, true);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(getSelectedCount());
        }
    }

    // 取消全部选中
    public void clearSelection() {
        // Clearing leaves every position absent, which reads as unchecked, so the count reported
        // is 0.
        checkedStates.clear();
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(getSelectedCount());
        }
    }

    @Override
    protected void bindItem(ItemViewHolder holder, DispatchHelperBean item, int position) {
        TextView mailnoText = (TextView) holder.findView(R.id.tv_mailno);
        TextView expcomText = (TextView) holder.findView(R.id.tv_expcom);
        TextView statusText = (TextView) holder.findView(R.id.tv_mailno_status);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.checkbox);

        Logger.debug(item.getMailno() + ";" + item.isCheck());
        //设置数据
        mailnoText.setText(item.getMailno());
        expcomText.setText(ExpcomDao.getInstance().getNameByCode(item.getExpcom()));


        // 设置复选框状态和监听器
        checkBox.setTag(position);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                toggleItem(pos);
            }
        });

        // Taken from the stored state, so a recycled CheckBox does not keep the previous row's
        // tick.
        checkBox.setChecked(checkedStates.get(position));

        //设置背景颜色
        int color = position % 2 == 0 ? R.color.white : R.color.record_bg_color;
        holder.itemView.setBackgroundDrawable(
                holder.itemView.getResources().getDrawable(color));
        //设置状态
        statusText.setText("");
        statusText.setVisibility(View.GONE);
    }

    /**
     * 获取选中条目的数量
     *
     * @return 选中条目数
     */
    public int getSelectedCount() {
        int count = 0;
        // Reads the value of every stored entry, whatever its key.
        for (int i = 0; i < checkedStates.size(); i++) {
            if (checkedStates.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * 通过条目下标，判断是否被选中
     *
     * @param position 条目下标
     * @return true：被选中，false：未被选中
     */
    public boolean isSelected(int position) {
        // Positions that were never stored return false.
        return checkedStates.get(position);
    }

    /**
     * 翻转选中状态：选中的取消、未选中的选中
     */
    public void invertSelection() {
        for (int i = 0; i < getItemCount(); i++) {
            // Flips each position below getItemCount; a missing key reads as false, so it becomes
            // true.
            checkedStates.put(i, !checkedStates.get(i));
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onSelectionChanged(getSelectedCount());
        }
    }
}
