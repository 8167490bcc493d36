package com.braberio.comdelivery.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.login.activity.LoginDetailActivity;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.braberio.comdelivery.service.GpService;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Sign page of the main screen, reached as the operator reaches it: a login, the branch
 * screen's "next" (which asks the running service for the base data), then the main screen's Sign
 * tab. Auto upload is off, as the operator may set it, so a test uploads with the title bar's
 * counter when it wants to.
 */
public abstract class SignPageTestBase extends AppTestBase {

    protected MainActivity main;
    private ServiceController<GpService> service;

    @Before
    public void openTheSignPage() throws Exception {
        Intent detail = login("zhangsan", "gp2024ok", "GP001");
        SoundPlayer.getInstance().loadAllSounds(); // as the start's prepare() does
        AppSettings.getInstance().setAutoUpload(false);
        service = Robolectric.buildService(GpService.class).create();
        LoginDetailActivity branch = Robolectric.buildActivity(LoginDetailActivity.class, detail).setup().get();
        click(branch.findViewById(R.id.btn_next));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ExpcomDao.getInstance().count2() > 0;
            }
        });
        main = Robolectric.buildActivity(MainActivity.class, started(branch, MainActivity.class)).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNacigationView)).setSelectedItemId(R.id.action_main_sign);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopTheService() {
        service.destroy();
    }

    /** Presses the digit of the Sign page's entry and opens the screen it starts. */
    protected <T extends Activity> T openEntry(int number, Class<T> screen) {
        int keyCode = KeyEvent.KEYCODE_0 + number;
        main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(main, screen);
        assertNotNull(screen.getSimpleName() + " not started", intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen a screen started for a result. */
    protected static <T extends Activity> T openForResult(Activity from, Class<T> screen) {
        Intent intent = startedForResult(from, screen).intent;
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the result a finished screen set to the screen that started it. */
    protected static void returnResult(Activity from, Activity finished) {
        shadowOf(from).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As the PDA's scanner types: the text into the field, then the enter key. */
    protected static void scan(Activity screen, int fieldId, String barcode) {
        StdEditText field = screen.findViewById(fieldId);
        field.setText(barcode);
        field.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Uploads by the title bar's counter, as the operator does with auto upload off. */
    protected void uploadAndWait(Activity screen, final String table, final int rows) throws Exception {
        click(screen.findViewById(R.id.layout_unSendCount));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.records(table).size() >= rows;
            }
        });
    }

    protected List<String> uploaded(String table, String key) {
        List<String> values = new ArrayList<>();
        for (JsonObject row : server.records(table)) {
            values.add(row.has(key) ? row.get(key).getAsString() : "");
        }
        return values;
    }
}
