/*
 * Runs the app under Robolectric from its launcher activity through one screen after another. It
 * starts a local BackendServer, points AppSettings at its URL, builds the launcher activity, and
 * then repeats show, fill-or-click, next until no further activity starts. On LoginActivity it
 * types credentials taken from the user, password and org system properties, which have built-in
 * defaults; on LoginDetailActivity it clicks next. Each screen it reaches is drawn to a PNG
 * numbered by the shared shown counter and logged to standard output.
 */
package com.braberio.comdelivery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app from its launcher under Robolectric, with the backend
 * stand-in on this machine, logs in as the seed operator and prints each screen it reaches,
 * saving a PNG of each to target/screens. Not a test: surefire runs it only with -Pstart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /**
     * Relative to the working directory where the run starts.
     */
    private final File screens = new File("target/screens");
    private int shown;

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer();
        // The port comes from the backend.port system property, or 0 when it is not set.
        backend.start(Integer.getInteger("backend.port", 0));
        System.out.println("backend stand-in at " + backend.getBaseUrl());
        // Set before the first activity is built, so the app's requests go to this server from the
        // first screen on.
        AppSettings.getInstance().setServiceUrl(backend.getBaseUrl());
        screens.mkdirs();

        // getLaunchIntentForPackage resolves the launcher activity from the manifest; its class is
        // loaded by name and taken through setup(), which creates, starts, resumes and shows it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // The loop ends when next returns null, either because nothing started within the wait or
        // because the started class cannot be loaded.
        while (activity != null) {
            show(activity);
            if (activity.getClass().getSimpleName().equals("LoginActivity")) {
                type(activity, R.id.et_user_code, System.getProperty("user", "zhangsan"));
                type(activity, R.id.et_password, System.getProperty("password", "gp2024ok"));
                type(activity, R.id.et_org_code, System.getProperty("org", "GP001"));
                // The click runs the app's own login handler; the activity it starts is picked up
                // by next.
                activity.findViewById(R.id.btn_login).performClick();
            } else if (activity.getClass().getSimpleName().equals("LoginDetailActivity")) {
                activity.findViewById(R.id.btn_next).performClick();
            }
            activity = next(activity);
        }
        backend.stop();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits up to 10 s, idling the main looper, for the screen that this one starts. */
    private Activity next(Activity current) throws InterruptedException {
        // 200 rounds of 50 ms idle steps give about 10 s of simulated looper time, with a 50 ms
        // real sleep in each round as well.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Intent intent = shadowOf(current).getNextStartedActivity();
            if (intent == null) {
                // Checks the application as a fallback, because a screen may be started from the
                // application context and not from the activity.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (intent != null) {
                try {
                    return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup().get();
                } catch (ClassNotFoundException e) {
                    // A target class not on the classpath ends the walk.
                    return null;
                }
            }
            // The real sleep gives work off the main thread time to finish before the next check.
            Thread.sleep(50);
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        // Runs pending main-thread work first, so the drawing shows the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // Math.max(..., 1) is needed because Bitmap.createBitmap rejects a zero width or height,
        // for example for a view that has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The pre-increment numbers files from 1, for example "1-LoginActivity.png".
        File png = new File(screens, (++shown) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREEN " + shown + ": " + activity.getClass().getName() + " -> " + png.getPath());
    }
}
