package com.braberio.comdelivery.network.exp.yunda;

import java.util.Map;

import okhttp3.ResponseBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Streaming;

import rx.Observable;

public interface YunDaApiService {

    String SIGN_METHOD = "yd_md5";
    String VERSION = "V1.0";

    //appid
    String API_ID = "YOUR_APP_ID";

    String PDA_URL = "http://qz.yundasys.com:9900/";

    String ACTION_LOGIN = "xgmhUserAggregation.user.login";
    String ACTION_GET_PIC_VERIFY = "xgmhUserAggregation.verify.getPic";
    String ACTION_GET_GENERATOR_DEVICE = "xgmhUserAggregation.device.generatorDevice";
    String ACTION_GET_BIND_DEVICE = "xgmhUserAggregation.device.bindDevice";
    String ACTION_GET_SMS_CODE = "xgmhUserAggregation.verify.getSmsCode";
    String ACTION_BATCH_GET_YUN_TOKEN = "ybxBaseTools.aliyunStsToken.getaliyunststoken";
    String ACTION_BATCH_UPLOAD_SCAN = "ybxUpload.upload.batchUploadScan";
    String ACTION_SECRET_KEY = "microSession.create.secretkey";
    String ACTION_GET_SIGN_LIST = "ybxDispatch.sign.getSignLists";
    String ACTION_BATCH_CHECK_MAIL_NO = "ybxSignTeamBusinessMsvr.realTime.getUpdata";

    @POST("uploadAduplicate/V1/")
    Call<YBXResponse<Object>> uploadPicture(@HeaderMap Map<String, String> headers, @Body YBXUploadPictureRequest body);

    @POST("/gateway/interface")
    Call<YBXResponse<YBXLoginBody>> login(@Body YBXLoginRequest request);

    //获取验证码图片
    @POST("/gateway/interface")
    Call<ResponseBody> getPicVerify(@Body YBXRequest<YBXGetPicVerifyRequestData> request);

    //发送短信验证码
    @POST("/gateway/interface")
    Observable<YBXResponse<YBXBaseBody>> getSmsCode(@Body YBXRequest<YBXSmsCodeRequestData> request);

    //创建秘钥
    @POST("/gateway/interface")
    Call<YBXResponse<YBXCreateSecretKeyBody>> createSecretKey(@Body YBXRequest<String> request);

    @POST("/gateway/interface")
    Call<YBXResponse<Object>> commonRequest(@Body YBXRequest<String> request);

    //校验是否可以配载
    @POST("/gateway/interface")
    Observable<YBXResponse<String>> checkDistributeMailNo(@Body YBXRequest<String> request);

    @Streaming
    @GET("{fileName}")
    Call<ResponseBody> downloadIntercept(@Path("fileName") String fileName, @HeaderMap Map<String, String> header);

    @POST("/gateway/interface")
    Call<YBXResponse<Object>> getYunToken(@Body YBXRequest<String> request);

    @Headers("ContentType:application/xml; charset=UTF-8")
    @POST("ws/ws.jsp")
    Call<ResponseBody> uploadPDAData(@Body RequestBody body);
}
