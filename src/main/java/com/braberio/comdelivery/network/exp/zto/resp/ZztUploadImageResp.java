package com.braberio.comdelivery.network.exp.zto.resp;

/**
 * 掌中通 签收图片上传的返回
 */
public class ZztUploadImageResp extends ZztAppBaseResp {
}
