/*
 * Event wrapping one int value, fixed at construction, with no setter.
 */
package com.braberio.comdelivery.comom.event;

public class ValueEvent {

    private int value;

    public ValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
