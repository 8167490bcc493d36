/*
 * Runs one upload pass on a worker thread for the given business types, sending pending scan
 * records to the server as Base64-encoded JSON batches and reporting to a handler. run pauses the
 * CounterManager, then for each type calls uploadByScanType up to four times; that method pages
 * through pending records, uploads images first for signing and go-back-in records, and sends each
 * batch through uploadBizList. A batch rejected for a login reason triggers resetLogin and one
 * retry of the same batch. run posts message 114 per type, an extra 114 when no type had anything
 * to send or fail, then message 115, and resumes the counter.
 */
package com.braberio.comdelivery.network.upload;

import android.os.Handler;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.util.MessageFormatter;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.network.response.LoginResponse;
import com.braberio.comdelivery.network.response.UploadPicturesResponse;
import com.braberio.comdelivery.network.response.UploadResponse;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.error.NetworkException;
import com.braberio.library.log.Logs;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.util.Base64Utils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.NetworkUtils;
import com.braberio.library.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class UploadExecuteRunnable implements Runnable {

    private Gson gson = new Gson();
    private BizEnum[] bizEnums;
    private Handler handler;
    /**
     * Together with the app's running state, decides whether pending counts in run include only
     * records older than the scan interval.
     */
    private UploadMode uploadMode;//上传模式

    private BizDao bizDao;

    public UploadExecuteRunnable(Handler handler, UploadMode uploadMode, BizEnum[] bizEnums) {
        this.handler = handler;
        this.bizEnums = bizEnums;
        this.uploadMode = uploadMode;
        bizDao = new BizDao();
    }

    /**
     * Sends the whole list in one request. The list is serialized to JSON, turned into bytes with
     * the platform charset and Base64-encoded. An HTTP error or empty body throws with the status
     * code. A result of "true" marks every record uploaded and returns the list size. Any other
     * result throws with the server remark passed through MessageFormatter, or a fixed message
     * when the remark is null.
     */
    private int uploadBizList(List<BizBean> bizList) throws Exception {

        int uploadCount = bizList.size();
        String json = gson.toJson(bizList);
        String b64 = Base64Utils.bytesToBase64(json.getBytes());

        StringBuilder mailnoSb = new StringBuilder();
        for (BizBean bizBean : bizList) {
            mailnoSb.append(bizBean.getMailno()).append(",");
        }
        Logs.debug("upload_request_data_count=" + uploadCount + ",上传单号:" + mailnoSb.toString());

        Response<UploadResponse> execute = ApiClient.uploadScan(b64).execute();
        UploadResponse response = execute.body();
        if (!execute.isSuccessful() || response == null) {
            throw new NetworkException("上传错误!" + execute.code() + " " + execute.message());
        }

        Logs.debug("upload_result=" + response.toString());

        if ("true".equals(response.getResult())) {
            markUploaded(bizList);
            // Lowers the shared pending counter by the number of records just accepted.
            CounterManager.getInstance().decreaseCurrentCount(bizList.size());
            return uploadCount;
        }

        String message = response.getRemark();
        if (message == null) {
            message = "上传错误!";
        } else {
            message = MessageFormatter.format(message);
        }
        throw new NetworkException(message);
    }

    /**
     * Batch size comes from the setting only when it lies in 2..999. For example, 50 gives 50,
     * while 0, 1 or 1000 give 1.
     */
    private int getUploadLimit() {
        int multiple = AppSettings.getInstance().getUploadMultiple();
        if (multiple > 1 && multiple < 1000) {
            return multiple;
        }
        return 1;
    }

    /**
     * Every record gets status "Y" and the current time, then one updateAll writes the whole
     * batch.
     */
    private void markUploaded(List<BizBean> bizBeanList) throws Exception {
        for (BizBean bizBean : bizBeanList) {
            bizBean.setUploadStatus("Y");
            bizBean.setUploadTime(DateUtils.formatDateTime(new Date()));
        }
        bizDao.updateAll(bizBeanList);
    }

    /**
     * Refreshes the session id by logging in again with the stored user code, password and branch
     * code. It returns early when the app is not in a logged-in state. Every failure, including no
     * network, is only logged, so the caller's retry goes ahead with the old sid.
     */
    private void resetLogin() {
        Logs.debug("resetLogin");
        try {
            if (!NetworkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                throw new NetworkException("网络不可用!");
            }
            if (!AppSettings.getInstance().isLoginStatus()) return;

            Response<LoginResponse> execute = ApiClient.loginCall(
                    AppSettings.getInstance().getUserCode(),
                    AppSettings.getInstance().getUserPasswd(),
                    AppSettings.getInstance().getBranchCode()).execute();

            if (!execute.isSuccessful())
                throw new NetworkException("重新登录失败");
            LoginResponse response = execute.body();

            if (response == null) {
                throw new NetworkException("重新登录失败");
            }
            String result = response.getResult();
            // The sid is replaced only on a "true" result; a blank or other result leaves it
            // unchanged.
            if (StringUtils.isNotBlank(result)) {
                if (result.equals("true")) {
                    AppSettings.getInstance().setSid(response.getSid());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.debugThrowable("upload login error", e);
        }
    }

    /**
     * @param intervalMin 查询多少分钟前的数据
     * @return 上传成功数量
     */
    private long uploadByScanType(BizEnum bizBeanEnum, String scanType, int intervalMin) throws Exception {
        // Batch size for the data upload; forced to 1 below when images must go first, so each
        // image failure blocks only its own record.
        int limit = getUploadLimit();

        // Images are uploaded only when the DAO reports local images for this scan type and the
        // type is Gp_Sign or Gp_GoBackIn.
        boolean needUploadImg = bizDao.hasLocalImage(scanType)
                && (bizBeanEnum == BizEnum.Gp_Sign || bizBeanEnum == BizEnum.Gp_GoBackIn);

        if (needUploadImg) limit = 1;
        Logs.debug("limit=" + limit);
        long successCount = 0;
        String errorMsg = "";
        int index = 0;
        // Pages through pending records at offset index * limit until a query returns nothing.
        while (true) {
            List<BizBean> bizBeanList = bizDao.listPendingUpload(scanType, limit, intervalMin, index * limit);

            if (bizBeanList == null || bizBeanList.size() == 0) {
                break;
            }
            Logs.debug("upload biz_list=" + bizBeanList.size());

            long countBefore = successCount;
            // Any image failure in the batch skips the data upload for the whole batch and leaves
            // the reason in errorMsg.
            boolean imgUploadSuccess = true;
            if (needUploadImg) {
                for (BizBean bizBean : bizBeanList) {
                    String imgLocalPath = bizBean.getImg_local_path();

                    // Records without an image path, or whose images are already marked uploaded,
                    // are passed over.
                    if (StringUtils.isNotBlank(imgLocalPath) && !bizBean.isUploadedImg()) {
                        try {
                            List<String> urlArr = uploadImages(bizBeanEnum, bizBean, imgLocalPath);
                            if (urlArr != null && urlArr.size() > 0) {
                                bizBean.setIs_img(1);
                                bizDao.update(bizBean);
                            } else {
                                errorMsg = "图片上传失败";
                                imgUploadSuccess = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorMsg = "图片上传失败," + e.getMessage();
                            imgUploadSuccess = false;
                        }
                    }
                }
            }
            if (imgUploadSuccess) {

                boolean updateAccount = false;//重新登录标志
                // Keeps the error from before this batch's upload attempt.
                String lastError = errorMsg;

                try {
                    successCount += uploadBizList(bizBeanList);
                } catch (Exception e) {
                    e.printStackTrace();

                    Logs.debugThrowable("doPostUpload", e);
                    errorMsg = e.getMessage();

                    // These two server messages mean the session was taken over on another device
                    // or is missing, so a re-login and one retry follow.
                    if (StringUtils.isNotBlank(errorMsg)
                            && (errorMsg.contains("用户已在其他设备中登录")
                            || errorMsg.contains("用户未登录"))) {
                        updateAccount = true;
                    }

                }
                if (updateAccount) {
                    resetLogin();
                    try {
                        successCount += uploadBizList(bizBeanList);
                        // the batch went up after all, so its login error no longer stands
                        errorMsg = lastError;
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorMsg = e.getMessage();

                    }
                }
            }


            // After a batch with no success, the offset moves forward by limit, so that batch is
            // passed over by the next query. After a success the same offset is read again. For
            // example, with limit 10 a failed batch at offset 0 makes the next query start at 10.
            if (successCount == countBefore) index++;
        }
        // Any error still recorded turns the whole call into an exception, even when some batches
        // succeeded. The caller then receives the message without the count.
        if (StringUtils.isNotBlank(errorMsg)) {
            String msg = "数据上传失败!";
            if (successCount > 0)
                msg = "部分数据上传失败!";
            throw new Exception(msg + "Reason:" + errorMsg);
        }
        return successCount;
    }

    /**
     * Starts the interceptor record upload only when the shared uploader reports it is not already
     * running.
     */
    private void ensureUploadServiceRunning() {
        if (!InterceptorRecordUploader.getInstance().isUploading()) {
            InterceptorRecordUploader.getInstance().uploadInterceptorRecords();
        }
    }

    /**
     * Returns the URL list from the server, or null when no image data could be read; the caller
     * treats null as an image failure.
     */
    private List<String> uploadImages(BizEnum bizEnum, BizBean bizBean, String imgFilePath) throws Exception {
        List<String> imageDataList = new ArrayList<>();

        //处理多图数据
        if (imgFilePath.contains(";")) {
            // Several paths separated by ";" are each encoded without an existence check.
            String[] imgPath = imgFilePath.split(";");
            for (String path : imgPath) {
                String imageData = Base64Utils.filePathToBase64(path);
                imageDataList.add(imageData);
            }

        } else {
            // A missing single file gets one 2-second wait and a second check; if it is still
            // missing, no image data is added.
            if (!FileUtil.exists(imgFilePath)) {
                try {
                    Logger.info("延迟");
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (FileUtil.exists(imgFilePath)) {
                String imageData = Base64Utils.filePathToBase64(imgFilePath);
                imageDataList.add(imageData);
            }
        }

        if (imageDataList.isEmpty()) {
            return null;
        }

        // The paper type sent is "signed" for Gp_Sign and "goback" for every other type.
        String paperType = "goback";
        if (bizEnum == BizEnum.Gp_Sign) {
            paperType = "signed";
        }

        Response<UploadPicturesResponse> execute =
                ApiClient.uploadPictures(bizBean.getMailno(),
                        bizBean.getExpcom(), paperType, imageDataList, bizBean.getTime()).execute();
        UploadPicturesResponse body = execute.body();
        Logs.debug("upload_img_result=" + body.toString());

        // A "true" result returns the URL list. Any other result throws with the formatted remark,
        // or a fixed message when the remark is null.
        if ("true".equals(body.getResult())) {
            return body.getUrl_arr();
        }

        String message = body.getRemark();
        if (message == null) {
            message = "上传错误!";
        } else {
            message = MessageFormatter.format(message);
        }
        throw new NetworkException(message);
    }

    @Override
    public void run() {
        Logs.debug("UploadExecuteRunnable run,bizEnums(" + (bizEnums != null));

        ensureUploadServiceRunning();

        // The counter stays paused for the whole pass and is resumed at the end of run.
        CounterManager.getInstance().pause();

        int uploadScanTimeInterval = AppSettings.getInstance().getUploadScanTimeInterval();

        // With auto-upload on and the app running, the interval is raised to at least 2 minutes; a
        // setting of 0 becomes 2.
        if (AppSettings.getInstance().isAutoUpload()
                && BaseApplication.getInstance().isRunning()
                && uploadScanTimeInterval < 2) {
            uploadScanTimeInterval = 2;//默认延迟2分钟上传
        }

        int totalNONESuccess = 0;

        for (BizEnum bizEnum : bizEnums) {

            Logs.debug("UploadExecuteRunnable bizEnum=" + bizEnum.getName());

            long unUploadCount;
            // Because && binds tighter than ||, the time-filtered count is used either in auto
            // mode with a positive interval or whenever the app is running.
            if (uploadMode == UploadMode.AutoUpload && uploadScanTimeInterval > 0
                    || BaseApplication.getInstance().isRunning()) {
                Logs.debug("unUploadCountByScanTypeBy5MinBefore");
                unUploadCount = bizDao.countPendingBeforeMinutes(bizEnum.getScanType(), uploadScanTimeInterval);
            } else {
                Logs.debug("unUploadCountByScanType");
                unUploadCount = bizDao.countPendingUpload(bizEnum.getScanType());
            }
            // Holds the count of records pending before any pass, which is later compared with
            // what was uploaded.
            UploadResult uploadResult = new UploadResult(bizEnum, true);

            Logs.debug("unUploadCount=" + unUploadCount);
            String failReason = "";
            int attemptCount = 0;
            long uploadCount = 0;

            // At most four passes run (attemptCount 0 to 3), and the loop stops earlier once
            // nothing is pending.
            do {
                long unUploadCount2;
                if (uploadMode == UploadMode.AutoUpload && uploadScanTimeInterval > 0
                        || BaseApplication.getInstance().isRunning()) {
                    unUploadCount2 = bizDao.countPendingBeforeMinutes(bizEnum.getScanType(), uploadScanTimeInterval);
                } else
                    unUploadCount2 = bizDao.countPendingUpload(bizEnum.getScanType());

                Logs.debug("unUploadCount=" + unUploadCount2);
                // With the time filter, records younger than the interval are not counted, so they
                // can end the loop while still unsent.
                if (unUploadCount2 == 0) break;
                try {
                    uploadCount += uploadByScanType(bizEnum, bizEnum.getScanType(), uploadScanTimeInterval);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logs.debugThrowable("upload", e);
                    // Only the latest failure message is kept, and a later successful pass does
                    // not clear it.
                    failReason = e.getMessage();
                }
                attemptCount++;
            } while (attemptCount <= 3);

            // Only a type with nothing uploaded and no error counts here, so the "没有未发数据" notice
            // goes out only when every type ended that way.
            if (uploadCount == 0 && failReason.isEmpty()) {//本次数据上传为0条
                totalNONESuccess++;
            }

            String msg = bizEnum.getName() + "上传" + uploadCount + "条数据成功!";
            uploadResult.setSuccess(true);
            // Success is judged against the count taken before the passes. For example, 10 pending
            // and 7 uploaded reports a failure with the last reason.
            if (uploadCount < unUploadCount) {
                msg = bizEnum.getName() + "上传数据失败!原因:" + failReason;
                uploadResult.setSuccess(false);
            }
            uploadResult.setMessage(msg);
            uploadResult.setScanType(bizEnum.getScanType());

            // Message 114 is posted once per business type, success or failure.
            handler.obtainMessage(114, uploadResult)
                    .sendToTarget();

        }

        if (totalNONESuccess == bizEnums.length) {
            handler.obtainMessage(114,
                    new UploadResult(null, true, "没有未发数据")
            ).sendToTarget();
        }

        // Message 115 marks the end of the whole pass, after all per-type messages.
        handler.obtainMessage(115).sendToTarget();

        CounterManager.getInstance().resume();
    }
}
