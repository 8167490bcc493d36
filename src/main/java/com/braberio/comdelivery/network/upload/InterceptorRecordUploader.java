/*
 * Sends locally stored interceptor scan records to the server one at a time and marks each
 * accepted record as uploaded. Callers use the shared instance: uploadInterceptorRecords reads the
 * pending list from InterceptorRecordDao and passes each record to uploadRecord, and isUploading
 * reports whether a pass is running.
 */
package com.braberio.comdelivery.network.upload;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.InterceptorRecordDao;
import com.braberio.comdelivery.data.db.res.InterceptorRecordBean;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.library.log.Logs;

import java.util.List;

import retrofit2.Call;

public class InterceptorRecordUploader {

    private static InterceptorRecordUploader instance;
    /**
     * Set at the start and cleared at the end of uploadInterceptorRecords; volatile so a thread
     * polling isUploading sees the change.
     */
    private volatile boolean uploading;
    private InterceptorRecordUploader() {
    }

    public static InterceptorRecordUploader getInstance() {
        if (instance == null) {
            synchronized (InterceptorRecordUploader.class) {
                if (instance == null) {
                    instance = new InterceptorRecordUploader();
                }
            }
        }
        return instance;
    }

    /**
     * 上传记录
     */
    private void uploadRecord(InterceptorRecordBean bean) throws Exception {

        // 仅接口数据上传, 无 image.
        Call<BaseResponse> call = ApiClient.recordScanLog(
                bean.getMailno(),
                bean.getGoods_id(),
                bean.getScan_time(),
                bean.getScan_user());
        try {
            // Synchronous call on the calling thread; any reply other than the exact string "true"
            // leaves the record unchanged.
            BaseResponse result = call.execute().body();
            if (result.getResult().equals("true")) {
                bean.setUpload_status("Y");
                InterceptorRecordDao.getInstance().update(bean);
            }
        } catch (Exception e) {
            // A failure here is logged and swallowed, so the loop in uploadPendingRecords goes on
            // with the next record.
            e.printStackTrace();
            Logs.errorThrowable("uploadInterceptorRecords failed:", e);
        }
    }

    private void uploadPendingRecords() throws Exception {
        List<InterceptorRecordBean> records = InterceptorRecordDao.getInstance().listPendingUpload();
        // A null or empty list ends the pass without any network call.
        if (records == null || records.isEmpty()) {
            return;
        }
        for (InterceptorRecordBean record : records) {
            uploadRecord(record);
        }
    }

    public boolean isUploading() {
        return uploading;
    }

    public void uploadInterceptorRecords() {
        uploading = true;
        try {
            uploadPendingRecords();
        } catch (Exception e) {
            e.printStackTrace();
            Logs.errorThrowable("uploadInterceptorRecords failed:", e);
        }
        // Reached after a normal pass and after a logged exception alike, since the catch above
        // swallows it.
        uploading = false;
    }

}
