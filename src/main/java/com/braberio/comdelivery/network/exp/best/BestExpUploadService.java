/*
 * Builds scan records for one BizBean, uploads them over HTTP with okhttp, and turns every outcome
 * into an UploadResult instead of throwing. uploadBestExpData finds the stored login for the bound
 * account, logging in again once if none is stored. It parses that login into a
 * BestExpUserInfoResponse and passes it to uploadData, which picks either a picture-then-sign
 * upload or a plain data upload. uploadDataProcess maps the BizEnum to an upload type and a JSON
 * scan list, gzips every form part and posts it. Send, Dispatch, Sign and picture-sign data are
 * refused while bizDao still reports a pending store-in for the same mail number, so the arrival
 * has to be uploaded before them.
 */
package com.braberio.comdelivery.network.exp.best;

import com.braberio.comdelivery.common.util.GzipUtil;
import com.braberio.comdelivery.dao.CauseGobackDao;
import com.braberio.comdelivery.dao.ExpComSiteDao;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.CauseGobackBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.comdelivery.network.upload.UploadTarget;
import com.braberio.comdelivery.network.upload.UploadResult;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.FileUtil;
import com.braberio.library.util.Logger;
import com.braberio.library.util.StringUtils;
import com.braberio.library.log.Logs;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BestExpUploadService extends BestExpUserUseService {
    /**
     * Used only to ask whether a store-in under "bestex" is still pending for a mail number; set
     * once by the constructor.
     */
    private BizDao bizDao;

    public BestExpUploadService(BizDao bizDao) {
        this.bizDao = bizDao;
    }

    /**
     * Builds a one-element JSON array for an arrival scan. The previous site comes from
     * ExpComSiteDao using the current site code, and the record's stored time string is parsed and
     * re-formatted.
     */
    private String getArriveDataToJson(BizBean bizBean, String usercode, String sitecode, int ratchetFlag) {
        Date sendTime = DateUtils.parseDateTime(bizBean.getTime());
        // The +08:00 offset is fixed text in the pattern, not taken from the parsed date, so the
        // same offset is sent whatever zone the device uses.
        String scantime = DateUtils.formatDateWithPattern(sendTime, "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00");
        String prevSitecode = ExpComSiteDao.getInstance().findPrevSiteNumber(sitecode);

        List<BestExpArriveUploadModel> list = new ArrayList<>();
        list.add(new BestExpArriveUploadModel(
                scantime,
                bizBean.getMailno(),
                usercode,
                prevSitecode,
                sitecode,
                ratchetFlag
        ));

        return gson.toJson(list);
    }

    /**
     * Builds at most one dispatch entry; sitecode fills two of the model's constructor arguments.
     * With a pending store-in the list stays empty and a NetworkException is thrown, which
     * uploadDataProcess catches and returns as a failed result.
     */
    private String getDispatchDataToJson(BizBean bizBean, String usercode, String sitecode, String fetchusername, int ratchetFlag) throws NetworkException {
        List<Object> list = new ArrayList<>();
        if (!bizDao.hasPendingStoreIn(bizBean.getMailno(), "bestex")) {
            list.add(new BestExpUploadDispatchModel(sitecode, fetchusername, bizBean.getMailno(), ratchetFlag, usercode, sitecode,
                    DateUtils.formatDateWithPattern(DateUtils.parseDateTime(bizBean.getTime()), "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00")));
        }
        if (list.isEmpty()) {
            throw new NetworkException("先上传到件，在上传派件");
        }

        return gson.toJson(list);
    }

    /**
     * Returns a single JSON object rather than an array, with scan type SIGN and the picture
     * file's name. The file must exist and no store-in may be pending; either failure throws
     * before any JSON is built.
     */
    private String getPicSignDataJson(BizBean bizBean, String usercode, String sitecode, int ratchetFlag, File file) throws NetworkException {
        if (!file.exists()) {
            throw new NetworkException("不存在图片");
        }

        if (bizDao.hasPendingStoreIn(bizBean.getMailno(), "bestex")) {
            throw new NetworkException("先上传到件，在上传派件");
        }

        BestExpUploadPicModel uploadModel = new BestExpUploadPicModel();
        uploadModel.setImgname(file.getName());

        uploadModel.setBillcode(bizBean.getMailno());
        uploadModel.setCid(ratchetFlag);
        uploadModel.setUploadusercode(usercode);
        uploadModel.setUploadsitecode(sitecode);
        uploadModel.setScantype("SIGN");

        uploadModel.setCreatedtime(DateUtils.formatDateWithPattern(DateUtils.parseDateTime(bizBean.getTime()), "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00"));

        return gson.toJson(uploadModel);
    }

    /**
     * The record's intro holds the problem type. An intro starting with "n_" only has its
     * remainder logged (intro "n_17" logs abnormalId=17), and code and name are sent empty. Any
     * other intro is looked up as a CauseGoback code, with empty strings when no row matches.
     */
    private String getProblemDataJson(BizBean bizBean, String usercode, String sitecode, int ratchetFlag) throws NetworkException {
        //----INTRO中保存异常类型
        String code;
        String name;
        String intro = bizBean.getIntro();
        if (intro.startsWith("n_")) {
            String abnormalId = intro.substring(2);
            Logger.infoTagged("http", "abnormalId=" + abnormalId);
            code = "";
            name = "";
        } else {
            CauseGobackBean causeGobackBean = CauseGobackDao.getInstance().findByCode(intro);
            if (causeGobackBean != null) {
                code = causeGobackBean.getCode();
                name = causeGobackBean.getName();
            } else {
                code = "";
                name = "";
            }
        }

        List<BestExpUploadProblemModel> uploadOneModelList = new ArrayList<>();

        BestExpUploadProblemModel uploadOneModel = new BestExpUploadProblemModel();

        uploadOneModel.setProblemcause(name);
        uploadOneModel.setProblemtype(code);
        // An empty location bean is attached so the location is serialised as an object with
        // default values.
        BestExpUploadProblemModel.ProblemLocationBean problemLocationBean = new BestExpUploadProblemModel.ProblemLocationBean();
        uploadOneModel.setProblemlocation(problemLocationBean);

        Date sendTime = DateUtils.parseDateTime(bizBean.getTime());
        String scantime = DateUtils.formatDateWithPattern(sendTime, "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00");
        uploadOneModel.setScanTime(scantime);
        uploadOneModel.setBillcode(bizBean.getMailno());
        uploadOneModel.setCid(ratchetFlag);
        uploadOneModel.setScanman(usercode);
        uploadOneModel.setScansite(sitecode);
        // Receives the same formatted string already given to setScanTime above.
        uploadOneModel.setScantime(scantime);

        uploadOneModelList.add(uploadOneModel);

        return gson.toJson(uploadOneModelList);
    }

    /**
     * Same shape as the dispatch builder, except that the record's to_branch_code is passed as the
     * model's first argument; a pending store-in throws.
     */
    private String getSendDataToJson(BizBean bizBean, String usercode, String sitecode, int ratchetFlag) throws NetworkException {
        List<Object> list = new ArrayList<>();

        if (!bizDao.hasPendingStoreIn(bizBean.getMailno(), "bestex")) {
            list.add(new BestExpUploadSendModel(bizBean.getTo_branch_code(), bizBean.getMailno(), ratchetFlag, usercode, sitecode,
                    DateUtils.formatDateWithPattern(DateUtils.parseDateTime(bizBean.getTime()), "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00")));
        }

        if (list.isEmpty()) {
            throw new NetworkException("先上传到件，在上传派件");
        }

        return gson.toJson(list);
    }

    /**
     * Fills one sign entry with the record's signer and an empty remark. The remaining fields keep
     * the defaults declared in BestExpUploadSignModel.
     */
    private String getSignDataJson(BizBean bizBean, String usercode, String sitecode, int ratchetFlag) throws NetworkException {
        List<BestExpUploadSignModel> list = new ArrayList<>();

        if (!bizDao.hasPendingStoreIn(bizBean.getMailno(), "bestex")) {
            BestExpUploadSignModel uploadModel = new BestExpUploadSignModel();
            uploadModel.setRemark("");
            uploadModel.setSignman(bizBean.getSigner());

            uploadModel.setBillcode(bizBean.getMailno());
            uploadModel.setCid(ratchetFlag);
            uploadModel.setScanman(usercode);
            uploadModel.setScansite(sitecode);

            uploadModel.setScantime(DateUtils.formatDateWithPattern(DateUtils.parseDateTime(bizBean.getTime()), "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00"));

            list.add(uploadModel);
        }

        if (list.isEmpty()) {
            throw new NetworkException("先上传到件，在上传派件");
        }

        return gson.toJson(list);
    }

    /**
     * Adds X-CompressType gzip to the common headers, matching uploadCommonGzipBody, which
     * compresses every part. Only uploadDataProcess uses these headers; uploadPicSign sends the
     * plain common headers.
     */
    private Map<String, String> getUploadHeaderMap(String token, String tel, String usercode, String userid, String sitecode) {
        Map<String, String> headerMap = getCommonHeaderMap(token, tel, usercode, userid, sitecode);

        headerMap.put("X-CompressType", "gzip");

        return headerMap;
    }

    private RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    private RequestBody toRequestBody(byte[] bytes) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
    }

    /**
     * Builds a Content-Disposition header naming the form field; addPart pairs it with a body
     * created by one of the toRequestBody overloads.
     */
    private Headers toRequestHeader(String key) {
        return Headers.of("Content-Disposition", "form-data; name=" + key);
    }

    /**
     * Produces the same six form parts as uploadCommonGzipBody, but with plain text bodies.
     */
    private MultipartBody uploadCommonBody(String deviceCode, String usercode, String sitecode, String scandatalist) {
        String xDeviceInfo = gson.toJson(new BestExpDeviceInfo(deviceCode));
        String xLocation = gson.toJson(new BestExpLocation());
        // userName, siteCode and clientTime are wrapped in double quotes so that each part, like
        // the JSON-encoded xDeviceInfo and xLocation, is a JSON value: usercode 1001 becomes the
        // body "1001", quotes included.
        String userName = "\"" + usercode + "\"";
        String siteCode = "\"" + sitecode + "\"";
        // clientTime is the device's current time, while the scan time inside scanDataList comes
        // from the record.
        String clientTime = "\"" + DateUtils.formatDateWithPattern(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00") + "\"";

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addPart(toRequestHeader("xDeviceInfo"), toRequestBody(xDeviceInfo));
        builder.addPart(toRequestHeader("xLocation"), toRequestBody(xLocation));
        builder.addPart(toRequestHeader("userName"), toRequestBody(userName));
        builder.addPart(toRequestHeader("siteCode"), toRequestBody(siteCode));
        builder.addPart(toRequestHeader("clientTime"), toRequestBody(clientTime));
        builder.addPart(toRequestHeader("scanDataList"), toRequestBody(scandatalist));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBodyMap = builder.build();

        return requestBodyMap;
    }

    /**
     * Compresses each field separately with GzipUtil and sends the raw bytes as its own part; the
     * X-CompressType header from getUploadHeaderMap goes with this body.
     */
    private MultipartBody uploadCommonGzipBody(String deviceCode, String usercode, String sitecode, String scandatalist) {
        String xDeviceInfo = gson.toJson(new BestExpDeviceInfo(deviceCode));
        String xLocation = gson.toJson(new BestExpLocation());
        String userName = "\"" + usercode + "\"";
        String siteCode = "\"" + sitecode + "\"";
        String clientTime = "\"" + DateUtils.formatDateWithPattern(new Date(), "yyyy-MM-dd'T'HH:mm:ss.SSS+08:00") + "\"";

        byte[] xDeviceInfoBytes = GzipUtil.compress(xDeviceInfo);
        byte[] xLocationBytes = GzipUtil.compress(xLocation);
        byte[] userNameBytes = GzipUtil.compress(userName);
        byte[] siteCodeBytes = GzipUtil.compress(siteCode);
        byte[] clientTimeBytes = GzipUtil.compress(clientTime);
        byte[] scanDataListBytes = GzipUtil.compress(scandatalist);

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addPart(toRequestHeader("xDeviceInfo"), toRequestBody(xDeviceInfoBytes));
        builder.addPart(toRequestHeader("xLocation"), toRequestBody(xLocationBytes));
        builder.addPart(toRequestHeader("userName"), toRequestBody(userNameBytes));
        builder.addPart(toRequestHeader("siteCode"), toRequestBody(siteCodeBytes));
        builder.addPart(toRequestHeader("clientTime"), toRequestBody(clientTimeBytes));
        builder.addPart(toRequestHeader("scanDataList"), toRequestBody(scanDataListBytes));
        builder.setType(MultipartBody.FORM);
        MultipartBody requestBodyMap = builder.build();

        return requestBodyMap;
    }

    /**
     * For Gp_Sign or SignSales with a picture path, a missing file gets one 2-second wait and a
     * second check. If it is still missing, the path is cleared and only sign data is uploaded;
     * otherwise uploadPicSign sends the picture first.
     */
    private UploadResult uploadData(BestExpUserInfoResponse expUserInfoResponse, BizEnum be, UserBindingModel bindingModel, BizBean uploadBizBean) {
        Logger.debug("uploadData");
        String scanType = be.getScanType();
        String imgPath = uploadBizBean.getImg_local_path();
        Logger.infoTagged("http", "uploadBizBean.getImg_local_path()=" + imgPath);
        // The image path is expected to be non-null here; an empty string is what means there is
        // no picture.
        if ((be == BizEnum.Gp_Sign || be == BizEnum.SignSales) && !imgPath.isEmpty()) {
            Logger.debug("uploadPicSign");
            boolean exists = FileUtil.exists(imgPath);
            if (!exists) {
                // the picture may still be being written, wait once before checking again
                try {
                    Logger.debug("延迟");
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            boolean exists2 = FileUtil.exists(imgPath);
            if (!exists2) {
                Logger.debug("uploadDataProcess");
                // Clearing the path changes the caller's bean, so the record no longer refers to a
                // picture.
                uploadBizBean.setImg_local_path("");
                return uploadDataProcess(be, expUserInfoResponse, uploadBizBean, bindingModel);
            } else {
                return uploadPicSign(be, expUserInfoResponse, uploadBizBean, bindingModel);
            }
        } else {
            Logger.debug("uploadDataProcess");
            return uploadDataProcess(be, expUserInfoResponse, uploadBizBean, bindingModel);
        }
    }

    /**
     * Every builder here is called with cid 1. For Gp_GiveOut, a DispatchOrSend value of 2 selects
     * Send and any other value selects Dispatch, which passes the binding's dispatch code as
     * fetchusername.
     */
    private UploadResult uploadDataProcess(BizEnum be, BestExpUserInfoResponse expUserInfoResponse, BizBean uploadBizBean, UserBindingModel bindingModel) {
        String usercode = expUserInfoResponse.getUsercode();
        int userid = expUserInfoResponse.getUserid();
        String sitecode = expUserInfoResponse.getSitecode();
        String tel = expUserInfoResponse.getTel();
        String token = expUserInfoResponse.getToken();
        String deviceCode = expUserInfoResponse.getDeviceCode();

        String uploadType;
        String scanListJson;
        String failTitle;
        try {
            if (be == BizEnum.Gp_StoreIn) {
                scanListJson = getArriveDataToJson(uploadBizBean, usercode, sitecode, 1);
                uploadType = "Arrive";
            } else if (be == BizEnum.Gp_GiveOut) {
                int ds = uploadBizBean.getDispatchOrSend();
                if (uploadBizBean.getDispatchOrSend() == 2) {
                    scanListJson = getSendDataToJson(uploadBizBean, usercode, sitecode, 1);
                    uploadType = "Send";
                } else {
                    scanListJson = getDispatchDataToJson(uploadBizBean, usercode, sitecode, bindingModel.getDispatch_code(), 1);
                    uploadType = "Dispatch";
                }
            } else if (be == BizEnum.Gp_Sign || be == BizEnum.SignSales) {
                scanListJson = getSignDataJson(uploadBizBean, usercode, sitecode, 1);
                uploadType = "Sign";
            } else if (be == BizEnum.Gp_GoBackIn) {
                scanListJson = getProblemDataJson(uploadBizBean, usercode, sitecode, 1);
                uploadType = "Problem";
            } else {
                // Any other BizEnum yields empty strings, which the blank check below turns into a
                // scan-type error without a network call.
                uploadType = "";
                scanListJson = "";
            }
            Logger.infoTagged("http", "uploadType=" + uploadType + ";scanListJson=" + scanListJson);
            Logs.debug("百世上传-Json:" + scanListJson);

            // True when either the JSON or the upload type is blank.
            if (!StringUtils.isNotBlank(scanListJson) || !StringUtils.isNotBlank(uploadType)) {
                return new UploadResult(be, false, "扫描类型错误");
            }

            Map<String, String> headerMap = getUploadHeaderMap(token, tel, usercode, String.valueOf(userid), sitecode);
            MultipartBody requestBodyMap = uploadCommonGzipBody(deviceCode, usercode, sitecode, scanListJson);
            // uploadType selects the endpoint path, and the gzip headers and body are sent
            // together.
            BestUploadResponse uploadBestExpResponse = getResponse(getApiService().upload(uploadType, headerMap, requestBodyMap), BestUploadResponse.class);
            Logs.debug("百世上传-返回:" + uploadBestExpResponse.toString());
            boolean success;
            if (uploadBestExpResponse.isSuccess()) {
                List<Integer> handledscanidlist = uploadBestExpResponse.getHandledscanidlist();
                List<String> unhandledscan = uploadBestExpResponse.getUnhandledscan();
                // Every model built here carries cid 1, and success needs the first handled id to
                // be 1; a success flag with an empty or different list still counts as a failure.
                success = (handledscanidlist != null && handledscanidlist.size() > 0 && handledscanidlist.get(0) == 1);
                if (success) {
                    return new UploadResult(be, true, "", 0);
                } else {
                    failTitle = "百世上传失败!";
                    // The first unhandled entry replaces the generic failure text when the server
                    // lists one.
                    if (unhandledscan != null && unhandledscan.size() > 0) {
                        failTitle = unhandledscan.get(0);
                    }
                }
            } else {
                failTitle = uploadBestExpResponse.getErrormessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.infoTagged("http", e.getMessage());
            failTitle = ExpComUploadBase.getErrorMessage(e);
        }
        return new UploadResult(be, false, failTitle);
    }

    /**
     * Runs in three steps: send the picture JSON to getImageUploadUrl to get an upload address,
     * PUT the raw file as application/octet-stream to that address, and after a successful PUT
     * upload the sign data through uploadDataProcess. Any exception becomes a failed result.
     */
    private UploadResult uploadPicSign(BizEnum be, BestExpUserInfoResponse expUserInfoResponse, BizBean uploadBizBean, UserBindingModel bindingModel) {
        String failTitle = "";
        String usercode = expUserInfoResponse.getUsercode();
        int userid = expUserInfoResponse.getUserid();
        String sitecode = expUserInfoResponse.getSitecode();
        String tel = expUserInfoResponse.getTel();
        String token = expUserInfoResponse.getToken();
        String deviceCode = expUserInfoResponse.getDeviceCode();

        try {
            File uploadFile = new File(uploadBizBean.getImg_local_path());

            String picSignDataJson = getPicSignDataJson(uploadBizBean, usercode, sitecode, 1, uploadFile);

            Map<String, String> headerMap = getCommonHeaderMap(token, tel, usercode, String.valueOf(userid), sitecode);
            String respJson = getResponseBody(getScalarsApiService().getImageUploadUrl(headerMap, picSignDataJson));

            // A blank address fails before the file is read.
            if (!StringUtils.isNotBlank(respJson)) {
                failTitle = "获取图片上传地址失败";
                return new UploadResult(be, false, failTitle);
            }

            // the response body is the address the picture is sent to
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);

            Request.Builder builder = new Request.Builder();
            // The address from the response body is passed through expComUrl before being used as
            // the PUT target.
            builder.url(expComUrl(respJson));
            builder.put(requestFile);
            Request request = builder.build();
            Response response = getOkHttpClient().newCall(request).execute();


            if (response.isSuccessful()) {
                String string = response.body().string();
                return uploadDataProcess(be, expUserInfoResponse, uploadBizBean, bindingModel);
            } else {
                response.close();
                failTitle = "图片上传失败";
                return new UploadResult(be, false, failTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.debugThrowable("uploadPicSign", e);
            failTitle = ExpComUploadBase.getErrorMessage(e);
            return new UploadResult(be, false, failTitle);
        }
    }

    /**
     * Public entry point. It finds the stored user by company code, account type and salesman
     * mobile. If none is found, it calls bestExpAccountInfo(bindingModel, false) once and repeats
     * the lookup only when that call reports success.
     */
    public UploadResult uploadBestExpData(BizEnum be, BizBean uploadBizBean, UploadTarget uploadTarget) {
        Logs.debug("uploadBestExpData");

        UserBindingModel bindingModel = uploadTarget.getBindingModel();
        ExpComUserBean expComUserBean = ExpComUserDao.getInstance().findUser(getExpComCode(), bindingModel.getAccount_type(), bindingModel.getSalesman_mobile());
        if (expComUserBean == null) {
            Logs.debug("uploadBestExpData resetLogin");
            if (bestExpAccountInfo(bindingModel, false).isSuccess()) {
                expComUserBean = ExpComUserDao.getInstance().findUser(getExpComCode(), bindingModel.getAccount_type(), bindingModel.getSalesman_mobile());
            }
        }

        // login failed: the record stays pending
        if (expComUserBean == null) {
            return new UploadResult(be, false, "百世账号登录失败");
        }
        // The stored login JSON supplies the usercode, userid, site, tel, token and device code
        // used by both upload paths.
        BestExpUserInfoResponse accountInfoResponse = gson.fromJson(expComUserBean.getLoginInfo(), BestExpUserInfoResponse.class);
        return uploadData(accountInfoResponse, be, bindingModel, uploadBizBean);
    }
}
