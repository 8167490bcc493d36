package com.braberio.comdelivery.network.exp.yto.zz.request;

import android.support.annotation.Keep;

/**
 * 尊者 录单的一条装车记录
 */
@Keep
public class ZzSendRequestDto {
    private String orgCode;
    private String pdaNo;
    private String empCode;
    private String empName;
    private String ewNo;
    private String plateNumber;
    private String receiveEmpCode;
    private String receiveEmpName;
    private String waybillNo;
    private String truckNumber;
    private int opType;

    public ZzSendRequestDto(String orgCode, String pdaNo, String empCode, String empName, String ewNo,
                            String plateNumber, String receiveEmpCode, String receiveEmpName,
                            String waybillNo, String truckNumber, int opType) {
        this.orgCode = orgCode;
        this.pdaNo = pdaNo;
        this.empCode = empCode;
        this.empName = empName;
        this.ewNo = ewNo;
        this.plateNumber = plateNumber;
        this.receiveEmpCode = receiveEmpCode;
        this.receiveEmpName = receiveEmpName;
        this.waybillNo = waybillNo;
        this.truckNumber = truckNumber;
        this.opType = opType;
    }
}
