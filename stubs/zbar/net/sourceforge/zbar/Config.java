/*
 * Stand-in for ZBar's Java binding (net.sourceforge.zbar): the served jar needs a native library that
 * exists only for Android devices. Decoding is handed to ZXing. Values are ZBar's zbar_config_t.
 */
package net.sourceforge.zbar;

/**
 * ImageScanner.setConfig 的配置项.
 */
public class Config {
    /** 启用 (1) 或禁用 (0) 一种码制; 码制为 Symbol.NONE 时作用于全部 */
    public static final int ENABLE = 0;
    /** 竖向扫描线的间隔 (每隔几列扫一次), 0 表示不做竖向扫描 */
    public static final int X_DENSITY = 0x100;
    /** 横向扫描线的间隔 (每隔几行扫一次), 0 表示不做横向扫描 */
    public static final int Y_DENSITY = 0x101;

    private Config() {
    }
}
