/*
 * Holds a bill status reply as a list of per-bill entries on top of the fields of ZztAppBaseResp.
 * Each entry pairs a bill code with a status string and loosely typed tag data.
 */
package com.braberio.comdelivery.network.exp.zto.resp;

import java.util.List;

public class ZztQueryBillStatusResp extends ZztAppBaseResp {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String billCode;
        /**
         * Typed as Object, so its runtime type follows whatever value was stored. Check that type
         * before casting.
         */
        private Object tagInfo;
        private String status;

        public String getBillCode() {
            return billCode;
        }

        public String getStatus() {
            return status;
        }

        public Object getTagInfo() {
            return tagInfo;
        }

        public void setBillCode(String billCode) {
            this.billCode = billCode;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTagInfo(Object tagInfo) {
            this.tagInfo = tagInfo;
        }
    }
}
