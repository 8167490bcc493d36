/*
 * Checks the log manager: files in the log directory are listed with their byte size, the debug
 * switch flips the debug flag, and clear deletes the files after a confirm, with a toast when none
 * are left.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.widget.ListView;

import com.braberio.comdelivery.R;
import com.braberio.library.log.Logs;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoggerManagerTest extends MorePageTestBase {

    /**
     * Writes text into a file of that name under the log directory, creating the directory first.
     */
    private static File log(String name, String text) throws Exception {
        File dir = new File(Logs.getLogDir());
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        return file;
    }

    @Test
    public void theLogFilesAreListedNewestFirstAndCleared() throws Exception {
        Logs.clearLogs();
        File older = log("2024-05-01.txt", "upload ok\n");
        // "upload failed: timeout\n" is 23 bytes and "upload ok\n" is 10, which gives the sizes
        // shown in the list.
        File newer = log("2024-05-02.txt", "upload failed: timeout\n");
        SettingActivity settings = openSettings();
        LoggerManagerActivity screen = openEntry(settings, "日志管理", LoggerManagerActivity.class);

        // today's log of the running app comes first
        ListView list = screen.findViewById(R.id.listView);
        int n = list.getAdapter().getCount();
        // The count matches every file in the directory, so the running app's own log sits above
        // the two written here.
        assertEquals(new File(Logs.getLogDir()).listFiles().length, n);
        // The two test files take the last two places, the newer above the older.
        assertEquals("2024-05-02.txt (23字节)", list.getAdapter().getItem(n - 2));
        assertEquals("2024-05-01.txt (10字节)", list.getAdapter().getItem(n - 1));

        boolean debug = Logs.isDebug();
        // Each tap flips the debug flag, so two taps restore it.
        click(screen.findViewById(R.id.switch_debug_log));
        assertEquals(!debug, Logs.isDebug());
        click(screen.findViewById(R.id.switch_debug_log));
        assertEquals(debug, Logs.isDebug());

        click(screen.findViewById(R.id.btn_clear));
        confirmDialog();
        // After the confirm, both files are gone and the list is empty.
        assertFalse(older.exists() || newer.exists());
        assertEquals(0, list.getAdapter().getCount());

        click(screen.findViewById(R.id.btn_clear));
        // A clear with no files left only shows a toast.
        assertTrue(ShadowToast.showedToast("没有日志文件"));
        assertTrue(list.getAdapter().isEmpty());
    }
}
