package com.braberio.comdelivery.network.exp.best;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 百世接口
 */
public interface BestExpApiService {

    //登录
    @POST("user/login")
    Call<BestExpUserInfoResponse> login(@HeaderMap Map<String, String> headers, @Body BestExpLoginRequest req);

    //新设备发短信验证码
    @POST("sms/send")
    Observable<BestExpSendVerifyResponse> sendVerifyCode(@HeaderMap Map<String, String> headers, @Body BestExpSendVerifyRequest req);

    //校验短信验证码
    @POST("sms/validate")
    Observable<BestExpValidateVerifyCodeResponse> validateVerifyCode(@HeaderMap Map<String, String> headers, @Body BestExpSendVerifyRequest req);

    //验证通过后添加设备
    @POST("device/add")
    Observable<BestExpLoginResponse> addDevice(@HeaderMap Map<String, String> headers, @Body Map<String, Object> body);

    //扫描上传, type: Arrive Dispatch Send Sign Problem
    @POST("scan/upload/{type}")
    Call<ResponseBody> upload(@Path("type") String type, @HeaderMap Map<String, String> headers, @Body MultipartBody body);

    //取签收图片的上传地址, 返回体就是地址
    @POST("image/uploadurl")
    Call<ResponseBody> getImageUploadUrl(@HeaderMap Map<String, String> headers, @Body String picInfo);
}
