package com.braberio.comdelivery.network.exp.yto.zz;

import com.braberio.comdelivery.dao.ExpComUserDao;
import com.braberio.comdelivery.data.db.res.ExpComSiteBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean;
import com.braberio.comdelivery.data.db.res.ExpComUserBean_Table;
import com.braberio.comdelivery.network.exp.yto.YtoBaseResponse;
import com.braberio.comdelivery.network.exp.yto.YtoComRepository;
import com.braberio.comdelivery.network.exp.yto.zz.request.ZzLoginRequest;
import com.braberio.comdelivery.network.exp.yto.zz.response.ZzLoginData;
import com.braberio.library.error.NetworkException;
import com.braberio.library.util.DateUtils;

import java.util.Date;
import java.util.HashMap;

/**
 * 圆通尊者(PDA)账号: 用站点上保存的业务员工号密码登录
 */
public class YtoZzUserRepository extends YtoComRepository {
    private static final String ACCOUNT_TYPE = "YTOZZ";
    private static final String LOGIN_URL = "http://zunzhe.yto56.com.cn:9097/";

    protected YtoZzApiService getZzApiService(String url) {
        return getRetrofit(url).create(YtoZzApiService.class);
    }

    protected HashMap<String, String> getHeaderMap(long currentTimeMill, String orgCode, String loginUserCode, String token, String pdaDeviceNo) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("time", Long.toString(currentTimeMill));
        headers.put("requestID", getYtoXzRequestID(orgCode, currentTimeMill));
        headers.put("pdaDeviceNo", pdaDeviceNo);
        headers.put("token", token);
        headers.put("orgCode", orgCode);
        headers.put("loginUserCode", loginUserCode);
        return headers;
    }

    /**
     * 保存的尊者登录信息, 没登录过为 null
     */
    protected ExpComUserBean getZzUserInfo(String expcomCode, String salesmanCode) {
        return ExpComUserDao.getInstance().querySingle2(
                ExpComUserBean_Table.epxCom.eq(expcomCode),
                ExpComUserBean_Table.expComAccount.eq(ACCOUNT_TYPE),
                ExpComUserBean_Table.userCode.eq(salesmanCode));
    }

    /**
     * 登录尊者并保存 token, 失败时抛出 NetworkException
     */
    protected ExpComUserBean login(ExpComSiteBean site) throws Exception {
        String salesmanCode = site.getSalesman_code();
        HashMap<String, String> headMap = getHeaderMap(System.currentTimeMillis(), site.getSite_number(), salesmanCode, "", site.getDevice_code());
        ZzLoginRequest request = new ZzLoginRequest(salesmanCode, site.getSalesman_pwd(), site.getSite_number(), site.getDevice_code());
        YtoBaseResponse<ZzLoginData> response = execute(getZzApiService(LOGIN_URL).login(headMap, request));
        ZzLoginData data = response.getData();
        if (!response.isCodeSuccess() || data == null) {
            throw new NetworkException("尊者登录失败:" + response.getMessage());
        }
        ExpComUserBean bean = getZzUserInfo(getExpComCode(), salesmanCode);
        if (bean == null) {
            bean = new ExpComUserBean(getExpComCode(), ACCOUNT_TYPE, site.getSalesman_mobile());
        }
        bean.setUserCode(salesmanCode);
        bean.setUserName(data.getUserName());
        bean.setToken(data.getToken());
        bean.setSite(site.getSite_number());
        bean.setDeviceCode(site.getDevice_code());
        bean.setLoginInfo(gson.toJson(data));
        bean.setLoginStatus(1);
        bean.setLoginTime(DateUtils.formatDateTime(new Date()));
        ExpComUserDao.getInstance().save(bean);
        return bean;
    }
}
