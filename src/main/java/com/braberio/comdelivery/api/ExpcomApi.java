/*
 * Retrofit interface for carrier-related lookups, where each method returns an RxJava Observable
 * that issues its request on subscription. The three GETs pass all parameters as a query map, and
 * two of them target the same script, so the map contents pick the operation.
 */
package com.braberio.comdelivery.api;

import com.braberio.comdelivery.network.response.ExpcomMixResponse;
import com.braberio.comdelivery.network.response.InCheckResponse;
import com.braberio.comdelivery.network.response.QueryAutoLineResponse;
import com.braberio.comdelivery.network.response.QueryInterceptorResponse;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ExpcomApi {

    @GET("pda/interface.php")
    Observable<QueryInterceptorResponse> getQueryInterceptor(@QueryMap Map<String, String> params);

    @GET("cbs/weixin/")
    Observable<ExpcomMixResponse> getExpcomMix(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Observable<InCheckResponse> getInCheck(@QueryMap Map<String, String> params);

    /**
     * Sends both values as form fields in the POST body.
     */
    @FormUrlEncoded
    @POST("pda/app/gp_expcom_pipeline.php")
    Observable<QueryAutoLineResponse> getQueryAutoLine(@Field("expcom") String expcom, @Field("sign") String sign);
}
