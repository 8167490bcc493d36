/*
 * Collects one vehicle sign code, scanned or typed, and hands it back to the calling screen. Every
 * input path (scanner, click on the field, save button) ends in onSaveClick, which checks the code
 * against the courier record looked up with code "yto". A code that passes is returned under the
 * extra "car_sign" with result code 167 and the screen closes. A code that fails only clears the
 * field and refocuses it, so the user can try again. Typed text is upper-cased by an input filter.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

public class CarSignScanBackActivity extends ScanActivity {
    @BindView(R.id.et_car_sign_code)
    StdEditText etCarSignCode;

    private void clearInput() {
        etCarSignCode.setContentAndFocus("");
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        // Blank scans are ignored. Otherwise the scanned text replaces the field and is checked at
        // once without a separate save tap.
        if (StringUtils.isNotBlank(barcode)) {
            etCarSignCode.setText(barcode);
            onSaveClick(null);
        }
    }

    /**
     * Tapping the field also submits whatever it currently holds.
     */
    @OnClick(R.id.et_car_sign_code)
    void onBarcodeClick(View view) {
        onSaveClick(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_sign_scan_back);
        ButterKnife.bind(this);
        initViews("车签扫描", true);
        // Each inserted chunk is upper-cased; deletions arrive as an empty chunk and return null,
        // which keeps the edit as it is.
        etCarSignCode.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                if (charSequence.length() > 0) {
                    return charSequence.toString().toUpperCase();
                }
                return null;
            }
        }});
        clearInput();
    }


    public void onSaveClick(View view) {
        String carSignCode = etCarSignCode.getContent();
        if (WaybillValidator.isValidVehicleSign(carSignCode, ExpcomDao.getInstance().findByCode("yto"))) {
            Intent data = new Intent();
            data.putExtra("car_sign", carSignCode);
            // The caller tells this result apart by result code 167 and reads the code from
            // "car_sign".
            setResult(167, data);
            finish();
        } else {
            // Invalid input is dropped and focus returns to the field for the next scan.
            etCarSignCode.setContentAndFocus("");
        }
    }

}
