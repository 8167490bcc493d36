package com.braberio.comdelivery.network.exp.yunda;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.MainThread;
import android.util.Base64;

import com.braberio.comdelivery.api.ApiClient;
import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.UserBindingModel;
import com.braberio.comdelivery.network.exp.ExpComResult;
import com.braberio.comdelivery.network.upload.ExpComUploadBase;
import com.braberio.comdelivery.util.RsaUtil;
import com.braberio.comdelivery.util.TripleDesUtils;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.DateUtils;
import com.braberio.library.util.Logger;
import com.braberio.library.util.RandomUtils;
import com.braberio.library.util.Sha1Utils;
import com.braberio.library.util.SignUtils;
import com.braberio.library.util.StringUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.functions.Func1;

public class YBXUserRepository extends YunDaBaseRepository {

    private YBXRequest<String> getBindDeviceRequest(UserBindingModel binding, String token, String desded, String deviceNo, String verifyNo) {
        YBXRequest<String> request = new YBXRequest<>(token, YunDaApiService.ACTION_GET_BIND_DEVICE);
        YBXBindDeviceRequestData requestData = new YBXBindDeviceRequestData();
        requestData.setDeviceNo(deviceNo);
        requestData.setVerifyNo(verifyNo);
        requestData.setVerifyType("sms");
        requestData.setUserNo(binding.getSalesman_code());
        requestData.setMobile(binding.getSalesman_mobile());
        String companyNo = binding.getSite_number();
        requestData.setCompanyNo(companyNo);
        String json = gson.toJson(requestData);
        String encryptDataStr = TripleDesUtils.encryptToBase64(json, desded);
        request.setData(encryptDataStr);

        Map<String, String> params = new HashMap<>();
        params.put("action", request.getAction());
        params.put("appid", request.getAppid());
        params.put("appver", request.getAppver());
        params.put("data",request.getData());
        params.put("req_time", request.getReq_time() + "");
        params.put("sign_method", request.getSign_method());
        params.put("version", request.getVersion());
        String data = SignUtils.buildSortedParams(params);
        request.setSign(SignUtils.md5Hex(data));
        return request;
    }

    private YBXRequest<YBXGetPicVerifyRequestData> getPicVerifyRequest(String action) {
        YBXRequest<YBXGetPicVerifyRequestData> request = new YBXRequest<>("", YunDaApiService.ACTION_GET_PIC_VERIFY);
        YBXGetPicVerifyRequestData data = new YBXGetPicVerifyRequestData(action);
        request.setData(data);

        Map<String, String> params = new HashMap<>();
        params.put("action", request.getAction());
        params.put("appid", request.getAppid());
        params.put("appver", request.getAppver());
        params.put("data", gson.toJson(request.getData()));
        params.put("req_time", request.getReq_time() + "");
        params.put("sign_method", request.getSign_method());
        params.put("version", request.getVersion());
        String data1 = SignUtils.buildSortedParams(params);
        request.setSign(SignUtils.md5Hex(data1));
        return request;
    }

    private YBXRequest<String> getSignListRequest(UserBindingModel binding,
                                                  ExpComUserBean userBean) {
        YBXSignListRequestData requestData = new YBXSignListRequestData();
        requestData.setCompanyNo(binding.getSite_number());
        requestData.setDeviceNo(binding.getDevice_code());
        requestData.setMobile(binding.getSalesman_mobile());
        requestData.setPassword(getEncryptedPassword(binding.getPwd_code()));
        requestData.setTime("");
        requestData.setUserNo(binding.getSalesman_code());
        requestData.setVersion("1.0");

        String json = gson.toJson(requestData);
        String encryptDataStr = TripleDesUtils.encryptToBase64(json, userBean.getYbxDesded());

        YBXRequest<String> request = new YBXRequest<>(userBean.getToken(), YunDaApiService.ACTION_GET_SIGN_LIST);
        request.setData(encryptDataStr);
        request.setSign(SignUtils.md5Hex(encryptDataStr));
        return request;
    }

    private YBXRequest<YBXSmsCodeRequestData> getSmsCodeRequest(UserBindingModel binding, String picCode, String smsCode) {
        String scancode = binding.getSite_number();
        YBXRequest<YBXSmsCodeRequestData> request = new YBXRequest<>(YunDaApiService.ACTION_GET_SMS_CODE);
        String userCode = binding.getSalesman_code();
        YBXSmsCodeRequestData data = new YBXSmsCodeRequestData(smsCode, scancode, picCode, userCode);
        request.setData(data);

        Map<String, String> params = new HashMap<>();
        params.put("action", request.getAction());
        params.put("appid", request.getAppid());
        params.put("appver", request.getAppver());
        params.put("data", gson.toJson(request.getData()));
        params.put("req_time", request.getReq_time() + "");
        params.put("sign_method", request.getSign_method());
        params.put("version", request.getVersion());
        String data1 = SignUtils.buildSortedParams(params);
        request.setSign(SignUtils.md5Hex(data1));
        return request;
    }

    private boolean isDeviceError(String msg) {
        return StringUtils.isNotEmpty(msg) && (msg.contains("设备码错误") || msg.contains("设备码不匹配"));
    }

    private ExpComResult uploadYbxExpComLoginInfo(UserBindingModel binding, ExpComUserBean userBean, YBXUserBean bean, String publicKey, String randomNum, boolean lastedOk) {
        HashMap<String, String> params = getBaseExpComLoginRequest(binding, userBean.getToken(), "YBX".toLowerCase(Locale.ROOT), lastedOk);
        params.put("user_no", bean.getUserNo());
        params.put("company_no", bean.getCompanyNo());
        params.put("bar_code_pass", bean.getBarCodePass());
        params.put("public_key", publicKey);
        params.put("random_num", randomNum);
        params.put("desded", userBean.getYbxDesded());
        params.put("superior_no", bean.getSuperiorNo());
        try {
            ExpComResult expComResult = uploadExpComLoginInfo(params);
            return expComResult;
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = ExpComUploadBase.getErrorMessage(e);
            return new ExpComResult(getExpComCode(), false, errorMsg);
        }
    }

    //绑定设备码
    public ExpComResult bindingDeviceCode(UserBindingModel binding, String token, String desded, String picCode) {
        try {
            String deviceNo = getGeneratorDeviceSn(binding, token, desded);
            YBXRequest<String> request = getBindDeviceRequest(binding, token, desded, deviceNo, picCode);
            YBXBaseBody body = executeForYBXBodyString(getYBXApiService().commonRequest(request), desded, YBXBaseBody.class);
            if (!body.isSuccess()) {
                return new ExpComResult(getExpComCode(), false, body.getRemark());
            }
            return new ExpComResult(getExpComCode(), true, deviceNo);
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = ExpComUploadBase.getErrorMessage(e);
            return new ExpComResult(getExpComCode(), false, errorMessage);
        }
    }

    //校验是否可以配载
    public Observable<ExpComResult> checkDistributeMailNo(ExpComUserBean userBean, String mailNo) {
        YBXRequest<String> request = new YBXRequest<>(userBean.getToken(), YunDaApiService.ACTION_BATCH_CHECK_MAIL_NO);
        YBXCheckMailNoRequestData data = new YBXCheckMailNoRequestData(mailNo);
        String encryptDataStr = TripleDesUtils.encryptToBase64(gson.toJson(data), userBean.getYbxDesded());
        request.setData(encryptDataStr);

        Map<String, String> params = new HashMap<>();
        params.put("action", request.getAction());
        params.put("appid", request.getAppid());
        params.put("appver", request.getAppver());
        params.put("data", request.getData());
        params.put("req_time", request.getReq_time() + "");
        params.put("sign_method", request.getSign_method());
        params.put("version", request.getVersion());
        params.put("token", request.getToken());
        String data1 = SignUtils.buildSortedParams(params);
        request.setSign(SignUtils.md5Hex(data1));

        return getYBXApiService().checkDistributeMailNo(request)
                .map(new Func1<YBXResponse<String>, ExpComResult>() {
                    @Override
                    public ExpComResult call(YBXResponse<String> result) {
                        if (result.isSuccess()) {

                            String decryptResult = TripleDesUtils.decryptBase64(result.getBody(), userBean.getYbxDesded());
                            Logger.info("decryptResult=" + decryptResult);
                            YBXBaseBody body = gson.fromJson(decryptResult, YBXBaseBody.class);
                            if (body.isSuccess()) {
                                return new ExpComResult("yunda", true);
                            } else {
                                return new ExpComResult("yunda", false, body.getRemark());
                            }
                        } else {
                            return new ExpComResult("yunda", false, result.getMsg());
                        }
                    }
                })
                .compose(ApiClient.ioMainTransformer());
    }

    //创建秘钥
    public ExpComResult createSecretKey(String token, String publicKey, String random) {
        try {
            String rsaData = RsaUtil.encrypt(random, publicKey);
            Logger.info("rsaData=" + rsaData);
            YBXCreateSecretKeyBody body = executeForYBX(getYBXApiService().createSecretKey(getSecretKeyRequest(token, rsaData)));
            if (!body.isSuccess()) {
                return new ExpComResult(getExpComCode(), false, body.getRemark());
            }
            String serverPart = body.getServerPart();
            if (StringUtils.isBlank(serverPart)) {
                return new ExpComResult(getExpComCode(), false, "服务密钥不能为空");
            }

            //用公钥解密服务端返回的密钥部分
            byte[] publicKeyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
            byte[] serverPartBytes = Base64.decode(serverPart, Base64.NO_WRAP);
            String code = new String(RsaUtil.decrypt(serverPartBytes, publicKeyBytes));
            String desded = random + code;

            return new ExpComResult(getExpComCode(), true, desded);
        } catch (Exception e) {
            e.printStackTrace();
            String errorMsg = ExpComUploadBase.getErrorMessage(e);
            return new ExpComResult(getExpComCode(), false, errorMsg);
        }
    }

    // 生成网页密码规则=MD5（SHA1（MD5（原密码）））
    protected String getEncryptedPassword(String password) {
        String stage1 = SignUtils.md5Hex(password);
        String stage2 = Sha1Utils.sha1Hex(stage1);
        String stage3 = SignUtils.md5Hex(stage2);
        return stage3;
    }

    private YBXRequest<String> getGeneratorDeviceRequest(UserBindingModel binding, String token, String desded) {
        String userNo = binding.getSite_number();
        String mobile = binding.getSalesman_mobile();
        YBXGeneratorDeviceRequestData requestData = new YBXGeneratorDeviceRequestData(userNo, mobile);
        YBXRequest<String> request = new YBXRequest<>(token, YunDaApiService.ACTION_GET_GENERATOR_DEVICE);
        String json = gson.toJson(requestData);
        String encryptDataStr = TripleDesUtils.encryptToBase64(json, desded);
        request.setData(encryptDataStr);

        Map<String, String> params = new HashMap<>();
        params.put("action", request.getAction());
        params.put("appid", request.getAppid());
        params.put("appver", request.getAppver());
        params.put("data", request.getData());
        params.put("req_time", request.getReq_time() + "");
        params.put("sign_method", request.getSign_method());
        params.put("version", request.getVersion());
        String data1 = SignUtils.buildSortedParams(params);
        request.setSign(SignUtils.md5Hex(data1));
        return request;
    }

    private String getGeneratorDeviceSn(UserBindingModel binding, String token, String desded) throws Exception {
        YBXRequest<String> request = getGeneratorDeviceRequest(binding, token, desded);
        YBXGeneratorDeviceBody body = executeForYBXBodyString(getYBXApiService().commonRequest(request), desded, YBXGeneratorDeviceBody.class);
        if (!body.isSuccess()) {
            throw new NetworkException(body.getRemark());
        }
        if (body.getData() == null) {
            throw new NetworkException("设备号为空");
        }

        String devsn = body.getData().getDevsn();
        if (StringUtils.isBlank(devsn)) {
            throw new NetworkException("设备号为空");
        }
        return devsn;
    }

    private YBXRequest<String> getSecretKeyRequest(String token, String rsaData) {
        YBXRequest<String> request = new YBXRequest<>(token, YunDaApiService.ACTION_SECRET_KEY);
        request.setData(rsaData);
        request.setSign(SignUtils.md5Hex(rsaData));
        return request;
    }

    private YBXLoginRequest getLoginRequest(String deviceCode, String userCode, String pwd) {
        YBXLoginRequest request = new YBXLoginRequest(deviceCode, userCode, pwd);
        Map<String, String> params = new HashMap<>();
        params.put("action", request.getAction());
        params.put("appid", request.getAppid());
        params.put("appver", request.getAppver());
        String dataJson = gson.toJson(request.getData());
        params.put("data", dataJson);
        params.put("option", request.getOption());
        params.put("req_time", request.getReq_time() + "");
        params.put("reservedField", request.getReservedField());
        params.put("sign_method", request.getSign_method());
        params.put("version", request.getVersion());
        String data = SignUtils.buildSortedParams(params);
        request.setSign(SignUtils.md5Hex(data));
        return request;
    }

    public Observable<Bitmap> getPicVerify(String deviceCode) {
        return Observable.just(deviceCode)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String deviceCode) {
                        try {
                            Logger.info("getPicVerify");
                            YBXRequest<YBXGetPicVerifyRequestData> request = getPicVerifyRequest(deviceCode);
                            Call<ResponseBody> call = getYBXApiService().getPicVerify(request);
                            ResponseBody body = execute(call);
                            byte[] array = body.bytes();
                            Bitmap map = BitmapFactory.decodeByteArray(array, 0, array.length);
                            return map;
                        } catch (Exception e) {
                            Logger.logThrowable("getPicVerify,error,", e);
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                })
                .compose(ApiClient.ioMainTransformer());
    }

    public ExpComResult getSignList(UserBindingModel binding, ExpComUserBean userBean) {
        try {
            YBXRequest<String> request = getSignListRequest(binding, userBean);
            YBXBaseBody body = executeForYBXBodyString(getYBXApiService().commonRequest(request), userBean.getYbxDesded(), YBXBaseBody.class);
            if (!body.isSuccess()) {
                return new ExpComResult(getExpComCode(), false, body.getRemark());
            }
            return new ExpComResult(getExpComCode(), true, "");
        } catch (Exception e) {
            e.printStackTrace();
            String errorMessage = ExpComUploadBase.getErrorMessage(e);
            return new ExpComResult(getExpComCode(), false, errorMessage);
        }
    }

    public Observable<YBXResponse<YBXBaseBody>> getSmsCode(UserBindingModel binding, String picCode, String smsCode) {
        return getYBXApiService().getSmsCode(getSmsCodeRequest(binding, picCode, smsCode))
                .compose(ApiClient.identityTransformer())
                .compose(ApiClient.ioMainTransformer());
    }

    @MainThread
    public ExpComResult login(UserBindingModel binding, boolean lastedOk) {
        String deviceCode = binding.getDevice_code();
        String userCode = binding.getSalesman_mobile();
        String pwd = binding.getPwd_code();
        try {
            YBXLoginRequest request = getLoginRequest(deviceCode, userCode, getEncryptedPassword(pwd));
            Call<YBXResponse<YBXLoginBody>> call = getYBXApiService().login(request);
            YBXLoginBody body = executeForYBX(call);
            if (!body.isSuccess()) {
                return new ExpComResult(getExpComCode(), false, body.getRemark());
            } else {
                YBXUserBean bean = body.getData();
                if (bean == null) {
                    loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), userCode);
                    return new ExpComResult(getExpComCode(), false, "返回无用户信息");
                }
                String token = body.getToken();
                if (StringUtils.isBlank(token)) {
                    loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), userCode);
                    return new ExpComResult(getExpComCode(), false, "Token不能为空!");
                }
                String publicKey = body.getPublicKey();
                String random = RandomUtils.randomDigits(12);
                ExpComResult secretKeyResult = createSecretKey(body.getToken(), body.getPublicKey(), random);
                Logger.info("createSecretKey_result=" + secretKeyResult.toString());
                if (!secretKeyResult.isSuccess()) {
                    loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), userCode);
                    return secretKeyResult;
                }
                String desded = secretKeyResult.getMessage();
                ExpComUserDao dao = ExpComUserDao.getInstance();
                ExpComUserBean userBean = dao.findUser(binding.getExpcom_code(), binding.getAccount_type(), binding.getSalesman_mobile());
                if (userBean == null) {
                    userBean = new ExpComUserBean(binding.getExpcom_code(), binding.getAccount_type(), userCode);
                }
                userBean.setDeviceCode(deviceCode);
                userBean.setSite(bean.getCompanyNo());
                userBean.setToken(token);
                userBean.setUserCode(bean.getUserNo());
                userBean.setUserName(bean.getUserName());
                userBean.setLoginInfo(gson.toJson(body));
                userBean.setPassWord(pwd);
                userBean.setYbxDesded(desded);
                userBean.setBarCodePass(bean.getBarCodePass());
                binding.setSalesman_code(bean.getUserNo());
                binding.setSalesman_name(bean.getUserName());
                //登录成功之后判定设备码错误
                if (isDeviceError(body.getRemark())) {
                    secretKeyResult.setToken(body.getToken());
                    secretKeyResult.setMessage(body.getRemark());
                    secretKeyResult.setNeedVerify(true);
                    secretKeyResult.setSuccess(false);
                    userBean.setLoginStatus(0);
                    dao.save(userBean);
                    return secretKeyResult;
                } else {
                    userBean.setLoginStatus(1);
                    String currentTime = DateUtils.formatDateTime(new Date());
                    userBean.setLoginTime(currentTime);
                    dao.save(userBean);
                    return uploadYbxExpComLoginInfo(binding, userBean, bean, publicKey, random, lastedOk);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String message = e.getMessage();
            loginErrorUpdateBean(binding.getExpcom_code(), binding.getAccount_type(), userCode);
            if (isDeviceError(message)) {
                ExpComResult expComResult = new ExpComResult(getExpComCode(), false, message, true);
                expComResult.setRemark(message);
                return expComResult;
            } else {
                String errorMessage = ExpComUploadBase.getErrorMessage(e);
                return new ExpComResult(getExpComCode(), false, errorMessage);
            }
        }
    }
}
