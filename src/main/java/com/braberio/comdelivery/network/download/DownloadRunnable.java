/*
 * Runs one download task synchronously on whatever thread executes it, then posts the result to a
 * Handler, labelled with the task's display name.
 */
package com.braberio.comdelivery.network.download;

import android.os.Handler;
import android.os.Message;

public class DownloadRunnable implements Runnable {
    private Handler handler;
    private DownloadEnum downloadEnum;
    public DownloadRunnable(Handler handler,DownloadEnum downloadEnum) {
        this.handler = handler;
        this.downloadEnum= downloadEnum;
    }

    private void executeAndSend(DownloadEnum downloadEnum){
        DownloadResult result = downloadEnum.downloadExecute().execute2();
        // The task name goes into message, which leaves the downloader's own outcome text in data.
        result.setMessage(downloadEnum.getDownloadName());
        Message msg = handler.obtainMessage();
        // 下载结果消息
        msg.what = 113;
        msg.obj=result;
        handler.sendMessage(msg);
    }

    @Override
    public void run() {
        executeAndSend(downloadEnum);
    }
}
