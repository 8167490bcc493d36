/*
 * Holds logging settings: a formatter, how many days of files to keep, a log directory and a tag,
 * with empty values replaced by defaults in the getters. The debug flag is not stored here but
 * read from and written to the shared app settings, so it outlives any single config. Code outside
 * the package gets instances through LogConfigBuilder, since the constructor is package-private.
 */
package com.braberio.library.log;

import android.text.TextUtils;

import com.braberio.library.app.BaseApplication;
import com.braberio.library.settings.AppSettings;

/**
 * 日志配置
 *
 */
public class LogConfig {
    private LogFormatter formatter = new DefaultLogFormatter();

    private int keepDays = 3;
    private String logDir;
    private String tag;

    LogConfig() {

    }

    public void setDebug(boolean isDebug) {
        AppSettings.getInstance().setDebugEnabled(isDebug);
    }

    public int getKeepDays() {
        // 小于 -1 的值按 -1 处理
        if (keepDays < -1) {
            return -1;
        }
        return keepDays;
    }

    public String getLogDir() {
        if (TextUtils.isEmpty(logDir)) {
            // 默认日志路径
            return BaseApplication.CACHE_DIR + "/log";
        }
        return logDir;
    }

    public LogFormatter getFormatter() {
        return formatter;
    }

    public String getTag() {
        if (TextUtils.isEmpty(tag)) {
            // 默认标签
            return "FskjLog";
        }
        return tag;
    }

    public boolean isDebug() {
        return AppSettings.getInstance().isDebugEnabled();
    }

    /**
     * 日志构造器
     */
    public static class LogConfigBuilder {
        private LogConfig config = new LogConfig();

        public LogConfigBuilder()  {
        }

        public LogConfig build() {
            return config;
        }

        public LogConfigBuilder setLogDir(String logDir) {
            // The argument is inserted unchanged between the cache dir and "/log", so "/app"
            // yields CACHE_DIR + "/app/log".
            config.logDir = BaseApplication.CACHE_DIR + logDir + "/log";
            return this;
        }

        public LogConfigBuilder setTag(String tag) {
            config.tag = tag;
            return this;
        }
    }

}
