package com.braberio.comdelivery.comom.entity;

public class RechargeItem {

    private int icon = 0;

    private boolean enabled = false;

    /**
     * Only the enabled flag can change after construction; the icon is fixed.
     */
    public RechargeItem(int icon, boolean enabled) {
        this.icon = icon;
        this.enabled = enabled;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
    }
}
