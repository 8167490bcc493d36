/*
 * Holds one scan outcome: the decoded text, an optional description and optional JPEG bytes of the
 * frame. Only result and image have setters here.
 */
package com.braberio.comdelivery.camerascan;

public class ScanResult2 {
    /**
     * 扫描结果
     */
    private String result;

    /**
     * 对结果的描述
     */
    private String description;

    /**
     * jpg图片字节流
     */
    private byte[] image;

    public String getResult() {
        return result;
    }

    public byte[] getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

}
