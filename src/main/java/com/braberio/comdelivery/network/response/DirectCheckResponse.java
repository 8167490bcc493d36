/*
 * Holds a check reply on top of the BaseResponse fields: a numeric check code, a message and a
 * nested DirectCheckData object of five strings. The types only store and return values.
 */
package com.braberio.comdelivery.network.response;

public class DirectCheckResponse extends BaseResponse {

    /**
     * Primitive, so it reads 0 when the reply has no check_code. Callers cannot tell an absent
     * value from an explicit 0.
     */
    private int check_code;
    /**
     * Null when the reply has no check_data, so callers should test it before using the nested
     * getters.
     */
    private DirectCheckData check_data;
    private String check_msg;

    public int getCheck_code() {
        return check_code;
    }

    public DirectCheckData getCheck_data() {
        return check_data;
    }

    public String getCheck_msg() {
        return check_msg;
    }

    public void setCheck_code(int check_code) {
        this.check_code = check_code;
    }

    public void setCheck_data(DirectCheckData check_data) {
        this.check_data = check_data;
    }

    public void setCheck_msg(String check_msg) {
        this.check_msg = check_msg;
    }

    /**
     * Nested static class, so it can be built without an outer DirectCheckResponse instance.
     */
    public static class DirectCheckData {

        private String datoubi;
        private String opType;
        private String stationCode;
        private String stationName;
        private String wholeThreeCode;

        public String getDatoubi() {
            return datoubi;
        }

        public String getOpType() {
            return opType;
        }

        public String getStationCode() {
            return stationCode;
        }

        public String getStationName() {
            return stationName;
        }

        public String getWholeThreeCode() {
            return wholeThreeCode;
        }

        public void setDatoubi(String datoubi) {
            this.datoubi = datoubi;
        }

        public void setOpType(String opType) {
            this.opType = opType;
        }

        public void setStationCode(String stationCode) {
            this.stationCode = stationCode;
        }

        public void setStationName(String stationName) {
            this.stationName = stationName;
        }

        public void setWholeThreeCode(String wholeThreeCode) {
            this.wholeThreeCode = wholeThreeCode;
        }
    }
}
