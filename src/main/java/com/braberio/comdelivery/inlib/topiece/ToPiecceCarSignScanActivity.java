/*
 * Car-sign step before to-piece scanning: the car sign is checked against the "yto" carrier's
 * rules, and a task code row, which can be filled by QR scan, is shown. On confirm the task code
 * is checked against the "jt" rules; on success the incoming intent is redirected to
 * SelectToPiecesExpcomActivity with car_sign and jt_task_code added, and this screen finishes. An
 * invalid task code keeps the user here.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.CarInScanActivity;
import com.braberio.comdelivery.comom.biz.QrScanBarcodeActivity;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

public class ToPiecceCarSignScanActivity extends CarInScanActivity {
    private StdEditText taskCodeEdit;
    private ImageButton taskScanButton;

    @Override
    public boolean validateCarSign(String carSign) {
        ExpcomBean expressBean = ExpcomDao.getInstance().findByCode("yto");
        // A blank sign is accepted; for example, "" gives true without the rule check, while a
        // non-blank sign must pass isValidVehicleSign.
        return !StringUtils.isNotBlank(carSign) || WaybillValidator.isValidVehicleSign(carSign, expressBean);
    }

    @Override
    public void onTaskCodeEmpty() {
        // The normal scan sound plays only when the inherited sign code field already has content.
        if (StringUtils.isNotBlank(signCodeEdit.getContent())) {
            SoundManager.getInstance().playScanNormal();
        }
    }

    @Override
    protected void setupSignCodeEdit() {
        // Runs first so the inherited sign code views exist before the task code row is shown and
        // the description text is replaced.
        super.setupSignCodeEdit();
        findViewById(R.id.item_task_code).setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.tv_description);
        tv.setText(getString(R.string.carin_scan_description2));

        //非常非常重要,一定要将Id搞对,不能拷贝了id之后不修改!!!
        taskCodeEdit = (StdEditText) findViewById(R.id.et_jt_task_code);
        taskScanButton = (ImageButton) findViewById(R.id.btn_sao_task_code);
        taskScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开二维码扫描界面
                Intent intent = new Intent(context, QrScanBarcodeActivity.class);
                // Request code 0xdd is matched in onActivityResult, where result code 0xa1 carries
                // the text as "qr_scan_result".
                startActivityForResult(intent, 0xdd);
            }
        });
    }

    @Override
    public void onCarSignConfirmed(String carSign) {
        String taskCode = taskCodeEdit.getContent();

        ExpcomBean expcomBean = ExpcomDao.getInstance().findByCode("jt");
        // An invalid task code returns without navigating, so the screen stays open for
        // correction.
        if (!WaybillValidator.isValidTaskCode(taskCode, expcomBean)) {
            return;
        }

        // Extras this screen was started with travel on to the carrier selection screen.
        Intent intent = getIntent();
        if (intent == null) {
            intent = new Intent(context, SelectToPiecesExpcomActivity.class);
        } else {
            intent.setClass(context, SelectToPiecesExpcomActivity.class);
        }
        intent.putExtra("car_sign", carSign);
        intent.putExtra("jt_task_code", taskCode);
        startActivity(intent);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0xdd && resultCode == 0xa1) {
            // A missing intent or blank text leaves the task code field unchanged.
            String qrContent = intent == null ? "" : intent.getStringExtra("qr_scan_result");

            if (StringUtils.isNotBlank(qrContent)) {
                taskCodeEdit.setText(qrContent);
            }

        }

        // Called for every result, including 0xdd, so the base class also sees this one.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
