/*
 * Tests the main screen after a real login: the five tabs of the bottom navigation, a digit key
 * acting only on the page shown, and the back key. Before each test, enterBehindTheGate logs in,
 * loads sounds, builds MainActivity and lets background work run for 1.5 s. showPage and press
 * both idle the main looper, so work posted by a tab change or key has run before the asserts. The
 * back test sets CounterManager counts to choose between the upload question and the
 * press-twice-to-exit path.
 */
package com.braberio.comdelivery.main;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.app.AppTestBase;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.home.topiece.ToPiecesScanActivity;
import com.braberio.comdelivery.inlib.topiece.ToPiecceCarSignScanActivity;
import com.braberio.comdelivery.main.activity.MainActivity;
import com.braberio.comdelivery.morefunc.record.BizStaticsActivity;
import com.braberio.comdelivery.outlib.giveout.activity.SelectBranchActivity;
import com.braberio.comdelivery.service.GpService;
import com.braberio.comdelivery.sign.signscan.SignScanActivity;
import com.braberio.library.SplashActivity;
import com.braberio.library.thread.task.CounterManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    /**
     * A new instance is built for each test by enterBehindTheGate.
     */
    private MainActivity main;

    @Before
    public void enterBehindTheGate() throws Exception {
        login("zhangsan", "gp2024ok", "GP001");
        // The sounds are loaded here because the test builds MainActivity directly.
        SoundPlayer.getInstance().loadAllSounds(); // as the start's prepare() does
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start's counting and the carrier logins run in the background first
        final long end = System.currentTimeMillis() + 1500;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /**
     * Selects the tab as a tap would, then runs the main looper's pending tasks so the page switch
     * is finished.
     */
    private void showPage(int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.bottomNacigationView)).setSelectedItemId(itemId);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private void press(int keyCode) {
        // The event goes straight to the activity's onKeyDown, without passing through view
        // dispatch.
        main.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void theTabsShowTheirPagesAndADigitKeyOpensThatEntryOfThePageShown() {
        BottomNavigationView nav = main.findViewById(R.id.bottomNacigationView);
        assertEquals(5, nav.getMenu().size());
        ViewPager pager = main.findViewById(R.id.view_pager);

        // Home is the first page shown, so key 1 opens the home page's first entry.
        press(KeyEvent.KEYCODE_1);
        assertTrue(started(main, ToPiecesScanActivity.class) != null);

        showPage(R.id.action_main_outlib);
        // The pager items follow the menu order: the out page is item 1 and the in page is item 3.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("出库", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        press(KeyEvent.KEYCODE_1);
        assertTrue(started(main, SelectBranchActivity.class) != null);

        showPage(R.id.action_main_sign);
        press(KeyEvent.KEYCODE_1);
        assertTrue(started(main, SignScanActivity.class) != null);

        showPage(R.id.action_main_inlib);
        assertEquals(3, pager.getCurrentItem());
        press(KeyEvent.KEYCODE_1);
        assertTrue(started(main, ToPiecceCarSignScanActivity.class) != null);
        // only the page shown acts: the home page, which takes the same key event, stays still
        assertNull(started(main, ToPiecesScanActivity.class));

        showPage(R.id.action_main_more);
        press(KeyEvent.KEYCODE_2);
        assertTrue(started(main, BizStaticsActivity.class) != null);
    }

    @Test
    public void backAsksFirstWhenUploadsArePendingAndOtherwiseExitsOnTheSecondPress() {
        // A non-zero first count makes back ask before leaving; the later call with 0 takes the
        // exit path.
        CounterManager.getInstance().setCounts(2, 5);
        press(KeyEvent.KEYCODE_BACK);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "上传" uploads instead of leaving: the service is brought back for it
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GpService.class.getName(), service.getComponent().getClassName());
        assertTrue(!main.isFinishing());

        CounterManager.getInstance().setCounts(0, 5);
        press(KeyEvent.KEYCODE_BACK);
        // With nothing pending, the first back press only shows the hint toast and the screen
        // stays open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
        press(KeyEvent.KEYCODE_BACK);
        // The second press finishes the screen and starts SplashActivity with the exit extra set
        // to true.
        assertTrue(main.isFinishing());
        Intent restart = started(main, SplashActivity.class);
        assertTrue(restart.getBooleanExtra("com.braberio.library.app.BaseApplication.AppExit", false));
    }
}
