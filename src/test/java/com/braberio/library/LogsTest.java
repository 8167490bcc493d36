/*
 * Configures Logs with a tag and a log directory, then checks three things. An error is written to
 * today's file together with the caller's method. A debug line is not written once debug mode is
 * off. deleteExpiredLogs removes an old day file but keeps a recent one and today's.
 */
package com.braberio.library;

import com.braberio.library.app.BaseApplication;
import com.braberio.library.log.LogConfig;
import com.braberio.library.log.Logs;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Date;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = LibraryTestApplication.class)
public class LogsTest {

    @Test
    public void errorsGoToTodaysFileAndExpiredFilesAreDeleted() throws Exception {
        LogConfig.LogConfigBuilder builder = new LogConfig.LogConfigBuilder();
        builder.setTag("GpApp");
        builder.setLogDir("GpApp");
        Logs.setConfig(builder.build());
        // Log files live under the cache directory, in the configured log dir plus "/log".
        File dir = new File(BaseApplication.CACHE_DIR + "GpApp/log");

        Logs.error("上传失败");
        // Each day has its own file, named by the formatted date with ".txt".
        File today = new File(dir, DateUtils.formatDate(new Date()) + ".txt");
        String text = FileUtil.readString(today.getAbsolutePath());
        // An error line carries the level and the tag set above, as "ERROR/GpApp: ", before the
        // message.
        assertTrue(text, text.contains("ERROR/GpApp: 上传失败"));
        // the caller's location is logged, not the logger's own frames
        assertTrue(text, text.contains("LogsTest.errorsGoToTodaysFileAndExpiredFilesAreDeleted"));

        // debug lines reach the file only in debug mode
        Logs.setDebug(false);
        Logs.debug("调试信息");
        // The file is read again after the debug call, and the debug text must be absent from it.
        assertFalse(FileUtil.readString(today.getAbsolutePath()).contains("调试信息"));

        // Files dated three days back must be removed and files two days back kept, which places
        // the expiry cut between them.
        File old = new File(dir, DateUtils.getDateStringOffset(-3) + ".txt");
        File recent = new File(dir, DateUtils.getDateStringOffset(-2) + ".txt");
        FileUtil.writeFile(old.getAbsolutePath(), "old", false);
        FileUtil.writeFile(recent.getAbsolutePath(), "recent", false);
        Logs.deleteExpiredLogs();
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(today.exists());
    }
}
