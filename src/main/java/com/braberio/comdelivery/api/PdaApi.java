/*
 * Retrofit declaration of the main device-server calls. Nearly every method targets the one
 * interface.php script, so the keys in the caller's parameter map choose the operation. Observable
 * methods run when subscribed, while Call methods are executed or enqueued by the caller. The Call
 * methods whose body type is BaseResponse can be checked with ResponseChecker.checkCallResponse.
 * GET methods put the map in the query string, and the FormUrlEncoded POST methods send it as body
 * fields.
 */
package com.braberio.comdelivery.api;

import com.braberio.comdelivery.network.exp.zto.resp.ZtoPDACheckKeyResp;
import com.braberio.comdelivery.network.response.AbnormalListResponse;
import com.braberio.comdelivery.network.response.AddressBookResponse;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.network.response.CkSignExpComResponse;
import com.braberio.comdelivery.network.response.DeviceCodeResponse;
import com.braberio.comdelivery.network.response.DirectCheckResponse;
import com.braberio.comdelivery.network.response.DirectInfoResponse;
import com.braberio.comdelivery.network.response.DispatchDatasResponse;
import com.braberio.comdelivery.network.response.ExpcomResponse;
import com.braberio.comdelivery.network.response.GetBindExpComSiteResponse;
import com.braberio.comdelivery.network.response.GetMarkingResponse;
import com.braberio.comdelivery.network.response.GetSalesManResponse;
import com.braberio.comdelivery.network.response.InPassCheckListResponse;
import com.braberio.comdelivery.network.response.InitResponse;
import com.braberio.comdelivery.network.response.LoginResponse;
import com.braberio.comdelivery.network.response.MonthDispatchResponse;
import com.braberio.comdelivery.network.response.QueryResponse;
import com.braberio.comdelivery.network.response.QuerySalesManResponse;
import com.braberio.comdelivery.network.response.RechargeResponse;
import com.braberio.comdelivery.network.response.SignerTemplateResponse;
import com.braberio.comdelivery.network.response.SmsCountResponse;
import com.braberio.comdelivery.network.response.SmsRechargeRecordResponse;
import com.braberio.comdelivery.network.response.SyncResponse;
import com.braberio.comdelivery.network.response.UploadPicturesResponse;
import com.braberio.comdelivery.network.response.UploadResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PdaApi {

    /**
     * init and initCall build the same request; use the Observable form inside Rx chains and the
     * Call form for blocking or callback use.
     */
    @GET("pda/interface.php")
    Observable<InitResponse> init(@QueryMap Map<String, String> params);
    @GET("pda/interface.php")
    Call<InitResponse> initCall(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<BaseResponse> fetchBaseData(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Call<BaseResponse> fetchBaseCall(@QueryMap Map<String, String> params);

    /**
     * A leading slash makes Retrofit resolve the path against the host root and drop any path in
     * the base URL, so this can reach a different URL than the slashless fetch methods when the
     * base URL has a path.
     */
    @GET("/pda/interface.php")
    Observable<BaseResponse> fetchBaseOp(@QueryMap Map<String, String> params);

    /**
     * Identical declaration to fetchBaseData apart from its name.
     */
    @GET("pda/interface.php")
    Observable<BaseResponse> fetchBaseInfo(@QueryMap Map<String, String> params);

    @GET("/pda/interface.php")
    Observable<BaseResponse> fetchBaseExtra(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<QueryResponse> query(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<ExpcomResponse> getExpcom(@QueryMap Map<String, String> params);

    /**
     * syncData and syncDataCall build identical requests and differ only in how the caller runs
     * them.
     */
    @GET("pda/interface.php")
    Observable<SyncResponse> syncData(@QueryMap Map<String, String> params);
    @GET("pda/interface.php")
    Call<SyncResponse> syncDataCall(@QueryMap Map<String, String> params);

    /**
     * Parameters travel as url-encoded body fields instead of the query string, which keeps large
     * values out of the URL.
     */
    @FormUrlEncoded
    @POST("pda/interface.php")
    Call<UploadResponse> uploadFile(@FieldMap Map<String, String> params);

    @GET("pda/interface.php")
    Call<LoginResponse> loginCall(@QueryMap Map<String, String> params);

    /**
     * Observable twin of loginCall with the same request.
     */
    @GET("pda/interface.php")
    Observable<LoginResponse> login(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<CkSignExpComResponse> checkSignExpCom(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<RechargeResponse> recharge(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<DeviceCodeResponse> getDeviceCode(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<DispatchDatasResponse> getDispatchDatas(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<MonthDispatchResponse> getMonthDispatch(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<AbnormalListResponse> getAbnormalList(@QueryMap Map<String, String> params);

    /**
     * This GET returns a Call, and on Android a blocking execute must stay off the main thread.
     */
    @GET("pda/interface.php")
    Call<InPassCheckListResponse> getInPassCheckList(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Call<AbnormalListResponse> getAbnormalListCall(@QueryMap Map<String, String> params);

    /**
     * Unlike uploadFile, this POST uses the root-relative path, and its BaseResponse result suits
     * checkCallResponse.
     */
    @FormUrlEncoded
    @POST("/pda/interface.php")
    Call<BaseResponse> submitForm(@FieldMap Map<String, String> params);

    /**
     * Form POST whose parsed body is returned through an Observable; submitDirectCheck below
     * follows the same pattern with its own response type.
     */
    @FormUrlEncoded
    @POST("/pda/interface.php")
    Observable<DirectInfoResponse> submitDirectInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/pda/interface.php")
    Observable<DirectCheckResponse> submitDirectCheck(@FieldMap Map<String, String> params);

    @GET("/pda/interface.php")
    Call<GetBindExpComSiteResponse> getBindExpComSite(@QueryMap Map<String, String> params);


    /**
     * Root-relative GET, like every call that follows; all of the methods after this point use the
     * leading slash.
     */
    @GET("/pda/interface.php")
    Observable<GetMarkingResponse> getMarking(@QueryMap Map<String, String> params);

    //签回单模板查询
    @GET("/pda/interface.php")
    Call<SignerTemplateResponse> getSignerTemplate(@QueryMap Map<String, String> params);

    //查询业务员列表
    @GET("/pda/interface.php")
    Call<GetSalesManResponse> getSalesMan(@QueryMap Map<String, String> params);
    //查询业务员
    @GET("/pda/interface.php")
    Call<QuerySalesManResponse> getQuerySalesMan(@QueryMap Map<String, String> params);


    @GET("/pda/interface.php")
    Call<ZtoPDACheckKeyResp> checkZtoKey(@QueryMap Map<String, String> params);

    //地址簿(暂存点)查询、新增
    @GET("/pda/interface.php")
    Observable<AddressBookResponse> getAddressBook(@QueryMap Map<String, String> params);

    //短信剩余条数与单价
    @GET("/pda/interface.php")
    Observable<SmsCountResponse> getSmsCount(@QueryMap Map<String, String> params);

    //短信充值记录
    @GET("/pda/interface.php")
    Observable<SmsRechargeRecordResponse> getSmsRechargeRecord(@QueryMap Map<String, String> params);

    /**
     * The map fields and the img[] list go in one form body; Retrofit emits one img[] field per
     * list element, so an empty list adds none.
     */
    @FormUrlEncoded
    @POST("/pda/interface.php")
    Call<UploadPicturesResponse> uploadPictures(@FieldMap Map<String, String> params, @Field("img[]") List<String> banner);
}
