/*
 * Records waybill numbers for the express company passed in the "express" extra, one business
 * record per number. A number comes from typing and tapping the barcode field, from the next-step
 * button, or from a scan delivered to onBarcodeScanned. Each of these paths ends in submit, which
 * checks the number, builds a BizBean for the company and hands it to checkDuplicateAndSave, then
 * empties the field for the next entry. startQrScan opens ModifyExpcomCameraScanActivity with the
 * same company.
 */
package com.braberio.comdelivery.morefunc.modifyexpcom;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.base.BizBaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

public class ModifyExpcomActivity extends BizBaseActivity {
    /**
     * Set from the intent in initData; submit and buildBean both depend on it being non-null.
     */
    private ExpcomBean expcom;

    @BindView(R.id.tv_expcom)
    TextView tvExpcom;
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;

    private BizBean buildBean() {
        BizBean bizBean = createBizBean(expcom);
        bizBean.setMailno(etBarcode.getContent());
        return bizBean;
    }

    private void initData() {
        expcom = getIntent().getParcelableExtra("express");
        // Without a company no number can be checked, so the screen warns and closes before the
        // record list is set up.
        if (expcom == null) {
            ToastUtils.showWarning("初始化错误!");
            finish();
            return;
        }

        initRecyclerView();

        tvExpcom.setText(expcom.getName());

        etBarcode.setContentAndFocus("");
        new PrefixStripWatcher(etBarcode);
    }

    private void submit() {
        String mailno = etBarcode.getContent();

        // A rejected number returns here and stays in the field. Past this point the field is
        // emptied even when checkDuplicateAndSave finds a duplicate.
        if (!isMailnoValid(mailno)) return;

        if (!checkMailnoRegex(mailno, expcom)) return;

        checkDuplicateAndSave(buildBean());

        etBarcode.setContentAndFocus("");
    }

    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View v) {
        submit();
    }

    @Override
    protected void onBarcodeScanned(String barcode) {
        // The scanned text is put into the field first because submit reads the number from
        // etBarcode, not from an argument.
        etBarcode.setText(barcode);
        onBarcodeClick(null);
    }

    @Override
    protected void startQrScan() {
        Intent intent = new Intent(context, ModifyExpcomCameraScanActivity.class);
        intent.putExtra("express", expcom);
        startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_modify_expcom);
        ButterKnife.bind(this);
        initTitle(bizEnum.getName());

        initData();
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_ModifyExpcom;
    }

    @Override
    public void onNextStepClick(View v) {
        submit();
    }
}
