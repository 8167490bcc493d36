/*
 * Lists the business operations, each pairing a display name with a scan-type string, and maps a
 * scan type back to its display name.
 */
package com.braberio.comdelivery.comom.biz;

public enum BizEnum {

    //快递业务
    Gp_StoreIn("到件", "gp_store_in"),
    Gp_GiveOut("派发合一", "gp_giveoff_out"),
    Gp_GoBackIn("问题件扫描", "gp_goback_in"),
    Gp_Sign("签收", "gp_sign_sales"),
    SignSales("暂存点签收", "gp_sign_sales"),
    Gp_ModifyExpcom("修改快递公司", "gp_modify_expcom"),

    Gp_OLD_DISPATCH("混合派件(旧)", "gp_give_out"),
    Gp_OLD_GoBackOut("退件出库（旧）", "gp_goback_out")
    ;

    private String name;
    private String scanType;

    private BizEnum(String name, String scanType) {
        this.name = name;
        this.scanType = scanType;
    }

    public String getName() {
        return name;
    }

    public String getScanType() {
        return scanType;
    }

    /**
     * Returns the name of the first constant, in declaration order, whose scanType matches.
     * Gp_Sign and SignSales share "gp_sign_sales", so that type gives Gp_Sign's name. An argument
     * that matches nothing, including null, returns an empty string.
     */
    public static String getNameByType(String signSales) {
        for (BizEnum gp : BizEnum.values()) {
            if (gp.scanType.equals(signSales)) {
                return gp.name;
            }
        }
        return "";
    }
}
