/*
 * Declares two GET calls to the same script with the same response type; they differ only in the
 * parameters each caller supplies.
 */
package com.braberio.comdelivery.api;

import com.braberio.comdelivery.network.response.UserPulseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface UserPulseApi {

    @GET("pda/interface.php")
    Call<UserPulseResponse> getUserPulse(@QueryMap Map<String, String> params);

    @GET("pda/interface.php")
    Call<UserPulseResponse> getUserPulseLegacy(@QueryMap Map<String, String> params);
}
