/*
 * Records a key-down key code; the KeyEvent passed to the constructor is not kept.
 */
package com.braberio.comdelivery.comom.event;

import android.view.KeyEvent;

public class KeyDownEvent {

    private int keyCode = 0;

    public KeyDownEvent(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
