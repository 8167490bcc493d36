package com.braberio.comdelivery.morefunc.setting;

import com.braberio.comdelivery.network.download.DownloadEnum;

/**
 * Read-only pair of a download kind and its size: the rows its local table holds.
 */
public class DownloadItem {
    private DownloadEnum download;
    private long size;

    public DownloadItem(DownloadEnum download, long size) {
        this.download = download;
        this.size = size;
    }

    public DownloadEnum getDownload() {
        return download;
    }

    public long getSize() {
        return size;
    }
}
