/*
 * Base for screens that take a barcode from ScanCodeActivity. startQrScan launches it with the
 * mail number pattern from AppSettings, and onActivityResult passes any non-blank result to
 * onBarcodeScanned, which subclasses override.
 */
package com.braberio.comdelivery.comom.base;

import android.content.Intent;
import android.view.View;

import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.StringUtils;

public class ScanActivity extends BaseActivity {

    protected void onBarcodeScanned(String barcode) {
    }

    protected void startQrScan() {
        asAppCompatActivity();
        Intent showIntent = new Intent(this, ScanCodeActivity.class);
        showIntent.putExtra("result_reg", AppSettings.getInstance().getMailnoPattern());
        // onActivityResult checks for request code 161, and ScanCodeActivity answers with result
        // code 136.
        startActivityForResult(showIntent, 161);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 161 && resultCode == 136) {
            // A missing intent gives an empty string and a missing extra gives null; the blank
            // check skips both.
            String barcode = data == null ? "" : data.getStringExtra("scan_result");
            if (StringUtils.isNotBlank(barcode)) {
                onBarcodeScanned(barcode);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBtnBackClick(View view) {
        exitActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onStartQrScanClcik(View v) {
        startQrScan();
    }

}
