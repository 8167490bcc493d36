/*
 * Uploads business scan records (BizBean) to the server and reports each outcome as an
 * UploadResult. uploadBizList handles a batch: for sign and goback types it first sends each
 * record's photos to the picture server and stores the returned URLs in the record, then posts the
 * remaining records as one Base64-encoded JSON batch, logging in again and retrying once if the
 * reply says the session was lost. uploadBiz handles one record: it builds a push entry describing
 * the step and the isExpComUploaded result and posts it through the same endpoint. The BizDao
 * passed in is written whenever a record changes state.
 */
package com.braberio.comdelivery.network.upload;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.network.entity.RetSendBizBean;
import com.braberio.comdelivery.network.response.LoginResponse;
import com.braberio.comdelivery.network.response.UploadPicturesResponse;
import com.braberio.comdelivery.network.response.UploadResponse;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.util.DeliveryHelper;
import com.braberio.comdelivery.util.MessageFormatter;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.thread.task.CounterManager;
import com.braberio.library.error.NetworkException;
import com.braberio.library.log.Logs;
import com.braberio.library.util.Base64Utils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.NetworkUtils;
import com.braberio.library.util.StringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

public class UploadRepository {

    /**
     * Local store; written after image URLs come back and after a batch is accepted.
     */
    private BizDao database;
    private Gson gson;

    public UploadRepository(BizDao database) {
        this.database = database;
        gson = new Gson();
    }

    // 无操作
    public void setRetryEnabled(boolean retry) {
    }

    // 批量上传
    // 仅非图片信息, 签收和问题件如需带上图片必须独立出来上传.
    private UploadResult uploadBatch(BizEnum bizEnum, List<BizBean> bizBeans) {

        try {
            int bizSize = bizBeans.size();
            // The whole list becomes one JSON array, Base64-encoded from its default-charset
            // bytes, and is sent as a single string.
            String bizBelsData = gson.toJson(bizBeans);
            byte[] jsonBytes = bizBelsData.getBytes();
            String encodeInfo = Base64Utils.bytesToBase64(jsonBytes);

            String mailNos = "";
            StringBuilder builder = new StringBuilder();
            // Mail numbers are joined only for the debug log, each followed by a comma, so two
            // records give "A,B,".
            for (BizBean bean : bizBeans) {
                builder.append(bean.getMailno()).append(",");
            }
            mailNos = builder.toString();
            Logs.debug("upload_request_data_count="+bizSize+",上传单号:"+mailNos);
            // If the body is null, the call on it below throws and the catch at the end returns a
            // failed result.
            UploadResponse response = ApiClient.uploadScan(encodeInfo).execute().body();
            Logs.debug("upload_result=" + response.toString());
            // Only the exact string "true" counts as success; any other value, including null,
            // takes the error path.
            if ("true".equals(response.getResult())) {
                UploadResult jobInfo;
                for (BizBean bizBean : bizBeans) {
                    bizBean.setUploadStatus("Y");    // 上传成功
                    bizBean.setUploadTime(DateUtils.formatDateTime(new Date()));   //更新上传时间
                }
                // 一次性上传完成，递减=批量扫描单据数.
                CounterManager.getInstance().decreaseCurrentCount(bizBeans.size());
                // Persists status Y and the upload time set in the loop above for every record in
                // the batch.
                database.updateAll(bizBeans);
                // successCount is the number of records sent, e.g. 3 for a batch of three.
                jobInfo = new UploadResult(bizEnum,true, "上传成功", bizBeans.size());
                return jobInfo;
            } else {
                String error = response.getRemark();
                // A missing remark becomes a fixed generic message; otherwise the remark goes
                // through MessageFormatter first.
                if (null == error) error="上传错误!";
                else error= MessageFormatter.format(response.getRemark());
                return new UploadResult(bizEnum, false, error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.debugTagged("upload_result error=",e.getMessage());
            // Network and parsing failures end here; this message is what uploadBizList searches
            // for login errors.
            return new UploadResult(bizEnum, false, DeliveryHelper.getErrorMessage(e));
        }

    }
    /*只有签收和问题件才带图片*/
    private boolean needsImageUpload(BizEnum type) {
        return type == BizEnum.Gp_Sign || type == BizEnum.Gp_GoBackIn;
    }

    /* 上传图片到图片服务器 */
    private UploadResult uploadImage(BizEnum type,BizBean bizBelBean) {

        String imgPath = bizBelBean.getImg_local_path();

        // 所有图片均已上传至图片服务器, 不再上传.
        if (bizBelBean.isUploadedImg() == false) {
            try {

                // Throws when the picture server rejects the upload; that is caught below and
                // returned as a failure carrying the exception text.
                List<String> result_image_urls = uploadImageFiles(type, bizBelBean, imgPath);

                // 返回地址不为空, 说明图片已上传至图片服务器, 以分号拼接返回.
                if (null != result_image_urls && result_image_urls.size() > 0) {
                    //更新服务端返回的路径
                    StringBuilder url = new StringBuilder();
                    // URLs are joined with semicolons and no trailing separator, e.g. [u1, u2]
                    // gives "u1;u2"; callers store this string in place of the local path.
                    for (int i = 0; i < result_image_urls.size(); i++) {
                        String result_img = result_image_urls.get(i);
                        url.append(result_img);
                        if (i < result_image_urls.size() - 1) url.append(";");
                    }
                    return new UploadResult(type,true, url.toString());

                    // 图片上传服务器失败
                } else {
                    return new UploadResult(type,false, "图片上传失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                String msg = "图片上传失败,"+e.getMessage();
                return new UploadResult(type, false, msg);
            }
        } else {
            // Success with a null message, so callers leave the stored path as it is.
            return new UploadResult(type,true);
        }
    }

    /**
     * Reads the image files named in imgPath, sends them as Base64 strings in one request and
     * returns the URLs the server reports. A path with a semicolon is split into several files
     * read without an existence check; a single path gets one 2-second wait if the file is not
     * there yet and is skipped if it is still missing. Returns null when no image was read and
     * throws NetworkException when the server does not answer "true".
     */
    private List<String> uploadImageFiles(BizEnum type, BizBean uploadBizBel, String imgPath) throws Exception {
        // Kept apart from the encoded data so the local files can be deleted after a successful
        // upload.
        List<String> temp_uploading_files_name = new ArrayList<>();
        List<String> images = new ArrayList<>();

        //多张图片上传,根据分号分割
        if (imgPath.contains(";")) {
            String[] filePaths = imgPath.split(";");
            for (String filePath : filePaths) {
                temp_uploading_files_name.add(filePath);
                String imageString = Base64Utils.filePathToBase64(filePath);
                images.add(imageString);
            }
        } else {
            if (!FileUtil.isFileExists(imgPath)) {
                try {
                    Logger.info("延迟");
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 如果图片文件不存在 (并不一定是不存在, 可能是读取错误), 放弃上传图片.
            if (FileUtil.isFileExists(imgPath)) {
                temp_uploading_files_name.add(imgPath);

                String imageString = Base64Utils.filePathToBase64(imgPath);

                images.add(imageString);
            }
        }

        // null makes uploadImage return a failed result without a network call.
        if (images.isEmpty()) return null;
        String rtype;
        // Callers reach this only for image types, so the else case is Gp_GoBackIn.
        if (type == BizEnum.Gp_Sign) {
            rtype = "signed";
        } else {
            rtype = "goback";
        }


        String mailNos = uploadBizBel.getMailno();
        UploadPicturesResponse response = ApiClient.uploadPictures(mailNos, uploadBizBel.getExpcom(), rtype, images, uploadBizBel.getTime()).execute().body();
        Logs.debug("upload_img_result=" + response.toString());
        if ("true".equals(response.getResult())) {
            // 图片上传成功后, 删除sd卡读取文件.
            for (String uploading_image_name : temp_uploading_files_name) {
                // Local files are deleted only after the server accepts them; on a rejection they
                // stay on disk.
                FileUtil.deleteFile(uploading_image_name);
            }
            return response.getUrl_arr();
        } else {
            String error = response.getRemark();
            if (null == error) error="上传错误!";
            else error=MessageFormatter.format(response.getRemark());
            throw new NetworkException(error);
        }

    }
    /**
     * Logs in again with the stored user code, password and branch code and, when the server
     * answers "true", saves the new session id in AppSettings. Nothing is sent if the user is not
     * logged in locally, and every failure, including no network, is only logged, so uploadBizList
     * always goes on to its retry.
     */
    private void reLogin() {

        Logs.debug("resetLogin");
        try {
            if (NetworkUtils.isNetworkConnected(BaseApplication.getInstance()) == false) {
                throw new NetworkException("网络不可用!");
            }

            if (AppSettings.getInstance().isLoginStatus()==false) return;
            Response<LoginResponse> loginResponse = ApiClient.loginCall(
                    AppSettings.getInstance().getUserCode(),
                    AppSettings.getInstance().getUserPasswd(),
                    AppSettings.getInstance().getBranchCode()).execute();
            if (loginResponse.isSuccessful()) {
                LoginResponse res = loginResponse.body();
                if (null == res) {
                    throw new NetworkException("重新登录失败");
                }
                String success = res.getResult();
                // A blank or non-"true" result leaves the old sid in place without raising an
                // error.
                if (StringUtils.isNotBlank(success)) {
                    if (success.equals("true")) {
                        AppSettings.getInstance().setSid(res.getSid());
                    }
                }
            } else{
                throw new NetworkException("重新登录失败");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logs.errorThrowable("upload login error",e);

        }

    }
    /**
     * Returns the batch result, or the retry's result when the first reply signalled a lost
     * session; no batch is sent if no record is left after the image step.
     */
    public UploadResult uploadBizList(BizEnum type, List<BizBean> bizBeans) {
        List<BizBean> imgSuccessBels = new ArrayList<>();

        //如果是签收或者问题件，先将图片上传
        //这里有可能图片上传成功，但是信息上传失败,重置img标识位信息
        if (type == BizEnum.Gp_GoBackIn ||
                type == BizEnum.Gp_Sign) {
            // Records whose image upload fails are left out of this batch; records without a local
            // image path go straight in.
            for (BizBean uploadBizBel : bizBeans){
                boolean isImg = StringUtils.isNotBlank(uploadBizBel.getImg_local_path());
                Logs.debug("UploadRepository upload="+uploadBizBel.toString());
                // needsImageUpload is always true here because of the outer check, so isImg alone
                // decides.
                if (isImg && needsImageUpload(type)){
                    UploadResult imgJobInfo = uploadImage(type, uploadBizBel);
                    if (imgJobInfo.isSuccess()==false) {
                        //上传失败，不重试
                        continue;
                    }
                    // A blank message means the images were already uploaded; otherwise the joined
                    // URLs replace the local path and the row is saved before the batch, so the
                    // URLs are kept even if the batch fails.
                    if (StringUtils.isNotBlank(imgJobInfo.getMessage())) {
                        uploadBizBel.setIs_img(1);
                        uploadBizBel.setImg_local_path(imgJobInfo.getMessage());
                        database.update(uploadBizBel);
                    }
                }
                imgSuccessBels.add(uploadBizBel);
            }
        }else{
            imgSuccessBels.addAll(bizBeans);
        }

        // An empty input list also ends here with this image failure result, whatever the type.
        if (imgSuccessBels.isEmpty()){
            return new UploadResult(type, false, "图片上传失败");
        }

        //按批量提交
        UploadResult belJobInfo = uploadBatch(type, imgSuccessBels);

        String message = belJobInfo.getMessage();
        boolean needLogin=false;
        if (StringUtils.isNotBlank(message)) {
            // These two server texts mark a lost session; they are matched as substrings of the
            // formatted error message.
            if (message.contains("用户已在其他设备中登录") || message.contains("用户未登录")) {
                needLogin=true;
            }
        }
        // Only one re-login and one retry are made, and the second result is returned whether or
        // not it succeeds.
        if (belJobInfo.isSuccess()==false && needLogin) {
                reLogin();
                try {
                    //休眠50ms再提交.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                belJobInfo = uploadBatch(type, imgSuccessBels);
            }

        return belJobInfo;
    }

    // 单条数据推送上传
    public UploadResult uploadBiz(BizEnum type, BizBean bizBean) {
        // 如果是签收或者问题件，先将图片上传
        // 这里有可能图片上传成功，但是信息上传失败,重置img标识位信息
        boolean isImg = StringUtils.isNotBlank(bizBean.getImg_local_path());
        Logs.debug("UploadRepository upload="+bizBean.toString());
        // Unlike uploadBizList, an image failure here is returned at once and no push entry is
        // sent.
        if (isImg && needsImageUpload(type)){
            UploadResult imgJobInfo = uploadImage(type, bizBean);
            if (imgJobInfo.isSuccess()==false) {
                //上传失败
                return imgJobInfo;
            }
            if (StringUtils.isNotBlank(imgJobInfo.getMessage())) {
                bizBean.setIs_img(1);
                bizBean.setImg_local_path(imgJobInfo.getMessage());
                database.update(bizBean);
            }
        }

        try {
            {
                Logs.debug("uploadToMoseService,bizBean="+bizBean.toString());
                RetSendBizBean retSendBizBean = new RetSendBizBean(bizBean);

                // 推送描述中使用的业务名称
                String step;
                String pushResponse;
                // The original type must be read before the next line overwrites it with the fixed
                // push type, since it decides the push step, status and retry code below.
                String type_real=retSendBizBean.getType();
                retSendBizBean.setType("gp_give_push");
                retSendBizBean.setIn_discri(1);
                if (type_real.equals(BizEnum.Gp_StoreIn.getScanType())) {
                    retSendBizBean.setPush_step("putaway");
                    retSendBizBean.setPush_time(DateUtils.formatDateTime(new Date()));
                    retSendBizBean.setStatus("in");
                    retSendBizBean.setPush_status_retry(1);
                    step="到件";
                }else if (type_real.equals(BizEnum.Gp_GiveOut.getScanType())) {
                    // Example: a Gp_GiveOut record with getDispatchOrSend() equal to 2 gets step
                    // send, status distribution and retry code 4; any other value gives dispatch
                    // with code 2.
                    if (bizBean.getDispatchOrSend()==2) {
                        retSendBizBean.setPush_step("send");
                        retSendBizBean.setStatus("distribution");
                        retSendBizBean.setPush_status_retry(4);
                        step="发件";
                    }else{
                        retSendBizBean.setPush_step("dispatch");
                        retSendBizBean.setStatus("distribution");
                        retSendBizBean.setPush_status_retry(2);
                        step="派件";
                    }
                    retSendBizBean.setPush_time_2(DateUtils.formatDateTime(new Date()));
                }else{
                    // Other types start with an empty step; the sign and goback checks below may
                    // still set it.
                    step="";
                }
                // A separate if rather than part of the chain above, so a sign record passes
                // through that chain's else branch first and gets its values here.
                if (type_real.equals(BizEnum.Gp_Sign.getScanType())) {
                    retSendBizBean.setPush_step("sign");
                    retSendBizBean.setStatus("signed");
                    retSendBizBean.setPush_status_retry(8);
                    // A read failure is only printed, so the push is still sent without the image.
                    if (StringUtils.isNotBlank(bizBean.getImg_local_path())) {
                        try {
                            String img_base64=Base64Utils.filePathToBase64(bizBean.getImg_local_path());
                            retSendBizBean.setImg(img_base64);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    step="签收";
                }
                // Goback records get step and status but no retry code here.
                if (type_real.equals(BizEnum.Gp_GoBackIn.getScanType())) {
                    retSendBizBean.setPush_step("goback");
                    retSendBizBean.setStatus("goback");
                    step="问题件";
                }
                // The push text joins the step with the isExpComUploaded result, e.g. a sign
                // record with no upload message gives the step text followed by the failure text
                // and "未上传数据".
                if (bizBean.isExpComUploaded()) {
                    retSendBizBean.setPush_status("success");
                    pushResponse = step + "已推送";
                }
                else{
                    retSendBizBean.setPush_status("error");
                    String deliverDo_pushRespon=bizBean.getUploadMessage();
                    pushResponse = step + "推送失败:原因"
                            + (StringUtils.isBlank(deliverDo_pushRespon) ? "未上传数据" : deliverDo_pushRespon);
                }

                retSendBizBean.setPush_response(pushResponse);

                // Same scan endpoint as uploadBatch, with a one-element JSON list encoded to
                // Base64.
                UploadResponse _response= ApiClient.uploadScan(Base64Utils.bytesToBase64
                        (
                                new Gson().toJson(Collections.singletonList(retSendBizBean)).getBytes()
                        )
                ).execute().body();
                if ("true".equals(_response.getResult())) {
                    return new UploadResult(type, true, "");
                }
                // The remark is returned as received here, without the formatting uploadBatch
                // applies.
                return new UploadResult(type, false, _response.getRemark());
            }

        } catch (Exception e) {
            e.printStackTrace();
            return new UploadResult(type, false, DeliveryHelper.getErrorMessage(e));
        }
    }

}
