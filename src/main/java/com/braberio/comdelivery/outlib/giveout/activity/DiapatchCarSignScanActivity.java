/*
 * Dispatch screen that records waybill barcodes scanned for one destination, with an optional
 * vehicle sign code. A barcode goes from the scanner, the text watcher or the next-step button
 * into submitBarcode, then to the base class's queryByMailno. The base class calls back through
 * onExpcomMatched, onManualSelectRequired or showNoMatchMessage. handleScannedBarcode then checks,
 * in order: the courier, the mail number, that the sign is present for the YTO courier and valid
 * when present, duplicates, and the interceptor, before saving. The camera scan screen can send
 * back a new destination and sign, and a separate QR scan can fill the sign.
 */
package com.braberio.comdelivery.outlib.giveout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.base.BizMixExpressActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.QrScanBarcodeActivity;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.outlib.bean.SelectDestinationBean;
import com.braberio.comdelivery.outlib.adapter.MixedDispatchRecordAdapter;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

public class DiapatchCarSignScanActivity extends BizMixExpressActivity {

    @BindView(R.id.tv_destionation)
    TextView tvDestionation;
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.et_car_sign)
    StdEditText etCarSign;

    /**
     * Set in initFromIntent and possibly replaced by a camera scan result; buildBizBean reads its
     * code, so it must be non-null before any barcode is handled.
     */
    private SelectDestinationBean destination;

    /**
     * Starts from the base record for the courier and adds the destination code and mail number.
     * The sign code is copied only for the YTO courier.
     */
    private BizBean buildBizBean(String barcode, ExpcomBean expcomBean) {
        BizBean bizBean;
        bizBean = createBizBean(expcomBean);
        bizBean.setTo_branch_code(destination.getCode());
        bizBean.setMailno(barcode);

        if (isYtoCompany(expcomBean.getCode())) {
            bizBean.setSign_code(etCarSign.getText().toString());
        }
        return bizBean;
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        destination = intent.getParcelableExtra("destination");
        // Without a destination the screen cannot build records, so it closes, and the return
        // skips the remaining view setup.
        if (destination == null) {
            ToastUtils.show2("初始化错误!");
            finish();
            return;
        }
        String carSign = intent.getStringExtra("car_sign");
        if (StringUtils.isNotBlank(carSign)) {
            etCarSign.setText(carSign);
        }
        initRecyclerView();
        tvDestionation.setText(destination.getName());
        etBarcode.setContentAndFocus("");
        // The watcher is constructed with the barcode field and no reference to it is kept here.
        new PrefixStripWatcher(etBarcode);
    }

    private void submitBarcode() {
        // Blank input raises an alarm. Non-blank input starts the courier lookup, whose result
        // returns through one of the overridden callbacks below.
        if (StringUtils.isNotBlank(etBarcode.getContent())) {
            queryByMailno(etBarcode.getContent());
        } else {
            DeliveryHelper.showAlarm("单号不能为空");
        }
    }

    private void handleScannedBarcode(String barcode, ExpcomBean expcomBean) {
        // Every rejection below clears the barcode and returns, so nothing is saved for that scan.
        if (expcomBean == null || StringUtils.isBlank(expcomBean.getCode())) {
            etBarcode.setContentAndFocus("");
            DeliveryHelper.showAlarm("该单号未找到快递公司!");
            return;
        }
        boolean isValidMailno = isMailnoValid(barcode);
        if (!isValidMailno) {
            etBarcode.setContentAndFocus("");
            return;
        }

        // 核对车签号
        if (StringUtils.isBlank(etCarSign.getContent()) && isYtoCompany(expcomBean.getCode())) {
            ToastUtils.showShort("圆通快递单号必须输入车签号，请先输入车签号!");
            SoundPlayer.getInstance().playNotInputCqAlt();
            // The sign field is unlocked and focused so the user can enter the missing sign. The
            // barcode is cleared with setText, which does not auto-submit because the watcher sees
            // before > 0.
            etCarSign.setEnabled(true);
            etCarSign.setFocusable(true);
            etCarSign.setFocusableInTouchMode(true);
            etCarSign.setContentAndFocus("");
            etBarcode.setText("");
            return;
        }
        // A sign that is present is re-checked against this barcode's courier on every scan.
        if (StringUtils.isNotBlank(etCarSign.getContent()) && !WaybillValidator.isValidVehicleSign(etCarSign.getContent(), expcomBean)) {
            etCarSign.setContentAndFocus("");
            return;
        }

        final BizBean bizBean = buildBizBean(barcode, expcomBean);
        // Duplicates are rejected before the interceptor is asked, so a repeat scan never reaches
        // it.
        if (isDuplicateMailno(bizBean)) {
            ToastUtils.show2("该单号重复扫描!");
            etBarcode.setContentAndFocus("");
            SoundPlayer.getInstance().playBarcodeRepeat();
            return;
        }

        // When the interceptor takes the barcode it is not saved here. The barcode field is
        // cleared either way.
        final boolean intercepted = checkInterceptor(barcode, expcomBean.getCode(), bizBean);
        if (!intercepted) {
            checkDuplicateAndSave(bizBean);
        }

        etBarcode.setContentAndFocus("");
        // After a processed scan the sign field is locked so later barcodes reuse the same sign.
        // Only the missing-sign branch above unlocks it again.
        if (etCarSign.isEnabled()) {
            etCarSign.setEnabled(false);
            etCarSign.setFocusable(false);
            etCarSign.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected void onManualSelectRequired(List<ExpcomBean> candidateExpcoms, final String barcode) {
        // The user's choice goes through the same checks as an automatic match; closing the dialog
        // only resets the barcode field.
        showExpcomChooser(candidateExpcoms, new ExpcomDialogListener() {
            @Override
            public void onExpcomSelected(ExpcomBean expcomBean) {
                handleScannedBarcode(barcode, expcomBean);
            }

            @Override
            public void dismiss() {
                etBarcode.setContentAndFocus("");
            }
        });
    }


    @Override
    protected void showNoMatchMessage() {
        super.showNoMatchMessage();
        etBarcode.setContentAndFocus("");
    }

    @Override
    protected void onExpcomMatched(String barcode, ExpcomBean expcomBean) {
        handleScannedBarcode(barcode, expcomBean);
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        // Setting more than 10 characters into an empty field already submits via the text watcher.
        final boolean autoSubmitted = etBarcode.length() == 0 && barcode != null && barcode.length() > 10;
        // Example: into an empty field, "12345678901" (11 chars) is submitted by the text watcher
        // alone. A 10-character code, or any code set over existing text, is not submitted by the
        // watcher, so submitBarcode runs here.
        etBarcode.setText(barcode);
        if (!autoSubmitted) {
            submitBarcode();
        }
    }

    @Override
    protected void startQrScan() {
        // The camera scan screen receives the current destination and sign and reports back under
        // request code 163.
        Intent intent = new Intent(this, DiapstchInCarCameraScanActivity.class);
        intent.putExtra("destination", destination);
        intent.putExtra("car_sign", etCarSign.getContent());
        startActivityForResult(intent, 163);
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_GiveOut;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> list) {
        return new MixedDispatchRecordAdapter(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result may replace the destination and sign, and the return skips the base
        // handler for this case.
        if (requestCode == 163 && resultCode == 163 && data != null) {
            SelectDestinationBean destination = data.getParcelableExtra("destination");
            if (destination != null) {
                this.destination = destination;
                tvDestionation.setText(destination.getName());
            }
            String carSign = data.getStringExtra("car_sign");
            if (StringUtils.isNotBlank(carSign)) {
                etCarSign.setText(carSign);
                etBarcode.focusAndSelectEnd();
            }

            return;
        }
        // A QR result for request 166 fills the sign and moves focus back to the barcode. Unlike
        // request 163, it then still falls through to the base handler, as does every other
        // result.
        if (requestCode == 166 && resultCode == 161 && data != null) {
            String carSign = data.getStringExtra("qr_scan_result");
            if (StringUtils.isNotBlank(carSign)) {
                etCarSign.setText(carSign);
                etBarcode.focusAndSelectEnd();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnTextChanged(R.id.et_barcode)
    void onBarcodeTextChange(CharSequence s, int start, int before, int count) {
        final String barcode = s.toString();
        // Fires when text is inserted at position 0 without replacing anything and the whole
        // content is longer than 10 characters, as when a long code is set into an empty field.
        if (before == 0 && start == 0 && barcode.length() > 10) {
            submitBarcode();
        }
    }

    /**
     * The sign read from the QR code comes back through onActivityResult with result code 161
     * under "qr_scan_result".
     */
    public void onCarSignQrScanClcik(View view) {
        Intent intent = new Intent(this, QrScanBarcodeActivity.class);
        startActivityForResult(intent, 166);
    }

    public void onDeleteDataClick(View view) {
        // Request 168 has no branch of its own in onActivityResult, so its result goes to the base
        // handler.
        startActivityForResult(new Intent(this, DispatchCarSignDeleteDataActivity.class), 168);
    }

    @Override
    public void onNextStepClick(View view) {
        submitBarcode();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_dispatch_in_car_scan);
        ButterKnife.bind(this);
        initViews(getString(R.string.dispatch_incar_scan), true);
        // Same upper-casing filter as the car sign return screen; deletions pass through
        // unchanged.
        etCarSign.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                if (charSequence.length() > 0) {
                    return charSequence.toString().toUpperCase();
                }
                return null;
            }
        }});
        // Runs after ButterKnife.bind because it writes into the bound views; it may finish the
        // activity when no destination was passed.
        initFromIntent();
        loadExpcoms();
    }
}
