package com.braberio.comdelivery.network.exp.zto;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.exp.zto.model.CheckKeyMode;
import com.braberio.comdelivery.network.exp.zto.request.AndroidDeviceInfo;
import com.braberio.comdelivery.network.exp.zto.request.PDALoginRequest;
import com.braberio.comdelivery.network.exp.zto.resp.PDALoginResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZtoPDACheckKeyResp;
import com.braberio.comdelivery.network.exp.zto.resp.ZtoPDADataUploadResp;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.log.Logs;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.DeviceInfo;
import com.braberio.library.util.SignUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 中通PDA账号: 用设备登记的 key 登录, 登录后上传设备信息
 */
public class ZtoPDAUserRepository extends ExpComUploadBase {
    private static final String PDA_URL = "https://pda.zto.com/";

    @Override
    public String getExpComCode() {
        return "zto";
    }

    protected ZtoPDAApiService getPDAApiService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(ApiClient.createLoggingInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(expComUrl(PDA_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(ZtoPDAApiService.class);
    }

    /**
     * 服务器上为本设备登记的 key 和设备信息; 没登记时用本机保存的 key
     */
    private CheckKeyMode getCheckKey(UserBindingModel binding) {
        try {
            ZtoPDACheckKeyResp resp = execute(ApiClient.gpInPassCheckKey(binding.getExpcom_code(), binding.getSite_number(), binding.getDevice_code()));
            if (resp != null && "true".equals(resp.getResult()) && resp.getRow() != null) {
                ZtoPDACheckKeyResp.RowDTO row = resp.getRow();
                return new CheckKeyMode(row.getKeyData(), row.getKeyTime(), gson.fromJson(row.getDeviceInfo(), AndroidDeviceInfo.class));
            }
        } catch (Exception e) {
            Logs.debugThrowable("gpInPassCheckKey", e);
        }
        return new CheckKeyMode(AppSettings.getInstance().getZtoPdaKey(), "", binding.getDevice());
    }

    public ExpComResult login(UserBindingModel binding, boolean home) {
        try {
            CheckKeyMode checkKey = getCheckKey(binding);
            PDALoginRequest req = new PDALoginRequest();
            req.setLoginName(binding.getSalesman_code());
            req.setPassword(SignUtils.md5Hex(binding.getPwd_code()));
            req.setDeviceSn(binding.getDevice_code());
            req.setVersion(AppSettings.getInstance().getZtoPdaAppVersion());
            req.setKey(checkKey.getKey());
            req.setManufacturer(DeviceInfo.getBrand());
            PDALoginResp resp = execute(getPDAApiService().login(new HashMap<String, String>(), req));
            PDALoginResp.ResultDTO result = resp.getResult();
            if (!Boolean.TRUE.equals(resp.getStatus()) || result == null) {
                loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
                return new ExpComResult(getExpComCode(), false, resp.getMessage());
            }
            AppSettings.getInstance().setZtoPdaKey(result.getKey());

            ExpComUserBean user = getCurrentUserInfo(binding);
            if (user == null) {
                user = new ExpComUserBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
            }
            user.setToken(result.getToken());
            user.setUserId(String.valueOf(result.getUserId()));
            user.setUserCode(result.getUserCode());
            user.setUserName(result.getRealName());
            user.setSite(result.getSiteCode());
            user.setDeviceCode(binding.getDevice_code());
            user.setLoginInfo(gson.toJson(result));
            user.setLoginStatus(1);
            user.setLoginTime(DateUtils.formatDateTime(new Date()));
            ExpComUserDao.getInstance().save(user);

            // 设备信息上传失败不影响登录
            AndroidDeviceInfo device = checkKey.getDeviceInfo() != null ? checkKey.getDeviceInfo() : new AndroidDeviceInfo();
            device.setDeviceSn(binding.getDevice_code());
            Map<String, String> headers = new HashMap<>();
            headers.put("token", result.getToken());
            try {
                ZtoPDADataUploadResp uploadResp = execute(getPDAApiService().dataUpload(headers, device));
                Logs.debug("中通PDA设备信息上传:" + uploadResp.getMessage());
            } catch (Exception e) {
                Logs.debugThrowable("dataUpload", e);
            }
            return uploadExpComLoginInfo(getBaseExpComLoginRequest(binding, result.getToken(), "zto_pda", home));
        } catch (Exception e) {
            e.printStackTrace();
            loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
            return new ExpComResult(getExpComCode(), false, getErrorMessage(e));
        }
    }
}
