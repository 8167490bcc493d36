/*
 * Builds the shared HTTP headers and the Retrofit-backed service for the 行者 endpoints, on top of
 * the common repository it extends. Subclasses call getHeaderMap once per request with a fresh
 * timestamp, then pass the map to a method of the service from getXzApiService.
 */
package com.braberio.comdelivery.network.exp.yto.xz;

import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.comdelivery.network.exp.yto.YtoComRepository;
import com.braberio.library.util.Base64Utils;
import com.braberio.library.util.DeviceInfo;

import java.util.HashMap;

/**
 * 行者
 */
public class YtoXzComRepository extends YtoComRepository {
    /**
     * Default host for getXzApiService(); paths in the service interface are resolved against it.
     */
    protected static final String YTO_XZ_URL = "http://pdanew.yto56.com.cn:9091";
    /**
     * Second host that can be given to getXzApiService(String) instead of the default.
     */
    protected static final String TOKEN_URL = "http://sso-gateway-api.yto56.com.cn:28888/";

    protected String getAuthorization() throws Exception {
        // Builds an HTTP Basic credential from Base64 of the client id and secret. Line breaks are
        // stripped because some Base64 encoders wrap their output, and a header value must not
        // contain a newline.
        return "Basic " + Base64Utils.encodeStringToBase64("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET").replace("\n", "");
    }

    protected HashMap<String, String> getHeaderMap(long currentTimeMill, String orgCode, String loginUserCode, String token, String pdaDeviceNo) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The same millisecond value feeds both this header and requestID, so the two stay
        // consistent.
        headers.put("time", java.lang.Long.toString(currentTimeMill));

        headers.put("requestID", getYtoXzRequestID( orgCode, currentTimeMill));
        headers.put("pdaDeviceNo", pdaDeviceNo);
        headers.put("pdaVersionNo", AppSettings.getInstance().getYtoXzVersionNo());
        headers.put("pdaVersionCode", AppSettings.getInstance().getYtoXzVersionCode());
        headers.put("pdaDeviceType", "XZ-AND");
        headers.put("deviceModel", DeviceInfo.getModel());

        // token, orgCode, loginUserCode and pdaDeviceNo are stored as given, so callers must pass
        // non-null strings or Retrofit will reject the header map.
        headers.put("token", token);
        headers.put("orgCode", orgCode);
        headers.put("loginUserCode", loginUserCode);
        headers.put("signKey", "YOUR_SIGN_KEY");

        return headers;
    }

    /**
     * @return 行者网络请求类
     */
    protected YtoXzApiService getXzApiService(){
        return getXzApiService(YTO_XZ_URL);
    }

    protected YtoXzApiService getXzApiService(String url){
        // Retrofit.create returns a proxy that implements every annotated method of the interface
        // against this URL.
        return getRetrofit(url).create(YtoXzApiService.class);
    }

}
