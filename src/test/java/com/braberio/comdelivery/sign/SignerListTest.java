/*
 * Goes from the More page through settings into the signer manager, adds two signers, then picks
 * one of them on the sign scan screen, scans a waybill and uploads it. Each later screen is built
 * from the intent the earlier one started, so the screens run in the same order a user would reach
 * them. idle runs the work that clicks post to the main looper. tapRow lays a list out so the
 * wanted row has a view holder, then clicks the nearest clickable ancestor of its name. addSigner
 * fills the tagged input dialog and confirms it.
 */
package com.braberio.comdelivery.sign;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.SignerDao;
import com.braberio.comdelivery.data.db.res.SignerBean;
import com.braberio.comdelivery.morefunc.setting.SettingActivity;
import com.braberio.comdelivery.morefunc.signer.SignerManagerActivity;
import com.braberio.comdelivery.sign.signer.SelectSignerActivity;
import com.braberio.comdelivery.sign.signscan.SignScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignerListTest extends SignPageTestBase {

    /**
     * Runs the tasks waiting on the main looper, so a click or selection that posts its work has
     * finished before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row of a list tapped (a swipe list wraps the row: the tap reaches the row inside). */
    private static void tapRow(RecyclerView list, int position) {
        // A recycler view makes view holders only for rows it has laid out; scrolling and then
        // laying it out in a 480 by 4000 box lets findViewHolderForAdapterPosition return the row.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View row = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName);
        // Climbs the parent chain from the name text to the first view that has a click listener,
        // which is the swipe wrapper's row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The click's posted work, such as finishing the screen, runs here.
        idle();
    }

    private static void addSigner(Activity screen, String name) {
        click(screen.findViewById(R.id.btn_add));
        // The dialog is found by its fragment tag "input", so the add button must have shown it
        // under that tag before the lookup.
        DialogFragment dialog = (DialogFragment) ((android.support.v4.app.FragmentActivity) screen)
                .getSupportFragmentManager().findFragmentByTag("input");
        ((EditText) dialog.getDialog().findViewById(R.id.signer)).setText(name);
        click(dialog.getDialog().findViewById(R.id.tv_confirm));
    }

    /**
     * Returns -1 when no signer has the name; the caller only passes names that were just added.
     */
    private static int positionOf(List<SignerBean> signers, String name) {
        for (int i = 0; i < signers.size(); i++) {
            if (name.equals(signers.get(i).getName())) return i;
        }
        return -1;
    }

    @Test
    public void signersAddedInTheManagerAreChosenForASignAndGoUpWithIt() throws Exception {
        // More page → 设置 → 签收人管理
        ((BottomNavigationView) main.findViewById(R.id.bottomNacigationView)).setSelectedItemId(R.id.action_main_more);
        idle();
        // The 1 key on the More page opens the settings screen; the line below builds it from the
        // intent main started.
        main.onKeyDown(KeyEvent.KEYCODE_1, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1));
        idle();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started(main, SettingActivity.class)).setup().get();
        RecyclerView menu = settings.findViewById(R.id.recyclerView);
        // The signer manager is the last row of the settings menu.
        tapRow(menu, menu.getAdapter().getItemCount() - 1);
        SignerManagerActivity manager = Robolectric.buildActivity(SignerManagerActivity.class,
                started(settings, SignerManagerActivity.class)).setup().get();

        addSigner(manager, "前台");
        addSigner(manager, "门卫");
        assertTrue(SignerDao.getInstance().containsName("前台"));
        assertTrue(SignerDao.getInstance().containsName("门卫"));
        // Six rows: the four already there plus the two just added.
        assertEquals(6, ((RecyclerView) manager.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // Sign page → 签收 → 选择: the list holds them; 前台 is chosen
        ((BottomNavigationView) main.findViewById(R.id.bottomNacigationView)).setSelectedItemId(R.id.action_main_sign);
        idle();
        SignScanActivity screen = openEntry(1, SignScanActivity.class);
        click(screen.findViewById(R.id.btn_select_signer));
        final SelectSignerActivity picker = openForResult(screen, SelectSignerActivity.class);
        final RecyclerView list = picker.findViewById(R.id.recyclerView);
        // The picker loads its list after setup, so the test waits until it shows the same six
        // rows.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 6;
            }
        });
        // a number key past the list picks nothing
        picker.onKeyDown(KeyEvent.KEYCODE_9, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9));
        // A finishing picker would mean the key had picked a row.
        assertFalse(picker.isFinishing());
        // The row position comes from the DAO's queryAll order, which must match the picker's
        // order for the tap to reach the intended signer.
        tapRow(list, positionOf(SignerDao.getInstance().queryAll(), "前台"));
        // Tapping a row ends the picker, and that is what lets returnResult deliver its pick.
        assertTrue(picker.isFinishing());
        returnResult(screen, picker);
        assertEquals("前台", ((TextView) screen.findViewById(R.id.tv_signer)).getText().toString());

        scan(screen, R.id.et_barcode, "YT1000000000003");
        // The sign record is saved after the scan, so the test waits for it before reading the
        // signer.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new BizDao().findByTypeAndMailno(BizEnum.Gp_Sign.getScanType(), "YT1000000000003") != null;
            }
        });
        assertEquals("前台", new BizDao().findByTypeAndMailno(BizEnum.Gp_Sign.getScanType(), "YT1000000000003").getSigner());
        // One record is expected, and its signer must be the picked name, not the preset one.
        uploadAndWait(screen, "scans", 1);
        assertEquals(Arrays.asList("前台"), uploaded("scans", "signer"));
    }
}
