/*
 * UI test of the screen that binds a grid (outlet) to a package on a sorter line. A SorterServer
 * is started before each test and its URL saved as the sorter host, then stopped after. bound(n)
 * waits until both the sorter and the local GridBindingPackageDao hold n bindings. The test picks
 * a company and reads the line the screen loads for it. It binds packages that are typed and read
 * by the camera, then checks that an empty grid and a company without a line are both refused.
 */
package com.braberio.comdelivery.outlib;

import android.view.KeyEvent;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.comdelivery.comom.biz.QrScanBarcodeActivity;
import com.braberio.comdelivery.comom.biz.SelectExpcomBackActivity;
import com.braberio.comdelivery.dao.GridBindingPackageDao;
import com.braberio.comdelivery.data.db.biz.GridBindingPackageEntity;
import com.braberio.comdelivery.inlib.PageTestBase;
import com.braberio.comdelivery.outlib.binding.GridBindingPackageActivity;
import com.braberio.comdelivery.settings.AppSettings;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.sorter.SorterServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GridBindingTest extends PageTestBase {

    private SorterServer sorter;

    @Before
    public void startSorter() throws Exception {
        sorter = new SorterServer();
        sorter.start();
        // Points the app at this server, so the screen's bindings land where the test can read
        // them.
        AppSettings.getInstance().setSorterHost(sorter.getBaseUrl());
    }

    @After
    public void stopSorter() {
        // Stopped after each test so the next test starts with a new server and no bindings.
        sorter.stop();
    }

    private void bound(final int count) throws Exception {
        // It waits on both sides, so a binding that has been sent but not yet kept locally, or the
        // reverse, does not count.
        waitFor(() -> sorter.bindings().size() == count && new GridBindingPackageDao().queryAll().size() == count);
    }

    /** Picks a company on the screen the company label opens, by its number key. */
    private static void pickExpcom(GridBindingPackageActivity screen, int keyCode) throws Exception {
        click(screen.findViewById(R.id.tv_expcom));
        ShadowActivity.IntentForResult toExpcoms = startedForResult(screen, SelectExpcomBackActivity.class);
        SelectExpcomBackActivity expcoms = open(SelectExpcomBackActivity.class, toExpcoms.intent);
        // The list must reach the key's position: KEYCODE_1 needs more than 0 items and KEYCODE_2
        // more than 1.
        waitFor(() -> ((android.support.v7.widget.RecyclerView) expcoms.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > keyCode - KeyEvent.KEYCODE_1);
        press(expcoms, keyCode);
        shadowOf(screen).receiveResult(toExpcoms.intent, shadowOf(expcoms).getResultCode(), shadowOf(expcoms).getResultIntent());
    }

    @Test
    public void gridsOfTheLineAreBoundToPackagesOnTheSorterAndKept() throws Exception {
        final GridBindingPackageActivity screen = open(GridBindingPackageActivity.class, openFromPage(R.id.action_main_outlib, 4));
        pickExpcom(screen, KeyEvent.KEYCODE_1); // 圆通速递
        final TextView line = screen.findViewById(R.id.tv_pipe_line);
        // The line is loaded after the company is picked, so the test waits for non-empty text.
        waitFor(() -> line.getText().length() > 0);
        assertEquals("3", line.getText().toString());

        type(screen, R.id.et_grid, "A01");
        scan(screen, R.id.et_package, "P0001");
        bound(1);

        // a package without its grid is not sent
        type(screen, R.id.et_grid, "");
        scan(screen, R.id.et_package, "P0002");
        assertTrue(ShadowToast.showedToast("格口号不能为空"));

        // the package label read by the camera binds at once
        type(screen, R.id.et_grid, "A02");
        click(screen.findViewById(R.id.icon_package));
        ShadowActivity.IntentForResult toQr = startedForResult(screen, QrScanBarcodeActivity.class);
        final QrScanBarcodeActivity qr = camera(QrScanBarcodeActivity.class, toQr.intent).get();
        // The camera is shown this code until the QR screen finishes with its result, which is
        // then passed back to the screen.
        DeviceCamera.showUntil("P0003", qr::isFinishing);
        shadowOf(screen).receiveResult(toQr.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        bound(2);

        List<JsonObject> onSorter = sorter.bindings();
        // Bindings are in order: A01 with P0001 first and P0003 second, since P0002 was refused.
        assertEquals("A01", onSorter.get(0).get("outlet").getAsString());
        assertEquals("P0003", onSorter.get(1).get("packageNum").getAsString());
        assertEquals("3", onSorter.get(1).get("pipeline").getAsString());
        GridBindingPackageEntity kept = new GridBindingPackageDao().queryAll().get(1);
        assertEquals("A02", kept.getOutlet());
        assertEquals("yto", kept.getExpcom());
        assertEquals("1001", kept.getO_id());
        // The scan count shows the two kept bindings.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_scan_count)).getText().toString());

        // a company with no line of its own does not keep the line of the one before
        pickExpcom(screen, KeyEvent.KEYCODE_2);
        // Lets the line reload for the newly picked company, which leaves the line empty.
        idle();
        type(screen, R.id.et_grid, "A03");
        scan(screen, R.id.et_package, "P0004");
        assertTrue(ShadowToast.showedToast("请选择自动线编码"));
        // Still two: the refused package never reached the sorter.
        assertEquals(2, sorter.bindings().size());
    }
}
