/*
 * Builds a batch scan upload in which the top-level fields name the company, device and user, and
 * datas holds one ScanData per scanned item with its number, scan type and ticket id. The password
 * and version sit in fields named pass and ver, unlike the names used in YBXSignListRequestData.
 */
package com.braberio.comdelivery.network.exp.yunda;

import java.util.List;

public class YBXUploadScanRequestData {
    private String companyNo; //str 揽件机构代码
    /**
     * Null until setDatas runs; an empty list is stored as is, with no check that it holds
     * entries.
     */
    private List<ScanData> datas; //lis 扫描数组
    private String deviceNo; //str 设备编号
    private String mobile; //str 当前业务员手机号
    private String pass; //str 当前用户密码
    private String userNo; //att str 当前用户工号
    private String ver; //str 版本号

    public String getCompanyNo() {
        return companyNo;
    }

    public List<ScanData> getDatas() {
        return datas;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPass() {
        return pass;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getVer() {
        return ver;
    }

    public void setCompanyNo(String companyNo) {
        this.companyNo = companyNo;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * through getDatas.
     */
    public void setDatas(List<ScanData> datas) {
        this.datas = datas;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Static nested, so a ScanData can be created without an outer request and added to any datas
     * list.
     */
    public static class ScanData {
        private String scanData; //str 扫描单号
        private String scanType; //str 扫描类型
        private String ticketId; //str 接收单单号id

        /**
         * The only constructor needs all three values at once; none is checked for null.
         */
        public ScanData(String scanData, String scanType, String ticketId) {
            this.scanData = scanData;
            this.scanType = scanType;
            this.ticketId = ticketId;
        }

        public String getScanData() {
            return scanData;
        }

        public String getScanType() {
            return scanType;
        }

        public String getTicketId() {
            return ticketId;
        }

        public void setScanData(String scanData) {
            this.scanData = scanData;
        }

        public void setScanType(String scanType) {
            this.scanType = scanType;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }
    }
}
