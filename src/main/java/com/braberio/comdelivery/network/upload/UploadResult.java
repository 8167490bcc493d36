/*
 * Holds the outcome of one upload call: success flag, message, business type and how many records
 * were sent. The message carries an error text on failure, and for image uploads the joined
 * picture URLs on success; markShown clears it so the same result is not shown twice.
 */
package com.braberio.comdelivery.network.upload;

import com.braberio.comdelivery.comom.biz.BizEnum;

/**
 * 上传结果+附加信息
 * */
public class UploadResult {

    private String message;
    private boolean success;
    /**
     * Only set through setScanType and read by toString; no constructor fills it.
     */
    private String scanType;
    /**
     * Stays 0 unless the four-argument constructor or its setter sets it; uploadBatch passes the
     * batch size on success.
     */
    private long successCount = 0;
    private BizEnum bizEnum;

    /**
     * Leaves message null, which the upload code treats as blank, for example when images were
     * already uploaded.
     */
    public UploadResult(BizEnum bizEnum, boolean success) {
        this.success = success;
        this.bizEnum = bizEnum;
    }

    public UploadResult(BizEnum bizEnum, boolean success, String msg) {
        this.success = success;
        this.bizEnum = bizEnum;
        this.message = msg;
    }

    public UploadResult(BizEnum bizEnum, boolean success, String msg, long successCount) {
        this.bizEnum = bizEnum;
        this.success = success;
        this.message = msg;
        this.successCount = successCount;
    }

    public BizEnum getBizEnum() {
        return bizEnum;
    }

    public String getMessage() {
        return message;
    }

    public long getSuccessCount() {
        return successCount;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * 消息已经提示过: 清空, 同一结果不再提示
     */
    public void markShown() {
        this.message = "";
    }

    public void setBizEnum(BizEnum bizEnum) {
        this.bizEnum = bizEnum;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setSuccessCount(long successCount) {
        this.successCount = successCount;
    }

    @Override
    public String toString() {
        return "UploadResult{" +
                "isSuccess=" + success +
                ", msg='" + message + '\'' +
                ", scanType='" + scanType + '\'' +
                ", successCount=" + successCount +
                ", bizEnum=" + bizEnum +
                '}';
    }

}
