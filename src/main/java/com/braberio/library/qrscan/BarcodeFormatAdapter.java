/*
 * Recycler adapter that lists barcode formats, each with a checkbox. The user's toggles are kept
 * in a map, apart from each item's initial checked flag. Once a map entry exists, it wins over the
 * item's own value when the row is bound again. Each toggle is also reported to the listener with
 * the format's text.
 */
package com.braberio.library.qrscan;

import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.braberio.library.R;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarcodeFormatAdapter extends FilterableRecyclerAdapter<BarcodeFormatItem> {

    private OnItemCheckedListener listener;
    /**
     * Keyed by item instance. BarcodeFormatItem does not override equals or hashCode, so two items
     * with the same text are tracked separately.
     */
    private final Map<BarcodeFormatItem, Boolean> checkedStates = new HashMap<>();

    public BarcodeFormatAdapter(@NonNull List<BarcodeFormatItem> models, OnItemCheckedListener listener) {
        super(models, R.layout.view_adapter_barcode_format);
        this.listener = listener;
    }

    @Override
    protected void bindItem(ItemViewHolder holder, BarcodeFormatItem item, int position) {
        TextView tvName = (TextView) holder.findView(R.id.tvName);
        CheckBox checkBox = (CheckBox) holder.findView(R.id.checkbox);
        tvName.setText(item.getText());
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not record or report a change the user never made.
        checkBox.setOnCheckedChangeListener(null);
        Boolean storedChecked = checkedStates.get(item);
        checkBox.setChecked(storedChecked != null ? storedChecked : item.isChecked());
        // The tag tells the listener which item a toggle belongs to when it fires.
        checkBox.setTag(item);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                checkedStates.put((BarcodeFormatItem) compoundButton.getTag(), isChecked);
                if (listener != null) {
                    BarcodeFormatItem item = (BarcodeFormatItem) compoundButton.getTag();
                    listener.onItemChecked(isChecked, item.getText());
                }
            }
        });
    }

    public interface OnItemCheckedListener  {
        void onItemChecked(boolean isChecked, String itemName);
    }
}
