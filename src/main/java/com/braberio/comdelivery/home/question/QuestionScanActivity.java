/*
 * Scans problem parcels for the Gp_GoBackIn business type, either with one fixed express company
 * or in mixed mode. A scan or manual save goes through submitBarcode, then checkBarcode, then
 * company resolution: the fixed company is used directly, or queryByMailno finds one.
 * submitWithExpCom checks the number against that company's pattern, and showAbnormalDialog stops
 * the preview and asks for a problem reason. The chosen reason goes to saveRecord, buildBizBean
 * and checkDuplicateAndSave. Every refused or cancelled path clears the barcode field and restarts
 * the camera preview.
 */
package com.braberio.comdelivery.home.question;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.NewCameraScanActivity;
import com.braberio.comdelivery.comom.widget.SelectAbnormalBottomNewDialog;
import com.braberio.comdelivery.comom.widget.SelectExpComBottomDialog;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.home.ToPiecesAdapter;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

public class QuestionScanActivity extends NewCameraScanActivity {
    @BindView(R.id.et_code)
    StdEditText etBarcode;
    @BindView(R.id.tv_exp_com)
    TextView tvExpCom;

    /**
     * Null means mixed mode, where each barcode's company is resolved by its waybill number.
     */
    private ExpcomBean selectedExpCom = null;
    /**
     * Kept so a new reason sheet replaces any open one, and so activity results can be forwarded
     * to the open sheet.
     */
    private SelectAbnormalBottomNewDialog abnormalDialog = null;

    /**
     * The early duplicate check runs only with a fixed company because it needs a company code. In
     * mixed mode, duplicates are caught later in saveRecord and checkDuplicateAndSave.
     */
    private boolean checkBarcode(String barcode) {
        if (!WaybillValidator.isValidWaybillNo(barcode)) {
            etBarcode.setContentAndFocus("");
            return false;
        } else {
            if (selectedExpCom != null) {
                boolean repeat = isDuplicateRecord(barcode, selectedExpCom.getCode());
                if (repeat) {
                    ToastUtils.show2("该单号重复扫描!");
                    SoundPlayer.getInstance().playBarcodeRepeat();
                    etBarcode.setContentAndFocus("");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * handedTypeIsMixed receives the auto flag. It is true when the company came from the manual
     * pick dialog, which gives minate 1, and false otherwise, which gives 2.
     */
    private BizBean buildBizBean(String barcode, ExpcomBean expCom, @NonNull AbnormalModel model, boolean handedTypeIsMixed) {
        BizBean bizBean = createBizBean(expCom);
        bizBean.setMailno(barcode);

        if (handedTypeIsMixed) {
            bizBean.setMinate(1);
        } else {
            bizBean.setMinate(2);
        }

        boolean isGoBack = false;
        // A reason whose descs equals the go-back marker stores its bare id. Any other reason
        // stores the id with an n_ prefix (id 12 becomes n_12) and its free text as the go-back
        // remark.
        if (StringUtils.isNotBlank(model.getDescs()) && model.getDescs().equals("cause_go_back_bean_des")) {
            isGoBack = true;
        }

        if (isGoBack) {
            bizBean.setIntro(model.getId());
        } else {
            bizBean.setIntro("n_" + model.getId());

            if (StringUtils.isNotBlank(model.getContent())) {
                bizBean.setGoback_remark(model.getContent());
            }
        }

        // Paths are joined with semicolons, so [a.jpg, b.jpg] becomes a.jpg;b.jpg. With no photos
        // the image path stays unset.
        List<String> urls = model.getPhotoPaths();
        if (urls != null && urls.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < urls.size(); i++) {
                sb.append(urls.get(i));
                if (i < urls.size() - 1) {
                    sb.append(";");
                }
            }
            bizBean.setImg_local_path(sb.toString());
        }

        return bizBean;
    }

    private void submitBarcode() {
        String barcode = etBarcode.getContent();
        // The order prefix is removed before validation, so the stored number has no prefix.
        barcode = stripOrderPrefix(barcode);

        if (!checkBarcode(barcode)) {
            restartPreview();
            return;
        }

        //如果没有选快递公司，这里去匹配
        if (selectedExpCom != null) {
            // A fixed company skips the lookup. In mixed mode, queryByMailno resolves the company.
            onExpcomMatched(barcode, selectedExpCom);
        } else {
            queryByMailno(barcode);
        }
    }

    /**
     * A blank company code raises an alarm, and a number that fails the company's pattern clears
     * the field. Both paths restart the preview so scanning continues.
     */
    private void submitWithExpCom(String barcode, ExpcomBean expcom, boolean auto) {
        if (expcom == null || StringUtils.isBlank(expcom.getCode())) {
            DeliveryHelper.showAlarm("快递公司不能为空!");
            restartPreview();
        } else if (checkMailnoRegex(barcode, expcom)) {
            showAbnormalDialog(barcode, expcom, auto);
        } else {
            restartPreview();
            etBarcode.setContentAndFocus("");
        }
    }

    private void bindBarcodeClick() {
        etBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitBarcode();
            }
        });
    }

    /**
     * A null reason is refused with a prompt and a sound. A record flagged by isDuplicateMailno is
     * dropped before checkDuplicateAndSave can look for same-day earlier records.
     */
    private void saveRecord(String barcode, ExpcomBean expcom, AbnormalModel model, boolean auto) {
        if (!isMailnoValid(barcode)) {
            restartPreview();
            etBarcode.setText("");
            return;
        }

        if (model == null) {
            ToastUtils.show2("请选择问题件原因");
            SoundPlayer.getInstance().playInputReason();
            restartPreview();
            return;
        }

        BizBean bizBean = buildBizBean(barcode, expcom, model, auto);
        boolean duplicate = isDuplicateMailno(bizBean);
        if (duplicate) {
            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
            restartPreview();
            etBarcode.setText("");
            return;
        }

        checkDuplicateAndSave(bizBean);
    }


    /**
     * Any open sheet is dismissed first so that only one sheet receives selections. Cancelling
     * clears the field and restarts the preview.
     */
    private void showAbnormalDialog(String barcode, ExpcomBean expCom, boolean auto) {
        stopPreview();

        if (abnormalDialog != null) {
            abnormalDialog.dismiss();
            abnormalDialog = null;
        }
        abnormalDialog = SelectAbnormalBottomNewDialog.newInstance(barcode, expCom.getCode());
        abnormalDialog.setListener(new SelectAbnormalBottomNewDialog.AbnormalSelectionListener() {
            @Override
            public void onAbnormalSelected(AbnormalModel model) {
                QuestionScanActivity.this.onAbnormalSelected(barcode, expCom, model, auto);
            }

            @Override
            public void onCancel() {
                restartPreview();
                etBarcode.setContentAndFocus("");
            }
        });
        abnormalDialog.show(getSupportFragmentManager(), "123");
    }

    /**
     * Picking from the candidates passed by onManualSelectRequired submits with auto true, which
     * makes the record mixed.
     */
    private void showExpComDialog(String waybill, List<ExpcomBean> expComBeans) {
        SelectExpComBottomDialog dialog = SelectExpComBottomDialog.newInstance(expComBeans, waybill);
        dialog.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartPreview();
                etBarcode.setContentAndFocus("");
            }
        });
        dialog.setExpcomChosenListener(new SelectExpComBottomDialog.OnExpcomChosenListener() {
            @Override
            public void onExpcomChosen(ExpcomBean expcom) {
                submitWithExpCom(waybill, expcom, true);
            }
        });
        dialog.show(getSupportFragmentManager(), "exp_com");
    }

    private void onAbnormalSelected(String barcode, ExpcomBean expcom, AbnormalModel model, boolean auto) {
        saveRecord(barcode, expcom, model, auto);
    }

    @Override
    protected void onManualSelectRequired(List<ExpcomBean> expComs, String mailNo) {
        showExpComDialog(mailNo, expComs);
    }

    @Override
    protected void showNoMatchMessage() {
        super.showNoMatchMessage();
        // Restarts the preview after the base message so scanning continues.
        restartPreview();
    }

    @Override
    protected void onExpcomMatched(String barcode, ExpcomBean expcom) {
        submitWithExpCom(barcode, expcom, false);
    }

    @Override
    public void onBarcodeResult(String result) {
        // The result goes into the field first because submitBarcode reads the number from there.
        etBarcode.setText(result);
        submitBarcode();
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_GoBackIn;
    }

    @Override
    protected ToPiecesAdapter createAdapter(List<BizBean> data) {
        ToPiecesAdapter adapter = new ToPiecesAdapter(data);
        // A delete tap on a row goes to confirmDelete with that row's position.
        adapter.setListener(new IntSelectListener() {
            @Override
            public void onSelected(int position) {
                confirmDelete(position);
            }
        });
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While the reason sheet is showing, it gets each result before the base class does.
        if (abnormalDialog != null && abnormalDialog.getShowsDialog()) {
            abnormalDialog.onActivityResult(requestCode, resultCode, data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_exp_com)
    void onClickExpCom(View view) {
        stopPreview();

        // A pseudo entry with code mixExpCom is appended to the queried list, but only if the list
        // is not null. Picking it switches to mixed mode, and picking a real company fixes that
        // company for later scans.
        List<ExpcomBean> expComBeans = ExpcomDao.getInstance().queryAll();
        // 添加混合快递
        if (expComBeans != null) {
            ExpcomBean comBean = new ExpcomBean();
            comBean.setCode("mixExpCom");
            comBean.setName("混合快递");

            expComBeans.add(comBean);
        }

        SelectExpComBottomDialog dialog = SelectExpComBottomDialog.newInstance(expComBeans, "");
        dialog.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartPreview();
            }
        });
        dialog.setExpcomChosenListener(new SelectExpComBottomDialog.OnExpcomChosenListener() {
            @Override
            public void onExpcomChosen(ExpcomBean bean) {
                if ("mixExpCom".equals(bean.getCode())) {
                    selectedExpCom = null;
                    tvExpCom.setText(getString(R.string.mix_scan));
                } else {
                    selectedExpCom = bean;
                    tvExpCom.setText(selectedExpCom.getName());
                }
                restartPreview();
            }
        });
        dialog.show(getSupportFragmentManager(), "exp_com");
    }

    @OnClick(R.id.btn_save)
    void onClickSave(View view) {
        submitBarcode();
    }

    @OnClick(R.id.btn_upload)
    void onClickUpload(View view) {
        startUpload(UploadMode.ManualUpload, this.getBizType());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_question_scan);
        ButterKnife.bind(this);

        this.initViews(getString(R.string.question_scan), true);

        this.bindBarcodeClick();
        this.initScan();
        this.initRecyclerView();
        this.loadExpcoms();
    }

    @Override
    protected boolean checkDuplicateAndSave(BizBean bizBean) {
        // With no earlier record of this type and number today, the new one is inserted. An
        // earlier record is replaced only when a same-company record exists today and the insert
        // succeeds. Otherwise the new record's photo files are deleted and the scan is reported as
        // repeated.
        BizBean earlier = scanDataManager.findTodayRecord(bizBean.getType(), bizBean.getMailno());
        if (earlier == null) {
            Logger.info(bizBean.toString());
            return insertBizBean(bizBean);
        }

        String mailno = bizBean.getMailno();
        BizEnum bizType = BizEnum.Gp_GoBackIn;
        if (scanDataManager.existsTodayByExpcom(bizType.getScanType(), mailno, bizBean.getExpcom()) && insertBizBean(bizBean)) {
            // The earlier problem record gives way to the one just saved, which is of the same type.
            scanDataManager.delete(earlier);
            return true;
        }

        DeliveryHelper.deleteImageFiles(bizBean.getImg_local_path());
        ToastUtils.show2("该单号重复扫描!");
        SoundPlayer.getInstance().playBarcodeRepeat();

        this.onSaveCancelled();
        return false;
    }

    @Override
    protected void onSaveCancelled() {
        // Clears the field and resumes scanning after a refused save.
        etBarcode.setContentAndFocus("");
        restartPreview();
    }

    @Override
    protected void refreshAfterSave() {
        // Runs the base refresh first, then clears the field and restarts the preview for the next
        // scan.
        super.refreshAfterSave();

        etBarcode.setContentAndFocus("");
        restartPreview();
    }
}
