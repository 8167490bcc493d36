/*
 * Covers the in-app update path end to end. The first test has the stub backend offer version 2.0
 * with some APK bytes, fetches the init config so that version is stored, and lets MainActivity
 * show its update dialog. It then accepts the dialog and waits until an install intent has been
 * started, checking the downloaded file byte for byte. The second test checks that UpdateChecker
 * offers only a stored version that ranks above the installed version name.
 */
package com.braberio.comdelivery.update;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.braberio.comdelivery.network.download.InitConfigDownloader;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.util.DeviceInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateTest extends AppTestBase {

    @Test
    public void aNewerVersionIsOfferedDownloadedFromTheBackendAndHandedToTheInstaller() throws Exception {
        login("zhangsan", "gp2024ok", "GP001");
        byte[] apk = "an apk of version 2.0".getBytes("UTF-8");
        server.setUpdate("2.0", "修正若干问题", apk);
        assertTrue(new InitConfigDownloader().execute2().isSuccess());
        // The offered version is kept as the PDA number, the same setting the second test writes
        // before asking UpdateChecker.
        assertEquals("2.0", AppSettings.getInstance().getPdaNumber());

        // The shadow reports external storage as mounted and lets this app request package
        // installs, so the download and the install intent run under those device states.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        SoundPlayer.getInstance().loadAllSounds();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update offer is the dialog fragment under this tag, and its positive button accepts
        // the offer.
        DialogFragment offer = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dropped_dialog");
        click(((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        final ShadowActivity.IntentForResult[] install = new ShadowActivity.IntentForResult[1];
        // Polls until an ACTION_VIEW intent has been started for a result. Each pass drains every
        // started intent, since others may be started before it, and keeps the latest ACTION_VIEW
        // one.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ShadowActivity.IntentForResult next;
                while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
                    if (Intent.ACTION_VIEW.equals(next.intent.getAction())) install[0] = next;
                }
                return install[0] != null;
            }
        });
        // The download is saved in the cache's apk folder, under a name built from the offered
        // version.
        File file = new File(BaseApplication.CACHE_DIR + "apk", "GpApp_2.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The install intent carries request code 2, the APK MIME type, and a content URI from the
        // app's FileProvider authority.
        assertEquals(2, install[0].requestCode);
        assertEquals("application/vnd.android.package-archive", install[0].intent.getType());
        assertEquals("com.braberio.comdelivery.fileProvider", install[0].intent.getData().getAuthority());
    }

    @Test
    public void theSameOrAnOlderVersionIsNotOffered() {
        String current = DeviceInfo.getVersionName(RuntimeEnvironment.getApplication());
        AppSettings.getInstance().setPdaNumber(current);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(new UpdateChecker(main).isNewerVersionAvailable());
        AppSettings.getInstance().setPdaNumber("0.9");
        assertFalse(new UpdateChecker(main).isNewerVersionAvailable());
        // Taken together, these three checks need the installed version name to rank at or above
        // 0.9 and below 1.0.1.
        AppSettings.getInstance().setPdaNumber("1.0.1");
        assertTrue(new UpdateChecker(main).isNewerVersionAvailable());
    }
}
