package com.braberio.comdelivery.network.exp.zto;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Rewrites HTTP 400 responses as 200, keeping the original body, so the caller can parse the error payload.
 */
public class ResponseInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            Response originalResponse = chain.proceed(chain.request());
            if (originalResponse.code() == 400) {

                // string() reads the whole body and closes it, so the original body cannot be
                // passed on; a new body holding the same text is built below.
                String bodyString = originalResponse.body().string();

                MediaType contentType = MediaType.parse("application/json");
                String body = bodyString;
                ResponseBody responseBody = ResponseBody.create(contentType, body);
                Response.Builder newBuilder = originalResponse.newBuilder();
                // Only 400 becomes 200, so the caller parses the error payload as a normal result;
                // every other status passes through unchanged.
                newBuilder.code(200);
                newBuilder.body(responseBody);
                Response newResponse = newBuilder.build();
                return newResponse;

            }
            return originalResponse;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            throw new IOException(e.getMessage());
        }
    }
}
