/*
 * Drives the vehicle-sign scan screen. A scanned or typed sign sits in signCodeEdit, is checked by
 * validateCarSign and, if accepted, is passed to the abstract onCarSignConfirmed. Scanning,
 * tapping the field and the confirm button all go through onNextStep, which reads the field's
 * content rather than the scanned value.
 */
package com.braberio.comdelivery.comom.biz;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.comom.base.ScanActivity;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

/**
 * 车签扫描抽象基类
 * 提供：车签输入、校验与确认
 */
public abstract class CarInScanActivity extends ScanActivity {

    /** 车签 */
    protected StdEditText signCodeEdit;

    /** 车签确认后的后续处理 */
    public abstract void onCarSignConfirmed(String carSign);

    /**
     * 校验车签格式
     * @param carSign 车签号码
     * @return true 表示通过，false 表示拦截
     */
    public boolean validateCarSign(String carSign) {
        // The sign format is checked against the company record found by a fixed code. A blank
        // sign skips both the check and the sound and is accepted, so onCarSignConfirmed can
        // receive blank input.
        ExpcomBean crOne = ExpcomDao.getInstance().findByCode("yto");
        if (StringUtils.isNotBlank(carSign) && !WaybillValidator.isValidVehicleSign(carSign, crOne)) {
            return false;
        }

        if (StringUtils.isNotBlank(carSign)) {
            SoundManager.getInstance().playScanNormal();
        }

        return true;
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        if (StringUtils.isNotBlank(barcode)) {
            // The barcode is written into the field first, because onNextStep reads the field's
            // content.
            signCodeEdit.setText(barcode);
            //如果扫码成功 则直接提交
            onTaskCodeEmpty();
        }
    }

    /**
     * 点击确定按钮
     */
    public void onNextStep(View view) {
        String taskCode = signCodeEdit.getContent();
        if (!validateCarSign(taskCode)) {
            // A rejected sign clears the field and refocuses it for the next scan;
            // onCarSignConfirmed is not called.
            signCodeEdit.setContentAndFocus("");
            return;
        }
        onCarSignConfirmed(taskCode);
    }

    public void onTaskCodeEmpty() {
        // Passing null is harmless because onNextStep never reads its view argument.
        onNextStep(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_sign_scan);
        ButterKnife.bind(this);

        initViews("车签扫描", true);

        setupSignCodeEdit();
    }

    protected void setupSignCodeEdit() {
        signCodeEdit = (StdEditText) findViewById(R.id.et_car_sign_code);
        signCodeEdit.setContentAndFocus("");

        signCodeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTaskCodeEmpty();
            }
        });
    }
}
