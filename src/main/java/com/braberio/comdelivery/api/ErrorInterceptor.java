/*
 * OkHttp interceptor that watches successful responses for a server reply saying the account is
 * logged in elsewhere, and posts an OtherDeviceLoginEvent on the default EventBus when it finds
 * one. It reads the whole body, then decrypts and parses a copy to check the result and remark
 * fields. It returns a rebuilt response that carries the untouched original text. Parsing failures
 * are only logged, network IOExceptions are rethrown, and any other exception becomes an
 * IOException, so OkHttp callers see one failure type.
 */
package com.braberio.comdelivery.api;

import android.support.annotation.NonNull;

import com.braberio.comdelivery.comom.event.OtherDeviceLoginEvent;
import com.braberio.comdelivery.util.ResponseDecryptor;
import com.braberio.library.log.Logs;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ErrorInterceptor implements Interceptor {
    public ErrorInterceptor() {
        new Gson();
    }

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        try {
            Response originalResponse = chain.proceed(chain.request());
            if (originalResponse.isSuccessful()) {
                ResponseBody responseBody;
                // string() consumes the body stream, so the response must be rebuilt below before
                // it can be returned.
                String originContent = originalResponse.body().string();

                try{
                    // decrypted copy is only inspected; the original body is passed on
                    String content = ResponseDecryptor.decrypt(originContent);
                    JsonObject jsonObject = new JsonParser().parse(content).getAsJsonObject();
                    if (jsonObject.get("result") != null){
                        // A JSON null or non-primitive value here throws from getAsString and
                        // lands in the catch below, which skips the check.
                        String result = jsonObject.get("result").getAsString();
                        if (result != null && result.equals("false")) {
                            JsonElement je = jsonObject.get("remark");
                            if (je != null) {
                                String remark = je.getAsString();
                                if (remark != null && remark.equals("用户已在其他设备中登录")) {
                                    //发送结果
                                    org.greenrobot.eventbus.EventBus.getDefault().post(new OtherDeviceLoginEvent(true, remark));
                                }
                            }
                        }
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                    Logs.debugThrowable("Http Interceptor JsonParser", ex);
                }
                // The body gets a fixed JSON media type whatever the server sent, because the
                // original body can no longer be read.
                responseBody = ResponseBody.create(MediaType.parse("application/json"), originContent);
                return originalResponse.newBuilder().body(responseBody).build();
            }
            return originalResponse;
        }catch (IOException ex) {
            ex.printStackTrace();
            Logs.debugThrowable("Http Interceptor", ex);
            throw ex;
        }catch (Exception ex) {
            Logs.debugThrowable("Http Interceptor", ex);
            // Only the message survives the wrap; the original exception is not attached as the
            // cause.
            throw new IOException(ex.getMessage());
        }
    }
}
