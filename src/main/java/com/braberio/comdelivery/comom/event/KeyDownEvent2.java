package com.braberio.comdelivery.comom.event;

public class KeyDownEvent2 {

    public int getCount() {
        throw null;
    }
}
