package com.braberio.comdelivery.morefunc.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.comom.entity.MenuItemEntity;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.braberio.library.adapter.FilterableRecyclerAdapter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Behind the gate on the More page: a real login of zhangsan at GP001, the main screen with its More
 * tab shown; screens are opened as the page and the settings menu open them.
 */
public abstract class MorePageTestBase extends AppTestBase {

    protected MainActivity main;

    @Before
    public void openMorePage() throws Exception {
        login("zhangsan", "gp2024ok", "GP001");
        SoundPlayer.getInstance().loadAllSounds(); // as the start's prepare() does
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final long end = System.currentTimeMillis() + 1500;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
        ((BottomNavigationView) main.findViewById(R.id.bottomNacigationView)).setSelectedItemId(R.id.action_main_more);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the More page's digit key and opens the screen it starts. */
    protected <T extends Activity> T openFromMorePage(int keyCode, Class<T> cls) {
        main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = started(main, cls);
        assertNotNull(cls.getSimpleName() + " not started", intent);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The settings menu, the More page's first entry. */
    protected SettingActivity openSettings() {
        return openFromMorePage(KeyEvent.KEYCODE_1, SettingActivity.class);
    }

    /** Taps the settings menu's entry of that name. */
    @SuppressWarnings("unchecked")
    protected static void tapEntry(SettingActivity settings, String name) {
        RecyclerView list = settings.findViewById(R.id.recyclerView);
        FilterableRecyclerAdapter<MenuItemEntity> adapter = (FilterableRecyclerAdapter<MenuItemEntity>) list.getAdapter();
        int position = -1;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getName().equals(name)) {
                position = i;
            }
        }
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        click(list.findViewHolderForAdapterPosition(position).itemView);
        // the menu takes one tap per 160 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Taps the entry and opens the screen it starts. */
    protected static <T extends Activity> T openEntry(SettingActivity settings, String name, Class<T> cls) {
        return launchEntry(settings, name, cls).get();
    }

    /** Taps the entry and opens the screen it starts, with the controller of its lifecycle. */
    protected static <T extends Activity> ActivityController<T> launchEntry(SettingActivity settings, String name, Class<T> cls) {
        tapEntry(settings, name);
        Intent intent = started(settings, cls);
        assertNotNull(name + " did not start " + cls.getSimpleName(), intent);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with that text (the background work of the app may show others after it). */
    protected static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.showedToast(text);
            }
        });
    }
}
