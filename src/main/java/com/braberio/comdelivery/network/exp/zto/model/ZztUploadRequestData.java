package com.braberio.comdelivery.network.exp.zto.model;

import java.util.List;

/**
 * scanData is typed with DispatchUploadData.ScanDataBean, not the nested class below, so that
 * class's type parameter plays no part in this list.
 */
public class ZztUploadRequestData {

    private List<DispatchUploadData.ScanDataBean> scanData;

    public List<DispatchUploadData.ScanDataBean> getScanData() {
        return scanData;
    }

    public void setScanData(List<DispatchUploadData.ScanDataBean> scanData) {
        this.scanData = scanData;
    }

    /**
     * Same shape as DispatchUploadData.ScanDataBean, but pdaScanData has type T, so any record
     * type can be carried in the wrapper.
     */
    public static class ScanDataBean<T> {

        private String deviceID;
        private T pdaScanData;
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

        public T getPdaScanData() {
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

        public void setPdaScanData(T pdaScanData) {
            this.pdaScanData = pdaScanData;
        }
    }
}
