/*
 * Shows recharge options as single-choice check boxes plus one free-input row, and reports the
 * chosen amount through OnMoneySelectedListener. The item with amount 0 is drawn as the input row.
 * Its edit field, layout and text watcher are kept in fields so a later bind can detach the old
 * watcher and attach to the current view. Checking a box clears the input and unchecks every other
 * item. Focusing the input unchecks the current box. checkedBox tracks the box that is visibly
 * checked, so only one choice is active at a time.
 */
package com.braberio.comdelivery.sign.signsales;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

public class RechargeMoneyAdapter extends FilterableRecyclerAdapter<RechargeMoney> {

  public interface OnMoneySelectedListener {
    void onAmountSelected(int amount);
  }

  /**
   * The check box last toggled, or null once the input row has taken the choice. A new selection
   * unchecks it through this reference.
   */
  private CompoundButton checkedBox = null;
  private OnMoneySelectedListener listener;
  /**
   * These views come from the latest bind of the amount-0 item and stay null until such an item
   * has been bound.
   */
  private StdEditText moneyEdit = null;
  private LinearLayout autoInputLayout = null;
  private TextWatcher moneyWatcher = null;

  public RechargeMoneyAdapter(@NonNull List<RechargeMoney> list, OnMoneySelectedListener listener) {
    super(list, R.layout.view_adapter_recharge_money);
    this.listener = listener;
  }

  @Override
  protected void bindItem(FilterableRecyclerAdapter<RechargeMoney>.ItemViewHolder itemHolder, RechargeMoney item, int position) {
    CheckBox checkBox = (CheckBox) itemHolder.findView(R.id.cbMoney);
    StdEditText etMoney = (StdEditText) itemHolder.findView(R.id.etMoney);
    LinearLayout llAutoInput = (LinearLayout) itemHolder.findView(R.id.llAutoInput);
    if (item.getAmount() == 0) {
      llAutoInput.setVisibility(View.VISIBLE);
      checkBox.setVisibility(View.GONE);

      etMoney.setTag(position);
      // The watcher is removed from the previously bound field first, so repeated binds do not
      // stack watchers on one field.
      if (moneyEdit != null && moneyWatcher != null) {
        moneyEdit.removeTextChangedListener(moneyWatcher);
      }
      moneyEdit = etMoney;
      autoInputLayout = llAutoInput;
      setupEditListeners();
    }
    else {
      checkBox.setVisibility(View.VISIBLE);
      llAutoInput.setVisibility(View.GONE);

      // The label is the amount followed by a unit suffix, so 50 shows as "50条".
      String text = item.getAmount()+"条";
      checkBox.setText(text);
      // The listener is cleared before setChecked so that restoring the stored state during bind
      // does not run the selection logic.
      checkBox.setOnCheckedChangeListener(null);
      checkBox.setChecked(item.isChecked());
      if (item.isChecked()) {
        checkedBox = checkBox;
      }

      checkBox.setTag(position);
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean checked) {
          // Picking a preset empties the input and drops its focus, so the input no longer holds
          // the choice.
          if (moneyEdit != null && checked) {
            moneyEdit.setText("");
            moneyEdit.clearFocus();
          }
          int pos = (int) view.getTag(); //当前选择的对象所处的位置
          //选择框只可以选择一个,将其他的框置为不选中状态,并更新集合对象中的数据
          for (int i = 0; i < getItemCount(); i++) {
            if (i == pos) {
              RechargeMoney bean = getItem(pos);
              bean.setChecked(checked);
            }
            else if (checked) {
              RechargeMoney bean = getItem(i);
              bean.setChecked(false);
            }
          }
          if (checkedBox == null && checked) {
            view.requestFocus();
          }
          // Unchecking the previous box fires that box's own listener with checked false. That
          // nested call only clears that item's flag and points checkedBox at the old box. The
          // next line then points it at the new box.
          if (checkedBox != null && checked) {
            checkedBox.setChecked(false);
          }
          checkedBox = view;

          // The listener hears only checks, never unchecks.
          if (listener != null && checked) {
            RechargeMoney bean = getItem(pos);
            listener.onAmountSelected(bean.getAmount());
          }
        }
      });
    }
  }

  /**
   * Hooks focus and text handling onto the current moneyEdit. Call it only after moneyEdit and
   * autoInputLayout have been set for this bind.
   */
  private void setupEditListeners() {
    moneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        int pos = (int) v.getTag();
        // Gaining focus highlights the row, drops any checked box and reports the typed amount at
        // once. Blank text reports 0, and text that fails to parse also reports 0 after the
        // exception is printed.
        if (hasFocus) {
          if(autoInputLayout!=null){
            autoInputLayout.setBackgroundDrawable(autoInputLayout.getResources().getDrawable(R.drawable.bg_recharge_money_edit2));
          }
          //自动输入条码取消其他被选中的选项
          if (checkedBox != null && checkedBox.isChecked()) {
            checkedBox.setChecked(false);
          }
          checkedBox = null;

          if (listener != null) {
            String moneyStr = moneyEdit.getContent();
            if(StringUtils.isBlank(moneyStr)){
              listener.onAmountSelected(0);
            }
            else{
              int money = 0;
              try {
                money = Integer.parseInt(moneyStr);
              }
              catch (NumberFormatException e){
                e.printStackTrace();
              }
              listener.onAmountSelected(money);
            }
          }
        }
        else {
          // Losing focus restores the normal background and hands the typed text to the item at
          // the tagged position.
          if(autoInputLayout!=null){
            autoInputLayout.setBackgroundDrawable(autoInputLayout.getResources().getDrawable(R.drawable.bg_recharge_money_edit));
          }
          String text = moneyEdit.getContent();
          RechargeMoney bean = getItem(pos);
          bean.setInputText(text);
        }
      }
    });
    moneyWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The text is parsed on every change. Blank or non-numeric input counts as 0, so "12a"
        // gives 0.
        String inputValue = charSequence.toString();
        int money = 0;
        if(StringUtils.isNotBlank(inputValue)){
          try {
            money = Integer.parseInt(inputValue);
          }
          catch (NumberFormatException e){
            e.printStackTrace();
          }
        }
        // A value above 100000, such as 100001, shows an alarm, clears the field and returns
        // without reporting that value.
        if(money>100000){
          DeliveryHelper.showAlarm("最大不能超过100000条");
          moneyEdit.setContentAndFocus("");
          return;
        }

        // Typed amounts are reported only while the field has focus.
        if (listener != null && moneyEdit.isFocused()) {
          listener.onAmountSelected(money);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    moneyEdit.addTextChangedListener(moneyWatcher);
  }
}
