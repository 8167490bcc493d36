/*
 * Turns a LogInfo into text: formatConsole appends the throwable's message and details only when
 * they are present, and formatFile puts the current time, level and tag before that same text and
 * ends it with CRLF.
 */
package com.braberio.library.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 默认日志格式：控制台为"消息 + 调用位置/堆栈"，文件行前加时间、级别和标签
 */
public class DefaultLogFormatter implements LogFormatter {

    @Override
    public String formatConsole(LogInfo logInfo) {
        StringBuilder builder = new StringBuilder();
        builder.append(logInfo.getMessage());
        // For message "load" and throwable message "timeout" this gives "load: timeout", with the
        // throwable details on the next line.
        if (logInfo.getThrowableMessage() != null) {
            builder.append(": ").append(logInfo.getThrowableMessage());
        }
        if (logInfo.getThrowableInfo() != null) {
            builder.append("\n").append(logInfo.getThrowableInfo());
        }
        return builder.toString();
    }

    @Override
    public String formatFile(LogInfo logInfo) {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the time is when
        // the line is formatted.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        return time + " " + logInfo.getLevel() + "/" + logInfo.getTag() + ": " + formatConsole(logInfo) + "\r\n";
    }
}
