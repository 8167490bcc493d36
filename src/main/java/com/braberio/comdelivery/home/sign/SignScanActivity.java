/*
 * Scanning screen that signs for parcels. Each waybill number, typed or decoded from the camera,
 * is stored as a Gp_Sign record carrying the chosen signer. submitScan strips the prefix and runs
 * isBarcodeValid, may open the camera for a photo, and then asks the SignCheckHelper presenter to
 * look up the courier company. The presenter answers through onExpcomMatched2 or onExpcomNotFound.
 * handleExpcom checks the company is allowed, may ask for payment confirmation, and hands off to
 * saveScan, which builds the record and runs more checks before checkDuplicateAndSave. The signer
 * arrives from SelectSignerActivity under request code 81, and every scan is refused until one is
 * set.
 */
package com.braberio.comdelivery.home.sign;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.NewCameraScanActivity;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.SignerTemplateBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.home.ToPiecesAdapter;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.takepicture.CameraIntentHelper;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.MarqueeTextView;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

/**
 * The activity is also the presenter's callback: it receives the list of companies allowed to sign
 * and the result of each waybill lookup.
 */
public class SignScanActivity extends NewCameraScanActivity implements SignCheckHelper.CanSignCallback {


    @BindView(R.id.et_code)
    StdEditText etBarcode;
    @BindView(R.id.tv_signer)
    MarqueeTextView tvSigner;
    @BindView(R.id.tv_can_sign_exp_com)
    MarqueeTextView tvCanSignExpCom;
    @BindView(R.id.tv_check_tip)
    TextView tvCheckTip;

    @BindView(R.id.switch_save_pic)
    SwitchCompat switchSavePic;
    /**
     * 保存当前快递公司
     */
    private ExpcomBean currentExpcom = null;

    /**
     * Null until a signer comes back from SelectSignerActivity. isBarcodeValid refuses scans while
     * it is null, which lets buildBizBean read it without a null check.
     */
    private SignerTemplateBean selectedSigner = null;
    /**
     * Created in onCreate and released in onDestroy.
     */
    private SignCheckHelper presenter = null;

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_Sign;
    }

    @Override
    protected ToPiecesAdapter createAdapter(List<BizBean> beans) {
        ToPiecesAdapter piecesAdapter = new ToPiecesAdapter(beans);
        piecesAdapter.setListener(new IntSelectListener() {
            @Override
            public void onSelected(int position) {
                confirmDelete(position);
            }
        });
        return piecesAdapter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_sign_scan);
        ButterKnife.bind(this);

        initViews(getString(R.string.main_sign), true);
        initScan();
        initRecyclerView();
        initCheckViews();

        asAppCompatActivity();
        // Built once the views are bound, because its callbacks such as onCanSignLoaded write into
        // those views.
        presenter = new SignCheckHelper(this, this);
        presenter.downloadCanSignExpCom();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onCanSignLoaded(String exps) {
        tvCanSignExpCom.setText("可签收快递:" + exps);
    }

    @Override
    public void onExpcomMatched2(String mailno, ExpcomBean expcom) {
        handleExpcom(mailno, expcom);
    }

    private void handleExpcom(String mailno, ExpcomBean expcom) {
        // A missing company or blank code ends this scan: the captured image is dropped, the
        // preview restarts and the field is cleared for the next barcode.
        if (expcom == null || StringUtils.isBlank(expcom.getCode())) {
            DeliveryHelper.showAlarm("快递公司不能为空!");
            clearImageData();
            restartPreview();
            etBarcode.setContentAndFocus("");
            return;
        }

        // 是否能签收
        boolean canSign = presenter.isCanSign(expcom.getCode());
        if (!canSign) {
            DeliveryHelper.showAlarm("该品牌签收未开通，请联系客服!");
            clearImageData();
            restartPreview();
            etBarcode.setContentAndFocus("");
            return;
        }

        // showPayConfirmDialog returns whether it showed a dialog. If it did, saving waits for the
        // user's answer in the callback. Otherwise the scan is saved straight away below.
        boolean b = showPayConfirmDialog(mailno, expcom, new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean result) {
                if (result) {
                    saveScan(mailno, expcom);
                } else {
                    etBarcode.setContentAndFocus("");
                    clearImageData();
                    restartPreview();
                }
            }
        });

        if (!b) {
            saveScan(mailno, expcom);
        }
    }

    @Override
    public void onExpcomNotFound(String mailno, String expcom) {
        // The expcom string received here is shown as the alarm text itself.
        clearImageData();
        restartPreview();

        DeliveryHelper.showAlarm(expcom);
        etBarcode.setContentAndFocus("");
    }

    private void initCheckViews() {
        // With checking disabled the tip is drawn in white rather than black.
        if (uploadConfig.isCheckEnabled()) {
            tvCheckTip.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvCheckTip.setTextColor(getResources().getColor(R.color.white));
        }

        // Frame capture follows the save-picture setting, and the switch below keeps both in step.
        setSaveCapture(uploadConfig.isSignScanSavePic());

        etBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitScan();
            }
        });

        // The saved setting is applied before the listener is attached, so this initial setChecked
        // does not write it back to uploadConfig.
        switchSavePic.setChecked(uploadConfig.isSignScanSavePic());
        switchSavePic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                uploadConfig.setSignScanSavePic(checked);
                setSaveCapture(checked);
            }
        });

        refreshSignerName();
    }

    @Override
    protected boolean checkDuplicateAndSave(BizBean bizBean) {
        // The first sign-for of a waybill today is simply inserted. A repeat is accepted only if a
        // Gp_GoBackIn record exists today for the same waybill and company. In that case the new
        // record is inserted and the go-back-in records for that waybill are deleted, matched by
        // type and waybill only.
        BizBean signed = scanDataManager.findTodayRecord(bizBean.getType(), bizBean.getMailno());
        if (signed == null) {
            Logger.info(bizBean.toString());
            return insertBizBean(bizBean);
        }

        String mailno = bizBean.getMailno();
        BizEnum bizEnum = BizEnum.Gp_GoBackIn;
        boolean goodIn = scanDataManager.existsTodayByExpcom(bizEnum.getScanType(), mailno, bizBean.getExpcom());
        if (goodIn) {
            if (insertBizBean(bizBean)) {
                scanDataManager.deleteByTypeAndMailno(bizEnum.getScanType(), mailno);
                return true;
            }
        }
        // Reached when a repeat has no go-back-in record, or when that record exists but the
        // insert failed.
        ToastUtils.show2("该单号重复扫描!");
        SoundPlayer.getInstance().playBarcodeRepeat();
        onSaveCancelled();
        return false;
    }

    @Override
    protected void refreshAfterSave() {
        super.refreshAfterSave();
        etBarcode.setContentAndFocus("");
        restartPreview();
    }

    @Override
    protected void onSaveCancelled() {
        etBarcode.setContentAndFocus("");
        restartPreview();
    }

    private void refreshSignerName() {
        if (selectedSigner == null) {
            tvSigner.setText("");
        } else {
            tvSigner.setText(selectedSigner.getSigner_desc());
        }
    }

    @Override
    public void onBarcodeResult(String content) {
        etBarcode.setText(content);
        submitScan();
    }


    private void submitScan() {
        String mailno = etBarcode.getContent();
        // The prefix is stripped before validation, so every later check and the saved record use
        // the stripped number.
        mailno = stripOrderPrefix(mailno);
        if (!isBarcodeValid(mailno)) {
            restartPreview();
            return;
        }

        // When checking is on, the save-picture switch is on and no image is held yet, the camera
        // opens instead of the lookup. onActivityResult calls submitScan again after the camera
        // returns. If no bytes came back, this branch opens the camera again.
        if (uploadConfig.isCheckEnabled() && !hasImageData() && switchSavePic.isChecked()) {
            asAppCompatActivity();
            CameraIntentHelper.startCameraForResult(this);
            return;
        }

        presenter.queryCanSign(mailno);
    }


    /**
     * The checks run in order: waybill format, then signer, then a duplicate check that only
     * applies when currentExpcom is set. Only a format failure clears the field.
     */
    private boolean isBarcodeValid(String mailno) {
        if (!WaybillValidator.isValidWaybillNo(mailno)) {
            etBarcode.setContentAndFocus("");
            return false;
        }

        if (selectedSigner == null) {
            DeliveryHelper.showAlarm("请选择签收人");
            return false;
        }

        if (currentExpcom != null) {
            if (isDuplicateRecord(mailno, currentExpcom.getCode())) {
                ToastUtils.show2("该单号重复扫描!");
                SoundPlayer.getInstance().playBarcodeRepeat();
                etBarcode.setContentAndFocus("");
                return false;
            }
        }
        return true;
    }

    private BizBean buildBizBean(String mailno, ExpcomBean expcom) {
        BizBean bean = createBizBean(expcom);

        bean.setMailno(mailno);
        // The image is saved under the waybill number and the bean's save date, and the path it
        // returns is stored on the record.
        bean.setImg_local_path(saveImage(mailno, "sign", bean.getSaveDate()));
        bean.setSigner(selectedSigner.getSigner_desc());
        bean.setSignerId(selectedSigner.getId());

        return bean;
    }

    private void saveScan(String mailno, ExpcomBean expcom) {
        // The number is validated again here because handleExpcom can call this from a dialog
        // callback, after the earlier checks.
        if (!isMailnoValid(mailno)) {
            restartPreview();
            etBarcode.setText("");
            return;
        }

        BizBean bizBean = buildBizBean(mailno, expcom);

        if (isDuplicateMailno(bizBean)) {
            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
            restartPreview();
            etBarcode.setText("");
            return;
        }

        // A true result means the interceptor has taken over this scan, so nothing is saved here.
        boolean checkInterceptor = checkInterceptor(mailno, expcom.getCode(), bizBean);
        if (checkInterceptor) {
            return;
        }

        checkDuplicateAndSave(bizBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 81 is the request code used in onCliCkSigner. Only a successful result that carries data
        // replaces the signer.
        if (requestCode == 81 && resultCode == RESULT_OK && data != null) {
            this.selectedSigner = data.getParcelableExtra("bundle_select_item");
            refreshSignerName();
        }

        // On a camera result the scan is retried even when no bytes were returned. super is still
        // called for every result.
        if (CameraIntentHelper.isCameraResult(requestCode, resultCode)) {
            byte[] imageBytes = CameraIntentHelper.getImageBytes(data);
            if (imageBytes != null) {
                setImageData(imageBytes);
            }
            submitScan();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.tv_signer)
    void onCliCkSigner(View v) {
        asAppCompatActivity();
        // The result is handled in onActivityResult under request code 81.
        startActivityForResult(new Intent(this, SelectSignerActivity.class), 81);
    }

    @OnClick(R.id.tv_signer_template)
    void onCliCkSignerTemplate(View v) {
        asAppCompatActivity();
        startActivity(new Intent(this, SignerTemplateActivity.class));
    }

    @OnClick(R.id.btn_save)
    void onClickSave(View v) {
        // 保存
        submitScan();
    }

    @OnClick(R.id.btn_upload)
    void onClickUpload(View v) {
        // 上传
        startUpload(UploadMode.ManualUpload, getBizType());
    }

}
