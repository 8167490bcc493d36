package com.braberio.comdelivery.morefunc.setting;

import com.braberio.comdelivery.network.download.DownloadEnum;

/**
 * Read-only pair of a download kind and its size.
 */
public class DownloadItem {
    private DownloadEnum download;
    private long size;

    public DownloadEnum getDownload() {
        return download;
    }

    public long getSize() {
        return size;
    }
}
