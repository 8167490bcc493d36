/*
 * Wraps the WeChat open SDK to pay from the app. The constructor creates and registers an IWXAPI
 * instance. pay checks the prepay id and nonce, builds a signed parameter map, copies it into a
 * PayReq and sends it to the WeChat app. handleIntent passes the returning intent on to an
 * IWXAPIEventHandler. The merchant id comes from AppSettings, and WxSignUtil does the signing with
 * the caller's secret.
 */
package com.braberio.comdelivery.wxpay;

import android.content.Context;
import android.content.Intent;

import com.braberio.library.util.Logger;
import com.braberio.comdelivery.settings.AppSettings;
import com.braberio.library.util.StringUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WxPayManager {

    private IWXAPI wxApi;
    private AppSettings appSettings = AppSettings.getInstance();

    public WxPayManager(Context context){
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private Map<String,String> buildSignedParams(String appId, String secret, String prePayId, String randomStr){

        // Whole seconds, e.g. 12345678 ms becomes "12345".
        String timeStamp = String.valueOf(System.currentTimeMillis()/1000);

        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("partnerid", appSettings.getWxMchid());
        params.put("prepayid", prePayId);
        params.put("package", "Sign=WXPay");
        params.put("noncestr", randomStr);
        params.put("timestamp", timeStamp);
        // The sign must be the last entry put, because it is computed over the six entries already
        // in the map.
        params.put("sign", WxSignUtil.sign(params, secret));
        return params;
    }

    public void handleIntent(Intent intent, IWXAPIEventHandler handler){
        wxApi.handleIntent(intent, handler);
    }

    public boolean isPaySupported(){
        // Compares the installed WeChat app's supported API level with a fixed minimum; anything
        // lower reports pay as unsupported.
        return wxApi.getWXAppSupportAPI() >= 570425345;
    }

    public boolean isWeChatInstalled(){
        return wxApi.isWXAppInstalled();
    }

    /**
     * Returns false without contacting WeChat when the prepay id or nonce is blank; otherwise it
     * returns what sendReq reports, and the payment result arrives later through handleIntent.
     */
    public boolean pay(String appId, String secret, String wxTransId, String randomStr){
        if (StringUtils.isBlank(wxTransId)){
            Logger.info("预支付交易会话ID为空");
            return false;
        }
        if (StringUtils.isBlank(randomStr)){
            Logger.info("随机字符串为空");
            return false;
        }

        PayReq request = new PayReq();

        Map<String,String> signedParams = buildSignedParams(appId, secret, wxTransId, randomStr);

        Logger.info(String.valueOf(signedParams));

        // Reading the fields back from the map makes the request carry exactly the values that
        // were signed.
        request.appId = signedParams.get("appid");
        request.partnerId = signedParams.get("partnerid");
        request.prepayId = signedParams.get("prepayid");
        request.nonceStr = signedParams.get("noncestr");
        request.timeStamp = signedParams.get("timestamp");
        request.packageValue = signedParams.get("package");
        request.sign = signedParams.get("sign");

        return wxApi.sendReq(request);
    }
}
