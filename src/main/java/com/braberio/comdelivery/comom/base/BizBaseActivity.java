/*
 * Base screen for scanning-type business pages. A scanned waybill becomes a BizBean through
 * createBizBean, then passes the validation helpers and checkInterceptor. The interception check
 * looks first at a locally stored express message and then, for configured companies, asks the
 * server, which can lead to a handling dialog. Records that pass reach checkDuplicateAndSave,
 * which inserts them into BizDao, puts them at the top of bizList, raises the counter and runs the
 * refreshAfterSave hook. The isProcessing flag is set while an interception dialog or online query
 * is pending and is cleared by the dialog dismiss or result handlers and by the query callbacks.
 * Subclasses supply getBizType and must call initRecyclerView before anything that calls
 * refreshCount.
 */
package com.braberio.comdelivery.comom.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.braberio.comdelivery.R;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.adapter.BizRecordAdapter;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.library.util.Logger;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.ExpressMsgDao;
import com.braberio.comdelivery.dao.InterceptorBackServiceDao;
import com.braberio.comdelivery.dao.InterceptorRecordDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.comom.biz.SelectExpcomBackActivity;
import com.braberio.comdelivery.comom.event.UploadInterceptBackEvent;
import com.braberio.comdelivery.comom.widget.SelectInterceptHandleModeDialog;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpcomBean;
import com.braberio.comdelivery.data.db.res.ExpressMsgBean;
import com.braberio.comdelivery.data.db.res.InterceptorBackServiceBean;
import com.braberio.comdelivery.data.db.res.InterceptorRecordBean;
import com.braberio.comdelivery.helper.SoundPlayer;
import com.braberio.comdelivery.helper.WaybillValidator;
import com.braberio.comdelivery.network.response.QueryInterceptorResponse;
import com.braberio.comdelivery.network.upload.UploadMode;
import com.braberio.comdelivery.network.upload.InterceptorRecordUploader;
import com.braberio.library.log.Logs;
import com.braberio.library.sound.SoundManager;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.adapter.FilterableRecyclerAdapter;
import com.braberio.library.ui2.LoadingDialog;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.StringUtils;
import com.braberio.library.widget.view.AlertDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * 业务基础 Activity：统一收口 拦截校验 / 扫描重复校验 / 保存流程 / 删除 / 上传。
 */
public abstract class BizBaseActivity extends ScanActivity {
    /**
     * In-memory rows, newest at index 0. The adapter built in initRecyclerView is given this same
     * list, so every change must be followed by refreshCount to redraw the rows and the count.
     */
    protected List<BizBean> bizList = new ArrayList<>();
    protected FilterableRecyclerAdapter adapter;
    protected RecyclerView recyclerView;
    protected TextView scanCountView;
    protected BizDao scanDataManager;
    protected BizEnum bizEnum;
    protected String scanType = "goback";
    /**
     * True from the moment an interception dialog or online query starts until its dismiss
     * listener, result callback or network callback resets it. It is read from outside through
     * isProcessingState.
     */
    private boolean isProcessing = false;//是否正在处理中

    // 获取当前Activity的业务类型枚举（由子类返回）
    protected abstract BizEnum getBizType();

    // 刷新列表与数量显示
    protected void refreshCount() {
        // Throws if adapter is still null, that is, if initRecyclerView has not run yet. The count
        // view is looked up lazily, and the text update is skipped when the layout has no
        // tv_scan_count.
        adapter.notifyDataSetChanged();
        if (scanCountView == null) {
            scanCountView = (TextView) findViewById(R.id.tv_scan_count);
        }
        if (scanCountView != null) {
            scanCountView.setText("" + bizList.size());
        }
    }

    /**
     * The code is compared exactly and case-sensitively, and equals is called on the argument, so
     * a null company code throws.
     */
    protected boolean isJtCompany(String express) {
        return express.equals("jt");
    }

    protected boolean isYtoCompany(String express) {
        return express.equals("yto");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanDataManager = new BizDao();
        // bizEnum stays null until this runs, so the save, delete and upload paths that read it
        // must not be used before onCreate.
        bizEnum = getBizType();
    }

    protected FilterableRecyclerAdapter createAdapter(List<BizBean> list) {
        return new BizRecordAdapter(list);
    }

    public boolean isProcessingState(){
        return isProcessing;
    }

    @Override
    protected void onUploadToolbarClick() {
        // The pending count is read a second time after ensureServiceRunning. Upload starts only
        // if it is still positive; otherwise the code falls through to the "no unsent data" toast.
        if (CounterManager.getInstance().getCurrentCount() > 0) {
            ensureServiceRunning();
            if (CounterManager.getInstance().getCurrentCount() > 0) {
                startUpload(UploadMode.ManualUpload, bizEnum);
                return;
            }
        }
        ToastUtils.show2("无未发数据!");
    }

    public void onSelectExpcomClick(View view) {
        Intent intent = new Intent(BizBaseActivity.this, SelectExpcomBackActivity.class);
        // Opens the company picker with request code 162. onActivityResult below handles only 168,
        // so this result goes straight to super.
        startActivityForResult(intent, 162);
    }

    /**
     * 保存完成后的处理，子类可覆盖。
     */
    protected void refreshAfterSave() {
        // Default hook, run after each successful insert, starts an automatic upload for the
        // current business type.
        autoUpload(bizEnum);
    }

    protected void addBizBeanToTop(BizBean bizBean) {
        bizList.add(0, bizBean);
        refreshCount();
    }

    protected boolean isMailnoValid(String mailno) {
        return WaybillValidator.isValidWaybillNo(mailno);
    }

    /**
     * Passes when no company is given or the company has a blank regex. Only a non-blank regex
     * that does not match rejects the number, with a long toast and an abnormal-scan sound.
     * String.matches must match the whole number, so regex \d{12} accepts 123456789012 but rejects
     * 12345.
     */
    protected boolean checkMailnoRegex(String mailno, ExpcomBean express) {
        if (express != null) {
            String regx = express.getMailno_regx();
            if (StringUtils.isNotBlank(regx)) {
                if (mailno.matches(regx)) {
                    return true;
                } else {
                    ToastUtils.showLong("该单号不符合所选快递公司规则或该单号规则未添加,请联系总部IT!");
                    SoundManager.getInstance().playScanAbnormal();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 到付或代收货款件的保存确认
     *
     * @param mailno 运单号
     * @param bean 快递公司
     * @param callback 确认结果回调
     * @return true=已弹出确认框
     */
    public boolean showPayConfirmDialog(String mailno, ExpcomBean bean, AlertDialogFragment.Callback callback) {
        // A dialog is shown only when the validator accepts this number for this company;
        // otherwise the method returns false and nothing is shown. isProcessing stays true until
        // the dialog is dismissed, and the caller's callback receives the confirm result.
        if (WaybillValidator.isValidMailno(mailno, bean)) {
            isProcessing = true;
            AlertDialogFragment dialog = AlertDialogFragment.newInstance("该件为到付件或代收货款件，是否保存");
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isProcessing = false;
                }
            });
            dialog.setConfirmText("确认");
            dialog.setCallback(callback);
            dialog.show(getSupportFragmentManager(), "dialog");
            return true;
        }
        return false;
    }

    protected boolean checkTaskCode(ExpcomBean express, String task_code) {
        return checkTaskCodeWithPrefix(express, task_code, "");
    }

    /**
     * Only the "jt" company is checked, and a blank task code passes. An invalid code raises an
     * alarm with the prefix prepended, so prefix "A" gives "A任务编码错误!". A null express throws.
     */
    protected boolean checkTaskCodeWithPrefix(ExpcomBean express, String task_code, String friendlyPrefix) {
        if (isJtCompany(express.getCode())) {
            if (StringUtils.isBlank(task_code)) {
                return true;
            }
            if (!WaybillValidator.isValidTaskCode(task_code, express)) {
                DeliveryHelper.showAlarm(friendlyPrefix + "任务编码错误!");
                return false;
            }
        }
        return true;
    }

    protected boolean checkCarSignNo(ExpcomBean express, String carSignNo) {
        return checkCarSignNoWithPrefix(express, carSignNo, "");
    }

    /**
     * Same pattern as the task-code check, but only for "yto" and the vehicle sign number. Blank
     * passes, and an invalid value alarms with the prefix.
     */
    protected boolean checkCarSignNoWithPrefix(ExpcomBean express, String carSignNo, String friendlyPrefix) {
        if (isYtoCompany(express.getCode())) {
            if (StringUtils.isBlank(carSignNo)) {
                return true;
            }
            if (!WaybillValidator.isValidVehicleSign(carSignNo, express)) {
                DeliveryHelper.showAlarm(friendlyPrefix + "车签号错误!");
                return false;
            }
        }
        return true;
    }

    public void onNextStepClick(View view) {
    }

    /**
     * A record already uploaded today for this scan type is refused before any delete. After a
     * successful store delete, the row, its local images and one unit from both the current and
     * the max counter are removed. A failed delete leaves the list untouched.
     */
    protected void deleteBizBean(BizBean bizBean) {
        if (scanDataManager.existsUploadedToday(bizEnum.getScanType(), bizBean.getMailno())) {
            DeliveryHelper.showAlarm("数据已上传不能删除!");
        } else if (scanDataManager.deleteByTypeAndMailno(bizEnum.getScanType(), bizBean.getMailno())) {
            removeBizBean(bizBean);
            DeliveryHelper.deleteImageFiles(bizBean.getImg_local_path());
            CounterManager.getInstance().decreaseCurrentCount(1);
            CounterManager.getInstance().decreaseMaxCount(1);
        } else {
            DeliveryHelper.showAlarm("数据删除失败!");
        }
    }

    /**
     * 显示确认删除弹窗
     *
     * @param position
     */
    protected void confirmDelete(int position) {
        // position must be a valid index in bizList. The bean is captured now, so the later
        // confirm deletes this exact record even if the list has changed since.
        final BizBean bizBean = bizList.get(position);
        String msg = "是否删除单号:" + bizBean.getMailno();
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(msg);
        dialog.setCancelText("取消");
        dialog.setConfirmText("删除");
        dialog.setCallback(new AlertDialogFragment.Callback() {
            @Override
            public void onResult(boolean confirm) {
                if (confirm) {
                    deleteBizBean(bizBean);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "delete");
    }

    @Override
    public void finish() {
        // With auto upload enabled, leaving the screen, including through the back button below,
        // starts an upload before the activity finishes.
        if (uploadConfig.isAutoUpload()) {
            autoUpload();
        }
        super.finish();
    }

    @Override
    public void onBtnBackClick(View view) {
        finish();
    }

    protected void autoUpload() {
        startUpload(UploadMode.AutoUpload, bizEnum);
    }

    /**
     * Fills the common fields from uploadConfig and stamps the current time and date. Both upload
     * status fields start as "N" (not uploaded), and in_discri is fixed at 0. The caller must
     * still set the waybill number.
     */
    protected BizBean createBizBean(@NonNull ExpcomBean express) {
        BizBean bizBean = new BizBean();
        bizBean.setType(bizEnum.getScanType());
        bizBean.setSite(uploadConfig.getSite());
        bizBean.setOrg_type(uploadConfig.getOrgType());
        bizBean.setIn_discri(0);
        bizBean.setScan_from("pda");
        bizBean.setUser_id(uploadConfig.getUserId());
        bizBean.setTime(DateUtils.formatDateTime(new Date()));
        bizBean.setUser(uploadConfig.getUserCode());
        bizBean.setSid(uploadConfig.getSid());
        bizBean.setUploadStatus("N");
        bizBean.setSaveDate(DateUtils.getCurrentDate());
        bizBean.setExpcom(express.getCode());
        bizBean.setExpcomName(express.getName());
        bizBean.setExpComUploadStatus("N");
        return bizBean;
    }

    protected void initRecyclerView() {
        adapter = createAdapter(bizList);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 10-pixel gap under every row.
                outRect.bottom = 10;
            }
        });
    }

    protected void removeBizBean(BizBean bizBean) {
        bizList.remove(bizBean);
        refreshCount();
    }

    protected boolean checkDuplicateAndSave(BizBean bizBean) {
        // Duplicates are matched by today, scan type, number and company. The same number under a
        // different company is not a duplicate and is saved.
        if (isDuplicateMailno(bizBean)) {
            ToastUtils.show2("该单号重复扫描!");
            SoundPlayer.getInstance().playBarcodeRepeat();
            return false;
        } else {
            Logger.info(bizBean.toString());
            return insertBizBean(bizBean);
        }
    }

    protected boolean insertBizBean(BizBean bizBean) {
        // Counter, list and refreshAfterSave are touched only after the store insert succeeds. On
        // failure only the alarm and the onSaveCancelled hook run.
        if (scanDataManager.insert(bizBean)) {
            Logs.debug("插入数据-单号:" + bizBean.getMailno() + ";类型:" + bizBean.getType());
            DeliveryHelper.showAlarmAndStop("保存数据成功!");
            CounterManager.getInstance().increase(1);
            addBizBeanToTop(bizBean);

            refreshAfterSave();
            return true;
        } else {
            DeliveryHelper.showAlarm("保存数据失败!");
            onSaveCancelled();

            return false;
        }
    }

    protected boolean isDuplicateMailno(BizBean bizBean) {
        return scanDataManager.existsTodayByExpcom(bizBean.getType(), bizBean.getMailno(), bizBean.getExpcom());
    }

    /**
     * 判断重复扫描
     *
     * @param mailno
     * @param expCode
     * @return true=重复，false=未重复
     */
    protected boolean isDuplicateRecord(String mailno, String expCode) {
        // Unlike isDuplicateMailno, this uses the screen's scan type rather than a bean's type.
        return scanDataManager.existsTodayByExpcom(bizEnum.getScanType(), mailno, expCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same code, 168, is required as both request and result code. The returned numbers
        // are removed only from the in-memory list; the store is not touched here.
        if (requestCode == 168 && resultCode == 168) {
            if (data != null) {
                final ArrayList<String> list = data.getStringArrayListExtra("delete_barcodes");
                if (list != null && list.size() > 0 && bizList.size() > 0) {
                    LoadingDialog.show(BizBaseActivity.this, "正在刷新数据...");
                    // Runs after onActivityResult returns, on the main thread that owns the list.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The index advances only when nothing was removed, and the length is
                            // re-read every pass. For example, with [A, B, C] and delete {A, B}:
                            // i=0 removes A giving [B, C]; i=0 removes B giving [C]; i=0 keeps C
                            // and moves to i=1, which ends the loop.
                            for (int i = 0, length = bizList.size(); i < length; ) {
                                if (list.contains(bizList.get(i).getMailno())) {
                                    bizList.remove(i);
                                } else {
                                    i++;
                                }
                                length = bizList.size();
                            }
                            // The list is changed on the UI thread, and the count and adapter are
                            // refreshed only after the loop ends.
                            LoadingDialog.dismiss();
                            refreshCount();
                        }
                    });
                }
            }
        }
        // Every result, handled here or not, is still passed to super.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存取消或失败时的处理（子类可覆盖）。
     */
    protected void onSaveCancelled() {

    }

    /**
     * 校验通过后，进入重复校验与保存流程。
     */
    protected boolean saveBizBeanAfterCheck(BizBean bizBean) {
        return checkDuplicateAndSave(bizBean);
    }

    /**
     * 校验是否拦截件，并按需弹窗/记录/后续走常规保存分支。
     * @return true=已进入拦截分支(阻断后续流程)，false=不是拦截件(继续后续流程)
     */
    protected boolean checkInterceptor(String mailno, String expComCode, BizBean bizBean) {
        // Returning true means the save is now owned by a dialog or network callback, and the
        // caller must not save again. A locally stored message wins: it is recorded and upload is
        // started before the dialog. Even when showHandleDialog saves immediately and returns
        // false, this still returns true.
        ToastUtils.show2("开始校验拦截件");

        ExpressMsgBean expressMsgBean = ExpressMsgDao.getInstance().getLatest(mailno);
        if (expressMsgBean != null) {
            String express_code = expressMsgBean.getType();
            saveInterceptRecord(mailno, expressMsgBean.getGoods_id() + "");
            showHandleDialog(express_code, expressMsgBean.getMoney(), bizBean, expComCode, expressMsgBean.getGoods_id() + "");
            return true;
        }
        // The online query runs only when a company interception list is configured and the given
        // company code is in it. Anything else returns false so the caller keeps going.
        if (StringUtils.isNotBlank(AppSettings.getInstance().getExpComInterceptor())) {
            if (StringUtils.isNotBlank(expComCode) && AppSettings.getInstance().isInExpComInterceptor(expComCode)) {//属于拦截件公司
                queryInterceptor(mailno, expComCode, bizBean);
                return true;
            }
        }
        return false;
    }

    public void queryInterceptor(final String orderNo, final String expressCode, final BizBean bizBean) {
        isProcessing = true;
        LoadingDialog.show(BizBaseActivity.this, "正在联网查询拦截件...");
        // Maps the screen to the server operation: Gp_GiveOut sends dispatch, Gp_Sign sends sign
        // and Gp_StoreIn sends arrival. Any other type sends an empty string.
        String operate = "";
        if (bizEnum == BizEnum.Gp_GiveOut) {//派件
            operate = "dispatch";
        } else if (bizEnum == BizEnum.Gp_Sign) {//签收
            operate = "sign";
        } else if (bizEnum == BizEnum.Gp_StoreIn) {//进仓
            operate = "arrival";
        }
        ApiClient.queryInterceptor(orderNo, expressCode,operate).subscribe(new Action1<QueryInterceptorResponse>() {
            @Override
            public void call(QueryInterceptorResponse response) {
                LoadingDialog.dismiss();
                // A null response, a result other than "true" and a network error all still save
                // the record and clear isProcessing, so a failed check never blocks the scan.
                if (response == null) {
                    ToastUtils.show("拦截件校验失败,接口连不上");
                    saveBizBeanAfterCheck(bizBean);
                    isProcessing = false;
                    return;
                }
                // On a positive result the handling dialog takes over, and it decides whether to
                // save and when to clear isProcessing.
                if ("true".equals(response.getResult())) {
                    showHandleDialog(response.getType(), "", bizBean, expressCode, "");
                } else {
                    String errorMsg;
                    if (response.getRemark() == null) {
                        errorMsg = "解析错误!";
                    } else {
                        errorMsg = response.getRemark();
                    }
                    // A remark containing "没有找到请求的数据" (no data found) is the normal
                    // not-intercepted case, so no error toast is shown, but the save still
                    // happens.
                    if (!errorMsg.contains("没有找到请求的数据")) {
                        ToastUtils.show("拦截件校验失败:" + errorMsg);
                    }
                    saveBizBeanAfterCheck(bizBean);
                    isProcessing = false;
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LoadingDialog.dismiss();
                ToastUtils.show("拦截件校验失败,网络异常");
                saveBizBeanAfterCheck(bizBean);
                isProcessing = false;
            }
        });
    }

    /**
     * 处理拦截件
     *
     * @param type
     * @param bizBean
     * @param paisongId
     * @return
     */
    private boolean showHandleDialog(String type, String money, BizBean bizBean, String expCode, String paisongId) {

        // For "bestex" with type "goback", a mode-selection dialog is shown instead of the alert.
        // The chosen mode is recorded and decides the save in onInterceptModeSelected.
        if (StringUtils.isNotBlank(expCode) && expCode.equals("bestex")) {
            if (StringUtils.isNotBlank(type) && "goback".equals(type)) {

                SoundManager.getInstance().playIntercept();
                SelectInterceptHandleModeDialog interceptHandleModeDialog = new SelectInterceptHandleModeDialog();
                interceptHandleModeDialog.setOnModeSelectedListener(mode -> onInterceptModeSelected(bizBean, expCode, paisongId, mode));
                interceptHandleModeDialog.show(getSupportFragmentManager(), "select");
                return true;
            }
        }

        isProcessing = true;
        String msg = "";
        // A null type is treated as "". It then falls to default with a blank message, and the
        // record is saved right away without a dialog.
        switch (type == null ? "" : type) {
            case "accurate":
                SoundPlayer.getInstance().playAccurate();
                msg = "该单号为精准派件,请确定是否保存？";
                break;
            case "goback":
                SoundManager.getInstance().playIntercept();
                msg = "该单号为拦截件,请移交站点处理!";
                break;
            case "change_dispatch_info":
                SoundPlayer.getInstance().playChangeDispatch();
                msg = "该单号为更改派件信息件,请确定是否保存？";
                break;
            case "receiver_pay":
                if (StringUtils.isNotEmpty(money)) {
                    msg = "该单号为到付件,金额:" + money + ",请确定是否保存？";
                } else {
                    msg = "该单号为到付件,请确定是否保存？";
                }
                SoundManager.getInstance().playDaoFuJian();
                break;
            case "collect":
                if (StringUtils.isNotEmpty(money)) {
                    msg = "该单号为代收货款件,金额:" + money + ",请确定是否保存？";
                } else {
                    msg = "该单号为代收货款件,请确定是否保存？";
                }
                SoundManager.getInstance().playCollectionPayment();
                break;
            default:
                break;
        }
        AlertDialogFragment dialog;
        AlertDialogFragment.Callback callback;
        // Unrecognized types reach this point with no message. They save immediately and return
        // false, meaning no dialog was shown.
        if (StringUtils.isBlank(msg)) {
            saveBizBeanAfterCheck(bizBean);
            isProcessing = false;
            return false;
        }
        // type is non-null here, because a non-blank message is produced only by the known cases.
        if (type.equals("goback")) {
            // Intercepted parcels cannot be saved. The dialog shows a single "取消" button, and any
            // result runs only the cancel hook.
            dialog = AlertDialogFragment.newInstance(msg);
            dialog.setCancelText("取消");
            dialog.setConfirmText("取消");
            dialog.setHideCancel(true);
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isProcessing = false;
                }
            });
            callback = new AlertDialogFragment.Callback() {
                @Override
                public void onResult(boolean confirm) {
                    isProcessing = false;
                    onSaveCancelled();
                }
            };
        } else {
            dialog = AlertDialogFragment.newInstance(msg);
            dialog.setCancelText("取消");
            dialog.setConfirmText("保存");
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    isProcessing = false;
                }
            });
            // For the other types the user decides: confirm saves through the normal duplicate
            // check, and anything else calls onSaveCancelled.
            callback = new AlertDialogFragment.Callback() {
                @Override
                public void onResult(boolean confirm) {

                    if (confirm) {
                        saveBizBeanAfterCheck(bizBean);
                    } else {
                        onSaveCancelled();
                    }
                    isProcessing = false;
                }
            };
        }
        dialog.setCallback(callback);
        dialog.show(getSupportFragmentManager(), "alertdialog");
        return true;
    }

    /**
     * The record is stored with upload status "N" and then immediately pushed to the upload pass.
     */
    private void saveInterceptRecord(String barcode, String code) {
        InterceptorRecordBean bean = new InterceptorRecordBean();
        bean.setMailno(barcode);
        bean.setGoods_id(code);
        bean.setScan_time(DateUtils.formatDateTime(new Date()));
        bean.setScan_user(AppSettings.getInstance().getUserId());
        bean.setUpload_status("N");
        InterceptorRecordDao.getInstance().insert(bean);
        uploadInterceptRecords();
    }

    //启动拦截记录上传
    private void uploadInterceptRecords() {
        // Nothing starts while the uploader reports a pass in progress. The upload call runs
        // inside Observable.create, scheduled through ApiClient.ioMainTransformer, and its emitted
        // value is ignored.
        if (!InterceptorRecordUploader.getInstance().isUploading()) {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> t) {
                    InterceptorRecordUploader.getInstance().uploadInterceptorRecords();
                    t.onNext(true);
                    t.onCompleted();
                }
            }).compose(ApiClient.ioMainTransformer()).compose(ApiClient.identityTransformer())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            //do nothing
                        }
                    });
        }
    }

    /**
     * The selected mode is stored as the intercept status. Mode 1 skips saving and calls the
     * cancel hook, and any other mode saves the record.
     */
    private void onInterceptModeSelected(BizBean bizBean, String expCode, String paisongId, int requestCode) {
        saveInterceptBackRecord(bizBean.getMailno(), expCode, requestCode, paisongId);
        if (requestCode != 1) {
            saveBizBeanAfterCheck(bizBean);
        } else {
            onSaveCancelled();
        }
        isProcessing = false;
    }

    protected void saveInterceptBackRecord(String barcode, String expCode, int status, String paisongId) {
        InterceptorBackServiceBean ibsb = new InterceptorBackServiceBean();
        ibsb.setMailno(barcode);
        ibsb.setExpCom(expCode);
        ibsb.setGoods_id(paisongId);
        ibsb.setInterceptStatus(status);
        // The scan time is stored as epoch milliseconds in a string, not as the formatted date the
        // other records use.
        ibsb.setScan_time(System.currentTimeMillis() + "");
        ibsb.setScan_user(AppSettings.getInstance().getUserId());
        // Maps the screen to the back-service scan type: StoreIn is "in", GiveOut is
        // "distribution", GoBackIn is "goback", and Sign or SignSales is "signed". For other types
        // setScanType is never called.
        String scanType = "";
        if (bizEnum == BizEnum.Gp_StoreIn) {
            scanType = "in";
            ibsb.setScanType(scanType);
        } else if (bizEnum == BizEnum.Gp_GiveOut) {
            scanType = "distribution";
            ibsb.setScanType(scanType);
        } else if (bizEnum == BizEnum.Gp_GoBackIn) {
            scanType = "goback";
            ibsb.setScanType(scanType);
        } else if (bizEnum == BizEnum.Gp_Sign || bizEnum == BizEnum.SignSales) {
            scanType = "signed";
            ibsb.setScanType(scanType);
        }
        ibsb.setUpload_status("N");
        Logger.info(ibsb.toString());
        InterceptorBackServiceDao.getInstance().insert(ibsb);
        // An UploadInterceptBackEvent is posted after the insert, so subscribers can react to the
        // new record.
        EventBus.getDefault().post(new UploadInterceptBackEvent());
    }
}
