/*
 * Static helpers that turn a parsed server reply into either the reply itself or a thrown
 * NetworkException carrying the server's message, so callers can treat a non-success reply like a
 * failed request.
 */
package com.braberio.comdelivery.api;

import com.braberio.comdelivery.util.MessageFormatter;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.network.response.NewBaseResponse;
import com.braberio.library.error.NetworkException;

import retrofit2.Response;

public class ResponseChecker {

    public static BaseResponse checkResponse(BaseResponse response) throws Exception {
        if (response == null) {
            throw new NetworkException("返回数据错误");
        }
        // Comparing from the constant side means a null result counts as failure instead of
        // throwing.
        if ("true".equals(response.getResult())) {
            return response;
        } else {
            String msg = response.getRemark();
            msg = msg == null ? "解析错误!" : msg;
            throw new NetworkException(msg);
        }
    }

    public static NewBaseResponse checkNewResponse(NewBaseResponse response) throws Exception {
        if (response == null) {
            throw new NetworkException("返回数据错误");
        }
        // The newer format uses a numeric code, and only 200 counts as success.
        if (200 == response.getResult()) {
            return response;
        } else {
            String msg = response.getMsg();

            msg = msg == null ? "解析错误!" : MessageFormatter.decodeMessageString(msg);
            throw new NetworkException(msg);
        }
    }

    public static <T extends BaseResponse> T checkCallResponse(Response<T> response) throws Exception {
        // An HTTP error status fails before the body is read; a null body on a success status is
        // caught by checkResponse.
        if(!response.isSuccessful()) {
            throw new NetworkException("连接失败!");
        }
        T baseResponse = response.body();
        checkResponse(baseResponse);
        return baseResponse;
    }
}
