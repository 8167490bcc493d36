/*
 * Unchecked exception that takes its message from its cause, so the cause must not be null.
 */
package com.braberio.library.error;

/**
 * 数据错误异常：下载的数据校验或解析失败，消息为原异常的消息
 */
public class DateErrorException extends RuntimeException {

    public DateErrorException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
