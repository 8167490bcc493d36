/*
 * Pairs a flag with a message. The sole constructor overwrites both defaults, so a null message
 * passed in stays null.
 */
package com.braberio.comdelivery.comom.event;

public class OtherDeviceLoginEvent {

    private boolean flag = false;

    private String message = "";

    public OtherDeviceLoginEvent(boolean flag, String message) {
        this.flag = flag;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isFlag() {
        return flag;
    }
}
