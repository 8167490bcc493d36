package com.braberio.comdelivery.network.exp.yunda;

import com.braberio.comdelivery.comom.biz.BizEnum;
import com.braberio.comdelivery.dao.BizDao;
import com.braberio.comdelivery.data.db.biz.BizBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.upload.UploadResult;
import com.braberio.comdelivery.network.upload.UploadTarget;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.util.TripleDesUtils;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.SignUtils;
import com.braberio.library.util.StringUtils;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 韵达数据上传: 韵镖侠账号(YBX)走加密网关批量上传扫描, 签收有图片时先传图片; 其他韵达账号把扫描以
 * XML 传到 PDA 接口. 韵镖侠 token 失效时重新登录后再传一次.
 */
public class YunDaUploadRepository extends YunDaBaseRepository {
    private BizDao bizDao;

    public YunDaUploadRepository(BizDao bizDao) {
        this.bizDao = bizDao;
    }

    public UploadResult uploadYunDaData(BizEnum be, BizBean bizBean, UploadTarget target) {
        UserBindingModel binding = target.getBindingModel();
        try {
            if (!"YBX".equals(binding.getAccount_type())) {
                return uploadPdaData(be, bizBean, binding);
            }
            ExpComUserBean user = getCurrentUserInfo(binding);
            if (user == null || !user.isLogin()) {
                user = login(binding);
            }
            if (be == BizEnum.Gp_Sign || be == BizEnum.SignSales) {
                String image = getImageString(bizBean.getImg_local_path());
                if (StringUtils.isNotEmpty(image)) {
                    uploadPicture(be, bizBean, user, image);
                }
            }
            YBXResponse<Object> response = execute(getYBXApiService().commonRequest(getUploadScanRequest(be, bizBean, binding, user)));
            if (!response.isSuccess() && "401".equals(response.getErrorcode())) {
                // token 失效: 重新登录后再传一次
                Logger.info("韵镖侠token失效,重新登录");
                user = login(binding);
                response = execute(getYBXApiService().commonRequest(getUploadScanRequest(be, bizBean, binding, user)));
            }
            if (!response.isSuccess()) {
                throw new NetworkException(response.getMsg());
            }
            String decryptResult = TripleDesUtils.decryptBase64(String.valueOf(response.getBody()), user.getYbxDesded());
            Logger.info("decryptResult=" + decryptResult);
            YBXBaseBody body = gson.fromJson(decryptResult, YBXBaseBody.class);
            return new UploadResult(be, body.isSuccess(), body.getRemark());
        } catch (Exception e) {
            e.printStackTrace();
            return new UploadResult(be, false, getErrorMessage(e));
        }
    }

    private ExpComUserBean login(UserBindingModel binding) throws Exception {
        ExpComResult result = new YBXUserRepository().login(binding, false);
        ExpComUserBean user = getCurrentUserInfo(binding);
        if (!result.isSuccess() || user == null) {
            throw new NetworkException("韵镖侠登录失败:" + result.getMessage());
        }
        return user;
    }

    /**
     * 批量上传扫描(这里一次一条), data 为会话密钥 3DES 加密的 JSON, 签名含 token
     */
    private YBXRequest<String> getUploadScanRequest(BizEnum be, BizBean bizBean, UserBindingModel binding, ExpComUserBean user) {
        YBXUploadScanRequestData data = new YBXUploadScanRequestData();
        data.setCompanyNo(user.getSite());
        data.setDeviceNo(binding.getDevice_code());
        data.setMobile(binding.getSalesman_mobile());
        data.setPass(user.getBarCodePass());
        data.setUserNo(user.getUserCode());
        data.setVer(AppSettings.getInstance().getYbxAppVersion());
        data.setDatas(Collections.singletonList(new YBXUploadScanRequestData.ScanData(bizBean.getMailno(), be.getScanType(), "")));

        YBXRequest<String> request = new YBXRequest<>(user.getToken(), YunDaApiService.ACTION_BATCH_UPLOAD_SCAN);
        request.setData(TripleDesUtils.encryptToBase64(gson.toJson(data), user.getYbxDesded()));
        Map<String, String> params = new HashMap<>();
        params.put("action", request.getAction());
        params.put("appid", request.getAppid());
        params.put("appver", request.getAppver());
        params.put("data", request.getData());
        params.put("req_time", request.getReq_time() + "");
        params.put("sign_method", request.getSign_method());
        params.put("version", request.getVersion());
        params.put("token", request.getToken());
        request.setSign(SignUtils.md5Hex(SignUtils.buildSortedParams(params)));
        return request;
    }

    private void uploadPicture(BizEnum be, BizBean bizBean, ExpComUserBean user, String image) throws Exception {
        YBXUploadPictureRequest request = new YBXUploadPictureRequest();
        request.setCompany(user.getSite());
        request.setUser(user.getUserCode());
        request.setPassword(user.getBarCodePass());
        request.setWaybill(bizBean.getMailno());
        request.setType(be.getScanType());
        request.setScantime(bizBean.getTime());
        request.setCurrenttime(DateUtils.formatDateTime(new Date()));
        request.setImagecode(image);
        YBXResponse<Object> response = execute(getUploadImage().uploadPicture(new HashMap<String, String>(), request));
        if (!response.isSuccess()) {
            throw new NetworkException("图片上传失败:" + response.getMsg());
        }
    }

    /**
     * 韵达PDA账号: 扫描以 XML 传到 PDA 接口, 回复 <result>true</result> 为成功, <remark> 为说明
     */
    private UploadResult uploadPdaData(BizEnum be, BizBean bizBean, UserBindingModel binding) throws Exception {
        YunDaPdaAccount account = new YunDaPdaAccount(binding.getSalesman_code(), binding.getPwd_code(), binding.getDevice_code());
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request>"
                + "<user>" + account.getUserCode() + "</user>"
                + "<pass>" + SignUtils.md5Hex(account.getPassWord()) + "</pass>"
                + "<sn>" + account.getSn() + "</sn>"
                + "<company>" + binding.getSite_number() + "</company>"
                + "<scantype>" + be.getScanType() + "</scantype>"
                + "<mailno>" + bizBean.getMailno() + "</mailno>"
                + "<scantime>" + bizBean.getTime() + "</scantime>"
                + "</request>";
        RequestBody body = RequestBody.create(MediaType.parse("application/xml; charset=UTF-8"), xml);
        YunDaApiService service = getRetrofit(YunDaApiService.PDA_URL).create(YunDaApiService.class);
        String reply = execute(service.uploadPDAData(body)).string();
        Matcher remark = Pattern.compile("<remark>([^<]*)</remark>").matcher(reply);
        return new UploadResult(be, reply.contains("<result>true</result>"), remark.find() ? remark.group(1) : reply);
    }
}
