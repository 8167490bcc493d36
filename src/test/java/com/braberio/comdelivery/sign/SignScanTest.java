/*
 * Drives the sign scan screen twice, once with a typed waybill number and once with a number shown
 * to the camera screen, then checks the local sign records and what the upload sent. signed looks
 * a record up by the Gp_Sign scan type and number, and isSigned wraps that lookup as a condition
 * so the test waits for each save before going on. The camera path needs the back camera installed
 * first. The camera screen's result must also be handed back to the scan screen before the signer
 * label is read again.
 */
package com.braberio.comdelivery.sign;

import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.camerascan.DeviceCamera;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.sign.signscan.SignCameraSignActivity;
import com.braberio.comdelivery.sign.signscan.SignScanActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

/**
 * The DeviceCamera shadow takes the place of the platform camera for this class, so the test
 * controls what the camera screen sees.
 */
@Config(shadows = DeviceCamera.class)
public class SignScanTest extends SignPageTestBase {

    /**
     * Returns null when no record of the sign scan type has this number, which is exactly what
     * isSigned tests.
     */
    private static BizBean signed(String mailno) {
        return new BizDao().findByTypeAndMailno(BizEnum.Gp_Sign.getScanType(), mailno);
    }

    /**
     * The query runs again on every call, so a repeated check sees the record as soon as it is
     * written.
     */
    private static Callable<Boolean> isSigned(final String mailno) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return signed(mailno) != null;
            }
        };
    }

    @Test
    public void aTypedAndAPhotographedWaybillAreSignedForByThePresetSignerAndUploaded() throws Exception {
        // Installed before anything opens the camera screen.
        DeviceCamera.installBackCamera();
        SignScanActivity screen = openEntry(1, SignScanActivity.class);
        // the first of the branch's signers, synced at the start, is preset
        assertEquals("本人签收", ((TextView) screen.findViewById(R.id.tv_signer)).getText().toString());

        scan(screen, R.id.et_barcode, "YT1000000000003");
        waitFor(isSigned("YT1000000000003"));

        // the camera screen signs with the same signer and hands it back
        click(screen.findViewById(R.id.btn_take_photo));
        SignCameraSignActivity camera = openForResult(screen, SignCameraSignActivity.class);
        // The code stays in front of the camera until its sign record exists.
        DeviceCamera.showUntil("7300000000004", isSigned("7300000000004"));
        click(camera.findViewById(R.id.btn_camera_done));
        // The signer check below shows the preset signer survived the camera screen's round trip.
        returnResult(screen, camera);
        assertEquals("本人签收", ((TextView) screen.findViewById(R.id.tv_signer)).getText().toString());

        // No company was entered: the YT-prefixed number is recorded as yto and the all-digit one
        // as zto.
        assertEquals("yto", signed("YT1000000000003").getExpcom());
        assertEquals("zto", signed("7300000000004").getExpcom());
        assertEquals("本人签收", signed("7300000000004").getSigner());
        assertEquals("00", signed("YT1000000000003").getSignerId());

        // Two records are expected; the lists below follow scan order, so the typed number comes
        // first.
        uploadAndWait(screen, "scans", 2);
        assertEquals(Arrays.asList("YT1000000000003", "7300000000004"), uploaded("scans", "mailno"));
        // The uploaded type is the string gp_sign_sales for both.
        assertEquals(Arrays.asList("gp_sign_sales", "gp_sign_sales"), uploaded("scans", "type"));
        assertEquals(Arrays.asList("本人签收", "本人签收"), uploaded("scans", "signer"));
    }
}
