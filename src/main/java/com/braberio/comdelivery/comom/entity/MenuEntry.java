package com.braberio.comdelivery.comom.entity;

public class MenuEntry {

    private Class mClass;

    private String name;

    public String getName() {
        return name;
    }

    public Class getMClass() {
        return mClass;
    }
}
