/*
 * Checks the crash screen that CrashHandler names. A handler set up as the app start sets it up
 * reports CrashErrorActivity as the crash screen and SplashActivity as the restart target. The
 * test builds the crash intent from those two values and checks that the details button shows the
 * stack trace. It then presses restart, which must start the splash with NEW_TASK and CLEAR_TASK
 * so that the crashed task is replaced.
 */
package com.braberio.comdelivery.app;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.library.SplashActivity;
import com.braberio.library.boot.BootConfig;
import com.braberio.library.log.crash.CrashErrorActivity;
import com.braberio.library.log.crash.CrashHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashRestartTest extends AppTestBase {

    @Test
    public void theCrashScreenShowsTheErrorAndRestartsTheAppFromItsLauncher() {
        // what the crash handler installed at start puts on the crash screen
        CrashHandler handler = new CrashHandler();
        handler.init(RuntimeEnvironment.getApplication(), BootConfig.getInstance());
        assertEquals(CrashErrorActivity.class, handler.getCrashActivityClass());
        assertEquals(SplashActivity.class, handler.getRestartActivityClass());
        // The intent carries the restart class and the trace text under the handler's extra keys,
        // the way a crash would deliver them to the screen.
        Intent crash = new Intent(RuntimeEnvironment.getApplication(), handler.getCrashActivityClass())
                .putExtra(CrashHandler.EXTRA_RESTART_ACTIVITY_CLASS, handler.getRestartActivityClass())
                .putExtra(CrashHandler.EXTRA_STACK_TRACE_MESSAGE, "java.lang.IllegalStateException: boom");

        CrashErrorActivity screen = Robolectric.buildActivity(CrashErrorActivity.class, crash).setup().get();
        click(screen.findViewById(R.id.btn_show_crash_message));
        // click idles the main looper, so the details dialog is already shown and is the latest
        // one.
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("java.lang.IllegalStateException: boom", ((TextView) details.findViewById(android.R.id.message)).getText().toString());

        click(screen.findViewById(R.id.btn_restart_application));
        // started skips any other activities the screen queued and returns the splash start, or
        // null if there is none.
        Intent restart = started(screen, SplashActivity.class);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
