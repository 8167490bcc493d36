/*
 * Static facade over the single FileLogger that offers only DEBUG and ERROR logging, plus cleanup
 * and config access. Every logging method goes through the private log helper, so FileLogger's
 * caller-frame lookup sees the same stack depth for each entry point.
 */
package com.braberio.library.log;

/**
 * 日志工具类
 *
 */
public final class Logs {

    /**
     * Bound once at class load; setConfig changes this instance's config instead of swapping the
     * logger.
     */
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * 删除过期的日志文件
     */
    public static void deleteExpiredLogs() {
        logger.deleteExpiredLogs();
    }

    /**
     * 清空日志文件夹下的所有日志文件，无论是否过期
     */
    public static void clearLogs() {
        logger.clearLogs();
    }

    /**
     * 输出调试信息
     *
     * @param message
     */
    public static void debug(String message) {
        // A null tag makes FileLogger use the configured tag, and a null throwable makes it record
        // the caller's location instead of a stack trace.
        log(Level.DEBUG, null, message, null);
    }

    /**
     * 输出指定标签的调试信息
     *
     * @param tag
     * @param message
     */
    public static void debugTagged(String tag, String message) {
        log(Level.DEBUG, tag, message, null);
    }

    /**
     * 输出异常信息
     *
     * @param message
     * @param ex
     */
    public static void debugThrowable(String message, Throwable ex) {
        log(Level.DEBUG, null, message, ex);
    }

    /**
     * 设置是否在Debug模式，如果不在，则不输出调试信息
     *
     * @param isDebug
     */
    public static void setDebug(boolean isDebug) {
        logger.setDebug(isDebug);
    }

    /**
     * 输出错误信息
     *
     * @param message
     */
    public static void error(String message) {
        log(Level.ERROR, null, message, null);
    }

    /**
     * 输出异常信息
     *
     * @param message
     * @param ex
     */
    public static void errorThrowable(String message, Throwable ex) {
        log(Level.ERROR, null, message, ex);
    }

    /**
     * 获取日志文件所在的基础目录
     *
     * @return the logDir
     */
    public static String getLogDir() {
        return logger.getLogDir();
    }

    public static String getTag() {
        return logger.getTag();
    }

    /**
     * 设置日志配置
     *
     * @param config
     */
    public static void setConfig(LogConfig config) {
        logger.setConfig(config);
    }

    /**
     * 是否Debug模式
     *
     * @return isDebug
     */
    public static boolean isDebug() {
        return logger.isDebug();
    }

    /**
     * Must stay exactly one call between the public methods and FileLogger.log, because the frame
     * index used for the caller's location counts this frame.
     */
    private static void log(Level level, String tag, String message, Throwable ex) {
        logger.log(level, tag, message, ex);
    }

}
