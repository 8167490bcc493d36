/*
 * The reply to a scan upload: the success flag, the cids of handled scans and descriptions of
 * unhandled ones. The error fields come from BestExpErrorResponse.
 */
package com.braberio.comdelivery.network.exp.best;

import java.util.List;

/**
 * 百世 扫描上传的返回: 已处理的扫描 cid 和未处理的说明
 */
public class BestUploadResponse extends BestExpErrorResponse {
    private boolean issuccess;
    /**
     * These ids can be matched against the cid given to each upload model. The list is null when
     * the reply leaves it out.
     */
    private List<Integer> handledscanidlist;
    private List<String> unhandledscan;

    public boolean isSuccess() {
        return issuccess;
    }

    public List<Integer> getHandledscanidlist() {
        return handledscanidlist;
    }

    public List<String> getUnhandledscan() {
        return unhandledscan;
    }

    @Override
    public String toString() {
        // Includes the inherited error fields through super.toString.
        return "BestUploadResponse{" +
                "issuccess=" + issuccess +
                ", handledscanidlist=" + handledscanidlist +
                ", unhandledscan=" + unhandledscan +
                ", " + super.toString() +
                '}';
    }
}
