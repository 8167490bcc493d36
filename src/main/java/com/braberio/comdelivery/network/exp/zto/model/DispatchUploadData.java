package com.braberio.comdelivery.network.exp.zto.model;

import java.util.List;

/**
 * Holds scanned parcel records. Each ScanDataBean wraps one PdaScanDataBean. Renaming a field
 * changes the key that any reflection-based serializer writes.
 */
public class DispatchUploadData {

    /**
     * Null until set. The getter returns the held list itself, not a copy.
     */
    private List<ScanDataBean> scanData;

    public List<ScanDataBean> getScanData() {
        return scanData;
    }

    public void setScanData(List<ScanDataBean> scanData) {
        this.scanData = scanData;
    }

    /**
     * index defaults to 0 when never set. Latitude and longitude are plain strings, so no range or
     * format is checked. The same pair also exists on PdaScanDataBean, and nothing keeps the two
     * in step.
     */
    public static class ScanDataBean {

        private String deviceID;
        private PdaScanDataBean pdaScanData;
        private int index;
        private String latitude;
        private String longitude;

        public String getDeviceID() {
            return deviceID;
        }

        public int getIndex() {
            return index;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public PdaScanDataBean getPdaScanData() {
            return pdaScanData;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setPdaScanData(PdaScanDataBean pdaScanData) {
            this.pdaScanData = pdaScanData;
        }

        /**
         * Text fields start as null, problemReasonType as 0 and weight as 0.0, so an unset number
         * looks the same as an explicit zero. date is free text; no format is enforced here.
         */
        public static class PdaScanDataBean {

            private String billCode;
            private String classNum;
            private String date;
            private String empCode;
            private String fenjianCode;
            private String goodName;
            private String imgCode;
            private String latitude;
            private String longitude;
            private String problemDetail;
            private String problemName;
            /**
             * An int, while problemType and problemReasonId are strings, so callers must convert
             * between them.
             */
            private int problemReasonType;//问题件原因类型
            private String problemType;
            private String problemReasonId;//问题件原因
            private String signType;
            private String type;//操作类型
            /**
             * Binary floating point, so a value like 0.1 is not stored exactly; rounding before
             * display or comparison is up to the caller.
             */
            private double weight;
            /**
             * setProblemImg stores the caller's list reference. Later changes to that list show up
             * here, and a null list stays null.
             */
            private List<String> problemImg;

            public String getBillCode() {
                return billCode;
            }

            public String getClassNum() {
                return classNum;
            }

            public String getDate() {
                return date;
            }

            public String getEmpCode() {
                return empCode;
            }

            public String getFenjianCode() {
                return fenjianCode;
            }

            public String getGoodName() {
                return goodName;
            }

            public String getImgCode() {
                return imgCode;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getProblemDetail() {
                return problemDetail;
            }

            public List<String> getProblemImg() {
                return problemImg;
            }

            public String getProblemName() {
                return problemName;
            }

            public String getProblemReasonId() {
                return problemReasonId;
            }

            public int getProblemReasonType() {
                return problemReasonType;
            }

            public String getProblemType() {
                return problemType;
            }

            public String getSignType() {
                return signType;
            }

            public String getType() {
                return type;
            }

            public double getWeight() {
                return weight;
            }

            public void setBillCode(String billCode) {
                this.billCode = billCode;
            }

            public void setClassNum(String classNum) {
                this.classNum = classNum;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setEmpCode(String empCode) {
                this.empCode = empCode;
            }

            public void setFenjianCode(String fenjianCode) {
                this.fenjianCode = fenjianCode;
            }

            public void setGoodName(String goodName) {
                this.goodName = goodName;
            }

            public void setImgCode(String imgCode) {
                this.imgCode = imgCode;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setProblemDetail(String problemDetail) {
                this.problemDetail = problemDetail;
            }

            public void setProblemImg(List<String> problemImg) {
                this.problemImg = problemImg;
            }

            public void setProblemName(String problemName) {
                this.problemName = problemName;
            }

            public void setProblemReasonId(String problemReasonId) {
                this.problemReasonId = problemReasonId;
            }

            public void setProblemReasonType(int problemReasonType) {
                this.problemReasonType = problemReasonType;
            }

            public void setProblemType(String problemType) {
                this.problemType = problemType;
            }

            public void setSignType(String signType) {
                this.signType = signType;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setWeight(double weight) {
                this.weight = weight;
            }
        }
    }
}
