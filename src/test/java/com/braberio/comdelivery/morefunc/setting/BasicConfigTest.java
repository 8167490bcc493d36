/*
 * Checks the config info screen: the upgrade button is off until the download fills the pulse,
 * upload and update fields from the test server, and then an upgrade tap shows a prompt dialog.
 */
package com.braberio.comdelivery.morefunc.setting;

import android.app.Dialog;
import android.widget.TextView;

import com.braberio.comdelivery.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BasicConfigTest extends MorePageTestBase {

    /**
     * Reads the text of the TextView with that id.
     */
    private static String text(BasicConfigActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDownloadedConfigIsShownAndANewerVersionCanBeInstalled() throws Exception {
        // The server offers version 9.9.9 with a 3-byte package, so the size field reads "3".
        server.setUpdate("9.9.9", "修复上传", new byte[]{1, 2, 3});
        SettingActivity settings = openSettings();
        BasicConfigActivity screen = openEntry(settings, "配置信息", BasicConfigActivity.class);
        assertFalse(screen.findViewById(R.id.btn_upgrade).isEnabled());

        click(screen.findViewById(R.id.btn_download_config));
        waitForToast("下载配置信息表成功");
        assertEquals("300 秒", text(screen, R.id.tv_pulse));
        assertEquals("50 条", text(screen, R.id.tv_upload_limit));
        assertEquals("5秒", text(screen, R.id.tv_upload_time));
        assertEquals("9.9.9", text(screen, R.id.tv_server_version));
        assertEquals("修复上传", text(screen, R.id.tv_upgrade_content));
        assertEquals("3", text(screen, R.id.tv_apk_size));
        // Once a newer version is known, the upgrade button is turned on.
        assertTrue(screen.findViewById(R.id.btn_upgrade).isEnabled());

        click(screen.findViewById(R.id.btn_upgrade));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
    }
}
