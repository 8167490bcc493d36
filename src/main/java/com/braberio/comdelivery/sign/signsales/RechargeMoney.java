/*
 * One recharge option: a fixed amount plus a selected flag. RechargeMoneyAdapter treats amount 0
 * as its free-input row.
 */
package com.braberio.comdelivery.sign.signsales;

public class RechargeMoney {
  private int amount = 0;
  private boolean checked = false;

  public RechargeMoney(int amount, boolean checked) {
    this.amount = amount;
    this.checked = checked;
  }

  public int getAmount() {
    return amount;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setInputText(String text) {
    // 不处理输入内容
  }
}
