/*
 * Wraps one list of SignerTemplateBean entries in a BaseResponse. The list is stored and handed
 * back as the same object, and it stays null until set.
 */
package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.SignerTemplateBean;

import java.util.List;

public class SignerTemplateResponse extends BaseResponse {

    private List<SignerTemplateBean> list;

    public List<SignerTemplateBean> getList() {
        return list;
    }

    public void setList(List<SignerTemplateBean> list) {
        this.list = list;
    }
}
