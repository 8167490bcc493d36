/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar): the served jar needs a native library that
 * exists only for Android devices. Decoding is handed to ZXing.
 */
package net.sourceforge.zbar;

/**
 * 待识别的图像: 宽、高、格式 (四字符码) 和数据, 以及识别区域 (crop).
 * 只识别灰度格式 "Y800"/"GREY": 数据的前 width*height 字节逐行存放亮度;
 * 因此 NV21 等以亮度平面开头的帧也可直接当作 Y800 传入.
 */
public class Image {
    private final int width;
    private final int height;
    private final String format;
    private byte[] data;
    private int cropX;
    private int cropY;
    private int cropWidth;
    private int cropHeight;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.cropX = 0;
        this.cropY = 0;
        this.cropWidth = width;
        this.cropHeight = height;
    }

    /**
     * 设置识别区域; 超出图像的部分被裁掉.
     */
    public void setCrop(int x, int y, int w, int h) {
        int left = Math.max(0, Math.min(x, width));
        int top = Math.max(0, Math.min(y, height));
        int right = Math.max(left, Math.min(x + w, width));
        int bottom = Math.max(top, Math.min(y + h, height));
        cropX = left;
        cropY = top;
        cropWidth = right - left;
        cropHeight = bottom - top;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** 释放图像数据 */
    public void destroy() {
        data = null;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    String getFormat() {
        return format;
    }

    byte[] getData() {
        return data;
    }

    int getCropX() {
        return cropX;
    }

    int getCropY() {
        return cropY;
    }

    int getCropWidth() {
        return cropWidth;
    }

    int getCropHeight() {
        return cropHeight;
    }
}
