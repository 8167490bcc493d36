/*
 * Holds a download outcome as a success flag plus a path string; ApkDownloadTask puts the saved
 * file's absolute path there on success and a short error text there on some failures.
 */
package com.braberio.comdelivery.update;

public class ApkDownloadResult {

    private String path;
    private boolean success = false;

    public ApkDownloadResult() {
    }

    public ApkDownloadResult(boolean success) {
        this.success = success;
    }

    public ApkDownloadResult(boolean success, String path) {
        this.success = success;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSuccess() {
        return success;
    }

}
