package com.braberio.comdelivery.network.exp.yto.zz.request;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 尊者 到件集装包卸车
 */
@Keep
public class ZzArrivedRequest {
    private List<InboundUnloadListDTO> inboundUnloadList;

    public void setInboundUnloadList(List<InboundUnloadListDTO> inboundUnloadList) {
        this.inboundUnloadList = inboundUnloadList;
    }

    @Keep
    public static class InboundUnloadListDTO {
        private String ewNo;//集包号
        private String orgCode;
        private String pdaNo;
        private String empCode;
        private String empName;
        private String previousOrgCode;//上一站
        private String waybillNo;
        private int opType;

        public InboundUnloadListDTO(String ewNo, String orgCode, String pdaNo, String empCode, String empName,
                                    String previousOrgCode, String waybillNo, int opType) {
            this.ewNo = ewNo;
            this.orgCode = orgCode;
            this.pdaNo = pdaNo;
            this.empCode = empCode;
            this.empName = empName;
            this.previousOrgCode = previousOrgCode;
            this.waybillNo = waybillNo;
            this.opType = opType;
        }
    }
}
