/*
 * Downloads the initial configuration and checks that each value lands in its AppSettings field.
 */
package com.braberio.comdelivery.network.download;

import com.braberio.comdelivery.network.BackendTest;
import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InitConfigDownloaderTest extends BackendTest {

    @Test
    public void initConfigIsStoredInAppSettings() {
        DownloadResult result = new InitConfigDownloader().execute2();
        assertTrue(result.getData(), result.isSuccess());

        AppSettings settings = AppSettings.getInstance();
        assertEquals(300, settings.getPulse());
        assertEquals(50, settings.getUploadMultiple());
        assertEquals(5, settings.getUploadInterval());
        assertEquals("^[A-Za-z0-9]{10,20}$", settings.getMailnoPattern());
        assertEquals("1.0", settings.getPdaNumber());
        assertEquals("首次发布", settings.getPdaContent());
        // The download link is stored as the server's base URL followed by the APK path, so it
        // points at the running server.
        assertEquals(server.getBaseUrl() + "pda/app/download/GpApp_1.0.apk", settings.getPdaDownload());
        // The stored size is the byte length of the file the server holds at that link, kept as a
        // decimal string.
        assertEquals(String.valueOf(server.getFile(settings.getPdaDownload()).length), settings.getPdaSize());
    }
}
