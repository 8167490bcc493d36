/*
 * Runs PulseDownloader.execute2 on the AsyncTask background thread, creating a new downloader for
 * each run, and makes its DownloadResult the task's result; onPostExecute takes no action on it.
 */
package com.braberio.comdelivery.task;

import android.os.AsyncTask;

import com.braberio.comdelivery.network.download.DownloadResult;
import com.braberio.comdelivery.network.download.PulseDownloader;

public class AltDownloadTask extends AsyncTask<Void, Void, DownloadResult> {

    @Override
    protected DownloadResult doInBackground(Void... voids) {
        PulseDownloader defaultDownloader = new PulseDownloader();
        return defaultDownloader.execute2();
    }

    @Override
    protected void onPostExecute(DownloadResult downloadResult) {
    }
}
