/*
 * Records a dispatch record for each scanned waybill and, whenever that record is stored, also
 * stores an arrival (store-in) record copied from it. Barcodes from the camera, the text field or
 * the save button all go through submitBarcode, then to a company match (fixed or looked up per
 * barcode), then saveWithExpcom, saveScanRecord and checkDuplicateAndSave, which calls
 * insertArriveRecord. The fields giveUser, selectedDispatchMan, selectedExpcom and itemEntity are
 * set in initData and replaced in onActivityResult or the company dialog, and every save reads
 * them. Deleting a record removes both records, and uploads send both record types.
 */
package com.braberio.comdelivery.home.todispatchsend;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.NewCameraScanActivity;
import com.braberio.comdelivery.comom.biz.SelectDispatchManActivity;
import com.braberio.comdelivery.comom.widget.RoundedTagSpan;
import com.braberio.comdelivery.comom.widget.SelectExpComBottomDialog;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.util.SerializeUtils;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.MosesSalesManBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.home.dispatch.DispatchSendScanAdapter;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.dao.ExpcomDao;
import com.braberio.comdelivery.dao.MosesSalesManDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.widget.view.AlertDialogFragment;
import com.braberio.library.widget.view.StdEditText;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 到件派件扫描页面
 * 保存派件记录时，同时插入一条到件记录
 */
public class ToPiecesDispatchSendScanActivity extends NewCameraScanActivity {
    @BindView(R.id.btn_scan_dispatch_man)
    ImageButton btnScanDispatchMan;

    @BindView(R.id.et_code)
    StdEditText etBarcode;

    @BindView(R.id.tv_exp_com)
    TextView tvExpCom;

    @BindView(R.id.tv_man_site)
    TextView tvDispatchManSite;

    @BindView(R.id.tv_help_dest)
    TextView tvHelpDest;

    @BindView(R.id.tv_car_sign)
    TextView tvCarSign;

    @BindView(R.id.tv_task_code)
    TextView tvTaskCode;


    /**
     * Optional helper user, set through request codes 49 or 53; buildBizBean copies its user id
     * into dispatch_user_id only when it is non-null.
     */
    private MosesSalesManBean selectedDispatchMan = null;
    /**
     * Dispatching user, defaulting to the logged-in user's record; checkBarcode rejects every
     * barcode while this is null, so the later steps read it without a null check.
     */
    private MosesSalesManBean giveUser = null;
    /**
     * Null means mixed mode, where each barcode's company is resolved by queryByMailno instead of
     * being fixed.
     */
    private ExpcomBean selectedExpcom = null;
    /**
     * Arrival and send car-sign codes and task codes; arrival values go on the copied store-in
     * record and send values on the dispatch record.
     */
    private ToPiecesDispatchSendItemEntity itemEntity = null;

    // ========== 保存条件判断 ==========

    /** 校验到件/发件的车签号和任务码（YTO/JT公司必填） */
    private boolean checkArriveAndSendFields(ExpcomBean expcom) {
        if (itemEntity == null) {
            DeliveryHelper.showAlarm("请输入车签号或任务编码!");
            return false;
        }
        // The arrival fields are always checked, but the send fields only when the user's code
        // type for this company is 2; the first failing field stops the check.
        int codeType = giveUser.getCodeType(expcom.getCode());
        if (!checkCarSignNoWithPrefix(expcom, itemEntity.getArriveCarSignCode(), "到件")) return false;
        if (!checkTaskCodeWithPrefix(expcom, itemEntity.getArriveTaskCode(), "到件")) return false;
        if (codeType == 2) {
            if (!checkCarSignNoWithPrefix(expcom, itemEntity.getSendCarSignCode(), "发件")) return false;
            if (!checkTaskCodeWithPrefix(expcom, itemEntity.getSendTaskCode(), "发件")) return false;
        }
        return true;
    }

    // ========== 条码提交流程 ==========

    /**
     * 提交条码流程：校验 → 匹配快递公司 → 保存
     */
    private void submitBarcode() {
        // The order prefix is stripped from the text-field content; camera results are written
        // into the same field first, so both input paths read one source.
        String mailno = stripOrderPrefix(etBarcode.getContent());
        if (!checkBarcode(mailno)) {
            restartPreview();
            return;
        }
        // A fixed company skips the lookup; in mixed mode the base-class queryByMailno resolves
        // the company.
        if (selectedExpcom != null) {
            onExpcomMatched(mailno, selectedExpcom);
        } else {
            queryByMailno(mailno);
        }
    }

    /** 条码基本校验 */
    private boolean checkBarcode(String mailno) {
        // An invalid number only clears the field; submitBarcode then restarts the preview.
        if (!WaybillValidator.isValidWaybillNo(mailno)) {
            etBarcode.setContentAndFocus("");
            return false;
        }
        if (giveUser == null) {
            DeliveryHelper.showAlarm("派件业务员/下一站未选择!");
            return false;
        }
        // The early duplicate check works only with a fixed company; in mixed mode duplicates are
        // caught in saveScanRecord once the company is known.
        if (selectedExpcom != null && isDuplicateRecord(mailno, selectedExpcom.getCode())) {
            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
            etBarcode.setContentAndFocus("");
            return false;
        }
        return true;
    }

    /** 带快递公司的保存流程：绑定校验 → 正则校验 → 字段校验 → 付款确认 → 保存 */
    private void saveWithExpcom(String mailno, ExpcomBean expcom, boolean fromList) {
        // Checks run in this order: account binding, number pattern, then car-sign and task fields
        // for YTO/JT; each failure resumes scanning with an empty field.
        if (!giveUser.isBindingExpCom(expcom.getCode())) {
            DeliveryHelper.showAlarm("未绑定" + expcom.getName() + "快递公司账号!");
            restartPreview();
            etBarcode.setContentAndFocus("");
            return;
        }
        if (!checkMailnoRegex(mailno, expcom)) {
            restartPreview();
            etBarcode.setContentAndFocus("");
            return;
        }
        if ((isYtoCompany(expcom.getCode()) || isJtCompany(expcom.getCode()))
                && !checkArriveAndSendFields(expcom)) {
            restartPreview();
            etBarcode.setContentAndFocus("");
            return;
        }
        // When showPayConfirmDialog returns false, the record is saved at once; otherwise the save
        // waits for the callback, and a negative answer only restarts the preview.
        if (!showPayConfirmDialog(mailno, expcom, result -> {
            if (result) {
                saveScanRecord(mailno, expcom, fromList);
            } else {
                restartPreview();
            }
        })) {
            saveScanRecord(mailno, expcom, fromList);
        }
    }

    // ========== 初始化 ==========

    private void initData() {
        // A caller may pass ready-made codes in the "result" extra; these take precedence over the
        // stored settings below.
        if (getIntent() != null) {
            itemEntity = getIntent().getParcelableExtra("result");
        }

        // Null when no salesman matches the login code; refreshGiveUserView then shows an empty
        // label.
        giveUser = MosesSalesManDao.getInstance().findByLoginCode(uploadConfig.getUserCode());

        // Tapping the barcode field submits its content, just like the save button does.
        etBarcode.setOnClickListener(view -> submitBarcode());

        // Without caller data, the defaults come from the configuration: YTO car-sign codes and JT
        // task codes, each with an arrival and a send value.
        if (itemEntity == null) {
            String arriveCarSignCode = uploadConfig.getYtoDjCarSignCode();
            String arriveTaskCode = uploadConfig.getJtDjTaskCode();

            String sendCarSignCode = uploadConfig.getYtoFjCarSignCode();
            String sendTaskCode = uploadConfig.getJtFjTaskCode();

            itemEntity = new ToPiecesDispatchSendItemEntity(arriveCarSignCode, arriveTaskCode, sendCarSignCode, sendTaskCode);
        }

        refreshCarSignViews();
        refreshGiveUserView();
        refreshHelpUserView();
    }

    /** 自动插入一条到件记录（从派件记录复制，时间提前1分钟） */
    private void insertArriveRecord(BizBean mosesItemEntity) {
        // A deep copy lets the store-in record be changed without altering the dispatch record;
        // key id 0 and the store-in type make it a separate record of the other type.
        BizBean saveScanItemInfo = SerializeUtils.deepCopy(mosesItemEntity);
        saveScanItemInfo.setKeyId(0L);
        saveScanItemInfo.setType(BizEnum.Gp_StoreIn.getScanType());

        // The arrival is stamped one minute before the dispatch; for example, a dispatch at
        // 10:00:00 gives 09:59:00, and Calendar rolls 00:00:30 back to 23:59:30 of the previous
        // day.
        Date date = DateUtils.parseDateTime(saveScanItemInfo.getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, -1);
        String time = DateUtils.formatDateTime(calendar.getTime());

        saveScanItemInfo.setTime(time);
        saveScanItemInfo.setGev_in_out(0);

        Logger.info("派发数据:" + mosesItemEntity.toString());
        Logger.info("到件数据:" + saveScanItemInfo.toString());

        // This replaces the send code copied from the dispatch record with the arrival code;
        // records of other companies keep the copied sign_code.
        if (isYtoCompany(saveScanItemInfo.getExpcom()) && itemEntity != null) {
            saveScanItemInfo.setSign_code(itemEntity.getArriveCarSignCode());
        } else if (isJtCompany(saveScanItemInfo.getExpcom())) {
            saveScanItemInfo.setSign_code(itemEntity.getArriveTaskCode());
        }

        // The counter rises only when the store-in insert succeeds; deleteBizBean lowers it only
        // when that record is deleted too.
        if (scanDataManager.insert(saveScanItemInfo)) {
            Logger.info("插入数据-单号:" + mosesItemEntity.getMailno() + ";类型:" + mosesItemEntity.getType());

            CounterManager.getInstance().increase(1);
        }
    }

    /**
     * 保存扫描记录并检查拦截
     */
    private void saveScanRecord(String mailno, ExpcomBean expcom, boolean isAuto) {
        // These checks repeat because this method is also reached from the payment callback and
        // the company dialog; in mixed mode this is the first duplicate check that has a company
        // code.
        if (expcom == null || StringUtils.isBlank(expcom.getCode())) {
            DeliveryHelper.showAlarm("快递公司不能为空!");
            restartPreview();
            return;
        }
        if (!isMailnoValid(mailno)) {
            onSaveCancelled();
            return;
        }
        if (isDuplicateRecord(mailno, expcom.getCode())) {
            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
            onSaveCancelled();
            return;
        }

        BizBean mosesItemEntity = buildBizBean(mailno, expcom, isAuto);

        // The record is saved only when checkInterceptor returns false.
        if (!checkInterceptor(mailno, expcom.getCode(), mosesItemEntity)) {
            checkDuplicateAndSave(mosesItemEntity);
        }
    }

    private BizBean buildBizBean(String mailno, ExpcomBean expcom, boolean isAuto) {
        BizBean mosesItemEntity = createBizBean(expcom);
        mosesItemEntity.setMailno(mailno);
        mosesItemEntity.setGive_user_id(giveUser.getUser_id());
        if (selectedDispatchMan != null)
            mosesItemEntity.setDispatch_user_id(selectedDispatchMan.getUser_id());
        mosesItemEntity.setIn_discri(1);

        // A company chosen in the selection dialog gives minate 1; a fixed or matched company
        // gives minate 2.
        if (isAuto)
            mosesItemEntity.setMinate(1);
        else
            mosesItemEntity.setMinate(2);

        // The dispatch record carries the send values: the YTO car-sign code or the JT task code.
        if (isYtoCompany(expcom.getCode()) && itemEntity != null) {
            mosesItemEntity.setSign_code(itemEntity.getSendCarSignCode());
        } else if (isJtCompany(expcom.getCode())) {
            mosesItemEntity.setSign_code(itemEntity.getSendTaskCode());
        }

        // The image path is stored on the record so deleteBizBean can remove the files along with
        // the rows.
        mosesItemEntity.setImg_local_path(saveImage(mailno, "to_pieces_dispatch_send", mosesItemEntity.getSaveDate()));
        return mosesItemEntity;
    }

    // ========== 展示快递公司对话框 ==========

    private void showExpcomDialog(String mailno, List<ExpcomBean> list) {
        SelectExpComBottomDialog dialog = SelectExpComBottomDialog.newInstance(list, mailno);
        // Backing out of the dialog drops the barcode and resumes scanning; picking a company
        // continues with the same waybill number.
        dialog.setBackClickListener(v -> {
            restartPreview();
            etBarcode.setContentAndFocus("");
        });
        dialog.setExpcomChosenListener(bean -> saveWithExpcom(mailno, bean, true));
        dialog.show(getSupportFragmentManager(), "exp_com");
    }

    // ========== UI 刷新 ==========

    /** 刷新车签号/任务码显示（到件+发件合并展示） */
    private void refreshCarSignViews() {
        // Arrival and send values share one label; when all are empty the text would be "到:\n发:",
        // so it is blanked, whereas arrival "A1" with an empty send value shows "到:A1\n发:".
        if (itemEntity != null) {
            String carSignText = "到:" + itemEntity.getArriveCarSignCode() + "\n发:" + itemEntity.getSendCarSignCode();
            String taskCodeText = "到:" + itemEntity.getArriveTaskCode() + "\n发:" + itemEntity.getSendTaskCode();
            if ("到:\n发:".equals(carSignText)) carSignText = "";
            if ("到:\n发:".equals(taskCodeText)) taskCodeText = "";
            tvCarSign.setText(carSignText);
            tvTaskCode.setText(taskCodeText);
        }
    }

    private void refreshGiveUserView() {
        if (giveUser != null) {
            // Only the login code is tagged; for example, "1001 " plus the name gives a span over
            // characters 0 to 4.
            int len = giveUser.getUser_logincode().length();
            String s = giveUser.getUser_logincode() + " " + giveUser.getUser_name();
            SpannableString drawCodeSp = new SpannableString(s);
            drawCodeSp.setSpan(new RoundedTagSpan(R.color.divider_color, R.color.black),
                    0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDispatchManSite.setText(drawCodeSp);
        } else {
            tvDispatchManSite.setText("");
        }
    }

    private void refreshHelpUserView() {
        if (selectedDispatchMan != null) {
            int len = selectedDispatchMan.getUser_logincode().length();
            String s = selectedDispatchMan.getUser_logincode() + " " + selectedDispatchMan.getUser_name();
            SpannableString drawCodeSp = new SpannableString(s);
            drawCodeSp.setSpan(new RoundedTagSpan(R.color.divider_color, R.color.black),
                    0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHelpDest.setText(drawCodeSp);
        } else {
            tvHelpDest.setText("");
        }
    }

    // ========== 覆盖基类回调 ==========

    @Override
    protected void onManualSelectRequired(List<ExpcomBean> expcoms, String mailno) {
        showExpcomDialog(mailno, expcoms);
    }

    @Override
    protected void showNoMatchMessage() {
        super.showNoMatchMessage();
        // Scanning resumes after the base class reports that no company matched.
        restartPreview();
    }

    @Override
    protected void onExpcomMatched(String mailno, ExpcomBean expcom) {
        saveWithExpcom(mailno, expcom, false);
    }

    @Override
    public void onBarcodeResult(String barcode) {
        // The scanned value goes into the text field so submitBarcode handles it like manual
        // input.
        etBarcode.setText(barcode);
        submitBarcode();
    }

    /** 删除派件记录，同时删除对应的到件记录 */
    @Override
    protected void deleteBizBean(BizBean data) {
        // Records uploaded today cannot be deleted, since the upload would keep them anyway.
        if (scanDataManager.existsUploadedToday(bizEnum.getScanType(), data.getMailno())) {
            DeliveryHelper.showAlarm("数据已上传不能删除!");
            return;
        }
        // The dispatch record is deleted first; the extra decrement of both counts runs only when
        // the paired store-in record was also deleted.
        if (scanDataManager.deleteByTypeAndMailno(bizEnum.getScanType(), data.getMailno())) {
            if (scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_StoreIn.getScanType(), data.getMailno())) {
                CounterManager.getInstance().decreaseCurrentCount(1);
                CounterManager.getInstance().decreaseMaxCount(1);
            }

            removeBizBean(data);

            DeliveryHelper.deleteImageFiles(data.getImg_local_path());

            CounterManager.getInstance().decreaseCurrentCount(1);
            CounterManager.getInstance().decreaseMaxCount(1);
        } else {
            DeliveryHelper.showAlarm("数据删除失败!");
        }
    }

    @Override
    protected void autoUpload() {
        // Both the dispatch type and the store-in type are uploaded, so the paired records are
        // sent together.
        startUpload(UploadMode.AutoUpload, getBizType(), BizEnum.Gp_StoreIn);
    }

    @Override
    protected BizEnum getBizType() {
        return BizEnum.Gp_GiveOut;
    }

    @Override
    protected DispatchSendScanAdapter createAdapter(List<BizBean> data) {
        DispatchSendScanAdapter adapter = new DispatchSendScanAdapter(data);
        // Tapping an item asks for deletion confirmation by its index.
        adapter.setItemListener(index -> confirmDelete(index));
        return adapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera-scan results return with result code 136 in "scan_result": request 48 replaces
        // the dispatching user and 49 the helper, both looked up by login code.
        if (resultCode == 136 && data != null) {
            String result = data.getStringExtra("scan_result");
            switch (requestCode) {
                case 48:
                    giveUser = MosesSalesManDao.getInstance().findByLoginCode(result);
                    refreshGiveUserView();
                    break;

                case 49:
                    selectedDispatchMan = MosesSalesManDao.getInstance().findByLoginCode(result);
                    refreshHelpUserView();
                    break;
            }
        } else if (requestCode == 52 && resultCode == RESULT_OK && data != null) {
            MosesSalesManBean parcelableExtra = data.getParcelableExtra("bundle_select_item");
            giveUser = parcelableExtra;
            refreshGiveUserView();
        } else if (requestCode == 53 && resultCode == RESULT_OK && data != null) {
            selectedDispatchMan = data.getParcelableExtra("bundle_select_item");
            refreshHelpUserView();
        } else if (requestCode == 50 && resultCode == RESULT_OK && data != null) {
            itemEntity = data.getParcelableExtra("result");
            refreshCarSignViews();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    // ========== 点击事件 ==========

    @OnClick(R.id.tv_man_site)
    void onClickDispatchManSite(View view) {
        asAppCompatActivity();
        startActivityForResult(new Intent(this, SelectDispatchManActivity.class), 52);
    }

    @OnClick(R.id.tv_exp_com)
    void onClickExpCom(View view) {
        // The preview stays stopped while the dialog is open, and both closing paths restart it.
        stopPreview();
        List<ExpcomBean> expcomArrayList = ExpcomDao.getInstance().queryAll();
        // The extra "mixed" entry is added only when the query returned a list; choosing it clears
        // selectedExpcom so that each barcode is looked up.
        if (expcomArrayList != null) {
            ExpcomBean bean = new ExpcomBean();
            bean.setCode("mixExpCom");
            bean.setName("混合快递");
            expcomArrayList.add(bean);
        }

        SelectExpComBottomDialog dialog = SelectExpComBottomDialog.newInstance(expcomArrayList, "");
        dialog.setBackClickListener(v -> restartPreview());
        dialog.setExpcomChosenListener(item -> {
            if ("mixExpCom".equals(item.getCode())) {
                selectedExpcom = null;
                tvExpCom.setText(getString(R.string.mix_scan));
            } else {
                selectedExpcom = item;
                tvExpCom.setText(selectedExpcom.getName());
            }
            restartPreview();
        });
        dialog.show(getSupportFragmentManager(), "exp_com");
    }

    @OnClick(R.id.btn_scan_dispatch_man)
    void onScanDispatchManSite(View v) {
        // The scanned login code comes back in onActivityResult under request 48.
        startScanForResult(48);
    }

    @OnClick(2131230819)
    void onScanHelpDest(View v) {
        // The scanned login code comes back under request 49 and sets the helper user.
        startScanForResult(49);
    }

    @OnClick(R.id.tv_help_dest)
    void onClickHelpDest(View view) {
        asAppCompatActivity();
        startActivityForResult(new Intent(this, SelectDispatchManActivity.class), 53);
    }

    @OnClick(R.id.tv_car_sign)
    void onScanYTOCarSignCode(View view) {
        asAppCompatActivity();
        // The current codes are sent for editing; the edited set returns under request 50 and
        // replaces itemEntity.
        Intent intent = new Intent(this, ToPiecesDispatchSendInputItemActivity.class);
        intent.putExtra("request_param", itemEntity);
        intent.putExtra("back_scan", true);
        startActivityForResult(intent, 50);
    }

    @OnClick(R.id.tv_task_code)
    void onScanJTTaskCode(View view) {
        asAppCompatActivity();
        // This opens the same input screen as the car-sign label, so either label edits all four
        // codes.
        Intent intent = new Intent(this, ToPiecesDispatchSendInputItemActivity.class);
        intent.putExtra("request_param", itemEntity);
        intent.putExtra("back_scan", true);
        startActivityForResult(intent, 50);
    }

    @OnClick(R.id.btn_save)
    void onClickSave(View view) {
        // The save button submits whatever the barcode field holds, as a tap on the field does.
        submitBarcode();
    }

    @OnClick(R.id.btn_upload)
    void onClickUpload(View view) {
        // Manual upload sends the same two record types as autoUpload.
        startUpload(UploadMode.ManualUpload, getBizType(), BizEnum.Gp_StoreIn);
    }

    // ========== 生命周期 ==========

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_pieces_dispatch_send_scan);
        // Binding must come before initData, which uses etBarcode and the label views.
        ButterKnife.bind(this);
        initViews(getString(R.string.to_pieces_dispatch_and_send), true);
        initData();
        initScan();

        // Images are captured for saving only when this setting is on.
        if (AppSettings.getInstance().isDispatchPic1()) {
            setSaveCapture(true);
        }

        initRecyclerView();
        loadExpcoms();
    }

    /**
     * 检测重复并保存到本地数据库（含多处校验）
     */
    @Override
    protected boolean checkDuplicateAndSave(BizBean mosesItemEntity) {
        // An existing record of the same type and waybill number decides which branch runs below.
        BizBean itemInfoData = scanDataManager.findByTypeAndMailno(mosesItemEntity.getType(), mosesItemEntity.getMailno());
        // For a new waybill, the store-in copy is written only after the dispatch insert succeeds.
        if (itemInfoData == null) {
            if (StringUtils.isBlank(mosesItemEntity.getExpcom())) {
                DeliveryHelper.showAlarm("快递公司不能为空!");
                onSaveCancelled();
                return false;
            }
            if (StringUtils.isBlank(mosesItemEntity.getMailno())) {
                DeliveryHelper.showAlarm("单号不能为空!");
                onSaveCancelled();
                return false;
            }
            if (insertBizBean(mosesItemEntity)) {
                insertArriveRecord(mosesItemEntity);
                return true;
            } else {
                return false;
            }
        }

        final String mailNo = mosesItemEntity.getMailno();
        // An uploaded record may be scanned again only if a go-back-in record for this waybill and
        // company exists today; that record is deleted once both new records are stored.
        if ("Y".equals(itemInfoData.getUploadStatus())) {
            if (scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailNo, mosesItemEntity.getExpcom())) {
                if (insertBizBean(mosesItemEntity)) {
                    insertArriveRecord(mosesItemEntity);
                    scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailNo);
                    return true;
                } else {
                    DeliveryHelper.showAlarm("该单号重复扫描!");
                    SoundPlayer.getInstance().playBarcodeRepeat();
                    onSaveCancelled();
                    return false;
                }
            }

            // Reached only when the check above found no go-back-in record, since every path in
            // that block returns.
            if (!scanDataManager.existsTodayByExpcom(BizEnum.Gp_GoBackIn.getScanType(), mailNo, mosesItemEntity.getExpcom())) {
                onSaveCancelled();
                ToastUtils.show2("该单号重复扫描！");
                SoundPlayer.getInstance().playBarcodeRepeat();
                return false;
            } else {
                Logger.info("退回");
                if (insertBizBean(mosesItemEntity)) {
                    insertArriveRecord(mosesItemEntity);
                    Logger.info("删除退回:" + mailNo);
                    scanDataManager.deleteByTypeAndMailno(BizEnum.Gp_GoBackIn.getScanType(), mailNo);
                    return true;
                } else return false;
            }
        } else {
            onSaveCancelled();
            ToastUtils.show2("该单号重复扫描！");
            SoundPlayer.getInstance().playBarcodeRepeat();
            return false;
        }
    }

    @Override
    protected void onSaveCancelled() {
        // Each cancelled save clears the input and resumes scanning, so the next barcode starts
        // fresh.
        etBarcode.setContentAndFocus("");
        restartPreview();
    }

    @Override
    protected void refreshAfterSave() {
        // After the base refresh, the input is cleared and scanning resumes for the next barcode.
        super.refreshAfterSave();
        etBarcode.setContentAndFocus("");
        restartPreview();
    }
}
