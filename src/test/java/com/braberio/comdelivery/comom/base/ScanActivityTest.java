/*
 * Checks that ScanActivity asks ScanCodeActivity for a scan, passing the configured waybill
 * pattern as result_reg. Answers that come back under result code 136 reach onBarcodeScanned, and
 * a blank answer does not.
 */
package com.braberio.comdelivery.comom.base;

import android.content.Intent;

import com.braberio.comdelivery.settings.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.braberio.library.LibraryTestApplication.class)
public class ScanActivityTest {

    /**
     * Records each barcode handed to the hook, so the test can count the answers that got through.
     */
    public static class ScanScreen extends ScanActivity {
        final List<String> scanned = new ArrayList<>();

        @Override
        protected void onBarcodeScanned(String barcode) {
            scanned.add(barcode);
        }
    }

    @Test
    public void theScannerIsAskedForAWaybillAndItsAnswerReachesTheHook() {
        AppSettings.getInstance().setMailnoPattern("^\\d{12}$");
        ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).setup().get();

        // The handler is called with a null view, since this request does not need the clicked
        // view.
        screen.onStartQrScanClcik(null);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScanCodeActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("^\\d{12}$", request.intent.getStringExtra("result_reg"));

        // 136 is the result code that ScanCodeActivity finishes with when a code matches, as its
        // own test asserts.
        shadowOf(screen).receiveResult(request.intent, 136, new Intent().putExtra("scan_result", "773000000003"));
        // a blank answer is dropped
        shadowOf(screen).receiveResult(request.intent, 136, new Intent().putExtra("scan_result", " "));

        // Of the two answers delivered, only the non-blank one reached the hook.
        assertEquals(1, screen.scanned.size());
        assertEquals("773000000003", screen.scanned.get(0));
    }
}
