/*
 * Covers the change-carrier scan screen reached from the more page. After ZTO is picked, two
 * waybills entered in the barcode field and one read by the shadowed camera are saved locally and
 * counted. A tap on the unsent count then uploads them as gp_modify_expcom scans under zto, in
 * scan order.
 */
package com.braberio.comdelivery.morefunc.modifyexpcom;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.morefunc.MorePageTestBase;
import com.braberio.comdelivery.service.GpService;
import com.braberio.comdelivery.settings.AppSettings;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * DeviceCamera is installed as a Robolectric shadow, which lets the test give the camera screen a
 * barcode to read.
 */
@Config(shadows = DeviceCamera.class)
public class ModifyExpcomTest extends MorePageTestBase {

    /**
     * Returns the total rows in the local business table, read fresh on each call so it can be
     * polled.
     */
    private static long saved() {
        return new BizDao().count2();
    }

    @Test
    public void waybillsScannedTypedAndByCameraAreSavedUnderTheChosenCompanyAndUploaded() throws Exception {
        // Auto upload is off, so the upload checked at the end comes from the tap on the unsent
        // count. The GpService is created before any screen is used.
        AppSettings.getInstance().setAutoUpload(false);
        Robolectric.buildService(GpService.class).create();
        DeviceCamera.installBackCamera();

        ModifyExpcomSelectExpcomActivity select = openFromMorePage(KeyEvent.KEYCODE_0, ModifyExpcomSelectExpcomActivity.class);
        RecyclerView companies = select.findViewById(R.id.recyclerView);
        List<String> names = rows(companies, R.id.tvExpcomName);
        // The company is found by its shown name, so its row position does not matter.
        click(companies.getChildAt(names.indexOf("中通快递")));
        ModifyExpcomActivity screen = next(select, ModifyExpcomActivity.class);
        assertEquals("中通快递", ((TextView) screen.findViewById(R.id.tv_expcom)).getText().toString());

        scanInto(screen.findViewById(R.id.et_barcode), "7300000000301");
        scanInto(screen.findViewById(R.id.et_barcode), "7300000000302");
        assertEquals(2, saved());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_scan_count)).getText().toString());

        click(screen.findViewById(R.id.btn_camera_scan));
        final ModifyExpcomCameraScanActivity camera = next(screen, ModifyExpcomCameraScanActivity.class);
        // Keeps showing the barcode to the camera until a third row is saved; the camera screen is
        // then finished to get back to the scan screen.
        DeviceCamera.showUntil("7300000000303", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved() == 3;
            }
        });
        camera.finish();

        click(screen.findViewById(R.id.layout_unSendCount));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.records("scans").size() == 3;
            }
        });
        // Every uploaded scan must carry the gp_modify_expcom type and zto, and the mailnos must
        // keep the order in which they were scanned.
        List<String> sent = new ArrayList<>();
        for (JsonObject scan : server.records("scans")) {
            assertEquals("gp_modify_expcom", scan.get("type").getAsString());
            assertEquals("zto", scan.get("expcom").getAsString());
            sent.add(scan.get("mailno").getAsString());
        }
        assertEquals(Arrays.asList("7300000000301", "7300000000302", "7300000000303"), sent);
    }
}
