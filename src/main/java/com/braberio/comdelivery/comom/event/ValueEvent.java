package com.braberio.comdelivery.comom.event;

public class ValueEvent {

    public int getValue() {
        throw null;
    }
}
