package com.braberio.comdelivery.network.exp.zto.resp;

/**
 * 中通PDA 上传设备信息的返回
 */
public class ZtoPDADataUploadResp extends ZztAppBaseResp {
}
