/*
 * Manages date-named text files in an "upload" folder under the app cache directory.
 * createUploadFile makes the folder when needed and builds a path named from the current date.
 * deleteExpiredUploads removes files whose names sort at or before the date string from
 * DateUtils.getDateStringOffset(-1). Both methods build the folder path the same way, as CACHE_DIR
 * + "upload".
 */
package com.braberio.comdelivery.common.upload;

import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Date;

public class UploadFileUtils {

    public static void deleteExpiredUploads(){
        try {
            String strPath = BaseApplication.CACHE_DIR+"upload";
            FileUtil.deleteFiles(strPath, new FilenameFilter() {
                @Override
                public boolean accept(File file, String s) {
                    String strDate = FileUtil.getFileNameNoExtension(s);
                    String strDeleteDate = DateUtils.getDateStringOffset(-1);
                    // A plain string comparison decides the match: a file is deleted when its name
                    // without extension sorts at or before the offset date string. File names and
                    // that string therefore need the same fixed-width, most-significant-first
                    // format for string order to follow date order.
                    return strDeleteDate.compareTo(strDate) >= 0;
                }
            });
        } catch (Exception e) {
            // Any failure is only printed, so cleanup is best-effort and never reaches the caller.
            e.printStackTrace();
        }
    }

    public static String createUploadFile() {
        String strUploadDirPath = UploadFileUtils.getUploadDir();
        File uploadDir = new File(strUploadDirPath);
        if (!uploadDir.exists() || !uploadDir.isDirectory()) {
            // mkdir creates only the last folder level, and its result is ignored, so a failure
            // surfaces only when the returned path is written.
            uploadDir.mkdir();
        }
        // Two calls that format the current time to the same string get the same path.
        String strUploadFileName = DateUtils.formatDate(new Date());
        return strUploadDirPath + File.separator + strUploadFileName + ".txt";
    }

    public static String getUploadDir(){
        String strUploadPath = BaseApplication.CACHE_DIR +"upload";
        return strUploadPath;
    }

}
