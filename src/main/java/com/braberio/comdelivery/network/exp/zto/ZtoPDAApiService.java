package com.braberio.comdelivery.network.exp.zto;

import com.braberio.comdelivery.network.exp.zto.request.AndroidDeviceInfo;
import com.braberio.comdelivery.network.exp.zto.request.PDALoginRequest;
import com.braberio.comdelivery.network.exp.zto.resp.PDALoginResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZtoPDADataUploadResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Retrofit interface for PDA login and device-data upload. Headers come in per call, so each
 * caller builds its own header map.
 */
public interface ZtoPDAApiService {

    //PDA登录
    @POST("User/pdaLogin")
    Call<PDALoginResp> login(@HeaderMap Map<String, String> headers, @Body PDALoginRequest req);

    //上传pda数据
    @POST("zto/pdaApi/v1/dataUpload")
    Call<ZtoPDADataUploadResp> dataUpload(@HeaderMap Map<String, String> headers, @Body AndroidDeviceInfo info);
}
