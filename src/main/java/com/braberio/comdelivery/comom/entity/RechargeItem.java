package com.braberio.comdelivery.comom.entity;

public class RechargeItem {

    /**
     * The amount offered; 0 marks the entry whose amount the user types.
     */
    private int money = 0;

    private boolean checked = false;

    /**
     * What the user typed into the free-amount entry.
     */
    private String inputMoney;

    /**
     * Only the checked flag and the typed amount can change after construction; the amount is fixed.
     */
    public RechargeItem(int money, boolean checked) {
        this.money = money;
        this.checked = checked;
    }

    public int getMoney() {
        return money;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setInputMoney(String inputMoney) {
        this.inputMoney = inputMoney;
    }
}
