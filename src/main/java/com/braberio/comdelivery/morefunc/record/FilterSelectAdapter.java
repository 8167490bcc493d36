/*
 * Keeps the checked state of a multi-select list of scan-type options, with position 0 acting as a
 * select-all entry. Rows are recycled and reuse check boxes, so the adapter keeps one box per
 * position in a sparse array. When a box moves to a new position, a detached copy is left behind
 * so the old position keeps its state. Checking select-all clears every other box, checking any
 * other box clears select-all, and binding the last row with nothing checked turns select-all on.
 * getCheckedItems reads this state back as the chosen options.
 */
package com.braberio.comdelivery.morefunc.record;

import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseArray;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.braberio.comdelivery.R;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FilterSelectAdapter extends FilterableRecyclerAdapter<ScanTypeOption> {
    /**
     * Holds the check box last bound at each position, or a detached copy of its state once that
     * box is bound to another position. A position that has never been bound has no entry.
     */
    private SparseArray<CheckBox> checkBoxes;

    public FilterSelectAdapter() {
        super(R.layout.view_adapter_filter_select_more);
        checkBoxes = new SparseArray<>();
    }

    /**
     * A position with no entry, or a read that throws, counts as unchecked.
     */
    private boolean isItemChecked(int position) {
        try {
            if (checkBoxes.indexOfKey(position) >= 0) {
                return checkBoxes.get(position).isChecked();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Counts detached copies and the select-all box at position 0 as well as live boxes.
     */
    private boolean hasAnyChecked() {
        for (int i = 0; i < checkBoxes.size(); i++) {
            int key = checkBoxes.keyAt(i);
            CheckBox value = checkBoxes.valueAt(i);
            if (value.isChecked()) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, ScanTypeOption item, final int position) {
        AppCompatCheckBox checkBox = (AppCompatCheckBox) holder.findView(R.id.check_box);
        // Removed before the state is restored below, so setting the checked state of a recycled
        // box does not run the previous row's handler and flip select-all or the other boxes.
        checkBox.setOnCheckedChangeListener(null);
        // Finds the same box object; a hit under another key means the box was recycled from that
        // position.
        int oldIndex = checkBoxes.indexOfValue(checkBox);
        if (oldIndex >= 0 && checkBoxes.keyAt(oldIndex) != position) {
            // The recycled box's old position keeps its state in a detached copy.
            CheckBox detached = new CheckBox(checkBox.getContext());
            detached.setText(checkBox.getText());
            detached.setChecked(checkBox.isChecked());
            checkBoxes.setValueAt(oldIndex, detached);
        }
        checkBox.setText(item.getName());
        checkBox.setChecked(isItemChecked(position));
        checkBoxes.put(position, checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The select-all row is recognised by its text matching the all_scan_type string,
                // not by its position.
                if (buttonView.getText().toString().equals(buttonView.getContext().getString(R.string.all_scan_type))) {
                    if (isChecked) {
                        setItemsChecked(false);
                    }
                } else {
                    if (isSelectAllChecked() && isChecked) {
                        setSelectAllChecked(false);
                    }
                }
            }
        });

        // The default is applied only once the last row is bound, so a list where nothing was
        // chosen starts with select-all checked.
        if (position == getItemCount() - 1) {//最后一个
            if (!hasAnyChecked()) {
                setSelectAllChecked(true);
            }
        }
    }

    /*include all selected itemms*/
    public List<ScanTypeOption> getCheckedItems() {
        List<ScanTypeOption> ret = new ArrayList<>();
        // With select-all checked, the result is every option except the one at position 0.
        if (isSelectAllChecked()) {
            ret.addAll(getItems());
            ret.remove(0);
        } else {
            // Sparse array keys come in ascending order, so the result follows list order; key 0
            // is skipped as the select-all row.
            for (int i = 0; i < checkBoxes.size(); i++) {
                int key = checkBoxes.keyAt(i);
                CheckBox value = checkBoxes.valueAt(i);
                if (value.isChecked()) {
                    if (key != 0) {
                        ret.add(getItem(key));
                    }
                }
            }
        }

        return ret;
    }

    public boolean isSelectAllChecked() {
        try {
            if (getItemCount() > 0) {
                return checkBoxes.get(0).isChecked();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }


    public void setItemsChecked(boolean isChecked) {
        try {
            if (getItemCount() > 0) {
                for (int i = 1; i < getItemCount(); i++) {
                    Logger.info("check=${}" + checkBoxes.get(i).getText().toString());
                    checkBoxes.get(i).setChecked(isChecked);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSelectAllChecked(boolean isChecked) {
        try {
            if (getItemCount() > 0) {
                checkBoxes.get(0).setChecked(isChecked);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
