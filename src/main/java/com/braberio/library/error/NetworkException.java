/*
 * Checked exception holding only a message, so callers must catch or declare it.
 */
package com.braberio.library.error;

/**
 * 网络异常：网络不可用、服务端返回错误等，消息直接提示给用户
 */
public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
