/*
 * Holds, on top of BaseResponse, the list of links returned for uploaded pictures. url_arr starts
 * null and stays null until set.
 */
package com.braberio.comdelivery.network.response;

import java.util.List;

/**
 * 封装上传图片所返回的链接
 */
public class UploadPicturesResponse extends BaseResponse {

    List<String> url_arr = null;

    public List<String> getUrl_arr() {
        return url_arr;
    }

    public void setUrl_arr(List<String> url_arr) {
        this.url_arr = url_arr;
    }
}
