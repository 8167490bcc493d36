/*
 * Shows a list of RechargeItem amounts. An item whose money is 0 becomes a free-input amount box,
 * and every other item becomes a checkbox labelled with its amount. Checking a box unticks the
 * other items and empties the input box, and focusing the input box unticks the current checkbox.
 * The adapter shares three view references across rows: checkedBox for the current checkbox, and
 * amountEditText and autoInputLayout for the most recently bound input row. Each new choice or
 * typed amount is reported through OnMoneyChangeListener.
 */
package com.braberio.comdelivery.recharge;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.entity.RechargeItem;
import com.braberio.comdelivery.filter.DecimalInputFilter;
import com.braberio.library.util.Logger;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

public class RechargeMoneyAdapter extends FilterableRecyclerAdapter<RechargeItem> {

    /**
     * Receives the amount now chosen: a checkbox's money, or the parsed input text, with 0 for
     * blank or unparseable text.
     */
    public interface OnMoneyChangeListener {
        void onMoneyChanged(double amount);
    }

    /**
     * Set by bindItem and by the checkbox handler, and set to null when the input box gains focus.
     */
    private CompoundButton checkedBox = null;
    private StdEditText amountEditText = null;
    private OnMoneyChangeListener listener;
    private LinearLayout autoInputLayout = null;


    public RechargeMoneyAdapter(@NonNull List<RechargeItem> items, OnMoneyChangeListener listener) {
        super(items, R.layout.view_adapter_balance_recharge_money);
        this.listener = listener;
    }

    /**
     * The focus listener is replaced on every bind. The text watcher is added only once per view,
     * marked by a Boolean.TRUE tag under R.id.etMoney, because addTextChangedListener stacks
     * watchers and a rebound view would otherwise report each keystroke several times.
     */
    private void bindEditTextListeners() {
        amountEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // bindItem set this position tag before calling here, so the item written on focus
                // loss is the row this view was last bound to.
                int position = (Integer) v.getTag();
                if (hasFocus) {
                    if (autoInputLayout != null) {
                        autoInputLayout.setBackgroundDrawable(autoInputLayout
                                .getResources().getDrawable(R.drawable.bg_recharge_money_edit2));
                    }

                    // Unticking the box fires its change listener with isChecked false, which only
                    // marks its item unchecked and reports nothing.
                    if (null != checkedBox && checkedBox.isChecked()) {
                        checkedBox.setChecked(false);
                    }
                    checkedBox = null;
                    if (null != listener) {
                        String str = amountEditText.getContent();
                        if (StringUtils.isBlank(str)) {
                            double money = 0;
                            listener.onMoneyChanged(money);
                        } else {
                            double money;
                            try {
                                money = Double.parseDouble(str);
                            } catch (NumberFormatException e) {
                                money = 0;
                            }
                            listener.onMoneyChanged(money);
                        }
                    }
                } else {
                    if (autoInputLayout != null) {
                        autoInputLayout.setBackgroundDrawable(autoInputLayout
                                .getResources().getDrawable(R.drawable.bg_recharge_money_edit));
                    }
                    String str = amountEditText.getContent();
                    // Saves the typed text into the item when focus leaves, so the value survives
                    // the view being rebound.
                    getItem(position).setInputMoney(str);
                }
            }
        });

        if (amountEditText.getTag(R.id.etMoney) != null) {
            return;
        }
        amountEditText.setTag(R.id.etMoney, Boolean.TRUE);
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String moneyStr = s.toString();
                double m = 0;
                if (StringUtils.isNotBlank(moneyStr)) {
                    try {
                        m = Double.parseDouble(moneyStr);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Reports only while the box has focus. When a checkbox empties the focused box
                // with setText(""), 0 is reported first and the checkbox amount follows, so the
                // listener ends on the checkbox amount.
                if (null != listener && amountEditText.isFocused()) {
                    listener.onMoneyChanged(m);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void bindItem(ItemViewHolder holder, RechargeItem item, int position) {
        CheckBox cb = (CheckBox) holder.findView(R.id.cbMoney);
        StdEditText editText = (StdEditText) holder.findView(R.id.etMoney);
        editText.setFilters(new InputFilter[]{new DecimalInputFilter(20, 2)});

        LinearLayout inputLL = (LinearLayout) holder.findView(R.id.llAutoInput);
        // An amount of 0 marks the free-input item; all others are fixed amounts
        if (item.getMoney() == 0) {
            inputLL.setVisibility(View.VISIBLE);
            cb.setVisibility(View.GONE);
            // The tag holds the adapter position, which tells the focus listener which item to
            // update.
            editText.setTag(position);
            amountEditText = editText;
            autoInputLayout = inputLL;

            bindEditTextListeners();
        } else {
            cb.setVisibility(View.VISIBLE);
            inputLL.setVisibility(View.GONE);
            cb.setText(item.getMoney() + "元");

            // The old listener is removed before setChecked, so restoring a rebound view's state
            // does not run the previous handler and report a stale amount.
            cb.setOnCheckedChangeListener(null);
            cb.setChecked(item.isChecked());
            if (item.isChecked()) {
                checkedBox = cb;
            } else if (checkedBox == cb) {
                checkedBox = null;
            }
            cb.setTag(position);
            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Choosing a box empties and unfocuses the input box, and its focus-loss
                    // branch then saves "" into the input item.
                    if (null != amountEditText && isChecked) {
                        Logger.debug("1");
                        amountEditText.setText("");
                        Logger.debug("2");
                        amountEditText.clearFocus();
                    }
                    int position = (Integer) buttonView.getTag();
                    // Checking marks only this item true and every other item false; unchecking
                    // clears only this item.
                    for (int i = 0; i < getItemCount(); i++) {
                        if (i == position) {
                            getItem(position).setChecked(isChecked);
                        } else if (isChecked) {
                            getItem(i).setChecked(false);
                        }
                    }
                    if (null == checkedBox && isChecked) {
                        buttonView.requestFocus();
                    }

                    // Unticking the previous box runs this handler again with isChecked false,
                    // which points checkedBox at that box; the next line then points it at the new
                    // one. For example, with 50 ticked, ticking 100 unticks 50 and leaves
                    // checkedBox on 100.
                    if (null != checkedBox && isChecked) {
                        checkedBox.setChecked(false);
                    }
                    checkedBox = buttonView;

                    // Only a tick reports, so unticking a box leaves the last reported amount in
                    // place.
                    if (null != listener && isChecked) {
                        RechargeItem rechargeItem = getItem(position);
                        double amount = rechargeItem.getMoney();
                        listener.onMoneyChanged(amount);
                    }
                }
            });
        }
    }

}
