/*
 * Severity levels that FileLogger.dispatch uses to choose between logcat and file output.
 */
package com.braberio.library.log;

/**
 * 日志记录级别
 *
 */
public enum Level {
    INFO,
    DEBUG,
    ERROR;
}
