/*
 * Uploads each interceptor record that the DAO lists as pending, one synchronous call per record
 * on the calling thread. A record the server accepts is deleted locally, and a rejection is posted
 * to the handler as message 114 with the server's remark. run loads the list and walks it. A
 * failure on one record is logged and does not stop the records after it.
 */
package com.braberio.comdelivery.network.upload;

import android.os.Handler;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.data.db.res.InterceptorBackServiceBean;
import com.braberio.comdelivery.network.response.BaseResponse;
import com.braberio.comdelivery.dao.InterceptorBackServiceDao;
import com.braberio.library.log.Logs;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class InterceptorUploadRunnable implements Runnable {

    /**
     * Receives message 114 for each record the server rejects.
     */
    private Handler handler;

    public InterceptorUploadRunnable(Handler handler) {
        this.handler = handler;
    }

    /**
     * A record stays in the local store unless the server answers "true", so a rejected or failed
     * record is not removed here.
     */
    private void uploadInterceptorRecord(InterceptorBackServiceBean model) throws Exception {
        Call<BaseResponse> call = ApiClient.scanBreak(model);
        BaseResponse baseResponse;
        try {

            Response<BaseResponse> execute = call.execute();
            baseResponse = execute.body();

            if (baseResponse.getResult().equals("true")) {
                model.setUpload_status("Y");
                InterceptorBackServiceDao.getInstance().delete(model);
            } else {
                // The UploadResult carries no business type, a false flag and the server's remark,
                // so the receiver can tell it apart from per-type results.
                handler.obtainMessage(114,
                        new UploadResult(null, false, baseResponse.getRemark())
                ).sendToTarget();
                Logs.debug("uploadInterceptorRecord" + baseResponse.toString());
            }

        } catch (Exception e) {
            // Network and parsing failures end up here and are only logged, so the loop in
            // uploadAllInterceptorRecords goes on with the next record.
            e.printStackTrace();
            Logs.debugThrowable("uploadInterceptorRecord failed:", e);
        }

    }

    private void uploadAllInterceptorRecords() throws Exception {
        List<InterceptorBackServiceBean> interceptorBeanList = InterceptorBackServiceDao.getInstance()
                .listPendingUpload();

        // A null or empty list sends nothing and posts no message.
        if (interceptorBeanList != null && !interceptorBeanList.isEmpty()) {
            for (InterceptorBackServiceBean model : interceptorBeanList) {
                uploadInterceptorRecord(model);
            }
        }
    }



    @Override
    public void run() {
        try {
            uploadAllInterceptorRecords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
