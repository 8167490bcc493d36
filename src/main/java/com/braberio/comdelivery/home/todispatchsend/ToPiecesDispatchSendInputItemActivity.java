/*
 * Collects four codes (the arrival and send car-sign codes and the arrival and send task codes),
 * typed or scanned, checks each non-blank one, and passes them on as a
 * ToPiecesDispatchSendItemEntity. The "back_scan" extra picks the mode. One mode pre-fills from
 * the caller's entity and returns the result; the other pre-fills from uploadConfig and opens
 * ToPiecesDispatchSendScanActivity. Each scan button starts ScanCodeActivity with its own request
 * code, and onActivityResult uses that code to put the barcode back in the right field.
 */
package com.braberio.comdelivery.home.todispatchsend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BaseActivity;
import com.braberio.comdelivery.comom.base.ScanCodeActivity;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

public class ToPiecesDispatchSendInputItemActivity extends BaseActivity {

    @BindView(R.id.et_dj_car_sign_code)
    StdEditText etDJCarSignCode;
    @BindView(R.id.et_dj_jt_task_code)
    StdEditText etDJJTTaskCode;
    @BindView(R.id.et_fj_car_sign_code)
    StdEditText etFJCarSignCode;
    @BindView(R.id.et_fj_jt_task_code)
    StdEditText etFJJTTaskCode;

    /**
     * Read once in fillInputs and reused by onNextClick to choose between returning a result and
     * opening the scan screen; stays false when the extra is absent or the intent is null.
     */
    private boolean backScan = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_pieces_dispatch_send_input_item);
        // Must follow setContentView and come before fillInputs, which writes to the four bound
        // fields.
        ButterKnife.bind(this);
        initViews("到派发合一", true);

        fillInputs();
    }

    /**
     * Pre-fills from the caller's "request_param" entity when backScan is set, otherwise from the
     * values uploadConfig kept from the last successful next. A missing entity leaves all four
     * fields empty.
     */
    private void fillInputs() {
        if (getIntent() != null) {
            backScan = getIntent().getBooleanExtra("back_scan", false);
            if (backScan) {
                ToPiecesDispatchSendItemEntity entity = getIntent().getParcelableExtra("request_param");
                if (entity != null) {
                    String djFaker = entity.getArriveCarSignCode();
                    String djJtTask = entity.getArriveTaskCode();
                    String fjFaker = entity.getSendCarSignCode();
                    String fjJtTask = entity.getSendTaskCode();

                    etDJCarSignCode.setText(djFaker);
                    etDJJTTaskCode.setText(djJtTask);
                    etFJCarSignCode.setText(fjFaker);
                    etFJJTTaskCode.setText(fjJtTask);
                }
            } else {
                String djFaker = uploadConfig.getYtoDjCarSignCode();
                String fjFaker = uploadConfig.getYtoFjCarSignCode();

                String djJtTask = uploadConfig.getJtDjTaskCode();
                String fjJtTask = uploadConfig.getJtFjTaskCode();

                etDJCarSignCode.setText(djFaker);
                etDJJTTaskCode.setText(djJtTask);
                etFJCarSignCode.setText(fjFaker);
                etFJJTTaskCode.setText(fjJtTask);
            }
        }
        // Runs in both modes and even with a null intent, so focus starts on the arrival car-sign
        // field.
        etDJCarSignCode.focusAndSelectEnd();
    }

    /**
     * Starts a scan with no result pattern by passing null as resultReg.
     */
    protected void startScan(int requestCode) {
        startScanWithResult(requestCode, null);
    }


    /**
     * requestCode decides which field the barcode lands in (see onActivityResult); resultReg is
     * forwarded as the "result_reg" extra.
     */
    protected void startScanWithResult(int requestCode, @Nullable String resultReg) {
        asAppCompatActivity();
        Intent intent = new Intent(this, ScanCodeActivity.class);
        intent.putExtra("result_reg", resultReg);
        intent.putExtra("scan_scan_type", 1);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 136 is the result code returned by the scanner with a barcode
        if (resultCode == 136 && null != data) {
            String barcode = data.getStringExtra("scan_result");
            // Request codes match the scan buttons: 49 arrival car sign, 50 send car sign, 51
            // arrival task code, 52 send task code; any other code sets no field.
            switch (requestCode) {
                case 49:
                    etDJCarSignCode.setText(barcode);
                    break;
                case 50:
                    etFJCarSignCode.setText(barcode);
                    break;
                case 51:
                    etDJJTTaskCode.setText(barcode);
                    break;
                case 52:
                    etFJJTTaskCode.setText(barcode);
                    break;
            }
        }
        // Called for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_next)
    void onNextClick(View view) {
        // Car-sign codes are checked against the record found for "yto" and task codes against the
        // record found for "jt".
        ExpcomBean expcomYto = ExpcomDao.getInstance().findByCode("yto");
        ExpcomBean expcomJT = ExpcomDao.getInstance().findByCode("jt");

        String djFaker = etDJCarSignCode.getContent();
        String fjFaker = etFJCarSignCode.getContent();

        String dj = etDJJTTaskCode.getContent();
        String fj = etFJJTTaskCode.getContent();

        // Checks run in a fixed order and stop at the first failure. A blank field skips its
        // check, so four blank fields pass. The failing field is cleared and focused, and nothing
        // is saved. For example, a valid arrival car sign with a bad send car sign alerts on the
        // send car sign and leaves the arrival value in place.
        if (StringUtils.isNotBlank(djFaker) && !WaybillValidator.isValidVehicleSign(djFaker, expcomYto)) {
            DeliveryHelper.showAlarm("到件圆通车签号错误!");
            etDJCarSignCode.setContentAndFocus("");
        } else if (StringUtils.isNotBlank(fjFaker) && !WaybillValidator.isValidVehicleSign(fjFaker, expcomYto)) {
            DeliveryHelper.showAlarm("发件圆通车签号错误!");
            etFJCarSignCode.setContentAndFocus("");
        } else if (StringUtils.isNotBlank(dj) && !WaybillValidator.isValidTaskCode(dj, expcomJT)) {
            DeliveryHelper.showAlarm("到件极兔任务编码错误!");
            etDJJTTaskCode.setContentAndFocus("");
        } else if (StringUtils.isNotBlank(fj) && !WaybillValidator.isValidTaskCode(fj, expcomJT)) {
            DeliveryHelper.showAlarm("发件极兔任务编码错误!");
            etFJJTTaskCode.setContentAndFocus("");
        } else {
            // Saved only after every check passes, so the next open without back_scan pre-fills
            // these values; blank fields are saved as blank.
            uploadConfig.setYtoFjCarSignCode(fjFaker);
            uploadConfig.setJtFjTaskCode(fj);

            uploadConfig.setYtoDjCarSignCode(djFaker);
            uploadConfig.setJtDjTaskCode(dj);

            // Argument order is arrival car sign, arrival task, send car sign, send task, matching
            // the getters fillInputs reads.
            final ToPiecesDispatchSendItemEntity entity = new ToPiecesDispatchSendItemEntity(djFaker, dj, fjFaker, fj);
            // In back-scan mode the entity goes back to the caller under "result" with RESULT_OK;
            // otherwise it goes forward to the scan screen under the same key.
            if (backScan) {
                Intent data = new Intent();
                data.putExtra("result", entity);
                setResult(Activity.RESULT_OK, data);
            } else {
                asAppCompatActivity();
                Intent intent = new Intent(this, ToPiecesDispatchSendScanActivity.class);
                intent.putExtra("result", entity);
                startActivity(intent);
            }
            // Closes this screen in both branches, so a failed check is the only way to stay here.
            finish();
        }
    }

    @OnClick(R.id.btn_dj_yto_car_sign_code)
    void onScanDJYTOCarSignCode(View view) {
        startScan(49);
    }

    @OnClick(R.id.btn_dj_ju_task_code)
    void onScanDJJTTaskCode(View view) {
        startScan(51);
    }

    @OnClick(R.id.btn_fj_yto_car_sign_code)
    void onScanFJYTOCarSignCode(View view) {
        startScan(50);
    }

    @OnClick(R.id.btn_fj_ju_task_code)
    void onScanFJJTTaskCode(View view) {
        startScan(52);
    }

}
