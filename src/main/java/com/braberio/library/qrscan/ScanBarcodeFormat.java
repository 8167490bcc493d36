/*
 * Maps each supported barcode format to three things: the name used in the scan settings, its
 * numeric id in zbar and its zxing BarcodeFormat. One settings entry can therefore configure both
 * decoders.
 */
package com.braberio.library.qrscan;

import com.braberio.library.util.StringUtils;
import com.google.zxing.BarcodeFormat;

/**
 * 描 述:条码扫描感应器支持的格式
 */

public enum ScanBarcodeFormat {

    CODABAR("CODABAR",      38,     BarcodeFormat.CODABAR),
    CODE39("CODE39",        39,     BarcodeFormat.CODE_39),
    CODE93("CODE93",        93,     BarcodeFormat.CODE_93),
    CODE128("CODE128",      128,    BarcodeFormat.CODE_128),
    EAN8("EAN8",            8,      BarcodeFormat.EAN_8),
    EAN13("EAN13",          13,     BarcodeFormat.EAN_13),
    UPCA("UPCA",            12,     BarcodeFormat.UPC_A),
    UPCE("UPCE",            9,      BarcodeFormat.UPC_E),
    PDF417("PDF417",        57,     BarcodeFormat.PDF_417),

    QRCODE("QRCODE",        64,     BarcodeFormat.QR_CODE);

    /** zbar扫描器程序中的ID **/
    private int zbarId;
    /** zxing扫描器程序中的格式 **/
    private BarcodeFormat zxingFormat;
    /** 条码格式名称 **/
    private String name;

    ScanBarcodeFormat(String name, int zbarId, BarcodeFormat zxingFormat) {
        this.zbarId = zbarId;
        this.zxingFormat = zxingFormat;
        this.name = name;
    }

    /**
     * Compares the stored name string, exactly and case-sensitively, with each constant in
     * declaration order. A blank or unknown name gives null, and the scanner view's loadFormats
     * skips such names.
     */
    public static ScanBarcodeFormat getScanBarcodeFormatByName(String formatName) {
        if (StringUtils.isNotBlank(formatName)) {
            for (ScanBarcodeFormat format : ScanBarcodeFormat.values()) {
                if (format.name.equals(formatName)) {
                    return format;
                }
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getZbarId() {
        return zbarId;
    }

    public BarcodeFormat getZxingFormat() {
        return zxingFormat;
    }

}
