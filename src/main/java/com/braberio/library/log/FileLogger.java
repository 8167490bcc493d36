/*
 * Singleton that turns each log call into a LogInfo record and formats it with the current
 * config's formatter. It sends the result to logcat and, depending on level and the debug flag,
 * appends it to a per-day text file under the log directory. The flow is log, which builds the
 * stack text, then dispatch, which picks the outputs, then writeToFile, which appends under the
 * object lock. setConfig replaces config and formatter together, and both are read on every call.
 * Expired files are removed by comparing each file's base name with a date string shifted back by
 * the keep days.
 */
package com.braberio.library.log;

import android.text.TextUtils;
import android.util.Log;

import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;

/**
 * 文件日志
 *
 */
public class FileLogger {
    /**
     * Created eagerly at class load, so every caller of getInstance shares one logger and one
     * config.
     */
    private static FileLogger instance = new FileLogger();

    private LogConfig config = new LogConfig();

    /**
     * Cached from config, so setConfig must refresh it whenever config is replaced, or output
     * would keep using the old formatter.
     */
    private LogFormatter formatter = config.getFormatter();

    private String getTodayFileName() {
        Date now = new Date();
        return DateUtils.formatDate(now);
    }

    public static FileLogger getInstance() {
        return instance;
    }

    private FileLogger() {
    }

    private String buildStackTrace(Throwable throwable, String message) {

        StringBuilder builder = new StringBuilder();

        if (throwable == null) {
            Throwable t = new Throwable(message);
            StackTraceElement[] traces = t.getStackTrace();
            // Frames 0 to 3 are this method, log, Logs.log and the public Logs method, so index 4
            // is the code that called Logs; any other call path changes which frame is reported.
            StackTraceElement stackTrace = traces[4];
            builder.append("  \tat ").append(stackTrace.getClassName()).append(".").append(stackTrace.getMethodName()).append("(").append(stackTrace.getFileName()).append(":")
                    .append(stackTrace.getLineNumber()).append(")");
        } else {
			builder.append(Log.getStackTraceString(throwable));
        }

        return builder.toString();
    }

    private void dispatch(Level level, LogInfo logInfo) {
        switch (level) {
            case DEBUG:
                Log.d(logInfo.getTag(), formatter.formatConsole(logInfo));
                // Debug messages always reach logcat but go to file only while the debug flag in
                // app settings is on; errors always go to both, and INFO reaches logcat only.
                if (!config.isDebug()) {
                    return;
                }
                writeToFile(formatter.formatFile(logInfo));
                break;
            case ERROR:
                String message = formatter.formatConsole(logInfo);
                Log.e(logInfo.getTag(), message);
                String message2 = formatter.formatFile(logInfo);
                writeToFile(message2);
                break;
            default:
                Log.i(logInfo.getTag(), formatter.formatConsole(logInfo));
                break;
        }

    }

    public void deleteExpiredLogs() {
        FileUtil.deleteFiles(config.getLogDir(),
                new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        final String fileDate = FileUtil.getFileNameWithoutExtension(filename);
                        int i = config.getKeepDays();
                        // getKeepDays is never below -1, so keepDays 3 gives offset -3 and -1
                        // stays -1; a file named exactly for the offset date is deleted too, since
                        // equal strings compare as 0.
                        int days = i >= 0 ? -i : i;
                        final String oldDate = DateUtils.getDateStringOffset(days);
                        return (oldDate.compareTo(fileDate) >= 0);
                    }
                });
    }

    /**
     * 清空日志文件夹下的所有日志文件，无论是否过期
     */
    public void clearLogs() {
        FileUtil.deleteAllFiles(config.getLogDir());
    }

    public void setDebug(boolean isDebug) {
        config.setDebug(isDebug);
    }

    public String getLogDir() {
        return config.getLogDir();
    }

    public String getTag() {
        return config.getTag();
    }

    public synchronized void setConfig(LogConfig config) {
        this.config = config;
        this.formatter = config.getFormatter();
    }

    public boolean isDebug() {
        return config.isDebug();
    }

    public void log(Level level, final String tag, String message, Throwable throwable) {
        LogInfo logInfo = new LogInfo();
        logInfo.setLevel(level);
        // A null or empty tag falls back to the configured tag.
        logInfo.setTag(TextUtils.isEmpty(tag) ? config.getTag() : tag);
        logInfo.setMessage(message);
        logInfo.setThrowableInfo(buildStackTrace(throwable, message));

        if (throwable != null) {
            logInfo.setThrowableMessage(throwable.getMessage());
        }

        dispatch(level, logInfo);
    }

    /**
     * 输入字符串到文件
     *
     * @param message
     */
    public synchronized void writeToFile(String message) {
        try {
            // One file per day, as logDir/formattedDate.txt; write failures are only printed and
            // never reach the caller.
            final String fileFullName = config.getLogDir() + File.separator + getTodayFileName() + ".txt";

            FileUtil.writeFile(fileFullName, message, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
