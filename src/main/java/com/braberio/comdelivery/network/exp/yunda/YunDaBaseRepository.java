package com.braberio.comdelivery.network.exp.yunda;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.comdelivery.util.TripleDesUtils;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.Logger;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class YunDaBaseRepository extends ExpComUploadBase {

    private static final String YBX_URL = "https://YBX_URL:38861/";
    private static final String YBX_IMAGE_URL = "http://image.yundasys.com:9901/";

    protected <T> T executeForYBX(Call<YBXResponse<T>> call) throws Exception {
        YBXResponse<T> response = execute(call);
        if (response == null) {
            throw new NetworkException("response is not successful");
        }
        if (!response.isSuccess()) {
            throw new NetworkException(response.getMsg());
        }
        return response.getBody();
    }

    protected <T> T executeForYBXBodyString(Call<YBXResponse<Object>> call, String desded, Class<T> clazz) throws Exception {
        Object bodyObj = executeForYBX(call);
        if (!(bodyObj instanceof String)) {
            throw new NetworkException("类型不正确");
        }
        String body = bodyObj.toString();
        String decryptResult = TripleDesUtils.decryptBase64(body, desded);
        Logger.info("decryptResult=" + decryptResult);
        if (YBXBaseBody.class.isAssignableFrom(clazz)) {
            YBXBaseBody baseBody = gson.fromJson(decryptResult, YBXBaseBody.class);
            if (!baseBody.isSuccess()) {
                String msg = baseBody.getRemark();
                throw new NetworkException(msg);
            }
        }
        return gson.fromJson(decryptResult, clazz);
    }

    @Override
    public String getExpComCode() {
        return "yunda";
    }

    protected Retrofit getRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new YBXHttpInterceptor())
                .addInterceptor(ApiClient.createLoggingInterceptor());
        return new Retrofit.Builder()
                .baseUrl(expComUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

    protected YunDaApiService getUploadImage() {
        return getRetrofit(YBX_IMAGE_URL).create(YunDaApiService.class);
    }

    public YunDaApiService getYBXApiService() {
        return getRetrofit(YBX_URL).create(YunDaApiService.class);
    }
}
