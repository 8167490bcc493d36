/*
 * Arrival scan screen: takes a waybill number that is typed or delivered by onBarcodeResult,
 * settles which courier it belongs to, checks it and saves it as a record, with a manual upload
 * button. Control runs from submitBarcode through validateMailNo. From there it goes either to
 * onExpcomMatched, when a courier is preselected, or to the inherited queryByMailno, and then on
 * through processScan, saveScan and checkDuplicateAndSave. selectedExpcom is shared state set from
 * the courier picker; null means mixed mode, where the courier is settled per barcode. The
 * car-sign and task-code fields are restored from uploadConfig on start and written back after
 * each save.
 */
package com.braberio.comdelivery.home.topiece;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.NewCameraScanActivity;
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
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

/**
 * 到件扫描界面
 */
public class ToPiecesScanActivity extends NewCameraScanActivity
{

    @BindView(R.id.tv_exp_com)
    TextView tvExpCom;
    @BindView(R.id.et_code)
    StdEditText etBarcode;
    @BindView(R.id.et_car_sign_code)
    StdEditText etCarSignCode;
    @BindView(R.id.et_jt_task_code)
    StdEditText etJTTaskCode;

    /**
     * Null means mixed mode: there is no fixed courier, each barcode is resolved on its own, and
     * the duplicate check in validateMailNo is skipped.
     */
    private ExpcomBean selectedExpcom = null;

    /**
     * Overloads the inherited initViews(String, boolean); onCreate calls both, and this one must
     * run after ButterKnife.bind because it reads the bound fields.
     */
    private void initViews()
    {
        // A click on the barcode field submits it, the same path the save button and
        // onBarcodeResult take.
        etBarcode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitBarcode();
            }
        });
        // Restores the codes stored by refreshAfterSave, so the same car-sign and task code carry
        // over to the next session.
        etCarSignCode.setText(uploadConfig.getYtoDjCarSignCode());
        etJTTaskCode.setText(uploadConfig.getJtDjTaskCode());
    }

    /**
     * A number the validator rejects clears the field and returns false with no message. A valid
     * number passes at once in mixed mode. With a courier chosen, it must also not already be
     * recorded under that courier's code; otherwise the repeat toast and sound play before the
     * field is cleared.
     */
    private boolean validateMailNo(String mailno)
    {
        if (WaybillValidator.isValidWaybillNo(mailno))
        {
            if (selectedExpcom == null || !isDuplicateRecord(mailno, selectedExpcom.getCode()))
            {
                return true;
            }
            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
        }
        etBarcode.setContentAndFocus("");
        return false;
    }

    /**
     * minate is 1 when the courier came from the picker in showExpComDialog (isMix true), and 2
     * when the courier was preselected or passed to onExpcomMatched. sign_code takes the car-sign
     * field when isYtoCompany accepts the code and the task-code field when isJtCompany does;
     * otherwise it keeps whatever createBizBean set.
     */
    private BizBean buildBizBean(String mailno, ExpcomBean expcomBean, boolean isMix)
    {
        BizBean bizBean = createBizBean(expcomBean);
        bizBean.setMailno(mailno);
        if (isMix)
        {
            bizBean.setMinate(1);
        } else
        {
            bizBean.setMinate(2);
        }
        if (isYtoCompany(expcomBean.getCode()))
        {
            bizBean.setSign_code(etCarSignCode.getContent());
        } else if (isJtCompany(expcomBean.getCode()))
        {
            bizBean.setSign_code(etJTTaskCode.getContent());
        }
        bizBean.setGev_in_out(1);
        return bizBean;
    }

    private void submitBarcode()
    {
        String mailno = etBarcode.getContent();
        mailno = stripOrderPrefix(mailno);
        if (!validateMailNo(mailno))
        {
            restartPreview();
            return;
        }
        if (selectedExpcom != null)
        {
            onExpcomMatched(mailno, selectedExpcom);
        } else
        {
            queryByMailno(mailno);
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with the preview restarted. Only a
     * regex failure also clears the barcode field, so after a bad car-sign or task code the number
     * stays for a retry. A null courier or one with a blank code raises an alarm instead.
     */
    private void processScan(String mailno, ExpcomBean expcomBean, boolean isMix)
    {
        if (expcomBean != null && !StringUtils.isBlank(expcomBean.getCode()))
        {
            if (!checkMailnoRegex(mailno, expcomBean))
            {
                restartPreview();
                etBarcode.setContentAndFocus("");
                return;
            }
            if (!checkCarSignNo(expcomBean, etCarSignCode.getContent()))
            {
                restartPreview();
                return;
            }
            if (!checkTaskCode(expcomBean, etJTTaskCode.getContent()))
            {
                restartPreview();
                return;
            }
            saveScan(mailno, expcomBean, isMix);
        } else
        {
            DeliveryHelper.showAlarm("快递公司不能为空!");
            restartPreview();
        }
    }

    /**
     * The field is not reset on the path into checkDuplicateAndSave, because that method's reject
     * path resets it through onSaveCancelled. If isMailnoValid or isDuplicateMailno stops the
     * save, the field is emptied without refocusing.
     */
    private void saveScan(String mailno, ExpcomBean expcomBean, boolean isMix)
    {
        if (isMailnoValid(mailno))
        {
            BizBean newBean = buildBizBean(mailno, expcomBean, isMix);
            if (!isDuplicateMailno(newBean))
            {
                checkDuplicateAndSave(newBean);
                return;
            } else
            {
                ToastUtils.show2("该单号重复扫描!");
                SoundPlayer.getInstance().playBarcodeRepeat();
            }
        }
        etBarcode.setText("");
        restartPreview();
    }

    /**
     * Backing out restarts the preview and clears the number. A pick sends the number through
     * processScan with isMix true.
     */
    private void showExpComDialog(String mailno, List<ExpcomBean> expcomList)
    {
        SelectExpComBottomDialog dialog = SelectExpComBottomDialog.newInstance(expcomList, mailno);
        dialog.setBackClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                restartPreview();
                etBarcode.setContentAndFocus("");
            }
        });
        dialog.setExpcomChosenListener(new SelectExpComBottomDialog.OnExpcomChosenListener()
        {
            @Override
            public void onExpcomChosen(ExpcomBean expcomBean)
            {
                processScan(mailno, expcomBean, true);
            }
        });
        dialog.show(getSupportFragmentManager(), "exp_com");
    }

    @Override
    protected void onManualSelectRequired(List<ExpcomBean> expcomList, String mailno)
    {
        showExpComDialog(mailno, expcomList);
    }

    @Override
    protected void showNoMatchMessage()
    {
        super.showNoMatchMessage();
        restartPreview();
    }

    @Override
    protected void onExpcomMatched(String mailno, ExpcomBean expcomBean)
    {
        processScan(mailno, expcomBean, false);
    }

    /**
     * The result is written into the field first, because submitBarcode reads the number back from
     * etBarcode.
     */
    @Override
    public void onBarcodeResult(String result)
    {
        etBarcode.setText(result);
        submitBarcode();
    }

    /**
     * The preview is paused while the picker is open, and every outcome restarts it. When the list
     * is not null, a pseudo entry with code mixExpCom is appended. Choosing it sets selectedExpcom
     * to null (mixed mode); any other choice fixes the courier for later scans.
     */
    @OnClick(R.id.tv_exp_com)
    void onClickExpCom(View view)
    {
        stopPreview();
        List<ExpcomBean> list = ExpcomDao.getInstance().queryAll();
        if (list != null)
        {
            ExpcomBean bean = new ExpcomBean();
            bean.setCode("mixExpCom");
            bean.setName("混合快递");
            list.add(bean);
        }
        SelectExpComBottomDialog dialog = SelectExpComBottomDialog.newInstance(list, "");
        dialog.setBackClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                restartPreview();
            }
        });
        dialog.setExpcomChosenListener(new SelectExpComBottomDialog.OnExpcomChosenListener()
        {
            @Override
            public void onExpcomChosen(ExpcomBean expcom)
            {
                if ("mixExpCom".equals(expcom.getCode()))
                {
                    selectedExpcom = null;
                    tvExpCom.setText(getString(R.string.mix_scan));
                } else
                {
                    selectedExpcom = expcom;
                    tvExpCom.setText(selectedExpcom.getName());
                }
                restartPreview();
            }
        });
        dialog.show(getSupportFragmentManager(), "exp_com");
    }

    @Override
    protected BizEnum getBizType()
    {
        return BizEnum.Gp_StoreIn;
    }

    /**
     * Saves only when findTodayRecord finds no record of this type and number, with one exception.
     * Example: if the number already has such a record and existsTodayByExpcom also finds a
     * Gp_GoBackIn entry for the same courier, the bean is inserted again. The Gp_GoBackIn entries
     * are then deleted by type and number only, so a third scan is rejected. A failed insert falls
     * through to the reject path. Returns whether a record was inserted.
     */
    @Override
    protected boolean checkDuplicateAndSave(BizBean bizBean)
    {
        BizDao dao = this.scanDataManager;
        BizBean oldBean = dao.findTodayRecord(bizBean.getType(), bizBean.getMailno());
        if (oldBean == null)
        {
            Logger.info(bizBean.toString());
            return insertBizBean(bizBean);
        } else
        {
            String mailno = bizBean.getMailno();
            boolean hasGoBackRecord = dao.existsTodayByExpcom(
                    BizEnum.Gp_GoBackIn.getScanType(),
                    mailno, bizBean.getExpcom()
            );
            // 同快递公司已有退回入件记录时允许再次保存
            if (hasGoBackRecord)
            {
                if (insertBizBean(bizBean))
                {
                    dao.deleteByTypeAndMailno(
                            BizEnum.Gp_GoBackIn.getScanType(),
                            mailno
                    );
                    return true;
                }
            }
            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
            onSaveCancelled();
            return false;
        }
    }

    @Override
    protected void onSaveCancelled()
    {
        etBarcode.setContentAndFocus("");
        restartPreview();
    }

    /**
     * Runs after the base refresh. It stores the current car-sign and task code in uploadConfig so
     * later scans and the next start of the screen reuse them.
     */
    @Override
    protected void refreshAfterSave()
    {
        super.refreshAfterSave();
        etBarcode.setContentAndFocus("");
        uploadConfig.setYtoDjCarSignCode(etCarSignCode.getContent());
        uploadConfig.setJtDjTaskCode(etJTTaskCode.getContent());
        restartPreview();
    }

    @Override
    protected ToPiecesAdapter createAdapter(List<BizBean> list)
    {
        ToPiecesAdapter adapter = new ToPiecesAdapter(list);
        adapter.setListener(new IntSelectListener()
        {
            @Override
            public void onSelected(int position)
            {
                confirmDelete(position);
            }
        });
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only result code 136 with non-null data is handled here. Request code 66 fills the
        // car-sign field and 67 the task-code field, matching the codes the scan buttons below
        // start with. super runs for every result.
        if (resultCode == 136)
        {
            if (data != null)
            {
                String scanContent = data.getStringExtra("scan_result");
                switch (requestCode)
                {
                    case 66:
                        etCarSignCode.setText(scanContent);
                        break;
                    case 67:
                        etJTTaskCode.setText(scanContent);
                        break;
                    default:
                        break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_yto_car_sign_code)
    void onScanYTOCarSignCode(View view)
    {
        // 66 must match the case in onActivityResult that writes to etCarSignCode.
        startScanForResult(66);
    }

    @OnClick(R.id.btn_ju_task_code)
    void onScanJTTaskCode(View view)
    {
        startScanForResult(67);
    }

    @OnClick(R.id.btn_upload)
    void onClickUpload(View view)
    {
        startUpload(UploadMode.ManualUpload, getBizType());
    }

    @OnClick(R.id.btn_save)
    void onClickSave(View view)
    {
        submitBarcode();
    }

    /**
     * Order matters: the layout is set before ButterKnife.bind, and bind runs before both
     * initViews calls because they use the bound fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_to_pieces_scan);
        ButterKnife.bind(this);
        initViews(getString(R.string.main_arrived), true);
        initViews();
        initScan();
        initRecyclerView();
        loadExpcoms();
    }
}
