/*
 * Saves waybill numbers for the express company from the "express" extra. Numbers come from the
 * camera or from the manual input dialog, and each is checked against the company and handed to
 * checkDuplicateAndSave as a BizBean. onCreate binds the views, reads the company, and then sets
 * up the record list and the scanner, in that order. A decoded code always restarts spotting
 * whatever the outcome, while a typed code reports acceptance back to the dialog through the
 * validator. Rows come from CameraBarcodeAdapter, and selecting a row asks to confirm its
 * deletion.
 */
package com.braberio.comdelivery.morefunc.modifyexpcom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.adapter.CameraBarcodeAdapter;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.CameraScanBarcodeActivity;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util2.ToastUtils;

import java.util.List;

public class ModifyExpcomCameraScanActivity extends CameraScanBarcodeActivity {
    @BindView(R.id.tv_expcom)
    TextView tvExpcom;

    private ExpcomBean expcom;

    private BizBean buildBean(String barcode) {
        BizBean bizBean = createBizBean(expcom);
        bizBean.setMailno(barcode);
        return bizBean;
    }

    private void initExpcom() {
        expcom = getIntent().getParcelableExtra("express");
        // Without a company no code can be checked, so the screen warns and finishes.
        if (expcom == null) {
            ToastUtils.showWarning("初始化错误!");
            finish();
            return;
        }

        tvExpcom.setText(expcom.getName());
    }

    /**
     * Returns true once the number passes both checks and is handed to checkDuplicateAndSave; a
     * duplicate found there still counts as true here.
     */
    private boolean submitBarcode(String barcode) {
        if (!isMailnoValid(barcode)) return false;

        if (!checkMailnoRegex(barcode, expcom)) return false;

        checkDuplicateAndSave(buildBean(barcode));

        return true;
    }

    @Override
    protected void onBarcodeDecoded(String barcode) {
        submitBarcode(barcode);
        // Spotting restarts even after a rejected code, so the camera keeps scanning.
        restartSpot();
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_ModifyExpcom;
    }

    @Override
    protected void showBarcodeInput() {
        InputBarcodeFragment inputBarcodeFragment = InputBarcodeFragment.newInstance();

        // The dialog relies on validate's return value to judge the typed code; dismiss needs no
        // action here.
        inputBarcodeFragment.setListener(new InputValidator() {
            @Override
            public boolean validate(String barcode) {
                return submitBarcode(barcode);
            }

            @Override
            public void dismiss() {

            }
        });
        inputBarcodeFragment.show(getSupportFragmentManager(), "inputbarcode");
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> ds) {
        CameraBarcodeAdapter adapter = new CameraBarcodeAdapter(ds);
        adapter.setListener(new IntSelectListener() {
            @Override
            public void onSelected(int pos) {
                // The adapter reports the tapped row position, and confirmDelete uses it to pick
                // the record.
                confirmDelete(pos);
            }
        });
        return adapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_expcom_camera_scan);
        ButterKnife.bind(this);

        initViews(bizEnum.getName(), true);

        initExpcom();

        initRecyclerView();

        initScan();
    }
}
