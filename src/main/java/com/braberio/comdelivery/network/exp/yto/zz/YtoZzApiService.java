/*
 * Declares four Retrofit POST calls: login, a waybill check, inbound unload of a container, and a
 * normal-item send. Each call takes a header map built per request and a body object serialized by
 * the client's converter, and returns a Call of YtoBaseResponse. The paths are relative, so the
 * base URL comes from whoever builds the service, as getZzApiService does in the upload
 * repository.
 */
package com.braberio.comdelivery.network.exp.yto.zz;

import com.braberio.comdelivery.network.exp.yto.YtoBaseResponse;
import com.braberio.comdelivery.network.exp.yto.zz.request.ZzArrivedRequest;
import com.braberio.comdelivery.network.exp.yto.zz.request.ZzLoginRequest;
import com.braberio.comdelivery.network.exp.yto.zz.request.ZzSendCheckRequest;
import com.braberio.comdelivery.network.exp.yto.zz.request.ZzSendRequest;
import com.braberio.comdelivery.network.exp.yto.zz.response.ZzLoginData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface YtoZzApiService {

    @POST("pdaCheck/login")
    Call<YtoBaseResponse<ZzLoginData>> login(@HeaderMap Map<String, String> headMap, @Body ZzLoginRequest requestBody);

    /**
     * The Void payload means callers read only the envelope's status and message.
     */
    @POST("pdaCheck/check/handonCheck")
    Call<YtoBaseResponse<Void>> sendCheck(@HeaderMap Map<String, String> headMap, @Body ZzSendCheckRequest requestBody);

    //    到件集装包
    @POST("pdaUpload/op/container/inboundUnload")
    Call<YtoBaseResponse<Void>> inbound(@HeaderMap Map<String, String> headMap, @Body ZzArrivedRequest requestBody);

    //    录单-正常件扫描
    @POST("pdaUpload/op/handon")
    Call<YtoBaseResponse<Void>> send(@HeaderMap Map<String, String> headMap, @Body ZzSendRequest requestBody);
}
