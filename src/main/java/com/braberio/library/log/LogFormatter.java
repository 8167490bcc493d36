/*
 * Turns a LogInfo into separate texts for logcat and for log files.
 */
package com.braberio.library.log;

/**
 * 日志格式化接口
 *
 */
public interface LogFormatter {

    public String formatConsole(LogInfo logInfo);

    public String formatFile(LogInfo logInfo);

}
