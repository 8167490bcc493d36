/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar): the served jar needs a native library that
 * exists only for Android devices. Decoding is handed to ZXing.
 */
package net.sourceforge.zbar;

/**
 * 识别出的一个码.
 */
public class Symbol {
    /** 不指定码制: setConfig 中表示全部码制 */
    public static final int NONE = 0;

    private final String data;

    Symbol(String data) {
        this.data = data;
    }

    /** 码的内容 */
    public String getData() {
        return data;
    }
}
