package com.braberio.comdelivery.network.exp.yto.zz.request;

import android.support.annotation.Keep;

import java.util.List;

/**
 * 尊者 录单-正常件扫描
 */
@Keep
public class ZzSendRequest {
    private List<ZzSendRequestDto> loadList;

    public void setLoadList(List<ZzSendRequestDto> loadList) {
        this.loadList = loadList;
    }
}
