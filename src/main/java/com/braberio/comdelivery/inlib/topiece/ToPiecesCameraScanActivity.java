/*
 * Runs a camera scanning screen that records parcels for one chosen courier company, along with a
 * car sign or task code when that company needs one. Barcodes come from the camera
 * (onBarcodeDecoded) or from a typed-entry dialog (showBarcodeInput). Both go through
 * handleScannedBarcode, which checks the company, the number, the car sign and the task code. It
 * then builds a BizBean, saves it through checkDuplicateAndSave and locks the two input fields.
 * The expcom field holds the company for every step. It is set from the launching intent or from
 * the selection screen, and finish hands it back to the caller with the field values.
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
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.CameraScanBarcodeActivity;
import com.braberio.comdelivery.comom.biz.SelectExpressActivity;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.inlib.adapter.PayCollectAdapter;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

public class ToPiecesCameraScanActivity extends CameraScanBarcodeActivity {
    @BindView(R.id.tv_expcom)
    TextView tvExpcom;
    @BindView(R.id.et_car_sign)
    StdEditText etCarSign;
    @BindView(R.id.et_task_code)
    StdEditText etTaskCode;

    /**
     * Currently chosen courier company. While it is null every scan and manual entry is refused,
     * and finish returns no result.
     */
    private ExpcomBean expcom;

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_StoreIn;
    }

    @Override
    protected boolean checkDuplicateAndSave(BizBean barcode) {
        // Only a record of the same type and mailno saved today counts as a repeat. A first scan
        // is logged and inserted, and the insert's success is returned.
        if (scanDataManager.findTodayRecord(barcode.getType(), barcode.getMailno()) == null) {
            Logger.info(barcode.toString());
            return insertBizBean(barcode);
        } else {
            String mailno = barcode.getMailno();
            // A repeat is still accepted when today's Gp_GoBackIn record for the same mailno and
            // company exists. The new record is inserted first and the Gp_GoBackIn record is
            // deleted only if that insert succeeded, so a failed insert leaves the old record in
            // place.
            if (scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno, barcode.getExpcom())) {
                if (insertBizBean(barcode)) {
                    scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailno);
                    return true;
                }
            }

            // Reached for any other repeat, or when the insert in the branch above failed.
            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
        }
        return false;
    }

    @Override
    protected void refreshAfterSave() {
        super.refreshAfterSave();

    }

    @Override
    public void finish() {
        // Result code 162 carries the company, car sign and task code under the same extra keys
        // that initFromIntent reads, so the caller can reopen this screen with the same values.
        if (this.expcom != null) {
            Intent intent = new Intent();
            intent.putExtra("express", this.expcom);
            intent.putExtra("car_sign", etCarSign.getContent());
            intent.putExtra("jt_task_code", etTaskCode.getContent());
            setResult(162, intent);
        }
        super.finish();
    }

    private BizBean buildBizBean(String barcode, String carSign) {
        BizBean bizBean = createBizBean(expcom);
        bizBean.setMailno(barcode);
        // The sign code comes from the car sign when isYtoCompany matches and from the task code
        // field when isJtCompany matches. For other companies it is left unset.
        if (isYtoCompany(expcom.getCode())) {
            bizBean.setSign_code(carSign);
        } else if (isJtCompany(expcom.getCode())) {
            bizBean.setSign_code(etTaskCode.getContent());
        }

        bizBean.setMinate(1);
        return bizBean;
    }

    /**
     * Called after each accepted scan so that later records keep the same car sign and task code.
     * The fields become editable again only when handleScannedBarcode finds a required one blank.
     */
    private void lockInputs() {
        if (etCarSign.isEnabled()) {
            etCarSign.setEnabled(false);
            etCarSign.setFocusable(false);
            etCarSign.setFocusableInTouchMode(false);
        }

        if (etTaskCode.isEnabled()) {
            etTaskCode.setEnabled(false);
            etTaskCode.setFocusable(false);
            etTaskCode.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected void showBarcodeInput() {
        // Manual entry needs a company just as camera scans do, so the dialog is not opened
        // without one.
        if (expcom == null) {
            ToastUtils.show2("请先选择快递公司!");
            SoundPlayer.getInstance().playSelectExpcom();
            return;
        }

        InputBarcodeFragment dialogFragment = InputBarcodeFragment.newInstance();
        dialogFragment.setListener(new InputValidator() {
            @Override
            public boolean validate(String mailno) {
                // Typed numbers take the same validation and save path as camera scans, and the
                // outcome goes back to the dialog.
                return handleScannedBarcode(mailno);
            }

            @Override
            public void dismiss() {

            }
        });
        dialogFragment.show(getSupportFragmentManager(), "inputbarcode");
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> data) {
        PayCollectAdapter adapter = new PayCollectAdapter(data);
        adapter.setListener(new IntSelectListener() {
            @Override
            public void onSelected(int position) {
                // Selecting a row in the list asks to confirm deleting the record at that
                // position.
                confirmDelete(position);
            }
        });

        return adapter;
    }

    /**
     * Touches the bound views, so it must run after ButterKnife.bind. Without a company in the
     * intent the screen closes at once, and because expcom is still null, finish sets no result.
     */
    protected void initFromIntent() {
        Intent intent = getIntent();
        expcom = intent.getParcelableExtra("express");
        if (expcom == null) {
            ToastUtils.show2("初始化失败!");
            finish();
            return;
        }

        // 车签号输入自动转为大写
        etCarSign.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Upper-cases any inserted text, for example "ab12" becomes "AB12". Returning null
                // for an empty source, as in a deletion, leaves the edit unchanged.
                if (source.length() > 0) {
                    return source.toString().toUpperCase();
                }

                return null;
            }
        }});

        // Restores values passed in by the caller. Blank extras leave the fields as they are.
        String car_sign = intent.getStringExtra("car_sign");
        if (StringUtils.isNotBlank(car_sign)) {
            etCarSign.setText(car_sign);
        }

        String jt_task_code = intent.getStringExtra("jt_task_code");
        if (StringUtils.isNotBlank(jt_task_code)) {
            etTaskCode.setText(jt_task_code);
        }

        tvExpcom.setText(expcom.getName());
    }

    @OnClick(R.id.tv_expcom)
    void onExpcomClick(View v) {
        Intent intent = new Intent(this, SelectExpressActivity.class);
        // onActivityResult accepts the reply only when both the request code and the result code
        // are 162.
        startActivityForResult(intent, 162);
    }

    @Override
    public void onInputClick(View v) {
        showBarcodeInput();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null or missing company in the reply keeps the previous selection. All other results
        // go to the base class.
        if (requestCode == 162 && resultCode == 162 && data != null) {
            ExpcomBean expcom = data.getParcelableExtra("express");
            if (expcom != null) {
                this.expcom = expcom;
                tvExpcom.setText(expcom.getName());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_to_pieces_camera_scan);
        ButterKnife.bind(this);

        initViews(this.bizEnum.getName(), true);
        initSpotView(150);
        initRecyclerView();
        initFromIntent();
    }

    @Override
    protected void onBarcodeDecoded(String barcode) {
        handleScannedBarcode(barcode);
        // The spot is restarted after every decode, accepted or rejected, so the camera keeps
        // scanning.
        restartSpot();
    }

    private boolean handleScannedBarcode(String barcode) {
        // A local copy keeps one company for the whole check even if a new selection arrives.
        final ExpcomBean expcom = this.expcom;
        if (expcom == null) {
            ToastUtils.show2("请先选择快递公司!");
            SoundPlayer.getInstance().playSelectExpcom();
            return false;
        }

        // Any failed check returns false before anything is built or saved.
        if (!isMailnoValid(barcode)) return false;

        if (!checkMailnoRegex(barcode, expcom)) return false;

        final String carSign = etCarSign.getContent();
        // 验证车签
        if (StringUtils.isBlank(carSign) && isYtoCompany(expcom.getCode())) {
            ToastUtils.showShort("圆通快递单号必须输入车签号，请点击车签编辑!");
            SoundPlayer.getInstance().playNotInputCq();
            etCarSign.setEnabled(true);
            etCarSign.setFocusable(true);
            etCarSign.setFocusableInTouchMode(true);
            etCarSign.setContentAndFocus("");
            return false;
        }

        // A car sign that is filled in is checked against the company even when the company does
        // not require one, and an invalid one is cleared.
        if (StringUtils.isNotBlank(etCarSign.getContent())) {
            if (!WaybillValidator.isValidVehicleSign(etCarSign.getContent(), expcom)) {
                etCarSign.setContentAndFocus("");
                return false;
            }
        }

        // 验证任务编码
        if (StringUtils.isBlank(etTaskCode.getContent()) && isJtCompany(expcom.getCode())) {
            ToastUtils.showShort("极兔快递单号必须输入任务编码，请先输入任务编码!");
            etTaskCode.setEnabled(true);
            etTaskCode.setFocusable(true);
            etTaskCode.setFocusableInTouchMode(true);
            etTaskCode.setContentAndFocus("");
            return false;
        }

        if (StringUtils.isNotBlank(etTaskCode.getContent())) {
            if (!WaybillValidator.isValidTaskCode(etTaskCode.getContent(), expcom)) {
                etTaskCode.setContentAndFocus("");
                return false;
            }
        }

        BizBean bizBean = buildBizBean(barcode, carSign);

        checkDuplicateAndSave(bizBean);

        // 禁用车签和任务编码输入框
        lockInputs();

        // True means validation passed. A rejected repeat is reported by checkDuplicateAndSave
        // through a toast and sound, not through this value.
        return true;
    }
}
