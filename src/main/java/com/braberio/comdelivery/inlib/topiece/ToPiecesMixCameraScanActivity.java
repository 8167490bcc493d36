/*
 * Runs a camera scanning screen that turns decoded or hand-typed waybill numbers into stored
 * Gp_StoreIn records, with a car sign field and a task code field above the camera view. Each
 * number goes through validateAndSubmit. It checks the express company, the number, and the car
 * sign or task code that some companies require, then builds a record and passes it to
 * checkDuplicateAndSave. After each automatic attempt the camera spot restarts, so scanning goes
 * on. Both fields start from the launching intent's extras and go back to the caller in finish.
 */
package com.braberio.comdelivery.inlib.topiece;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.listener.ExpcomDialogListener;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.CameraScanBarcodeActivity;
import com.braberio.comdelivery.comom.widget.InputBarcodeFragment;
import com.braberio.comdelivery.comom.widget.InputValidator;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.inlib.adapter.PayCollectAdapter;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

public class ToPiecesMixCameraScanActivity extends CameraScanBarcodeActivity {

    /**
     * Car sign; it must be filled before a record for a company matched by isYtoCompany can be
     * saved, and it becomes that record's sign code.
     */
    @BindView(R.id.et_car_sign)
    StdEditText etCarSign;
    /**
     * Task code; it is required for companies matched by isJtCompany and becomes their record's
     * sign code.
     */
    @BindView(R.id.et_task_code)
    StdEditText etTaskCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biz_to_pieces_mix_camera_scan);
        // Binding has to happen before the fields are used; until then etCarSign and etTaskCode
        // are null.
        ButterKnife.bind(this);

        initViews(bizEnum.getName(), true);

        // Upper-cases every typed or pasted chunk, so typing "ab12" lands as "AB12"; returning
        // null for an empty source leaves deletions unchanged.
        etCarSign.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.length() > 0) {
                    return source.toString().toUpperCase();
                }
                return null;
            }
        }});

        // Prefills both fields from the caller's extras; a blank or absent extra leaves its field
        // empty.
        Intent intent = getIntent();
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

        initSpotView(100);
        initRecyclerView();
        loadExpcoms();
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_StoreIn;
    }

    /**
     * The adapter's select callback deletes a record. A record already uploaded today is refused.
     * A pending record is deleted from storage and then from the list, and both counters drop by
     * one. A failed delete raises an alarm.
     */
    @Override
    protected FilterableRecyclerAdapter createAdapter(List<BizBean> dataList) {
        PayCollectAdapter adapter = new PayCollectAdapter(dataList);
        adapter.setListener(new IntSelectListener() {
            @Override
            public void onSelected(int pos) {
                BizBean bizBean = bizList.get(pos);
                if (scanDataManager.existsUploadedToday(bizEnum.getScanType(), bizBean.getMailno())) {
                    ToastUtils.show2("数据已上传不能删除!");
                    SoundPlayer.getInstance().playNotSaveOrUpload();
                } else if (scanDataManager.deletePending(bizEnum.getScanType(), bizBean.getMailno())) {
                    SoundPlayer.getInstance().playDeleteSuccess();
                    bizList.remove(pos);
                    adapter.notifyDataSetChanged();
                    // Both counters fall together so they stay in step with the shortened list.
                    CounterManager.getInstance().decreaseCurrentCount(1);
                    CounterManager.getInstance().decreaseMaxCount(1);
                } else {
                    DeliveryHelper.showAlarm("数据删除失败!");
                }
            }
        });
        return adapter;
    }

    /**
     * Manual entry: the user picks a company from expressList first, then types the number into
     * InputBarcodeFragment, whose validate submits with isMinate true and returns the submit
     * result.
     */
    @Override
    protected void showBarcodeInput() {
        ExpcomDialogListener dialogListener = new ExpcomDialogListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void onExpcomSelected(final ExpcomBean expcom) {
                InputBarcodeFragment fragment = InputBarcodeFragment.newInstance();
                fragment.setListener(new InputValidator() {
                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public boolean validate(String mailno) {
                        return validateAndSubmit(mailno, expcom, true);
                    }
                });

                fragment.show(getSupportFragmentManager(), "inputbarcode");
            }
        };

        showExpcomChooser(expressList, dialogListener);
    }

    /**
     * Automatic match from a decoded number: it submits with isMinate false, then restarts the
     * spot whatever the outcome so the camera resumes.
     */
    @Override
    protected void onExpcomMatched(String mailno, ExpcomBean expcom) {
        validateAndSubmit(mailno, expcom, false);
        restartSpot();
    }

    @Override
    protected void showNoMatchMessage() {
        ToastUtils.show2(new StringBuilder()
                .append("单号不属于").append("(").append(expressNames).append(")")
                .append("的快件或该单号规则缺失请联系总部IT部!").toString());

        SoundPlayer.getInstance().playBarcodeNotExpcom();
        restartSpot();
    }

    /**
     * Several companies fit the number, so the user picks one and it is submitted with isMinate
     * true; only dismissing the chooser restarts the spot here.
     */
    @Override
    protected void onManualSelectRequired(List<ExpcomBean> matchedExpcomList, final String mailno) {
        super.onManualSelectRequired(matchedExpcomList, mailno);

        showExpcomChooser(matchedExpcomList, new ExpcomDialogListener() {
            @Override
            public void dismiss() {
                restartSpot();
            }

            @Override
            public void onExpcomSelected(ExpcomBean expcom) {
                validateAndSubmit(mailno, expcom, true);
            }
        });
    }

    @Override
    protected void onBarcodeDecoded(String mailno) {
        Logger.info("result = " + mailno);
        // Numbers failing isMailnoValid restart scanning at once instead of reaching
        // queryByMailno.
        if (!isMailnoValid(mailno)) {
            restartSpot();
            return;
        }

        queryByMailno(mailno);
    }

    /**
     * The sign code follows the company: the car sign for isYtoCompany, the task code for
     * isJtCompany, unset otherwise. Minate is 1 when isMinate is true and 2 when it is false.
     */
    private BizBean buildBizBean(String mailno, ExpcomBean expcom, String carSign, boolean isMinate) {
        BizBean bizBean = createBizBean(expcom);
        bizBean.setMailno(mailno);

        if (isYtoCompany(expcom.getCode())) {
            bizBean.setSign_code(carSign);
        } else if (isJtCompany(expcom.getCode())) {
            bizBean.setSign_code(etTaskCode.getContent());
        }
        bizBean.setMinate(isMinate ? 1 : 2);

        return bizBean;
    }

    /**
     * Stops at the first failed check and returns false. The order is: a company with a code, a
     * valid number, a car sign for isYtoCompany companies, the car sign's format when one is
     * present, a task code for isJtCompany companies, the task code's format when present, then
     * the number's pattern. After that it saves and locks both fields, returning true whatever
     * checkDuplicateAndSave returned.
     */
    private boolean validateAndSubmit(String mailno, ExpcomBean expcom, boolean isMinate) {
        if (expcom == null || StringUtils.isBlank(expcom.getCode())) {
            ToastUtils.show2("请先选择快递公司!");
            SoundPlayer.getInstance().playSelectExpcom();
            return false;
        }

        if (!isMailnoValid(mailno)) {
            return false;
        }

        // Read once and passed to buildBizBean, so the stored car sign is the one checked here.
        String carSign = etCarSign.getContent();
        if (StringUtils.isBlank(carSign) && isYtoCompany(expcom.getCode())) {
            ToastUtils.showShort("圆通快递单号必须输入车签号，请点击车签编辑!");
            SoundPlayer.getInstance().playNotInputCq();
            // Re-enables the field, which lockInputFields may have disabled after an earlier save,
            // and clears it for new input.
            etCarSign.setEnabled(true);
            etCarSign.setFocusable(true);
            etCarSign.setFocusableInTouchMode(true);
            etCarSign.setContentAndFocus("");
            return false;
        }

        if (StringUtils.isNotBlank(etCarSign.getContent())) {
            // The format check applies to any company once a car sign is present; a non-blank car
            // sign with a company that does not require one still has to pass isValidVehicleSign.
            if (!WaybillValidator.isValidVehicleSign(etCarSign.getContent(), expcom)) {
                etCarSign.setContentAndFocus("");
                return false;
            }
        }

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

        if (!checkMailnoRegex(mailno, expcom)) {
            return false;
        }

        BizBean bizBean = buildBizBean(mailno, expcom, carSign, isMinate);
        checkDuplicateAndSave(bizBean);

        // Locking keeps the car sign and task code fixed for the following scans until a failed
        // check reopens one.
        lockInputFields();
        return true;
    }

    /**
     * 锁定车签和任务编码输入框
     */
    private void lockInputFields() {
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
     * A number with no record of this type today is inserted directly. A repeat is still accepted
     * when today also holds a Gp_GoBackIn record with the same company. Example: number N already
     * has a record of this type today and a Gp_GoBackIn record for the same company, so the new
     * record is inserted, the Gp_GoBackIn records for N are deleted, and true is returned. A
     * failed insert falls through to the repeat warning.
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

        ToastUtils.show2("该单号重复扫描!");
        SoundPlayer.getInstance().playBarcodeRepeat();
        return false;
    }

    /**
     * Returns both field values with result code 162 so the launching screen can restore them; the
     * extras are set even when blank.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();

        intent.putExtra("car_sign", etCarSign.getContent());
        intent.putExtra("jt_task_code", etTaskCode.getContent());

        setResult(162, intent);
        super.finish();
    }
}
