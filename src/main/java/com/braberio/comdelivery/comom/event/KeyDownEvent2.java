/*
 * Event carrying a single integer count, set at construction.
 */
package com.braberio.comdelivery.comom.event;

public class KeyDownEvent2 {

    private int count;

    public KeyDownEvent2(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
