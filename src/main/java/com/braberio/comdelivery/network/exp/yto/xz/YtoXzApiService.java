/*
 * Declares the remote endpoints of the 行者 courier service as a Retrofit interface, which a
 * Retrofit instance turns into HTTP POST calls. Each relative path is resolved against the base
 * URL of the Retrofit instance that creates the service, so one interface can serve several hosts.
 * Most calls take a caller-built header map plus a JSON request body. Most return a Retrofit Call
 * that has not run yet; the caller must run it with execute or enqueue. sendSms instead returns an
 * RxJava 1 Observable, so the creating Retrofit instance needs an Rx call adapter.
 */
package com.braberio.comdelivery.network.exp.yto.xz;

import com.braberio.comdelivery.network.exp.yto.YtoBaseResponse;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzCheckTokenReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzDeliveryDetailReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzDeviceStatusReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzDispatchCheckReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzDispatchDataReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzLatestVersionReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzLoginReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzOssRequest;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzRefreshTokenReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzSendSmsRequest;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzSignCheckReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzSignDataReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzTokenCertificationReq;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzBaseResp;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzCheckTokenResp;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzDeliveryDetail;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzDeviceStatusData;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzDispatchCheck;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzLatestVersionResponse;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzOssData;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzTokenCertificationResp;
import com.braberio.comdelivery.network.exp.yto.xz.response.YtoXzLoginResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Responses come in two envelope types: XzBaseResp for the ulp-auth-server paths and
 * YtoBaseResponse for the upload, check and detail paths. A Void data type means callers read only
 * the envelope's status. tokenCertification and refreshToken post to the same oauth/token path and
 * differ only in the body they send. latestVersion, querySignType and queryOssInfo each omit
 * either the header map or the body, so whatever they need must come from the body or from the
 * Retrofit client. Every header map passed in must hold no null values, because Retrofit rejects a
 * null header value when it builds the request.
 */
public interface YtoXzApiService {
    /*行者 登录*/
    @POST("pdaUpload/courier/login")
    Call<YtoXzLoginResponse> login(@HeaderMap Map<String, String> headerMap, @Body XzLoginReq req);

    /*行者 校验token*/
    @POST("ulp-auth-server/xz/sdk/check")
    Call<XzBaseResp<XzCheckTokenResp>> checkAccessToken(@HeaderMap Map<String, String> headerMap, @Body XzCheckTokenReq req);


    /*行者 获取token*/
    @POST("ulp-auth-server/oauth/token")
    Call<XzBaseResp<XzTokenCertificationResp>> tokenCertification(@HeaderMap Map<String, String> headerMap, @Body XzTokenCertificationReq req);

    /*行者 刷新token*/
    @POST("ulp-auth-server/oauth/token")
    Call<XzBaseResp<XzTokenCertificationResp>> refreshToken(@HeaderMap Map<String, String> headerMap, @Body XzRefreshTokenReq req);


    /*行者 验证版本*/
    @POST("appManager/interface/appUpdate/latestVersion")
    Call<XzLatestVersionResponse> latestVersion (@Body XzLatestVersionReq req);

    /*行者 查询签收配置*/
    @POST("courierAppApi/delivery/signConfig")
    Call<YtoBaseResponse<Void>> querySignType (@HeaderMap Map<String, String> headerMap);

    /*行者 派件数据上传*/
    @POST("pdaUpload/xing/op/handonUpload")
    Call<YtoBaseResponse<List<String>>> dispatch(@HeaderMap Map<String, String> headerMap, @Body XzDispatchDataReq dispatchReq);

    /*行者 派件验证*/
    @POST("pdaCheck/xing/check/handonCheck")
    Call<YtoBaseResponse<XzDispatchCheck>> dispatchCheck(@HeaderMap Map<String, String> headerMap, @Body XzDispatchCheckReq req);

    /*行者 查询设备状态*/
    @POST("ulp-auth-server/xz/sdk/deviceStatus")
    Call<XzBaseResp<XzDeviceStatusData>> deviceStatus(@HeaderMap Map<String, String> headerMap, @Body XzDeviceStatusReq req);

    /*行者 获取OSS上传授权*/
    @POST("nabs-image-up-api/image/ossAuthorizeToken")
    Call<YtoBaseResponse<XzOssData>> queryOssInfo (@Body XzOssRequest req);

    /*行者 上传签收信息*/
    @POST("pdaUpload/op/normalSignature")
    Call<YtoBaseResponse<List<String>>> signature(@HeaderMap Map<String, String> headerMap, @Body XzSignDataReq signDataReq);

    /*行者 签收验证*/
    @POST("pdaCheck/xing/check/normalSignatureCheck")
    Call<YtoBaseResponse<Void>> signCheck(@HeaderMap Map<String, String> headerMap, @Body XzSignCheckReq signCheckReq);

    /*行者 异常件上传数据*/
    @POST("pdaUpload/op/abnormalSignature")
    Call<YtoBaseResponse<List<String>>> abnormalSign(@HeaderMap Map<String, String> headerMap, @Body XzSignDataReq signDataReq);

    /*行者 异常件上传验证*/
    @POST("pdaUpload/xing/check/abnormalSignatureCheck")
    Call<YtoBaseResponse<Void>> abnormalSignCheck(@HeaderMap Map<String, String> headerMap, @Body XzSignCheckReq signCheckReq);

    /*行者 派件详情*/
    @POST("opXZApp/deliveryDetail")
    Call<YtoBaseResponse<XzDeliveryDetail>> deliveryDetail(@HeaderMap Map<String, String> headerMap, @Body XzDeliveryDetailReq req);


    /*行者 -> 获取验证码（发送短信）*/
    @POST("ulp-auth-server/oauth/getSmsCodeByUserCodeAndMobile")
    Observable<XzBaseResp<Void>> sendSms(@HeaderMap Map<String, String> headerMap, @Body XzSendSmsRequest req);
}
