/*
 * Uploads delivery records and photos for one bound courier account to a remote service.
 * uploadYtoXzExpData is the entry point: it loads the stored account, asks a device-status
 * endpoint whether a new login is needed, and calls the inherited reLogin if so. It then routes by
 * BizEnum to dispatch, sign or return-to-store handling. Each of those three first runs a check
 * call and uploads data only when the check passes; sign and return also fetch the waybill's
 * delivery detail to build their request. The waybill calls build headers through getHeaderMap
 * from the current time and the binding's site, salesman and device codes, while uploadPic
 * separately gets temporary storage credentials and sends a signed JPEG PUT.
 */
package com.braberio.comdelivery.network.exp.yto.xz;

import android.support.annotation.WorkerThread;

import com.braberio.comdelivery.api.BaseResult;
import com.braberio.comdelivery.api.ApiClient;
import com.braberio.library.util2.ToastUtils;
import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.AbnormalBean;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.entity.QuerySalesManData;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.exp.yto.YtoBaseResponse;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzAbnormalSignDataReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzDeliveryDetailReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzDeviceStatusReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzDispatchCheckReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzDispatchDataReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzOssCallbackVar;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzOssRequest;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzSignCheckReq;
import com.braberio.comdelivery.network.exp.yto.xz.request.XzSignDataReq;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzBaseResp;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzDeliveryDetail;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzDeviceStatusData;
import com.braberio.comdelivery.network.exp.yto.xz.response.XzOssData;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.comdelivery.network.upload.UploadTarget;
import com.braberio.comdelivery.network.upload.UploadResult;
import com.braberio.comdelivery.dao.AbnormalDao;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.library.app.BaseApplication;
import com.braberio.library.error.NetworkException;
import com.braberio.library.log.Logs;
import com.braberio.library.util.Base64Utils;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.Sha1Utils;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 圆通行者数据上传
 **/
public class YtoXzUploadRepository extends YtoXzUserRepository {

    /**
     * Blocking photo upload. It returns true only when the storage PUT answers HTTP 200. It throws
     * NetworkException when the credential query's code is not "1300" or carries no data, and any
     * I/O failure from OkHttp also propagates.
     */
    public boolean uploadPic(BizEnum be, BizBean bean, UserBindingModel ubm, File file) throws Exception {
        // Any BizEnum other than the two handled here leaves businessType empty, and the empty
        // value is still sent in the callback variables.
        String businessType = "";
        if (be == BizEnum.Gp_GiveOut) {
            businessType = "710";
        } else if (be == BizEnum.Gp_Sign) {
            businessType = "745";
        }

        // OSS 上传回调参数
        String callBack = "{\"callbackBodyType\":\"application\\/json\",\"callbackUrl\":\"http:\\/\\/tpqlc.yto.net.cn:8090\\/nabs-image-up-api\\/imageup\\/callback\",\"callbackBody\":\"{\\\"bucket\\\":${bucket},\\\"object\\\":${object},\\\"mimeType\\\":${mimeType},\\\"size\\\":${size},\\\"etag\\\":${etag},\\\"waybillNo\\\":${x:waybillNo},\\\"opOrgCode\\\":${x:opOrgCode},\\\"opCode\\\":${x:opCode},\\\"snNumber\\\":${x:snNumber},\\\"imgSource\\\":${x:imgSource}}\"}";

        String appId = "YOUR_APP_ID";
        // A random UUID with its dashes stripped gives 32 hex characters, so each upload uses its
        // own session name.
        String sessionName = UUID.randomUUID().toString().replace("-", "");

        // contentEncode is inherited; its input is the app id, then the session name, then the
        // secret, joined in that order.
        String requestSign = contentEncode(appId + sessionName + "YOUR_APP_SECRET");

        XzOssRequest obj = new XzOssRequest();
        obj.setSessionName(sessionName);
        obj.setAppId(appId);
        obj.setSign(requestSign);

        YtoXzApiService service = getXzApiService("http://tpqlc.yto.net.cn:8090");
        YtoBaseResponse<XzOssData> response = execute(service.queryOssInfo(obj));
        // A null code counts as failure, so equals is never called on null.
        if (response.getCode() == null || !response.getCode().equals("1300")) {
            throw new NetworkException(response.getMessage());
        }
        if (response.getData() == null) {
            throw new NetworkException("oss信息错误");
        }
        String mailNo = bean.getMailno();
        XzOssData variable = response.getData();
        XzOssCallbackVar ossVar = new XzOssCallbackVar(mailNo, ubm.getDevice_code(), ubm.getSite_number(), businessType);
        // The callback variables are the JSON of waybill number, device code, site number and
        // business type, Base64-encoded. The callback template refers to them by its x:
        // placeholders.
        String param_callback_var = Base64Utils.encodeStringToBase64(gson.toJson(ossVar));
        String param_callback = Base64Utils.encodeStringToBase64(callBack);
        long currentTimeMillis = System.currentTimeMillis();
        // The object key is the millisecond time followed by the waybill number, e.g. 1234 and
        // "A1" give "1234A1". The same key appears in the URL and in the signed resource path.
        String object = currentTimeMillis + mailNo;

        // Locale.US keeps the day and month names in English whatever the device language is,
        // because the date text is both signed and sent as a header.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        String Date = DateUtils.formatDateWith(new Date(currentTimeMillis), sdf);

        //上传地址
        String url = "http://" + variable.getBucketName() + "." + variable.getEndPoint() + "/" + object;
        // String to sign: verb, an empty Content-MD5 line, content type, date, the x-oss headers
        // in lexicographic order, then /bucket/object. Every value must match the headers sent
        // below byte for byte, or the signature computed by the server will not match.
        StringBuilder builder = new StringBuilder();
        builder.append("PUT").append("\n")
                .append("").append("\n")
                .append("image/jpeg").append("\n")
                .append(Date).append("\n")
                .append("x-oss-callback:").append(param_callback).append("\n")
                .append("x-oss-callback-var:").append(param_callback_var).append("\n")
                .append("x-oss-security-token:").append(variable.getSecurityToken()).append("\n")
                .append("/")
                .append(variable.getBucketName())
                .append("/")
                .append(object);
        //加密密钥
        byte[] b = Sha1Utils.hmacSha1(builder.toString(), variable.getSecretAccessKey());
        String base64String = (Base64Utils.encodeBytesToBase64WithFlags(b, 0));
        // Header form is "OSS <access key id>:<Base64 signature>".
        String Authorization = "OSS " + variable.getAccessKeyId() + ":" + base64String;
        Map<String, String> headMap = new HashMap<>();
        headMap.put("Authorization", Authorization);
        headMap.put("x-oss-callback-var", param_callback_var);
        headMap.put("x-oss-callback", param_callback);
        headMap.put("x-oss-security-token", variable.getSecurityToken());
        headMap.put("Date", Date);
        MediaType type = MediaType.parse("image/jpeg");
        RequestBody requestBody = RequestBody.create(type, file);
        MultipartBody.Builder formBuilder = new MultipartBody.Builder();
        formBuilder.addPart(requestBody);

        Request.Builder requestBuilder = new Request.Builder();
        // expComUrl is inherited and is applied to the built upload URL before the request uses
        // it.
        requestBuilder.url(expComUrl(url));
        requestBuilder.put(requestBody);
        // This must stay image/jpeg, because the same value is on the third line of the signed
        // string.
        requestBuilder.addHeader("Content-Type", "image/jpeg");
        requestBuilder.addHeader("Authorization", Authorization);
        requestBuilder.addHeader("x-oss-callback-var", param_callback_var);
        requestBuilder.addHeader("x-oss-callback", param_callback);
        requestBuilder.addHeader("x-oss-security-token", variable.getSecurityToken());
        requestBuilder.addHeader("Date", Date);
        Request request = requestBuilder.build();
        // Synchronous call on the current thread. body().string() reads the body once, only for
        // the debug log.
        Response execute = getOkHttpClient().newCall(request).execute();
        if (execute.body() != null) {
            Logs.debug("圆通OSS上传图片:" + execute.body().string());
        }
        // Success depends only on the HTTP status; the logged body is not inspected.
        return execute.code() == 200;
    }

    /**
     * Never throws. Any exception becomes a failed UploadResult carrying
     * ExpComUploadBase.getErrorMessage text. A failed re-login returns at once with the login
     * message, and an unsupported BizEnum returns a failure without making any call.
     */
    @WorkerThread
    public UploadResult uploadYtoXzExpData(BizEnum be, BizBean bizBean, UploadTarget target) {
        UserBindingModel ubm = target.getBindingModel();
        try {
            ExpComUserBean ecub = getExpComUser(ubm);
            // The account's remark is passed as the device id for the status check, together with
            // its access token.
            boolean isReLogin = isReLogin(ecub.getRemark(), ecub.getAccessToken());
            if (isReLogin) {
                ExpComResult login = reLogin(ubm);
                if (!login.isSuccess()) {
                    return new UploadResult(be, login.isSuccess(), login.getMessage());
                }
            }

            if (be == BizEnum.Gp_GiveOut) { //派件
                return dispatch(bizBean, ubm, ecub);
            } else if (be == BizEnum.Gp_Sign) { //签收
                return sign(bizBean, ubm, target.getSite(), ecub);
            } else if (be == BizEnum.Gp_GoBackIn) { //退回入库
                return abnormalSign(bizBean, ubm, target.getSite(), ecub);
            } else {
                return new UploadResult(be, false, "不是行者上传的");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new UploadResult(be, false, ExpComUploadBase.getErrorMessage(e));
        }
    }

    /**
     * Looks up the stored account by two fixed keys and the binding's salesman mobile. A missing
     * account raises NetworkException, which the caller turns into a failed result that asks the
     * user to bind again.
     */
    private ExpComUserBean getExpComUser(UserBindingModel ubm) throws Exception {
        ExpComUserBean ecub = ExpComUserDao.getInstance().findUser("yto", "YTOXZ", ubm.getSalesman_mobile());
        if (ecub != null) {
            return ecub;
        } else {
            throw new NetworkException("登陆失败:请先到快递工号绑定界面重新绑定");
        }
    }

    @WorkerThread
    private boolean isReLogin(String deviceId, String token) {

        try {
            Map<String, String> headMap = new HashMap<>();
            // getAuthorization is inherited. This call uses its own Authorization header instead
            // of the getHeaderMap headers used by the waybill calls.
            String Authorization = getAuthorization();
            headMap.put("Authorization", Authorization);
            headMap.put("Content-Type", "application/json");

            XzDeviceStatusReq deviceStatusParam = new XzDeviceStatusReq();
            deviceStatusParam.setDeviceId(deviceId);
            deviceStatusParam.setToken(token);

            YtoXzApiService service = getXzApiService("http://sso-gateway-api.yto56.com.cn:28888/");
            XzBaseResp<XzDeviceStatusData> response = execute(service.deviceStatus(headMap, deviceStatusParam));
            if (!response.isSuccess()) {
                return true;
            }

            XzDeviceStatusData data = response.getData();
            return data == null || !data.isActive();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 查询运单派件详情
     */
    @WorkerThread
    private XzDeliveryDetail queryMailNo(String mailNo, String siteCode, String xzSalesManCode, String token, String deviceCode) throws Exception {
        // Throws NetworkException with the server message when the response code is not
        // successful. Otherwise it returns the data, which can be null, and logs it first.
        HashMap<String, String> headMap = getHeaderMap(System.currentTimeMillis(), siteCode, xzSalesManCode, token, deviceCode);

        YtoXzApiService service = getXzApiService("http://pdanew.yto56.com.cn:9193/");
        YtoBaseResponse<XzDeliveryDetail> response = execute(service.deliveryDetail(headMap, new XzDeliveryDetailReq(mailNo)));
        if (!response.isCodeSuccess()) {
            throw new NetworkException(response.getMessage());
        }
        Logger.info(String.valueOf(response.getData()));
        return response.getData();
    }

    @WorkerThread
    private UploadResult dispatch(BizBean bizBean, UserBindingModel ubm, ExpComUserBean ecub) {
        try {
            QuerySalesManData salesManData = this.querySalesManData(bizBean.getExpcom(), bizBean.getTo_branch_code());

            BaseResult dispatchCheckResult = dispatchCheck(ubm, ecub.getToken(), salesManData.getSalesmanCode(), bizBean.getMailno());
            if (dispatchCheckResult.isSuccess()) {
                // Reassigning the result lets a failed upload report its own message instead of
                // the check's.
                dispatchCheckResult = uploadDispatchData(ubm, ecub, salesManData, bizBean);
            }
            return new UploadResult(BizEnum.Gp_GiveOut, dispatchCheckResult.isSuccess(), dispatchCheckResult.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(e.getMessage());
            return new UploadResult(BizEnum.Gp_GiveOut, false, e.getMessage());
        }
    }

    /**
     * 派件检查
     */
    private BaseResult dispatchCheck(UserBindingModel ubm,
                                     String token,
                                     String salesmanCode,
                                     String mailNo) throws Exception {
        // Site, salesman and device codes come from the binding. The token comes from the stored
        // account.
        String siteCode = ubm.getSite_number();
        String xzSalesManCode = ubm.getSalesman_code();
        String deviceCode = ubm.getDevice_code();


        long time = System.currentTimeMillis();
        HashMap<String, String> headMap = getHeaderMap(time, siteCode, xzSalesManCode, token, deviceCode);

        // The request names the receiving salesman, while the headers identify the bound salesman.
        XzDispatchCheckReq req = new XzDispatchCheckReq(salesmanCode, siteCode, mailNo);

        YtoXzApiService service = getXzApiService("http://pdanew.yto56.com.cn:9097/");
        YtoBaseResponse<?> code = execute(service.dispatchCheck(headMap, req));

        // Passing needs both the response code check and the success flag.
        return new BaseResult(code.isCodeSuccess() && code.isSuccess(), code.getMessage());
    }

    /**
     * 签收上传
     */
    private UploadResult sign(BizBean bizBean, UserBindingModel ubm, ExpComSiteBean site, ExpComUserBean ecub) {
        // The sign check must pass before the delivery detail is queried and the signature is
        // posted. A failed check returns its message without further calls.
        try {
            String siteCode = ubm.getSite_number();
            String siteName = site.getSite_name();
            String xzSalesManCode = ubm.getSalesman_code();
            String xzSalesManName = ubm.getSalesman_name();
            String token = ecub.getToken();
            String deviceCode = ubm.getDevice_code();

            BaseResult signCheckReturn = signCheck(ubm, token, bizBean.getMailno());
            if (signCheckReturn.isSuccess()) {
                XzDeliveryDetail detailResp = queryMailNo(bizBean.getMailno(), siteCode, xzSalesManCode, token, deviceCode);
                // Signing is never marked as helped; the signer name comes from the record.
                String isHelp = "0";
                String signer = bizBean.getSigner();
                long nowTime = System.currentTimeMillis();
                // Each request gets headers built from a fresh timestamp, not the one used by the
                // check.
                HashMap<String, String> headerMap = getHeaderMap(nowTime, siteCode, xzSalesManCode, token, deviceCode);
                XzSignDataReq signDataReq = XzSignDataReq.convert(bizBean, detailResp, siteCode, siteName, xzSalesManCode, xzSalesManName, isHelp, signer, false);

                // The no-argument overload supplies the default service, unlike the explicit host
                // used by the check.
                YtoXzApiService service = getXzApiService();
                YtoBaseResponse<?> code = execute(service.signature(headerMap, signDataReq));
                // Success needs both the success flag and the code check, the same rule the check
                // calls use.
                return new UploadResult(BizEnum.Gp_Sign, code.isSuccess() && code.isCodeSuccess(), code.getMessage());
            } else {
                return new UploadResult(BizEnum.Gp_Sign, false, signCheckReturn.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(e.getMessage());
            return new UploadResult(BizEnum.Gp_Sign, false, e.getMessage());
        }
    }

    /**
     * 签收检查
     */
    private BaseResult signCheck(UserBindingModel ubm,
                                 String token,
                                 String mailNo) throws Exception {
        String siteCode = ubm.getSite_number();
        String xzSalesManCode = ubm.getSalesman_code();
        String deviceCode = ubm.getDevice_code();

        long time = System.currentTimeMillis();
        HashMap<String, String> headMap = getHeaderMap(time, siteCode, xzSalesManCode, token, deviceCode);

        XzSignCheckReq req = new XzSignCheckReq(siteCode, mailNo);

        YtoXzApiService service = getXzApiService("http://pdanew.yto56.com.cn:9193/");
        YtoBaseResponse<?> code = execute(service.signCheck(headMap, req));

        return new BaseResult(code.isCodeSuccess() && code.isSuccess(), code.getMessage());
    }

    /**
     * 签收检查
     */
    private BaseResult querySignType(UserBindingModel ubm, String token, String mailNo) throws Exception {
        // Same request and endpoint as signCheck, with the same pass rule of code and success
        // flag.
        String siteCode = ubm.getSite_number();
        String xzSalesManCode = ubm.getSalesman_code();
        String deviceCode = ubm.getDevice_code();

        long time = System.currentTimeMillis();
        HashMap<String, String> headMap = getHeaderMap(time, siteCode, xzSalesManCode, token, deviceCode);

        XzSignCheckReq req = new XzSignCheckReq(siteCode, mailNo);

        YtoXzApiService service = getXzApiService("http://pdanew.yto56.com.cn:9193/");
        YtoBaseResponse<?> code = execute(service.signCheck(headMap, req));

        return new BaseResult(code.isCodeSuccess() && code.isSuccess(), code.getMessage());
    }

    /**
     * 退回入库
     */
    private UploadResult abnormalSign(BizBean bizBean, UserBindingModel ubm, ExpComSiteBean site, ExpComUserBean ecub) {
        // Same flow as sign, but it adds an abnormal reason looked up from the record's intro and
        // posts to the abnormal-sign endpoint.
        try {
            String siteCode = ubm.getSite_number();
            String siteName = site.getSite_name();
            String xzSalesManCode = ubm.getSalesman_code();
            String xzSalesManName = ubm.getSalesman_name();
            String token = ecub.getToken();
            String deviceCode = ubm.getDevice_code();

            BaseResult checkResult = abnormalSignCheck(ubm, token, bizBean.getMailno());
            if (checkResult.isSuccess()) {//通过就进行退单数据上传
                XzDeliveryDetail detailResp = queryMailNo(bizBean.getMailno(), siteCode, xzSalesManCode, token, deviceCode);
                String isHelp = "0";

                // Every "n_" in the intro is removed to get the reason id, e.g. "n_12" becomes
                // "12". A null intro throws here and becomes a failed Gp_GoBackIn result.
                String intro = bizBean.getIntro().replace("n_", "");
                AbnormalBean ab = AbnormalDao.getInstance().findById(intro);

                // If no stored reason matches, the bare id is used as both the code and the
                // description.
                String abnormalCode = ab != null ? ab.getCodes() : intro;
                String abnormalDesc = ab != null ? ab.getDescs() : intro;

                long nowTime = System.currentTimeMillis();
                HashMap<String,String> headMap = getHeaderMap(nowTime, siteCode, xzSalesManCode, token, deviceCode);
                // The signer is passed empty for returns; isHelp and the final flag match the sign
                // path.
                XzAbnormalSignDataReq signDataReq = XzAbnormalSignDataReq.convert(
                        bizBean,
                        detailResp,
                        siteCode,
                        siteName,
                        xzSalesManCode,
                        xzSalesManName,
                        isHelp,
                        "",
                        false,
                        abnormalCode,//异常原因代码
                        abnormalDesc//异常描述
                );

                YtoXzApiService service = getXzApiService();
                YtoBaseResponse<?> code = execute(service.abnormalSign(headMap, signDataReq));

                return new UploadResult(BizEnum.Gp_GoBackIn, code.isSuccess() && code.isCodeSuccess(), code.getMessage());
            } else {
                return new UploadResult(BizEnum.Gp_GoBackIn, false, checkResult.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info(e.getMessage());
            return new UploadResult(BizEnum.Gp_GoBackIn, false, e.getMessage());
        }
    }

    /**
     * 退回检查
     */
    private BaseResult abnormalSignCheck(UserBindingModel ubm,
                                         String token,
                                         String mailNo) throws Exception {
        // Builds the same XzSignCheckReq as signCheck, but sends it through the default service.
        String siteCode = ubm.getSite_number();
        String xzSalesManCode = ubm.getSalesman_code();
        String deviceCode = ubm.getDevice_code();
        long time = System.currentTimeMillis();
        HashMap<String, String> headMap = getHeaderMap(time, siteCode, xzSalesManCode, token, deviceCode);

        XzSignCheckReq req = new XzSignCheckReq(siteCode, mailNo);

        // Uses the default service from the no-argument overload rather than an explicit host.
        YtoXzApiService service = getXzApiService();
        YtoBaseResponse<?> code = execute(service.signCheck(headMap, req));

        return new BaseResult(code.isCodeSuccess() && code.isSuccess(), code.getMessage());
    }

    /**
     * 上传派件数据
     */
    private BaseResult uploadDispatchData(UserBindingModel ubm,
                                          ExpComUserBean expComUserBean,
                                          QuerySalesManData querySalesManData,
                                          BizBean bizBean) throws Exception {

        // Site, salesman and device codes come from the binding. The token and user name come from
        // the stored account.
        String siteCode = ubm.getSite_number();
        String xzSalesManCode = ubm.getSalesman_code();
        String deviceCode = ubm.getDevice_code();

        HashMap<String, String> headMap = getHeaderMap(System.currentTimeMillis(), siteCode, xzSalesManCode, expComUserBean.getToken(), deviceCode);
        // A random UUID with dashes kept is sent as nextSalesManId, and each call generates a new
        // one.
        String nextSalesManId = UUID.randomUUID().toString();

        XzDispatchDataReq req = XzDispatchDataReq.convertTo(bizBean, siteCode, deviceCode, xzSalesManCode, expComUserBean.getUserName(), querySalesManData.getSalesmanCode(), querySalesManData.getSalesmanName(), nextSalesManId);

        YtoXzApiService service = getXzApiService();
        YtoBaseResponse<?> result = execute(service.dispatch(headMap, req));
        // On success a fixed local message replaces the server's; on failure the server message is
        // passed through.
        if (result.isCodeSuccess() && result.isSuccess()) {
            return new BaseResult(true, "派件成功");
        } else {
            return new BaseResult(false, result.getMessage());
        }
    }

    /**
     * Maps the record to a fixed successful Gp_GiveOut result. It applies ApiClient's transformer,
     * then shows the result message or the error text as a toast.
     */
    public void testApi(BizBean bizBean, UserBindingModel ubm, ExpComUserBean ecub) {
        Observable.just(bizBean)
                .map(new Func1<BizBean, UploadResult>() {
                    @Override
                    public UploadResult call(BizBean querySalesMan) {
                        return new UploadResult(BizEnum.Gp_GiveOut, true);
                    }
                })
                .compose(ApiClient.<UploadResult>newThreadMainTransformer())
                .subscribe(new Action1<UploadResult>() {
                    @Override
                    public void call(UploadResult result) {
                        ToastUtils.show(result.getMessage());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(ExpComUploadBase.getErrorMessage(throwable));
                    }
                });
    }

}
