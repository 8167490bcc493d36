/*
 * Common base for downloaders: each one supplies execute2 and can read the shared AppSettings.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.settings.AppSettings;

public abstract class BaseDownloader {
    protected AppSettings config = AppSettings.getInstance();

    public abstract DownloadResult execute2();


}
