package com.braberio.library.qrscan;

/**
 * Enum 扫描模式
 */
public enum  ScanMode {
    /** 无 **/
    NONE,

    /** 仅扫描移动电话 **/
    MOBILE,

    /** 仅扫描条码 **/
    BARCODE,

    /** 全部 **/
    ALL

}
