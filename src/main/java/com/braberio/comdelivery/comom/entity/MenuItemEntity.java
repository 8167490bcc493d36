/*
 * Describes one menu entry: a display name, an optional target class, an icon value and an enabled
 * flag. Every one of these can be changed after construction.
 */
package com.braberio.comdelivery.comom.entity;

public class MenuItemEntity extends BaseEntity {

    /**
     * Items start enabled unless the four-argument constructor passes false.
     */
    private boolean isEnable = true;

    private String name;

    /**
     * Stays null when the item is built from a name alone.
     */
    private Class mClass;

    /**
     * Stays 0 when built with the one- or two-argument constructor.
     */
    private int icon;

    public MenuItemEntity(String name) {
        this.name = name;
    }

    public MenuItemEntity(String name, Class mClass) {
        this.name = name;
        this.mClass = mClass;
    }

    public MenuItemEntity(String name, Class mClass, int icon) {
        this.name = name;
        this.mClass = mClass;
        this.icon = icon;
    }

    public MenuItemEntity(String name, Class mClass, int icon, boolean isEnable) {
        this.name = name;
        this.mClass = mClass;
        this.icon = icon;
        this.isEnable = isEnable;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Class getmClass() {
        return mClass;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setmClass(Class mClass) {
        this.mClass = mClass;
    }
}
