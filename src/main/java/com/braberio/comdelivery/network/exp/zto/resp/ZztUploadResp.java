/*
 * Adds a result list of strings to the shared status envelope of the upload reply.
 */
package com.braberio.comdelivery.network.exp.zto.resp;

import java.util.List;

/**
 * 掌中通 扫描上传的返回, result 为上传失败的单号
 */
public class ZztUploadResp extends ZztAppBaseResp {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
