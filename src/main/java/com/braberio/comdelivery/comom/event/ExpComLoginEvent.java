/*
 * Event carrying a single text value, set once at construction and only readable after that.
 */
package com.braberio.comdelivery.comom.event;

public class ExpComLoginEvent {

    private String text;

    public ExpComLoginEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
