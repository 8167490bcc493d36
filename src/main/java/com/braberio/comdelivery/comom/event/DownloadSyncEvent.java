/*
 * Carries the download kinds to sync. The varargs array is stored as given, so a call with no
 * arguments yields an empty array.
 */
package com.braberio.comdelivery.comom.event;

import com.braberio.comdelivery.network.download.DownloadEnum;

public class DownloadSyncEvent {

    private DownloadEnum[] downloadEnums;

    public DownloadSyncEvent(DownloadEnum... downloadEnums) {
        this.downloadEnums = downloadEnums;
    }

    public DownloadEnum[] getDownloadEnums() {
        return downloadEnums;
    }
}
