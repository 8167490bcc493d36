/*
 * Event carrying one name string, fixed at construction, with no setter.
 */
package com.braberio.comdelivery.comom.event;

public class ExpressMessageEvent {

    private String name;

    public ExpressMessageEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
