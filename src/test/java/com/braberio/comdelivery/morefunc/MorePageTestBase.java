package com.braberio.comdelivery.morefunc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.braberio.comdelivery.network.download.BaseDataSyncTask;
import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The More page of the main screen, behind a real login of zhangsan at GP001 with the base tables
 * downloaded: its entries are opened as the operator does, by their digit key.
 */
public abstract class MorePageTestBase extends AppTestBase {

    protected MainActivity main;

    @Before
    public void openTheMorePage() throws Exception {
        login("zhangsan", "gp2024ok", "GP001");
        SoundPlayer.getInstance().loadAllSounds(); // as the start's prepare() does
        new BaseDataSyncTask().execute2();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start's background work: counting, carrier logins, and the express notices'
        // download, day by day up to now
        final long end = System.currentTimeMillis() + 1500;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end
                        && AppSettings.getInstance().getUserGoodTime2() > System.currentTimeMillis() / 1000 - 3600;
            }
        });
        ((BottomNavigationView) main.findViewById(R.id.bottomNacigationView)).setSelectedItemId(R.id.action_main_more);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the entry's digit key on the More page and shows the screen it starts. */
    protected <T extends Activity> T openFromMorePage(int keyCode, Class<T> cls) {
        main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
        return next(main, cls);
    }

    /** Shows the screen of that class the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(from, cls);
        assertNotNull(cls.getSimpleName() + " not started", intent);
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Types a code as the PDA scanner does: the text into the field, then the enter key. */
    protected static void scanInto(View field, String code) {
        ((TextView) field).setText(code);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a list shows, each the texts of the given views joined by spaces. */
    protected static List<String> rows(RecyclerView list, int... ids) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() > 0 ? " " : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }
}
