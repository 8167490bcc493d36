/*
 * Writes application-not-responding messages to logcat and to a per-day text file under the cache
 * directory, and deletes those files once they fall 15 days behind. Both operations catch every
 * exception and only print it, so callers never see a failure.
 */
package com.braberio.library.log.anr;

import android.util.Log;

import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.StringUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;

/**
 * 应用未响应日志记录
 *
 */
public class AnrLogger {


    /**
     * 删除过期的anr日志文件
     */
    public static void deleteExpiredAnrLogs() {
        try {
            FileUtil.deleteFiles(getAnrDir(),
                    new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            final String fileDate = FileUtil.getFileNameWithoutExtension(filename);
                            // Files whose base name compares at or below the date 15 days back are
                            // removed, regardless of the keep days set in LogConfig.
                            final String oldDate = DateUtils.getDateStringOffset(-15);
                            return (oldDate.compareTo(fileDate) >= 0);
                        }
                    });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取应用未响应日志文件所在的基础目录
     *
     * @return the anr dir
     */
    public static String getAnrDir() {
        // No separator is added, so the result is CACHE_DIR followed directly by "anr".
        return BaseApplication.CACHE_DIR + "anr";
    }

    public static void writeAnrLog(String msg) {
        try{
            Log.e("anr", msg);
            String path = getAnrDir();
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                // mkdir creates only the last directory level, so its parent must already exist.
                file.mkdir();
            }
            String filePath = path + File.separator + DateUtils.formatDate(new Date()) + ".txt";
            StringBuilder sb = new StringBuilder();
            sb.append(DateUtils.formatDateTime(new Date())).append(":");
            // A blank message still writes a line holding only the timestamp and colon.
            if (!StringUtils.isBlank(msg)) {
                sb.append(msg);
            }
            sb.append("\r\n");
            FileUtil.writeFile(filePath, sb.toString(), true);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
