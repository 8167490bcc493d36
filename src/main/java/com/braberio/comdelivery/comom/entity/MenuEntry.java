package com.braberio.comdelivery.comom.entity;

public class MenuEntry {

    private Class mClass;

    private String name;

    /**
     * Intent action opened when the entry has no target class.
     */
    private String action;

    public String getName() {
        return name;
    }

    public Class getMClass() {
        return mClass;
    }

    public String getAction() {
        return action;
    }
}
