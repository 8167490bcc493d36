/*
 * Runs an intake scan screen for one courier company, chosen before the screen opens.
 * loadIntentExtras reads that company, plus an optional vehicle sign and task code, from the
 * launching intent, and closes the screen if no company arrives. Each barcode, whether typed,
 * tapped or scanned, goes through submitBarcode. It runs the validity, company, format, vehicle
 * sign and task code checks in order and stops at the first failure by clearing and focusing a
 * field. A code that passes becomes a record in buildBizBean and is saved by
 * checkDuplicateAndSave, while the camera screen can send back a new company and codes.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.comom.base.BizBaseActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.inlib.adapter.ToPieceRecordAdapter;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

/**
 * 入库扫描界面
 */
public class ToPiecesScanActivity extends BizBaseActivity {
    /**
     * Company that every record is built for. It is set from the launch intent and replaced when
     * the camera screen returns a company.
     */
    private ExpcomBean currentExpcom;

    @BindView(R.id.et_barcode) StdEditText etBarcode;
    @BindView(R.id.et_car_sign) StdEditText etCarSign;
    @BindView(R.id.et_task_code) StdEditText etTaskCode; // 极兔任务编码
    @BindView(R.id.tv_expcom) TextView tvExpcom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_to_pieces);
        ButterKnife.bind(this);
        initTitle(bizEnum.getName());

        // Upper-cases each inserted piece of text, so typing "ab12" keeps "AB12". Returning null
        // for empty input leaves deletions as they are.
        etCarSign.setFilters(new InputFilter[] {new InputFilter() {
            @Override public CharSequence filter(CharSequence source, int start, int end,
                                                 Spanned dest, int dstart, int dend) {
                return source.length() > 0 ? source.toString().toUpperCase() : null;
            }
        }});

        // Runs after binding because it fills the bound fields. If it finishes the screen, the
        // rest of setup is skipped.
        loadIntentExtras();
    }

    @Override
    public void onNextStepClick(View v) {
        submitBarcode();
    }

    /**
     * 提交并保存单号
     */
    private void submitBarcode() {
        // Each failed check returns before anything is saved. On a missing sign or task code the
        // barcode is dropped, not kept, so the operator scans again after filling it in.
        String barcode = etBarcode.getContent();

        // 先检查是否为有效运单号
        if (!isMailnoValid(barcode)) {
            etBarcode.setContentAndFocus("");

            return;
        }

        // 检查快递公司必须选择
        ExpcomBean currentExpcom = this.currentExpcom;
        if (currentExpcom == null) {
            ToastUtils.show2("请先选择快递公司!");
            SoundPlayer.getInstance().playSelectExpcom();
            etBarcode.setContentAndFocus("");

            return;
        }

        // 先检查单号格式
        if (!checkMailnoRegex(barcode, currentExpcom)) {
            etBarcode.setContentAndFocus("");

            return;
        }

        // YTO 圆通必须输入车签号，并提醒
        if (StringUtils.isBlank(etCarSign.getContent()) && isYtoCompany(this.currentExpcom.getCode())) {
            ToastUtils.showShort("圆通快递单号必须输入车签号，请先输入车签号!");

            SoundPlayer.getInstance().playNotInputCq();

            etCarSign.setEnabled(true);
            etCarSign.setFocusable(true);
            etCarSign.setFocusableInTouchMode(true);
            etCarSign.setContentAndFocus("");// 获取焦点
            etBarcode.setText("");

            return;
        }
        // A filled-in sign is checked against the current company for any company. A failure
        // clears only the sign and leaves the barcode text in place.
        if (StringUtils.isNotBlank(etCarSign.getContent()) &&
                !WaybillValidator.isValidVehicleSign(etCarSign.getContent(), currentExpcom)) {

            etCarSign.setContentAndFocus("");

            return;
        }

        // JT 极兔必须输入任务编码，并提醒
        if (StringUtils.isBlank(etTaskCode.getContent()) && isJtCompany(currentExpcom.getCode())) {

            ToastUtils.showShort("极兔快递单号必须输入任务编码，请先输入任务编码!");
            etTaskCode.setEnabled(true);
            etTaskCode.setFocusable(true);
            etTaskCode.setFocusableInTouchMode(true);
            etTaskCode.setContentAndFocus("");
            etBarcode.setText("");
            return;
        }
        if (StringUtils.isNotBlank(etTaskCode.getContent())
                && !WaybillValidator.isValidTaskCode(etTaskCode.getContent(), currentExpcom)) {
            etTaskCode.setContentAndFocus("");

            return;
        }

        // From here on the fields are reset whether or not the save succeeds, so a rejected
        // duplicate also clears the barcode and relocks both code fields.
        BizBean bizBean = buildBizBean(barcode);

        checkDuplicateAndSave(bizBean);
        resetInputFields();
    }

    /**
     * Tapping the barcode field submits whatever it holds, and onBarcodeScanned reuses this path.
     */
    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View v) {
        submitBarcode();
    }

    @Override protected void onBarcodeScanned(String barcode) {
        // The scanned code must be put in the field first, because submitBarcode reads the field
        // and not the argument.
        etBarcode.setText(barcode); // 设置内容到文本框
        onBarcodeClick(null);
    }

    /**
     * Request code 168 is not matched in onActivityResult here, so its result goes on to the
     * superclass.
     */
    public void onDeleteDataClick(View v) {
        startActivityForResult(new Intent(ToPiecesScanActivity.this,
                ToPiecesDeleteDataActivity.class), 168);
    }

    /**
     * Passes the current company, sign and task code so the camera screen starts from the same
     * state. Its reply comes back under request code 162.
     */
    @Override protected void startQrScan() {
        Intent intent = new Intent(context, ToPiecesCameraScanActivity.class);
        intent.putExtra("express", currentExpcom);
        intent.putExtra("car_sign", etCarSign.getContent());
        intent.putExtra("jt_task_code", etTaskCode.getContent());

        startActivityForResult(intent, 162);
    }

    /**
     * Example: a mailno already recorded today for this screen's type is saved again only if a
     * Gp_GoBackIn record for the same mailno and company exists today and the insert succeeds.
     * That Gp_GoBackIn record is then deleted, so a third scan is refused. A failed insert also
     * shows the repeat toast and returns false.
     */
    @Override protected boolean checkDuplicateAndSave(BizBean bizBean) {
        if (scanDataManager.findTodayRecord(bizBean.getType(), bizBean.getMailno()) != null) {
            // 已扫描过的单号，只有存在退回入库记录时才允许再次保存
            String mailno = bizBean.getMailno();
            if (!scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno,
                    bizBean.getExpcom()) || !insertBizBean(bizBean)) {
                ToastUtils.show2("该单号重复扫描!");
                SoundPlayer.getInstance().playBarcodeRepeat();

                return false;
            }

            scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailno);

            return true;
        } else {
            // No matching record today, so the insert result is returned as it is.
            Logger.info(bizBean.toString());

            return insertBizBean(bizBean);
        }
    }

    @Override protected FilterableRecyclerAdapter createAdapter(List<BizBean> dataList) {
        return new ToPieceRecordAdapter(dataList);
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_StoreIn;
    }

    /**
     * The sign and task code fields are disabled here, so they stay read-only until submitBarcode
     * unlocks the one the company needs. The PrefixStripWatcher is built with the barcode field
     * and not kept in a variable.
     */
    private void loadIntentExtras() {
        Intent intent = getIntent();

        // 加载已选的快递公司信息，若无则提示错误并关闭界面
        currentExpcom = intent.getParcelableExtra("express");
        // Without a company no barcode can be checked or recorded, so the screen closes instead.
        if (currentExpcom == null) {
            ToastUtils.show2("初始化错误!");
            finish();

            return;
        }

        String carSign = intent.getStringExtra("car_sign");

        if (StringUtils.isNotBlank(carSign)) {
            etCarSign.setText(carSign);
        }

        String signCode = intent.getStringExtra("jt_task_code");
        if (StringUtils.isNotBlank(signCode)) {
            etTaskCode.setText(signCode);
        }

        initRecyclerView();
        tvExpcom.setText(currentExpcom.getName());
        etBarcode.setContentAndFocus("");
        etCarSign.setEnabled(false);
        etTaskCode.setEnabled(false);

        new PrefixStripWatcher(etBarcode);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a reply where both the request and result codes are 162 is handled here. A missing
        // company keeps the current one, and blank sign or code values leave those fields
        // unchanged.
        if (requestCode == 162
                && resultCode == 162 && data != null) {

            // 接收已选快递公司
            ExpcomBean expcomBean = data.getParcelableExtra("express");

            if (expcomBean != null) {
                currentExpcom = expcomBean;
                tvExpcom.setText(expcomBean.getName());
            }

            String carSign = data.getStringExtra("car_sign");
            if (StringUtils.isNotBlank(carSign)) {
                etCarSign.setText(carSign);
            }

            String signCode = data.getStringExtra("jt_task_code");
            if (StringUtils.isNotBlank(signCode)) {
                etTaskCode.setText(signCode);
            }

            // Returns focus to the barcode field with the cursor after its existing text.
            etBarcode.focusAndSelectEnd();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 构建扫描记录对象
     */
    private BizBean buildBizBean(String mailno) {
        // sign_code holds the vehicle sign for YTO-matched companies and the task code for
        // JT-matched ones. For any other company it keeps whatever createBizBean set.
        BizBean bizBean = createBizBean(currentExpcom);
        bizBean.setMailno(mailno);
        if (isYtoCompany(currentExpcom.getCode())) {// 圆通有车签号
            bizBean.setSign_code(etCarSign.getContent());
        } else if (isJtCompany(currentExpcom.getCode())){// 极兔有任务编号
            bizBean.setSign_code(etTaskCode.getContent());
        }

        return bizBean;
    }

    /**
     * 重置输入框
     */
    private void resetInputFields() {
        etBarcode.setContentAndFocus(""); // 清空 快递单号 输入框
        // Only fields that submitBarcode unlocked are changed. Their text stays, so the next
        // barcode reuses the same sign or task code.
        if (etCarSign.isEnabled()) {// 禁用车签号输入框
            etCarSign.setEnabled(false);
            etCarSign.setFocusable(false);
            etCarSign.setFocusableInTouchMode(false);
        }

        if (etTaskCode.isEnabled()) {// 禁用任务编号输入框
            etTaskCode.setEnabled(false);
            etTaskCode.setFocusable(false);
            etTaskCode.setFocusableInTouchMode(false);
        }
    }

    /**
     * Runs the base refresh first, then clears the barcode field and focuses it for the next scan.
     */
    @Override protected void refreshAfterSave() {
        super.refreshAfterSave();
        etBarcode.setContentAndFocus(""); // 清空 快递单号 输入框
    }
}
