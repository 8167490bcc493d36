package com.braberio.comdelivery.network.response;

import com.braberio.comdelivery.data.db.res.AddressBookBean;

import java.util.List;

/**
 * 地址簿: the branch's storage points (list), or the id the backend gave a new one (add).
 */
public class AddressBookResponse extends BaseResponse {

    private List<AddressBookBean> list;

    private String id;

    public List<AddressBookBean> getList() {
        return list;
    }

    public void setList(List<AddressBookBean> list) {
        this.list = list;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
