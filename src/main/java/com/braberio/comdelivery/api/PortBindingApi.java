/*
 * Posts one grid binding record as a converter-serialized request body, with the Authorization
 * header value supplied by the caller on each call.
 */
package com.braberio.comdelivery.api;

import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity;
import com.braberio.comdelivery.network.response.PortBindingResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface PortBindingApi {

    @POST("api/pack/PortBinding")
    Observable<PortBindingResponse> postPortBinding(@Header("Authorization") String authorization,
                                                    @Body GridBindingPackageEntity binding);
}
