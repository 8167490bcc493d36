package com.braberio.comdelivery.network.exp.zto;

import com.braberio.comdelivery.network.exp.zto.request.InitMobileAppReq;
import com.braberio.comdelivery.network.exp.zto.resp.InitMobileAppResp;
import com.braberio.comdelivery.network.exp.zto.resp.SendVerifyCodeResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZztLoginResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZztQueryBillStatusResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZztUploadImageResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZztUploadResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit interface for login, verification, app init and uploads. verifyRegister and zztLogin
 * request the same authorize URL, one as an Observable and one as a Call. The three /appInterface
 * calls share one path and differ only in their form fields. The leading slash resolves that path
 * from the host root, not from the base URL's path.
 */
public interface ZztApiService {

    //物流的用户登录
    @GET("oauth2/authorize?appid=YOUR_APP_ID&response_type=token&scope=userinfo,usercert,usercontact,user_id,node_id")
    Observable<ZztLoginResp> verifyRegister(@HeaderMap Map<String, String> headers);

    //物流的用户登录
    @GET("oauth2/authorize?appid=YOUR_APP_ID&response_type=token&scope=userinfo,usercert,usercontact,user_id,node_id")
    Call<ZztLoginResp> zztLogin(@HeaderMap Map<String, String> headers);

    //发送验证码
    @POST("oauth2/sending-verify-code")
    Observable<SendVerifyCodeResp> sendVerifyCode(@HeaderMap Map<String, String> headers, @Query("mobile_phone") String mobilePhone, @Query("username") String userId);

    //物流初始化app
    @POST("initMobileApp?version=2.3.1")
    Call<InitMobileAppResp> initMobileApp(@HeaderMap Map<String, String> headers, @Body InitMobileAppReq req);

    //发送上传数据
    @FormUrlEncoded
    @POST("/appInterface")
    Call<ZztUploadResp> uploadData(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    //上传签收图片
    @FormUrlEncoded
    @POST("/appInterface")
    Call<ZztUploadImageResp> uploadSignImageData(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);

    //查询运单状态
    @FormUrlEncoded
    @POST("/appInterface")
    Call<ZztQueryBillStatusResp> queryBillStatus(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> params);
}
