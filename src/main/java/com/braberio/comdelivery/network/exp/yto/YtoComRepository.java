/*
 * The shared base for this carrier's apps. It builds Retrofit with a Gson that reads Void data as
 * null, forms request ids, hashes content for signing, and looks up the salesman that the app's
 * own server has bound to a target branch. Subclasses create their services from getRetrofit.
 */
package com.braberio.comdelivery.network.exp.yto;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.network.entity.QuerySalesManData;
import com.braberio.comdelivery.network.response.QuerySalesManResponse;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.RandomUtils;
import com.braberio.library.util.SignUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 圆通(行者、尊者)接口的公共部分
 */
public class YtoComRepository extends ExpComUploadBase {

    /**
     * 返回里 Void 的 data(不带内容)读成 null, 不去反射 Void
     */
    private static final TypeAdapter<Void> VOID_DATA = new TypeAdapter<Void>() {
        @Override
        public void write(JsonWriter out, Void value) throws IOException {
            out.nullValue();
        }

        @Override
        public Void read(JsonReader in) throws IOException {
            // skipValue consumes the whole value, whether object, array or null, so the fields
            // after data still parse.
            in.skipValue();
            return null;
        }
    };

    @Override
    public String getExpComCode() {
        return "yto";
    }

    protected OkHttpClient getOkHttpClient() {
        // A new client on each call, with a 10-second connect timeout and 30-second read and write
        // timeouts.
        return new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(ApiClient.createLoggingInterceptor())
                .build();
    }

    protected Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(expComUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().registerTypeAdapter(Void.class, VOID_DATA).create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(getOkHttpClient())
                .build();
    }

    /**
     * 请求流水号: 网点 + 时间 + 4位随机数
     */
    protected String getYtoXzRequestID(String orgCode, long currentTimeMill) {
        // Plain concatenation with no separators: org "A1", time 123 and random "0423" give
        // "A11230423", so the length depends on orgCode and the digits of the time.
        return orgCode + currentTimeMill + RandomUtils.randomDigits(4);
    }

    /**
     * 签名摘要(md5)
     */
    protected String contentEncode(String content) {
        return SignUtils.md5Hex(content);
    }

    /**
     * 从服务器取快递公司在目标机构绑定的业务员
     */
    protected QuerySalesManData querySalesManData(String expcomCode, String toBranchCode) throws Exception {
        // The result must be the string "true" and a row must be present. Otherwise a
        // NetworkException is thrown, with the server's remark added when there is a response.
        QuerySalesManResponse response = execute(ApiClient.querySalesmanForSign(expcomCode, toBranchCode));
        if (response == null || !"true".equals(response.getResult()) || response.getRow() == null) {
            throw new NetworkException(response == null ? "查询业务员失败" : "查询业务员失败:" + response.getRemark());
        }
        return response.getRow();
    }
}
