package com.braberio.comdelivery.inlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.braberio.comdelivery.network.download.BaseDataSyncTask;
import com.braberio.comdelivery.service.GpService;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.widget.view.StdEditText;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user logged in through the login screen, the base tables downloaded as the settings screen
 * does, the upload service running and a phone with a back camera: the In and Out pages' jobs are
 * opened from their page's menu and fed as the PDA scanner feeds them.
 */
@Config(shadows = DeviceCamera.class)
public abstract class PageTestBase extends AppTestBase {

    @Before
    public void enterBehindTheGate() throws Exception {
        login("zhangsan", "gp2024ok", "GP001");
        SoundManager.getInstance().loadSounds(); // as the start's prepare() does
        SoundPlayer.getInstance().loadAllSounds();
        new BaseDataSyncTask().execute2();
        Robolectric.buildService(GpService.class).create();
        DeviceCamera.installBackCamera();
    }

    /** The screen the digit key opens on a page of the main screen (index 0 = key 1). */
    protected static Intent openFromPage(int pageItemId, int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomNacigationView)).setSelectedItemId(pageItemId);
        idle();
        int key = KeyEvent.KEYCODE_1 + index;
        main.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the screen started, built and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from, cls);
        assertNotNull(cls.getSimpleName() + " not started", intent);
        return open(cls, intent);
    }

    /** As the PDA scanner types: the text into the field, then the enter key. */
    protected static void scan(Activity screen, int fieldId, String text) {
        StdEditText field = screen.findViewById(fieldId);
        field.setText(text);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Presses a key on a screen, e.g. a digit choosing an entry of a list. */
    protected static void press(Activity screen, int keyCode) {
        screen.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    /** The camera screen started for a result, shown while a barcode is held before the camera until it is stored. */
    protected static <T extends Activity> ActivityController<T> camera(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }

    protected static void holdBeforeCamera(final String type, final String mailno) throws Exception {
        DeviceCamera.showUntil(mailno, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stored(type, mailno) != null;
            }
        });
    }

    protected static BizBean stored(String type, String mailno) {
        return new BizDao().findTodayRecord(type, mailno);
    }

    /** The waybill numbers stored today under a scan type, in order of their numbers. */
    protected static List<String> storedMailnos(String type) {
        List<String> out = new ArrayList<>();
        for (BizBean bean : new BizDao().listTodayByType(type)) out.add(bean.getMailno());
        Collections.sort(out);
        return out;
    }

    /** Presses the screen's unsent counter, which uploads its pending scans, and waits for them. */
    protected List<JsonObject> upload(Activity screen, final String type, final int count) throws Exception {
        click(screen.findViewById(R.id.layout_unSendCount));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return uploaded(type).size() >= count;
            }
        });
        return uploaded(type);
    }

    protected List<JsonObject> uploaded(String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject scan : server.records("scans")) {
            if (type.equals(scan.get("type").getAsString())) out.add(scan);
        }
        return out;
    }

    protected JsonObject uploaded(String type, String mailno) {
        for (JsonObject scan : uploaded(type)) {
            if (mailno.equals(scan.get("mailno").getAsString())) return scan;
        }
        return null;
    }

    /** The waybill numbers of uploaded scans, in order of their numbers. */
    protected static List<String> mailnos(List<JsonObject> scans) {
        List<String> out = new ArrayList<>();
        for (JsonObject scan : scans) out.add(scan.get("mailno").getAsString());
        Collections.sort(out);
        return out;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
