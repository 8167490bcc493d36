/*
 * Serializes upload work on its own looper. sendUploadCmd queues message 17 per business type, and
 * the worker handles it with repeated upload rounds for that type. Each round sends records either
 * to the bound courier servers listed in expComCodes, through their repositories followed by a
 * status report through UploadRepository, or in batches straight through UploadRepository. Results
 * return as message 18 on the main looper, where they are toasted and appended to the daily upload
 * record file. uploadingBizNames keeps a type from being queued twice and keeps CounterManager
 * paused until every queued type has reported. initHandlers must follow start() and come before
 * sendUploadCmd, and release drops queued messages.
 */
package com.braberio.comdelivery.network.upload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.braberio.comdelivery.common.upload.UploadFileUtils;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.best.BestExpUploadService;
import com.braberio.comdelivery.network.exp.yunda.YunDaUploadRepository;
import com.braberio.comdelivery.network.exp.zto.ZztUploadRepository;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.dao.UserBindingDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.log.Logs;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util2.ToastUtils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class UploadHandleThread extends HandlerThread {

    /**
     * Runs on this thread's looper and handles only message 17.
     */
    private Handler workHandler;
    /**
     * Runs on the main looper and handles only message 18.
     */
    private Handler mainHandler;

    private BestExpUploadService bestExpUploadService;
    private YunDaUploadRepository yunDaUploadRepository;
    private ZztUploadRepository zztUploadRepository;
    /**
     * Reports records and sends batches; created in initHandlers, so it is null before that call.
     */
    private UploadRepository statusReporter;
    /**
     * Courier codes checked in this order; a code becomes an upload target only when the user has
     * a binding for it and its site allows upload.
     */
    private String[] expComCodes = {
            "zto",
            "yunda",
            "bestex"
    };
    /**
     * Names of types queued or in progress. sendUploadCmd adds a name, and only the final message
     * 18 for that type removes it.
     */
    private LinkedList<String> uploadingBizNames = new LinkedList<>();

    private BizDao bizDao;


    public UploadHandleThread(String name) {
        super(name);

        bizDao = new BizDao();
    }


    /**
     * Sends one record to a courier chosen by the target's token, creating each courier repository
     * on first use and reusing it. Codes or business types without a courier path fall back to
     * uploadBizBeans. A courier success is saved as courier status "Y", and then the record is
     * reported through statusReporter, whose answer decides the final result.
     */
    private UploadResult uploadToExpCom(BizEnum bizEnum, BizBean bizBean, UploadTarget uploadTarget) {
        UploadResult uploadResult;
        ExpComSiteBean site = uploadTarget.getSite();

        String expComCode = uploadTarget.getToken();
        String accountType = uploadTarget.getBindingModel().getAccount_type();

        Logs.debug("app upload to expCom =" + expComCode + "-" + accountType + ";"
                + bizBean.getMailno() + ";" + uploadTarget.getSite().toString());

        if (expComCode.equals("yunda")) {
            if (yunDaUploadRepository == null)
                yunDaUploadRepository = new YunDaUploadRepository(bizDao);
            uploadResult = yunDaUploadRepository.uploadYunDaData(bizEnum, bizBean, uploadTarget);
        } else if (expComCode.equals("bestex")) {
            if (bestExpUploadService == null)
                bestExpUploadService = new BestExpUploadService(bizDao);

            uploadResult = bestExpUploadService.uploadBestExpData(bizEnum, bizBean, uploadTarget);

        } else if (expComCode.equals("zto")
                && ZztUploadRepository.isZZTBizUpload(bizEnum)) {

            // The courier path for "zto" is used only for a "ZZT" account whose site is not
            // flagged isSend; otherwise the record goes through uploadBizBeans.
            if ("ZZT".equals(accountType) && !site.isSend()) {

                if (zztUploadRepository == null)
                    zztUploadRepository = new ZztUploadRepository(bizDao);

                uploadResult = zztUploadRepository.uploadZZTExpData(bizEnum, bizBean, uploadTarget);

            } else {
                return uploadBizBeans(bizEnum, Collections.singletonList(bizBean));
            }
        } else {
            return uploadBizBeans(bizEnum, Collections.singletonList(bizBean));
        }

        Logger.info("appUploadExpComData result=" + expComCode + ";uploadResult=" + uploadResult.toString());

        if (uploadResult.isSuccess()) {
            bizBean.setExpComUploadStatus("Y");
            bizBean.setUploadTime(DateUtils.formatDateTime(new Date()));
            bizDao.update(bizBean);

            uploadResult = statusReporter.uploadBiz(bizEnum, bizBean);
        } else {
            // This exact failure message sends the record through uploadBizBeans instead.
            if ("使用摩西来上传数据".equals(uploadResult.getMessage())) {
                return uploadBizBeans(bizEnum, Collections.singletonList(bizBean));
            }
        }

        //上传成功
        if (uploadResult.isSuccess()) {
            // The overall upload status is set only after the status report succeeds, and the
            // shared counter drops by one.
            bizBean.setUploadStatus("Y");
            bizDao.update(bizBean);
            CounterManager.getInstance().decreaseCurrentCount(1);
        }

        return uploadResult;
    }

    /**
     * Builds the upload targets again from the current bindings and sites. An empty list sends
     * every round to uploadToMoses.
     */
    private List<UploadTarget> getAppUploadExpComList() {
        List<UploadTarget> expComBeanList = new ArrayList<>();

        for (String expComCode : expComCodes) {
            UserBindingModel userBindingModel = UserBindingDao.getInstance().findByExpcomCode(expComCode);
            if (userBindingModel != null) {

                ExpComSiteBean site = ExpComSiteDao.getInstance().findBySite(
                        expComCode,
                        userBindingModel.getSite_number(),
                        AppSettings.getInstance().getSite()
                );
                if (site != null && site.isExpComUpload()) {
                    expComBeanList.add(new UploadTarget(expComCode, userBindingModel, site));
                } else {
                    Logs.debug(site != null ? "getAppUploadExpComList=" + site.toString()
                            : "getAppUploadExpComList expComSite = null");
                }
            }
        }
        return expComBeanList;
    }

    /**
     * 返回上传时间间隔
     */
    private int getUploadInterval(UploadMode uploadMode) {

        // Returns 0 unless the mode is AutoUpload, the app is running and the camera-spot-interval
        // setting is on. In that case the scan interval setting is used with a floor of 2: a
        // setting of 1 gives 2, and a setting of 5 gives 5.
        int intervalMin = 0;
        if (uploadMode == UploadMode.AutoUpload) {
            if (BaseApplication.getInstance().isRunning()
                    && AppSettings.getInstance().isCameraSpotInterval()) {
                int scanTimeInterval = AppSettings.getInstance().getUploadScanTimeInterval();
                if (scanTimeInterval < 2) {
                    scanTimeInterval = 2;
                }
                intervalMin = scanTimeInterval;//根据用户设置确定时间间隔
            }

            Logger.info("interval=" + intervalMin);
        }

        return intervalMin;
    }

    /**
     * Batch size from the setting only when it lies in 2..999, else 1.
     */
    private int getUploadLimit() {
        int multiple = AppSettings.getInstance().getUploadMultiple();
        if (multiple > 1 && multiple < 1000) {
            return multiple;
        }
        return 1;
    }

    private boolean isUploadableBiz(BizEnum bizEnum) {
        // Every business type except Gp_ModifyExpcom may take the courier route.
        return bizEnum != BizEnum.Gp_ModifyExpcom;
    }


    /**
     * Sums the pending counts for this scan type across all target tokens; true when any target
     * has records.
     */
    private boolean hasPendingUpload(List<UploadTarget> expComList, BizEnum bizEnum) {
        long count = 0;
        for (UploadTarget uploadTarget : expComList) {
            count = count + bizDao.countPendingByExpcom(bizEnum.getScanType(), uploadTarget.getToken());
        }

        return count > 0;
    }

    private void sendResultToMain(UploadResult uploadResult) {
        Handler handler = mainHandler;
        if (handler != null) {
            // obtainMessage(18) leaves arg1 at 0, which the main handler reads as the final result
            // for a type.
            Message message = handler.obtainMessage(18);
            message.obj = uploadResult;
            handler.sendMessage(message);
        }
    }

    private void sendRoundFailureToMain(UploadResult uploadResult) {
        Handler handler = mainHandler;
        if (handler != null) {
            // arg1 1 marks a failed round that will be retried, so the main handler keeps the type
            // queued.
            handler.sendMessage(handler.obtainMessage(18, 1, 0, uploadResult));
        }
    }

    /**
     * Appends a line to today's upload record file, which UploadRecordActivity lists.
     */
    private void recordUpload(String result) {
        // A write failure is only logged and does not affect the upload.
        try {
            FileUtil.writeFile(UploadFileUtils.createUploadFile(), DateUtils.formatDateTime(new Date()) + " " + result + "\n", true);
        } catch (IOException e) {
            Logger.logThrowable("upload record", e);
        }
    }

    private void onBatchSent() {

    }

    /**
     * Runs upload rounds for one type and sends exactly one final message 18. An early return also
     * sends that message, so the type's name is always released.
     */
    private void uploadBizList(BizEnum bizEnum, UploadMode uploadMode,
                               List<UploadTarget> uploadTargetList) {
        Logger.info("upload,thread=" + Looper.myLooper() + ",bizEnum=" + bizEnum.getName()
                + ";uploadMode=" + uploadMode.toString());

        String scanType = bizEnum.getScanType();
        // With nothing pending, the result has an empty message, so the main handler shows no
        // toast but still releases the type.
        if (bizDao.countPendingUpload(scanType) == 0) {
            sendResultToMain(new UploadResult(bizEnum, true, ""));
            return;
        }

        int limit = getUploadLimit();

        statusReporter.setRetryEnabled(false);
        UploadResult totalResult = new UploadResult(bizEnum, true, "");

        UploadResult uploadResult;

        long unSendCount;
        long uploadCount = 0;
        int failCount = 0;

        // Rounds continue while records are pending. Only failed rounds count, so the loop stops
        // after the fourth failure or after a round that sent nothing.
        do {
            unSendCount = bizDao.countPendingUpload(scanType);
            Logger.info("unSendCount=" + unSendCount);
            if (unSendCount == 0) break;

            // The courier route needs at least one target, an uploadable type and a pending record
            // for some target token; otherwise the round goes through uploadToMoses.
            if (uploadTargetList.size() > 0
                    && isUploadableBiz(bizEnum) && hasPendingUpload(uploadTargetList, bizEnum)) {
                uploadResult = uploadToExpComServers(bizEnum, getUploadInterval(uploadMode), limit, uploadTargetList);
            } else {
                uploadResult = uploadToMoses(bizEnum, getUploadInterval(uploadMode), limit, uploadTargetList);
            }

            if (uploadResult.isSuccess()) {
                // Pending records younger than the interval are not listed, so a round that sends
                // nothing ends the loop.
                if (uploadResult.getSuccessCount() == 0) break;
                uploadCount += uploadResult.getSuccessCount();
            } else {
                // Failures 1 to 3 are sent as interim reports, and the fourth ends the loop as the
                // final failure. A failed round is followed at once by another round while records
                // remain pending.
                failCount++;
                if (failCount > 3) {
                    totalResult = new UploadResult(bizEnum, false, uploadResult.getMessage());
                } else {
                    sendRoundFailureToMain(uploadResult);
                }
            }
        } while (failCount <= 3);

        // The shared counters are reset from the database totals rather than adjusted.
        long pendingCount = bizDao.countPending();
        long todayCount = bizDao.countToday();
        CounterManager.getInstance().setCounts((int) pendingCount, (int) todayCount);

        // totalResult is set to failed only when the loop ended after the fourth failure.
        if (totalResult.isSuccess()) {
            String msg = bizEnum.getName() + "数据上传成功";
            totalResult.setMessage(msg);
        }
        // The count includes records sent in successful rounds even when the final result is a
        // failure.
        totalResult.setSuccessCount(uploadCount);
        totalResult.setBizEnum(bizEnum);

        sendResultToMain(totalResult);

    }

    private void uploadDataOnWork(BizEnum bizEnum, UploadMode uploadMode) {
        Logger.info("UploadHandleThread,uploadDataOnWork");

        // Targets are rebuilt for each command, so binding or site changes take effect on the next
        // upload.
        List<UploadTarget> expComList = getAppUploadExpComList();

        uploadBizList(bizEnum, uploadMode, expComList);
    }

    /**
     * For each target whose site enables this business type, lists all pending records and handles
     * them one at a time. A record with a dispatch type goes straight through uploadBizBeans. A
     * record already accepted by the courier is only reported. Any other record goes to
     * uploadToExpCom. Targets without that flag are sent in batches of limit instead.
     */
    private UploadResult uploadToExpComServers(BizEnum bizEnum, int intervalMin, int limit,
                                               List<UploadTarget> uploadTargetList) {

        UploadResult uploadResult;
        Logger.info("uploadToExpComServer");
        long uploadCount = 0;
        String failReason = "";
        for (UploadTarget uploadTargetCompany : uploadTargetList) {
            if (uploadTargetCompany.getSite().isBizEnumUpload(bizEnum)) {
                List<BizBean> bizBeanList = bizDao.listPending(bizEnum.getScanType(), intervalMin, uploadTargetCompany);
                for (BizBean bizBean : bizBeanList) {

                    if (StringUtils.isNotBlank(bizBean.getDispatchType())) {
                        uploadResult = uploadBizBeans(bizEnum, Collections.singletonList(bizBean));
                        if (uploadResult.isSuccess()) {
                            uploadCount++;
                        } else {
                            failReason = uploadResult.getMessage();
                        }
                    } else if (bizBean.isExpComUploaded()) {
                        uploadResult = statusReporter.uploadBiz(bizEnum, bizBean);
                        if (uploadResult.isSuccess()) {
                            bizBean.setUploadStatus("Y");
                            bizDao.update(bizBean);
                            CounterManager.getInstance().decreaseCurrentCount(1);
                            uploadCount++;
                        } else {
                            failReason = uploadResult.getMessage();
                        }
                    } else {
                        uploadResult = uploadToExpCom(bizEnum, bizBean, uploadTargetCompany);
                        if (uploadResult.isSuccess()) {
                            uploadCount++;
                        } else {
                            failReason = uploadResult.getMessage();
                        }
                    }
                }
            } else {
                List<BizBean> bizBeanList;
                do {
                    // The offset stays 0; the loop ends when the query returns nothing or when a
                    // batch fails.
                    bizBeanList = bizDao.listPendingByType(bizEnum.getScanType(), intervalMin, limit, 0, uploadTargetCompany);

                    if (bizBeanList != null && bizBeanList.size() > 0) {
                        uploadResult = uploadBizBeans(bizEnum, bizBeanList);
                        if (uploadResult.isSuccess()) {
                            uploadCount += uploadResult.getSuccessCount();
                        } else {
                            // the same batch would be fetched again, so stop here
                            failReason = uploadResult.getMessage();
                            break;
                        }
                    }

                } while (bizBeanList != null && bizBeanList.size() > 0);
            }
        }

        // Any failure makes the whole round fail with the last reason, and its success count is
        // dropped.
        if (StringUtils.isNotBlank(failReason)) {
            return new UploadResult(bizEnum, false, failReason);
        }
        return new UploadResult(bizEnum, true, "", uploadCount);
    }

    /**
     * Pages through pending records at offset index * limit, and index advances after every batch,
     * success or not. With limit 10 the offsets are 0, 10, 20 and so on, until a query returns
     * nothing.
     */
    private UploadResult uploadToMoses(BizEnum bizEnum, int intervalMin, int limit,
                                       List<UploadTarget> uploadTargetList) {
        Logger.info("uploadToMoses,limit=" + limit + "index=0;interval=" + intervalMin);

        long uploadCount = 0;
        String failReason = "";

        int index = 0;
        UploadResult uploadResult;
        while (true) {

            List<BizBean> bizBeanList = bizDao.listPendingForUpload(
                    bizEnum.getScanType(), limit, intervalMin, index * limit, uploadTargetList);

            if (bizBeanList == null || bizBeanList.size() <= 0) break;
            index++;
            uploadResult = uploadBizBeans(bizEnum, bizBeanList);
            if (uploadResult.isSuccess()) {
                onBatchSent();
                uploadCount += uploadResult.getSuccessCount();
            } else {
                // A failed batch does not stop the paging; only the last reason is kept, and it
                // makes the round fail.
                failReason = uploadResult.getMessage();
                Logger.info("上传失败=" + failReason);
            }
        }

        Logger.info("bizBeanList is null or empty");
        Logger.info("successCount=" + uploadCount);

        if (StringUtils.isNotBlank(failReason)) {
            return new UploadResult(bizEnum, false, failReason);
        }
        return new UploadResult(bizEnum, true, "", uploadCount);
    }

    /**
     * 数据上传至摩西
     */
    private UploadResult uploadBizBeans(BizEnum bizEnum, List<BizBean> bizBeanList) {
        // Every non-courier upload in this class passes through here to statusReporter.
        return statusReporter.uploadBizList(bizEnum, bizBeanList);
    }

    /**
     * Must run after start(), since getLooper only returns the looper of a started thread. It also
     * creates statusReporter, which the upload methods need.
     */
    public void initHandlers() {
        workHandler = new Handler(getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                // For message 17, obj is the BizEnum and arg1 is the UploadMode ordinal set in
                // sendUploadCmd.
                if (msg.what == 17) {
                    BizEnum bizEnum = (BizEnum) msg.obj;
                    UploadMode uploadMode = UploadMode.getUpload(msg.arg1);

                    uploadDataOnWork(bizEnum, uploadMode);
                }

                // Returning true consumes every message, including unknown ones.
                return true;
            }
        });

        mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(@NonNull Message message) {

                if (message.what == 18) {
                    Logger.info("mainHandler," + Looper.myLooper());
                    UploadResult uploadResult = (UploadResult) message.obj;

                    String msg = "";
                    if (uploadResult != null) {
                        Logger.info("mainHandler,UploadResult=" + uploadResult.toString());

                        if (uploadResult.getBizEnum() != null) {
                            msg = uploadResult.getBizEnum().getName() + ":";
                            // Only the final message 18 for a type removes its name; failure
                            // reports sent between retries carry arg1 1 and keep it queued.
                            if (message.arg1 == 0)
                                uploadingBizNames.remove(uploadResult.getBizEnum().getName());
                        }

                        Logger.info("uploadingBiz=" + uploadingBizNames.size());
                        // The counter resumes only when no type is left queued.
                        if (uploadingBizNames.isEmpty())
                            CounterManager.getInstance().resume();
                        // A success with a blank message is neither toasted nor recorded; every
                        // failure is both.
                        if (uploadResult.isSuccess()) {
                            if (StringUtils.isNotBlank(uploadResult.getMessage())) {
                                ToastUtils.show2(uploadResult.getMessage());
                                recordUpload(msg + uploadResult.getMessage() + " 上传" + uploadResult.getSuccessCount() + "条");
                            }
                        } else {
                            ToastUtils.showLong(msg + uploadResult.getMessage());
                            recordUpload(msg + uploadResult.getMessage());
                        }

                    }

                    // The running flag is cleared only by a final result, not by interim failure
                    // reports.
                    if (message.arg1 == 0)
                        CounterManager.getInstance().setRunning(false);
                }

                return true;
            }
        });

        statusReporter = new UploadRepository(bizDao);

    }

    /**
     * Drops queued commands and results. With both handlers null, later sendUploadCmd calls queue
     * nothing and later results are not delivered. The thread's looper is not quit here.
     */
    public void release() {
        workHandler.removeMessages(17);
        mainHandler.removeMessages(18);
        workHandler = null;
        mainHandler = null;
    }

    public void sendUploadCmd(UploadMode uploadMode, BizEnum... bizEnums) {
        Logger.info("sendUploadCmd bizEnums=" + bizEnums.length);
        for (BizEnum bizEnum : bizEnums) {
            // A type already queued or in progress is skipped. Its name is added before the
            // message is posted.
            if (workHandler != null && !uploadingBizNames.contains(bizEnum.getName())) {
                uploadingBizNames.add(bizEnum.getName());
                Message msg = workHandler.obtainMessage(17, bizEnum);
                // The mode travels as its ordinal and is decoded with UploadMode.getUpload on the
                // worker.
                msg.arg1 = uploadMode.ordinal();
                workHandler.sendMessage(msg);
                Logger.info("sendUploadCmd threadHandler sendMessage " + bizEnum.getName());
            }
        }
        // Pauses the counter while any type remains queued; the main handler resumes it once the
        // last one reports.
        if (!uploadingBizNames.isEmpty())
            CounterManager.getInstance().pause();
    }
}
