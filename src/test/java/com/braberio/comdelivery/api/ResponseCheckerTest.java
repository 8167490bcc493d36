/*
 * Checks the exception messages ResponseChecker gives for rejected responses. Each sample goes
 * through rejection, which sends it by type to checkCallResponse, checkNewResponse or
 * checkResponse and returns the message. Any sample that is accepted fails the test.
 */
package com.braberio.comdelivery.api;

import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.network.response.QueryAutoLineResponse;
import com.google.gson.Gson;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ResponseCheckerTest {

    /**
     * The trailing return null is never reached in a passing run, because fail throws first.
     */
    private static String rejection(Object response) {
        try {
            // Order matters: a Retrofit Response is tried first, then QueryAutoLineResponse;
            // anything else, including null (instanceof is false for null), goes to checkResponse.
            if (response instanceof Response) {
                ResponseChecker.checkCallResponse((Response<BaseResponse>) response);
            } else if (response instanceof QueryAutoLineResponse) {
                ResponseChecker.checkNewResponse((QueryAutoLineResponse) response);
            } else {
                ResponseChecker.checkResponse((BaseResponse) response);
            }
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("accepted " + response);
        return null;
    }

    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    @Test
    public void rejectionsCarryTheServerTextOrAFixedOne() {
        // Cases in order: a null body, a "false" result whose remark becomes the message, a "TRUE"
        // result that is still rejected, an HTTP 502 error, and a successful call with a null
        // body.
        assertEquals("返回数据错误", rejection((BaseResponse) null));
        assertEquals("用户未登录", rejection(json("{\"result\":\"false\",\"remark\":\"用户未登录\"}", BaseResponse.class)));
        assertEquals("解析错误!", rejection(json("{\"result\":\"TRUE\"}", BaseResponse.class)));
        assertEquals("连接失败!", rejection(Response.error(502,
                ResponseBody.create(MediaType.parse("text/plain"), "bad gateway"))));
        assertEquals("返回数据错误", rejection(Response.success(null)));
        // A numeric result with a msg field goes through checkNewResponse, and its message must
        // equal the fixed expected text.
        assertEquals("签名错误", rejection(json("{\"result\":500,\"msg\":\"\\\\u7b7e\\\\u540d\\\\u9519\\\\u8bef\"}",
                QueryAutoLineResponse.class)));
    }
}
