/*
 * Holds Gson-keyed strings for a callback body, its body type and a URL; with no accessors, only
 * reflection such as Gson can set or read them.
 */
package com.braberio.comdelivery.network.exp.yto.xz.request;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class XzOssCallback {
    @SerializedName("callbackBody")
    private String callbackBody;

    @SerializedName("callbackBodyType")
    private String callbackBodyType;

    @SerializedName("callbackUrl")
    private String callbackUrl;
}
