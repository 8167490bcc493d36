/*
 * Three dispatch modes offered by the direct-mode selection dialog.
 */
package com.braberio.comdelivery.home.dispatch;

public enum DispatcherMode {
    /** 普通派件 */
    NORMAL,
    /** 驿站直送 */
    STATION_DIRECT,
    /** 乡镇驿站 */
    TOWN_DIRECT
}
