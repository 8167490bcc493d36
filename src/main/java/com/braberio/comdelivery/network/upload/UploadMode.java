/*
 * Two upload modes; getUpload returns ManualUpload only for its ordinal, 1, and AutoUpload for
 * every other int.
 */
package com.braberio.comdelivery.network.upload;

public enum UploadMode {
    AutoUpload,
    ManualUpload;//手动上传

    static public UploadMode getUpload(int value) {
        UploadMode upload = ManualUpload;
        if (upload.ordinal() == value)
            return upload;

        return AutoUpload;
    }
}
