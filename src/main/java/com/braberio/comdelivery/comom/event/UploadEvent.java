/*
 * Serializable request naming the business types to upload and the upload mode, both of which can
 * be changed after construction.
 */
package com.braberio.comdelivery.comom.event;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.network.upload.UploadMode;

import java.io.Serializable;

public class UploadEvent implements Serializable {

    /**
     * Defaults to manual upload, which the one-argument constructor keeps. The two-argument
     * constructor replaces it with whatever is passed, even null.
     */
    private UploadMode mode = UploadMode.ManualUpload;

    private BizEnum[] bizEnums;

    public UploadEvent(UploadMode mode, BizEnum... bizEnums) {
        this.mode = mode;
        this.bizEnums = bizEnums;
    }

    public UploadEvent(BizEnum[] bizEnums) {
        this.bizEnums = bizEnums;
    }

    public BizEnum[] getBizEnums() {
        return bizEnums;
    }

    public UploadMode getMode() {
        return mode;
    }

    public void setBizEnums(BizEnum[] bizEnums) {
        this.bizEnums = bizEnums;
    }

    public void setMode(UploadMode mode) {
        this.mode = mode;
    }
}
