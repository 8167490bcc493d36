/*
 * Runs the dispatch-and-send scan screen. A barcode from a field click, the save button or
 * onBarcodeResult goes through processBarcode, which strips an order prefix and runs basic checks.
 * It then uses the company preset in the picker, or queryByMailno matches a company by waybill
 * number. confirmAndSave checks salesman binding, number pattern and car-sign/task codes, and may
 * ask for payment confirmation; saveBarcode then builds a BizBean and hands it to
 * checkDuplicateAndSave. The pickers, scan results and initData set dispatchMan, helpDispatchMan
 * and selectedExpCom, and the save path reads them. A rejected scan usually clears the barcode
 * field and restarts the preview.
 */
package com.braberio.comdelivery.home.dispatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.listener.IntSelectListener;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.SelectDispatchManActivity;
import com.braberio.comdelivery.comom.widget.RoundedTagSpan;
import com.braberio.comdelivery.comom.widget.SelectExpComBottomDialog;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.MosesSalesManBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.MosesSalesManDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.ui2.KeyboardUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.StdEditText;

import java.util.List;

import rx.Observable;

/**
 * Plugs this screen's rules into the DispatchFunActivity scan flow by overriding its protected
 * methods, such as onExpcomMatched, checkDuplicateAndSave and refreshAfterSave; getBizType fixes
 * every record to Gp_GiveOut.
 */
public class DispatchSendScanActivity extends DispatchFunActivity {

    @BindView(R.id.tv_exp_com)
    TextView tvExpCom;
    @BindView(R.id.et_code)
    StdEditText etBarcode;

    @BindView(R.id.tv_man_site)
    TextView tvDispatchManSite;
    @BindView(R.id.btn_scan_dispatch_man)
    ImageButton btnScanDispatchMan;

    @BindView(R.id.tv_help_dest)
    TextView tvHelpDest;
    @BindView(R.id.et_car_sign_code)
    StdEditText etCarSignCode;
    @BindView(R.id.et_jt_task_code)
    StdEditText etJTTaskCode;

    @BindView(R.id.tv_dispatch_mode)
    TextView tvDispatchMode;

    /**
     * Optional helper salesman, set through request codes 49 and 53; when non-null, buildBizBean
     * writes its user id as dispatch_user_id.
     */
    private MosesSalesManBean helpDispatchMan = null;
    /**
     * Salesman each record is given to; initData loads the logged-in user's entry and request
     * codes 48 and 52 replace it. checkBarcodeInput rejects scans while it is null, before
     * confirmAndSave and buildBizBean dereference it.
     */
    private MosesSalesManBean dispatchMan = null;
    /**
     * Company fixed by the picker; null means mixed mode, where queryByMailno resolves the company
     * for each waybill number.
     */
    private ExpcomBean selectedExpCom = null;

    /**
     * 校验通过后打开确认框 → 确认后保存，取消则重置扫描状态。
     */
    private void confirmAndSave(final String mailno, final ExpcomBean expcom,
                                final boolean isDispatch) {
        // 绑定校验：派件业务员需绑定该快递公司
        if (!dispatchMan.isBindingExpCom(expcom.getCode())) {
            DeliveryHelper.showAlarm("该派件业务员未绑定" + expcom.getName() + "快递公司账号!");
            // Each rejection in this method restarts the preview and empties the barcode field so
            // the operator can scan again.
            restartPreview();
            etBarcode.setContentAndFocus("");
            return;
        }

        // 先完成前置检查
        if (!checkMailnoRegex(mailno, expcom)) {
            restartPreview();
            etBarcode.setContentAndFocus("");
            return;
        }

        // 车签码/任务码检查（需要的公司）
        if ((isYtoCompany(expcom.getCode()) || isJtCompany(expcom.getCode()))
                && !checkCarSignAndTaskCode(expcom)) {
            restartPreview();
            etBarcode.setContentAndFocus("");
            return;
        }


        // A true return means a dialog was shown and the callback takes over: confirm saves with
        // the same isDispatch, cancel only restarts the preview and keeps the field text. A false
        // return means no confirmation is needed, so the code falls through to an immediate save.
        if (showPayConfirmDialog(mailno, expcom, confirmed -> {
            if (confirmed){
                saveBarcode(mailno, expcom, isDispatch);
            }else {
                restartPreview();
            }
        })) {
            return;
        }

        saveBarcode(mailno, expcom, isDispatch);
    }

    private void initData() {
        dispatchMan = MosesSalesManDao.getInstance().findByLoginCode(uploadConfig.getUserCode());
        // Clicking the barcode field reprocesses whatever it currently holds.
        etBarcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processBarcode();
            }
        });

        refreshDispatchManView();
        refreshHelpDestView();


    // Looks up the site record for company code "yto" and the configured site, then sets direct
    // mode from its flag. If direct mode is on afterwards, whether from this record or an earlier
    // value, a simulated click opens the mode dialog at start-up. Errors are ignored and leave the
    // mode as it was.
    Observable.just("yto")
        .map(ExpcomCode -> {
            return ExpComSiteDao.getInstance()
                .findByExpcomAndOid(
                    ExpcomCode,
                    AppSettings.getInstance().getSite());
        })
        .compose(bindToLifecycle())
        .compose(ApiClient.ioMainTransformer())
        .subscribe(
            mosesSite -> {
              if (mosesSite != null) {

                setDirectMode(mosesSite.isDirectStation());
              }
              if (isDirectMode()) {

                tvDispatchMode.performClick();
              }
            },
            throwable -> {});
    }

    /**
     * Second validation stage, run after any confirmation dialog: company present, number valid,
     * not already scanned for this company, then the interceptor check. Only when all pass is a
     * record built and passed to checkDuplicateAndSave. A true result from checkInterceptor stops
     * the save without a reset here.
     */
    private void saveBarcode(String mailno, ExpcomBean expcom, boolean isDispatch) {
        if (expcom == null || StringUtils.isBlank(expcom.getCode())) {
            DeliveryHelper.showAlarm("快递公司不能为空!");
            restartPreview();
            return;
        }

        if (!isMailnoValid(mailno)) {
            restartPreview();
            etBarcode.setText("");
            return;
        }

        // checkBarcodeInput checks duplicates only when a company is preset, so in mixed mode this
        // is the first duplicate check against the matched company.
        if (isDuplicateRecord(mailno, expcom.getCode())) {
            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
            etBarcode.setText("");
            restartPreview();
            return;
        }

        BizBean bizBean = buildBizBean(mailno, expcom, isDispatch);

        if (checkInterceptor(mailno, expcom.getCode(), bizBean)) {
            return;
        }

        checkDuplicateAndSave(bizBean);
    }

    /**
     * 构建业务数据对象 — 设置快递公司、业务员、模式、图片等字段。
     */
    private BizBean buildBizBean(String mailno, ExpcomBean expcom, boolean isDispatch) {
        BizBean bizBean = createBizBean(expcom);
        bizBean.setMailno(mailno);
        bizBean.setGive_user_id(dispatchMan.getUser_id());
        // The code type stored here is the same value that makes checkCarSignAndTaskCode require
        // both codes when it equals 2.
        bizBean.setDispatchOrSend(dispatchMan.getCodeType(expcom.getCode()));
        if (helpDispatchMan != null) {
            bizBean.setDispatch_user_id(helpDispatchMan.getUser_id());
        }

        // The operator's choice in showExpComDialog passes true and stores minate 1;
        // onExpcomMatched passes false and stores 2.
        if (isDispatch){
            bizBean.setMinate(1);
        }else {
            bizBean.setMinate(2);
        }

        bizBean.setIn_discri(1);
        // The sign code is stored only for companies that need a car sign. JT is validated in
        // confirmAndSave but stores no sign code.
        if (isYtoCompany(expcom.getCode())) {
            bizBean.setSign_code(etCarSignCode.getContent());
        }
        // The path returned by saveImage, built from mailno, the tag "dispatch_send" and this
        // record's save date, is stored on the record.
        bizBean.setImg_local_path(saveImage(mailno, "dispatch_send", bizBean.getSaveDate()));
        return bizBean;
    }

    /**
     * Reads the number from etBarcode rather than from a parameter, so callers must put the scan
     * into the field first.
     */
    private void processBarcode() {
        Logger.info("handleBarcode");
        String mailno = etBarcode.getContent();

        mailno = stripOrderPrefix(mailno);

        // 基础校验（单号格式、业务员、重复扫描）
        if (!checkBarcodeInput(mailno)) {
            restartPreview();
            return;
        }

        // A preset company skips lookup; in mixed mode queryByMailno resolves the company and
        // continues through onExpcomMatched or onManualSelectRequired.
        if (selectedExpCom != null) {
            onExpcomMatched(mailno, selectedExpCom);
        } else {
            queryByMailno(mailno);
        }
    }

    /**
     * Lets the operator choose among candidate companies for one number. Back clears the field and
     * resumes scanning; a choice goes to confirmAndSave with isDispatch true.
     */
    private void showExpComDialog(final String mailno, List<ExpcomBean> list) {
        SelectExpComBottomDialog selectExpComBottomDialog = SelectExpComBottomDialog.newInstance(list, mailno);
        selectExpComBottomDialog.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                restartPreview();
                etBarcode.setContentAndFocus("");
            }
        });
        selectExpComBottomDialog.setExpcomChosenListener(new SelectExpComBottomDialog.OnExpcomChosenListener() {
            @Override
            public void onExpcomChosen(ExpcomBean data) {
                confirmAndSave(mailno,data, true);
            }
        });
        selectExpComBottomDialog.show(getSupportFragmentManager(), "exp_com");
    }

    @Override
    protected void onManualSelectRequired(List<ExpcomBean> list, String mailno) {
        showExpComDialog(mailno, list);
    }

    @Override
    protected void showNoMatchMessage() {
        super.showNoMatchMessage();
        // Restarting after the parent's message lets scanning continue; the field text is not
        // cleared here.
        restartPreview();
    }

    @Override
    protected void onExpcomMatched(String mailno, ExpcomBean expcom) {
        // Auto-matched or preset companies save with isDispatch false, which buildBizBean stores
        // as minate 2.
        confirmAndSave(mailno, expcom, false);
    }

    @Override
    public void onBarcodeResult(String result) {
        // processBarcode reads etBarcode, so the result is written there before processing.
        etBarcode.setText(result);
        processBarcode();
    }

    /**
     * Shows "logincode name" with only the login-code characters, from 0 to its length, drawn as a
     * rounded tag; for login code 1001 the text is "1001 " plus the name, tagged over "1001". A
     * null salesman empties the view.
     */
    private void refreshDispatchManView() {
        if (dispatchMan != null) {
            int tagLen = dispatchMan.getUser_logincode().length();
            String html = dispatchMan.getUser_logincode() + " " + dispatchMan.getUser_name();
            SpannableString styledText = new SpannableString(html);
            styledText.setSpan(new RoundedTagSpan(
                            R.color.divider_color,
                            R.color.black),
                    0, tagLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDispatchManSite.setText(styledText);
        } else {
            tvDispatchManSite.setText("");
        }
    }
    /**
     * Same rendering as refreshDispatchManView, applied to the helper salesman.
     */
    private void refreshHelpDestView() {
        if (helpDispatchMan != null) {
            int tagLen = helpDispatchMan.getUser_logincode().length();
            String html = helpDispatchMan.getUser_logincode() + " " + helpDispatchMan.getUser_name();
            SpannableString styledText = new SpannableString(html);
            styledText.setSpan(new RoundedTagSpan(
                            R.color.divider_color,
                            R.color.black),
                    0,
                    tagLen,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvHelpDest.setText(styledText);
        } else {
            tvHelpDest.setText("");
        }
    }

    /**
     * 车签码与交接任务码校验（仅 CodeType==2 时需要）
     * 通过返回 true，不通过返回 false
     */
    private boolean checkCarSignAndTaskCode(ExpcomBean expcom) {
        // Any other code type returns true without reading either field. The sign code is checked
        // before the task code, so a bad sign code is the one reported.
        if (dispatchMan.getCodeType(expcom.getCode()) == 2) {
            if (!checkCarSignNoWithPrefix(expcom, etCarSignCode.getContent(), "发件")) {
                return false;
            }
            if (!checkTaskCodeWithPrefix(expcom, etJTTaskCode.getContent(), "发件")) {
                return false;
            }
        }

        return true;
    }

    /**
     * 基础输入校验：单号格式、派件业务员、重复扫描
     * 通过返回 true，不通过返回 false（调用方负责 resetScanState）
     */
    private boolean checkBarcodeInput(String mailno) {
        // 1. 单号格式校验
        if (!WaybillValidator.isValidWaybillNo(mailno)) {
            // An invalid number only clears the field; there is no alarm or sound.
            etBarcode.setContentAndFocus("");
            return false;
        }

        // 2. 派件业务员校验
        if (dispatchMan == null) {
            // The field text is kept so the operator can pick a salesman and retry.
            DeliveryHelper.showAlarm("派件业务员/下一站未选择!");
            return false;
        }

        // 3. 重复扫描校验
        if (selectedExpCom != null) {
            if (isDuplicateRecord(mailno, selectedExpCom.getCode())) {
                ToastUtils.show2("该单号重复扫描!");
                SoundPlayer.getInstance().playBarcodeRepeat();
                etBarcode.setContentAndFocus("");
                return false;
            }
        }

        return true;
    }

    @OnClick(R.id.tv_exp_com)
    void onClickExpCom(View view) {
        KeyboardUtils.hideKeyboard(etBarcode);
        // Appends a synthetic "mixExpCom" entry; choosing it clears selectedExpCom and switches to
        // per-number matching. If queryAll returns null, no entry is added and the dialog gets
        // null.
        List<ExpcomBean> list = ExpcomDao.getInstance().queryAll();
        // 追加混合快递选项
        if (list != null) {
            ExpcomBean mix = new ExpcomBean();
            mix.setCode("mixExpCom");
            mix.setName("混合快递");
            list.add(mix);
        }
        SelectExpComBottomDialog selectExpComBottomDialog = SelectExpComBottomDialog.newInstance(list, "");
        selectExpComBottomDialog.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                restartPreview();
            }
        });
        selectExpComBottomDialog.setExpcomChosenListener(new SelectExpComBottomDialog.OnExpcomChosenListener() {
            @Override
            public void onExpcomChosen(ExpcomBean data) {
                if ("mixExpCom".equals(data.getCode())) {
                    selectedExpCom = null;
                    tvExpCom.setText(getString(R.string.mix_scan));
                } else {
                    selectedExpCom = data;
                    tvExpCom.setText(selectedExpCom.getName());
                }
                restartPreview();
            }
        });
        selectExpComBottomDialog.show(getSupportFragmentManager(), "exp_com");
    }

    @OnClick(R.id.tv_man_site)
    void onClickDispatchManSite(View view) {
        // 选择派件业务员
        asAppCompatActivity();
        // onActivityResult reads the chosen salesman for request code 52 from the
        // "bundle_select_item" Parcelable.
        startActivityForResult(new Intent(this, SelectDispatchManActivity.class), 52);
    }

    @OnClick(R.id.tv_help_dest)
    void onClickHelpDest(View view) {
        asAppCompatActivity();
        // Request code 53 returns the helper salesman in the same way.
        startActivityForResult(new Intent(this, SelectDispatchManActivity.class), 53);
    }

    /**
     * Scan request codes 48 to 51 map in onActivityResult to salesman, helper, car sign code and
     * task code.
     */
    @OnClick(R.id.btn_scan_dispatch_man)
    void onScanDispatchManSite(View view) {
        // 扫描派件业务员
        startScanForResult(48);
    }

    @OnClick(R.id.btn_scan_help_dispatch)
    void onScanHelpDest(View view) {
        startScanForResult(49);
    }

    @OnClick(R.id.btn_save)
    void onClickSave(View view) {
        // The save button runs the same path as a scan.
        processBarcode();
    }

    @OnClick(R.id.btn_upload)
    void onClickUpload(View view) {
        startUpload(UploadMode.ManualUpload, getBizType());
    }

    @OnClick(R.id.btn_yto_car_sign_code)
    void onScanYTOCarSignCode(View view) {
        startScanForResult(50);
    }

    @OnClick(R.id.btn_ju_task_code)
    void onScanJTTaskCode(View view) {
        startScanForResult(51);
    }

    @OnClick(R.id.tv_dispatch_mode)
    void onDirectClick(final View view) {

        // Clicks do nothing outside direct mode. initData reaches this method through performClick
        // when direct mode is on at start-up.
        if (isDirectMode()) {

            SelectDispatcherModeDialog selectDispatcherModeDialog = new SelectDispatcherModeDialog();
            selectDispatcherModeDialog.setListener(new SelectDispatcherModeDialog.ModeListener() {
                @Override
                public void onModeSelected(DispatcherMode mode) {
                    // The chosen mode goes to setDispatcherMode and the label shows its text;
                    // NORMAL and any other value show 普通派件.
                    setDispatcherMode(mode);
                    if (mode == DispatcherMode.STATION_DIRECT) {

                        tvDispatchMode.setText("驿站直送");
                    } else if (mode == DispatcherMode.TOWN_DIRECT) {
                        tvDispatchMode.setText("乡镇驿站");
                    } else {
                        tvDispatchMode.setText("普通派件");
                    }
                }
            });

            selectDispatcherModeDialog.show(getSupportFragmentManager(), "select");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scanner results arrive with result code 136 and a "scan_result" string, keyed by request
        // codes 48 to 51. Picker results for 52 and 53 arrive as RESULT_OK with a salesman under
        // "bundle_select_item".
        if (resultCode == 136 && data != null) {
            String results = data.getStringExtra("scan_result");
            switch (requestCode) {
                case 48:
                    // An unknown login code sets dispatchMan to null, which empties the view and
                    // blocks saves until a valid salesman is set.
                    dispatchMan = MosesSalesManDao.getInstance().findByLoginCode(results);
                    refreshDispatchManView();
                    if (dispatchMan == null) {
                        DeliveryHelper.showAlarm("派件员错误!");
                    }
                    break;
                case 49:
                    helpDispatchMan = MosesSalesManDao.getInstance().findByLoginCode(results);
                    refreshHelpDestView();
                    if (helpDispatchMan == null) {
                        DeliveryHelper.showAlarm("代派派件员错误!");
                    }
                    break;
                case 50:
                    etCarSignCode.setText(results);
                    break;
                case 51:
                    etJTTaskCode.setText(results);
                    break;
            }
        }
        if (requestCode == 52 && resultCode == Activity.RESULT_OK && data != null) {
            dispatchMan = data.getParcelableExtra("bundle_select_item");
            refreshDispatchManView();
        } else if (requestCode == 53 && resultCode == Activity.RESULT_OK && data != null) {
            helpDispatchMan = data.getParcelableExtra("bundle_select_item");
            refreshHelpDestView();
        }
        // Every result is also passed to super, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_GiveOut;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_send_scan);
        // Binding must come before initData, which uses etBarcode and the text views.
        ButterKnife.bind(this);
        initViews(getString(R.string.dispatch_and_send), true);
        initData();
        initScan();
        if (AppSettings.getInstance().isDispatchPic1()) {
            setSaveCapture(true);
        }
        initRecyclerView();
        loadExpcoms();
        // Refills the car sign and task codes that refreshAfterSave stored in uploadConfig.
        etCarSignCode.setText(uploadConfig.getYtoFjCarSignCode());
        etJTTaskCode.setText(uploadConfig.getJtFjTaskCode());
    }

    @Override
    protected boolean checkDuplicateAndSave(BizBean bizBean) {
        // No record today for this type and number: company and number must be non-blank, then the
        // insert result is returned. Record exists but is not uploaded: rejected as a duplicate.
        // Record exists and was uploaded ("Y"): accepted again only if a Gp_GoBackIn scan for this
        // number and company exists today.
        BizBean record = scanDataManager.findTodayRecord(bizBean.getType(), bizBean.getMailno());
        if (record == null) {
            String expcomCode = bizBean.getExpcom();
            if (StringUtils.isBlank(expcomCode)) {
                DeliveryHelper.showAlarm("快递公司不能为空!");
                onSaveCancelled();
                return false;
            }

            String mailno = bizBean.getMailno();
            if (StringUtils.isBlank(mailno)) {
                DeliveryHelper.showAlarm("单号不能为空!");
                onSaveCancelled();
                return false;
            }

            return insertBizBean(bizBean);
        } else {
            String mailno = bizBean.getMailno();
            //已上传
            if ("Y".equals(record.getUploadStatus())) {
                if (scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno, bizBean.getExpcom())) {
                    if (insertBizBean(bizBean)) {
                        // The return-scan records are deleted only after a successful insert, so a
                        // failed insert keeps them.
                        scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailno);
                        return true;
                    } else {
                        DeliveryHelper.showAlarm("该单号重复扫描!");
                        SoundPlayer.getInstance().playBarcodeRepeat();
                        onSaveCancelled();
                        return false;
                    }
                }

                if (!scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailno,bizBean.getExpcom())) {
                    onSaveCancelled();
                    ToastUtils.show2("该单号重复扫描！");
                    SoundPlayer.getInstance().playBarcodeRepeat();
                    return false;
                }
                Logger.info("退回");
                if (!insertBizBean(bizBean)) {
                    return false;
                }
                Logger.info("删除退回:" + mailno);
                scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailno);
                return true;
            } else {
                // A not-yet-uploaded record is rejected as a duplicate, whatever return scans
                // exist.
                onSaveCancelled();
                ToastUtils.show2("该单号重复扫描！");
                SoundPlayer.getInstance().playBarcodeRepeat();
                return false;
            }
        }
    }

    @Override
    protected void onSaveCancelled() {
        etBarcode.setContentAndFocus("");
        restartPreview();
    }

    @Override
    protected void refreshAfterSave() {
        super.refreshAfterSave();
        // Saves the current car sign and task codes into uploadConfig after each save so onCreate
        // can refill them, then readies the next scan.
        uploadConfig.setYtoFjCarSignCode(etCarSignCode.getContent());
        uploadConfig.setJtFjTaskCode(etJTTaskCode.getContent());
        etBarcode.setContentAndFocus("");
        restartPreview();
    }

    @Override
    protected DispatchSendScanAdapter createAdapter(List<BizBean> list) {
        DispatchSendScanAdapter adapter = new DispatchSendScanAdapter(list);
        // Selecting a row asks to delete the record at that position through confirmDelete.
        adapter.setItemListener(new IntSelectListener() {
            @Override
            public void onSelected(int pos) {
                confirmDelete(pos);
            }
        });
        return adapter;
    }

}
