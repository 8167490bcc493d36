/*
 * Stand-in for BGA QRCode's ScanResult (cn.bingoogolapple.qrcode.core), written from this project's callers:
 * the registry serves only a release that lacks the members they use.
 */
package cn.bingoogolapple.qrcode.core;

import android.graphics.Bitmap;

/**
 * 一帧的识别结果: 识别出的文本, 以及可选的该帧图像.
 */
public class ScanResult {
    private final String result;
    private final Bitmap bitmap;

    public ScanResult(String result) {
        this(result, null);
    }

    public ScanResult(String result, Bitmap bitmap) {
        this.result = result;
        this.bitmap = bitmap;
    }

    /** 识别出的文本; 空串或 null 表示这一帧没有结果. */
    public String getResult() {
        return result;
    }

    /** 该帧的图像, 没有保存时为 null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
