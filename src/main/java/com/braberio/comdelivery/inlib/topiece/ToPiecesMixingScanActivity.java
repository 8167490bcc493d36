/*
 * Handles keyboard and hardware-scanner entry of mixed-company Gp_StoreIn arrivals. A number that
 * is typed, scanned or clicked goes through submitBarcode to queryByMailno. A matched or chosen
 * company leads to validateAndSubmit, which checks the company, the car sign or task code some
 * companies require, and the number, then saves through checkDuplicateAndSave and resets the
 * inputs. The car sign and task code travel to the camera screen and back through intent extras
 * under request and result code 162. Both fields stay disabled until a check needs one of them.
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
import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.comom.base.BizMixExpressActivity;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.SelectMixingExpressActivity;
import com.braberio.comdelivery.comom.widget.PrefixStripWatcher;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.inlib.adapter.ToPieceRecordAdapter;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

public class ToPiecesMixingScanActivity extends BizMixExpressActivity {

    @BindView(R.id.tv_mix_info)
    TextView tvMixInfo;
    /**
     * Shows the chosen company name, or selectHint when none is chosen.
     */
    @BindView(R.id.tv_expcom)
    TextView tvExpcom;
    @BindView(R.id.et_barcode)
    StdEditText etBarcode;
    @BindView(R.id.et_car_sign)
    StdEditText etCarSign;
    @BindView(R.id.et_task_code)
    StdEditText etTaskCode;

    /**
     * Last company chosen in the picker or matched from a number; clearSelectedExpcom resets it
     * together with the label.
     */
    private ExpcomBean selectedExpcom = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_to_pieces_mixing);
        ButterKnife.bind(this);

        initTitle("混合到件");
        initInputs();
    }

    private void initInputs() {
        // Same upper-casing filter as the camera screen: "ab12" lands as "AB12".
        etCarSign.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() > 0) {
                    return source.toString().toUpperCase();
                }
                return null;
            }
        }});

        final Intent intent = getIntent();
        if (intent != null) {
            String licSign = intent.getStringExtra("car_sign");
            if (StringUtils.isNotBlank(licSign)) {
                etCarSign.setText(licSign);
            }

            String taskCode = intent.getStringExtra("jt_task_code");
            if (StringUtils.isNotBlank(taskCode)) {
                etTaskCode.setText(taskCode);
            }
        }

        initRecyclerView();

        etBarcode.setContentAndFocus("");
        clearSelectedExpcom();
        loadExpcoms();

        // Both fields start disabled; validateAndSubmit enables one only when its company requires
        // it and it is blank.
        etCarSign.setEnabled(false);
        etTaskCode.setEnabled(false);

        new PrefixStripWatcher(etBarcode);
    }

    /**
     * Runs after a save: it clears the barcode for the next number and disables both fields again,
     * keeping their values for later records.
     */
    private void resetInputs() {
        etBarcode.setContentAndFocus("");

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

    /**
     * Request 162 serves both the company picker and the camera screen, so this one branch reads
     * all three extras. An absent extra leaves its selection or field unchanged. Other requests go
     * to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 162 && resultCode == 162 && data != null) {
            ExpcomBean express = data.getParcelableExtra("express");
            if (express != null) {
                selectedExpcom = express;
                tvExpcom.setText(express.getName());
            }

            // The camera screen hands back the car sign and task code it ended with, and focus
            // moves back to the barcode so the next number can be scanned.
            String cardSign = data.getStringExtra("car_sign");
            if (StringUtils.isNotBlank(cardSign)) {
                etCarSign.setText(cardSign);
                etBarcode.focusAndSelectEnd();
            }
            String taskCode = data.getStringExtra("jt_task_code");
            if (StringUtils.isNotBlank(taskCode)) {
                etTaskCode.setText(taskCode);
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.et_barcode)
    void onBarcodeClick(View view) {
        submitBarcode();
    }

    /**
     * A number failing isValidWaybillNo clears the selection and the field; a valid one goes on to
     * queryByMailno.
     */
    private void submitBarcode() {
        String mailno = etBarcode.getContent();

        if (!WaybillValidator.isValidWaybillNo(mailno)) {
            clearSelectedExpcom();
            etBarcode.setContentAndFocus("");
            return;
        }

        queryByMailno(mailno);
    }

    @Override
    public void onSelectExpcomClick(View view) {
        Intent intent = new Intent(this, SelectMixingExpressActivity.class);
        startActivityForResult(intent, 162);
    }

    @Override
    protected void startQrScan() {
        // Passes the current car sign and task code so the camera screen starts with the same
        // values.
        Intent intent = new Intent(context, ToPiecesMixCameraScanActivity.class);

        intent.putExtra("car_sign", etCarSign.getContent());
        intent.putExtra("jt_task_code", etTaskCode.getContent());

        // Its result (162) brings back the car sign and task code it ended with.
        startActivityForResult(intent, 162);
    }

    /**
     * Shows the matched company, then submits with isMinate false.
     */
    @Override
    protected void onExpcomMatched(String mailno, ExpcomBean expcom) {
        selectedExpcom = expcom;
        if (expcom != null) {
            tvExpcom.setText(expcom.getName());
        }

        validateAndSubmit(mailno, expcom, false);
    }

    @Override
    protected void showNoMatchMessage() {
        ToastUtils.show2(new StringBuilder()
                .append("单号不属于").append("(").append(expressNames).append(")")
                .append("的快件或该单号规则缺失请联系总部IT部!").toString());

        SoundPlayer.getInstance().playBarcodeNotExpcom();
        etBarcode.setContentAndFocus("");
        clearSelectedExpcom();
    }

    /**
     * Several companies match, so the selection is cleared and the picked company is submitted
     * with isMinate true; dismissing the chooser only clears the barcode.
     */
    @Override
    protected void onManualSelectRequired(List<ExpcomBean> matchedExpcomList, final String mailno) {
        super.onManualSelectRequired(matchedExpcomList, mailno);

        clearSelectedExpcom();

        showExpcomChooser(matchedExpcomList, new ExpcomDialogListener() {
            @Override
            public void dismiss() {
                etBarcode.setContentAndFocus("");
            }

            @Override
            public void onExpcomSelected(ExpcomBean expcom) {
                validateAndSubmit(mailno, expcom, true);
            }
        });
    }

    /**
     * Hardware scan results take the same path as a click: the text goes into the field first,
     * then submitBarcode reads it back.
     */
    @Override
    protected void onBarcodeScanned(String mailno) {
        etBarcode.setText(mailno);
        onBarcodeClick(null);
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_StoreIn;
    }

    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> dataList) {
        return new ToPieceRecordAdapter(dataList);
    }

    private void clearSelectedExpcom() {
        selectedExpcom = null;
        tvExpcom.setText(selectHint);
    }

    /**
     * Reads the car sign straight from the field. The sign code is the car sign for isYtoCompany
     * and the task code for isJtCompany. Minate is 1 for true and 2 for false.
     */
    private BizBean buildBizBean(String mailno, ExpcomBean expcom, boolean isMinate) {
        BizBean bizBean = createBizBean(expcom);
        bizBean.setMailno(mailno);

        if (isYtoCompany(expcom.getCode())) {
            bizBean.setSign_code(etCarSign.getContent());
        } else if (isJtCompany(expcom.getCode())) {
            bizBean.setSign_code(etTaskCode.getContent());
        }
        bizBean.setMinate(isMinate ? 1 : 2);

        return bizBean;
    }

    /**
     * Synchronized, so two submissions on this activity run one after the other. It stops at the
     * first failure in this order: a company with a code, a car sign for isYtoCompany companies,
     * the car sign's format when present, a task code for isJtCompany companies, the task code's
     * format when present, then the number's validity and pattern. Unlike the camera screen, the
     * number is checked after both fields.
     */
    private synchronized void validateAndSubmit(String mailno, ExpcomBean expcom, boolean isMinate) {
        if (expcom == null || StringUtils.isBlank(expcom.getCode())) {
            ToastUtils.show2("请先选择快递公司!");
            SoundPlayer.getInstance().playSelectExpcom();
            etBarcode.setContentAndFocus("");
            tvExpcom.setText(selectHint);
            return;
        }

        if (StringUtils.isBlank(etCarSign.getContent()) && isYtoCompany(expcom.getCode())) {
            ToastUtils.showShort("圆通快递单号必须输入车签号，请先输入车签号!");
            SoundPlayer.getInstance().playNotInputCq();
            etCarSign.setEnabled(true);
            etCarSign.setFocusable(true);
            etCarSign.setFocusableInTouchMode(true);
            etCarSign.setContentAndFocus("");
            // Clearing the barcode without focusing it leaves focus on the car sign field that was
            // just opened.
            etBarcode.setText("");

            return;
        }

        if (StringUtils.isNotBlank(etCarSign.getContent())) {
            if (!WaybillValidator.isValidVehicleSign(etCarSign.getContent(), expcom)) {
                etCarSign.setContentAndFocus("");
                return;
            }
        }

        if (StringUtils.isBlank(etTaskCode.getContent()) && isJtCompany(expcom.getCode())) {
            ToastUtils.showShort("极兔快递单号必须输入任务编码，请先输入任务编码!");
            etTaskCode.setEnabled(true);
            etTaskCode.setFocusable(true);
            etTaskCode.setFocusableInTouchMode(true);
            etTaskCode.setContentAndFocus("");
            etBarcode.setText("");

            return;
        }

        if (StringUtils.isNotBlank(etTaskCode.getContent())) {
            if (!WaybillValidator.isValidTaskCode(etTaskCode.getContent(), expcom)) {
                etTaskCode.setContentAndFocus("");
                return;
            }
        }

        // Example: with the company, car sign and task code all accepted, a number failing
        // isMailnoValid only clears the barcode field, and nothing is saved.
        if (!isMailnoValid(mailno)) {
            etBarcode.setContentAndFocus("");
            return;
        }

        if (!checkMailnoRegex(mailno, expcom)) {
            etBarcode.setContentAndFocus("");
            return;
        }

        // resetInputs runs whatever checkDuplicateAndSave returns, so the fields lock again even
        // after a repeat warning.
        checkDuplicateAndSave(buildBizBean(mailno, expcom, isMinate));
        resetInputs();
        return;
    }

    /**
     * Clears and refocuses the barcode after the base class refresh, ready for the next scan.
     */
    @Override
    protected void refreshAfterSave() {
        super.refreshAfterSave();
        etBarcode.setContentAndFocus("");
    }

    /**
     * New numbers are inserted. A repeat is accepted only when today also holds a Gp_GoBackIn
     * record for it with the same company, and that record is deleted once the insert succeeds.
     * Any other repeat raises an alarm and plays the repeat sound.
     */
    @Override
    protected boolean checkDuplicateAndSave(BizBean bizBean) {
        if (scanDataManager.findTodayRecord(bizBean.getType(), bizBean.getMailno()) == null) {
            Logger.info(bizBean.toString());
            return insertBizBean(bizBean);
        }

        String mailno = bizBean.getMailno();

        if (scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno,
                bizBean.getExpcom())) {
            if (insertBizBean(bizBean)) {
                scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailno);
                return true;
            }
        }

        DeliveryHelper.showAlarm("该单号重复扫描!");
        SoundPlayer.getInstance().playBarcodeRepeat();
        return false;
    }


    /**
     * Opens the delete screen with request 168; its result falls through to
     * super.onActivityResult.
     */
    public void onDeleteDataClick(View view) {
        Intent intent = new Intent(this, ToPiecesDeleteDataActivity.class);
        startActivityForResult(intent, 168);
    }

    /**
     * The next-step button submits the barcode field the same way a click on it does.
     */
    @Override
    public void onNextStepClick(View view) {
        submitBarcode();
    }
}
